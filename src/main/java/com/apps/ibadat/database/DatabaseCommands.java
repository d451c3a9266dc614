/*
 * Wraps one SQLite database taken from a shared helper and provides the app's reads and writes on
 * it: bookmarks per surah, sound-file download status per recorder, per-word timing rows,
 * translation and transliteration tables, prayer alarm times, subscription validity, version
 * numbers and thumbnails. Most methods first call readPermission or writePermission, which
 * overwrite the shared database field with a fresh handle from the helper, then run raw SQL and
 * copy cursor columns by position into bean objects. isTableExists is the usual guard, and it also
 * resets the field to a readable handle, so anything run after it uses that handle. Because
 * columns are read by index, the table layouts are a fixed contract with every mapper here.
 */
package com.apps.ibadat.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.apps.ibadat.bean.BookmarkBean;
import com.apps.ibadat.bean.PrayerTimeLocationBean;
import com.apps.ibadat.bean.QuranTimeBean;
import com.apps.ibadat.bean.RecorderBean;
import com.apps.ibadat.bean.RegistrationBean;
import com.apps.ibadat.bean.SoundInfoBean;
import com.apps.ibadat.bean.SurahBean;
import com.apps.ibadat.bean.SurahSoundFileMappingBean;
import com.apps.ibadat.bean.ThumbBean;
import com.apps.ibadat.bean.TranslationBean;
import com.apps.ibadat.bean.TranslatorBean;
import com.apps.ibadat.bean.ValidityBean;
import com.apps.ibadat.bean.VersionBean;
import com.apps.ibadat.bean.WebServiceResponseTranslationBean;
import com.apps.ibadat.bean.WebserviceResponseQuranTimeBean;
import com.apps.ibadat.utils.Formatter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every query and update below shares the single database field, so the order of permission calls
 * decides which handle a statement runs on.
 */
public class DatabaseCommands {

    /**
     * Reassigned by every readPermission or writePermission call and null until the first one;
     * methods that call neither use whatever handle the previous call left here.
     */
    private SQLiteDatabase database;
    /**
     * Comes from MySQLiteHelper.getInstance, so every DatabaseCommands built with the same context
     * works through the same helper; close() closes that helper.
     */
    private MySQLiteHelper dbHelper;
    private Context context;
    /**
     * Supplies the operator, logo and device values that update_validityTable writes.
     */
    private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
    /**
     * No database is opened here; the first method call that runs a permission step opens it.
     */
    public DatabaseCommands(Context context) {
        dbHelper = MySQLiteHelper.getInstance(context);
        this.context = context;
        islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(context);
    }
    /**
     * A failure is printed and swallowed, so the database field keeps its previous value and the
     * caller goes on with it.
     */
    public void writePermission() throws SQLException {
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as writePermission but asks the helper for a readable handle; isTableExists calls this,
     * so an existence check also resets the shared field.
     */
    public void readPermission() throws SQLException {
        try {
            database = dbHelper.getReadableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when no Bookmark row with surah_no up to and including surah_number still
     * has is_read_completely=0, and the row for surah_number itself exists with is_shared null or
     * 0. Example with surah_number 3: rows 1, 2 and 3 all read and row 3 not shared gives true;
     * row 2 unread gives false.
     */
    public boolean isAllSurahReadInSequence(int surah_number) {
        boolean is_all_surah_read_in_sequence = false;
        readPermission();
        if (isTableExists("Bookmark", true)) {
            Cursor cursor_row = database.rawQuery("select is_read_completely from Bookmark where surah_no <=" + (surah_number) + " AND is_read_completely=0", null);
            cursor_row.moveToFirst();
            // After moveToFirst, isAfterLast is true only when the query returned no rows, meaning
            // no earlier or current surah is still unread.
            if (cursor_row.isAfterLast()) {
                cursor_row = database.rawQuery("select * from Bookmark where surah_no =" + surah_number + " AND (is_shared is null OR is_shared=0)", null);
                cursor_row.moveToFirst();
                if (!cursor_row.isAfterLast()) {
                    is_all_surah_read_in_sequence = true;
                }
            }
        }
        return is_all_surah_read_in_sequence;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Counterpart of isAllSurahReadInSequence: true when every bookmark up to surah_num is read
     * and that surah's row has is_shared=1. It runs no permission step itself; isTableExists sets
     * the field before the query.
     */
    public boolean checkIsSharedOfSpecificSurah(int surah_num) {
        boolean isShared = false;
        if (isTableExists("Bookmark", true)) {
            Cursor cursor_row = database.rawQuery("select count(*) from Bookmark where surah_no <=" + (surah_num) + " AND is_read_completely=0", null);
            cursor_row.moveToFirst();
            // count(*) always yields exactly one row, so reading column 0 right after moveToFirst
            // cannot run past the end.
            if (cursor_row.getInt(0) == 0) {
                cursor_row = database.rawQuery("select * from Bookmark where surah_no =" + surah_num + " AND is_shared=1", null);
                cursor_row.moveToFirst();
                if (!cursor_row.isAfterLast())
                    isShared = true;
            }
        }
        return isShared;
    }

    /**
     * Every value comes from the shared preferences, and the statement has no WHERE clause, so
     * every row of validity_table gets the same values. Any exception from reading, trimming or
     * writing them is printed and swallowed.
     */
    public void update_validityTable(RegistrationBean tnCBean) {
        writePermission();
        try {

            String UPDATECOMMAND = "update validity_table set operator_id=?,operator_name=?,logo_url=?,device_id=?";
            database.execSQL(UPDATECOMMAND, new Object[]{islamicPortalSharedPrefrences.getOperatorId().trim(), islamicPortalSharedPrefrences.getOperatorName().trim(), String.valueOf(islamicPortalSharedPrefrences.getLogo()), String.valueOf(islamicPortalSharedPrefrences.getUDID())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the is_shared flag that checkIsSharedOfSpecificSurah looks for and
     * isAllSurahReadInSequence rules out.
     */
    public void update_isshared(int surah_num) {
        writePermission();
        try {

            String UPDATECOMMAND = "update Bookmark set is_shared=1 where surah_no=" + surah_num + "";
            database.execSQL(UPDATECOMMAND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the single sound-status row for one surah, file count and recorder. The file count
     * is pasted into the SQL text while the other two are bound. Any failure is silently ignored.
     */
    public void deleteFileName(String surah_num, String filecount, String recordername) {
        writePermission();
        try {
            String DELETECOMMAND = "DELETE from tbl_sound_status where surah_no=? AND file_count=" + filecount + " AND  recorder_name=?";
            database.execSQL(DELETECOMMAND, new Object[]{String.valueOf(surah_num), String.valueOf(recordername)});
        } catch (Exception e) {

        }
    }

    /**
     * Removes every sound-status row of the surah and recorder whose file_count is at most
     * endFileCount; with "4" the rows with counts 4, 3, 2 and below all go. Failures are silently
     * ignored.
     */
    public void deleteMergedFile(String surah_num, String endFileCount, String recordername) {
        writePermission();
        try {
            String DELETECOMMAND = "DELETE from tbl_sound_status where surah_no=? AND file_count<=" + endFileCount + " AND  recorder_name=?";
            database.execSQL(DELETECOMMAND, new Object[]{String.valueOf(surah_num), String.valueOf(recordername)});
        } catch (Exception e) {

        }
    }

    /**
     * isTableExists runs before readPermission, and it already set the field to a readable handle.
     * Each row overwrites the bean, so only the last row is returned, or null when the table is
     * missing or empty.
     */
    public ValidityBean selectValidityTableData() {
        ValidityBean validityBean = null;
        if (isTableExists("validity_table", true)) {
            readPermission();
            Cursor cursor = database.rawQuery("select * from validity_table", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                validityBean = cursorToValidity(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return validityBean;
    }

    /**
     * Maps column 1 (name) to column 2 (url) for one thumbnail type. The unique index from
     * create_thumb_table on (name, type) keeps each name once per type, so no entry is overwritten
     * within one category.
     */
    public HashMap<String, String> selectThumbTableData(int category) {
        readPermission();
        HashMap<String,String> thumbBeansArrayList = new HashMap<String, String>();
        if (isTableExists("tbl_thumb", true)) {
            Cursor cursor = database.rawQuery("select * from tbl_thumb where type=" + category + "", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                thumbBeansArrayList.put(cursor.getString(1),cursor.getString(2));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return thumbBeansArrayList;
    }

    /**
     * Copies only the surah and aya columns; file count and player position are read only by
     * getBookmarkOfSpecificSurah.
     */
    public ArrayList<BookmarkBean> getBookmarkDetails() {
        readPermission();
        ArrayList<BookmarkBean> bookmarkBeansArrayList = new ArrayList<BookmarkBean>();
        if (isTableExists("Bookmark", true)) {
            Cursor cursor = database.rawQuery("select * from Bookmark", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BookmarkBean bookmarkBean = new BookmarkBean();
                bookmarkBean.setSurah_num(cursor.getString(0));
                bookmarkBean.setAya_num(cursor.getString(1));
                bookmarkBeansArrayList.add(bookmarkBean);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return bookmarkBeansArrayList;
    }

    /**
     * Parses the first row's column 0 as an int, which throws NumberFormatException if that text
     * is not numeric. Returns -1 when the table is missing or empty.
     */
    public int getSurahCounter() {
        readPermission();
        if (isTableExists("tbl_surah_counter", true)) {
            Cursor cursor = database.rawQuery("select * from tbl_surah_counter", null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                return Integer.parseInt(cursor.getString(0));
            }
            cursor.close();
        }
        return -1;
    }

    /**
     * Reads positions 0, 1 and 3 through 8 and skips position 2, so validity_table must keep that
     * column order.
     */
    private ValidityBean cursorToValidity(Cursor c) {
        ValidityBean validityBean = new ValidityBean();
        validityBean.setSetOperatorId(c.getString(0));
        validityBean.setSetOperatorName(c.getString(1));
        validityBean.setLogoUrl(c.getString(3));
        validityBean.setDeviceId(c.getString(4));
        validityBean.setProductKey(c.getString(5));
        validityBean.setValidity_date(c.getString(6));
        validityBean.setNo_of_surah(c.getString(7));
        validityBean.setSms_Date(c.getString(8));
        return validityBean;
    }

    /**
     * Surah 0 is treated as surah 1. A null aya becomes "-1", the same value the reset methods
     * write. With no table or no matching row, the bean comes back with no fields set.
     */
    public BookmarkBean getBookmarkOfSpecificSurah(int surah_no) {
        readPermission();
        Log.e("surah_no" + surah_no, " ");
        BookmarkBean bookmarkBean = new BookmarkBean();
        if (isTableExists("Bookmark", true)) {
            if (surah_no == 0) {
                surah_no = 1;
            }
            Cursor c = database.rawQuery("select * from Bookmark where surah_no='" + surah_no + "'", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                bookmarkBean.setSurah_num(c.getString(0));
                if (c.getString(1) != null)
                    bookmarkBean.setAya_num(c.getString(1));
                else
                    bookmarkBean.setAya_num("-1");

                bookmarkBean.setFile_count(c.getString(2));
                bookmarkBean.setPlayer_position(c.getString(3));
                c.moveToNext();
            }
            c.close();
        }
        return bookmarkBean;
    }

    /**
     * Rows put back to '-1' by resetAllBookmark or resetSpecificBookmark fail the aya_no > '-1'
     * test, so the result is true only if some bookmark has been moved from that value.
     */
    public boolean checkBookmarksExists() {
        boolean flag = true;
        readPermission();
        if (isTableExists("Bookmark", true)) {
            Cursor c = database.rawQuery("select * from Bookmark where aya_no>'-1'", null);
            c.moveToFirst();
            if (!c.isAfterLast()) {
                c.close();
            } else {
                c.close();
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns column 2 of the first matching row. When the table or the row is missing it returns
     * a single space instead of null, so callers must test for that value.
     */
    public String getFileNameOfSpecificFileCount(int file_count, String recorder_name, int surah_no) {
        readPermission();
        String file_name = null;
        if (isTableExists("tbl_sound_status", true)) {
            Cursor c = database.rawQuery("select * from tbl_sound_status where file_count=" + file_count + " and recorder_name=? and surah_no=?", new String[]{String.valueOf(recorder_name), String.valueOf(surah_no)});
            c.moveToFirst();
            if (!c.isAfterLast()) {
                file_name = c.getString(2);
                c.close();

            } else {
                c.close();
                file_name = " ";
            }
        } else {
            file_name = " ";
        }
        return file_name;
    }

    /**
     * Every value is pasted into the SQL text. The statement only updates an existing row; if the
     * surah has no Bookmark row, nothing changes. Passing isReadCompletely 1 lets the surah count
     * as read in isAllSurahReadInSequence and checkIsSharedOfSpecificSurah.
     */
    public void setBookmarkOfSpecificSurah(int surah_no, int aya_no, int file_count, int mediaplayer_pos, int isReadCompletely) {
        writePermission();
        Log.e("update bookmark surah=" + surah_no, "aya no=" + aya_no);
        String UPDATECOMMAND = "update Bookmark set aya_no ='" + aya_no + "', file_count ='" + file_count + "',player_position ='" + mediaplayer_pos + "',is_read_completely=" + isReadCompletely + " where surah_no='" + surah_no + "'";
        Log.e("update comand =" + UPDATECOMMAND, " ");
        database.execSQL(UPDATECOMMAND);
    }

    /**
     * Applies to every Bookmark row. With true it also clears is_shared and is_read_completely,
     * which resets the sequence and sharing checks; with false only the aya position is cleared.
     */
    public void resetAllBookmark(boolean isRemoveSharedData) {
        writePermission();
        String UPDATECOMMAND="";
        if(isRemoveSharedData)
            UPDATECOMMAND = "update Bookmark set aya_no ='-1', is_shared=0, is_read_completely=0";
        else
         UPDATECOMMAND = "update Bookmark set aya_no ='-1'";
        database.execSQL(UPDATECOMMAND);
    }

    /**
     * Clears the aya position of a single surah to the '-1' value that checkBookmarksExists
     * ignores, and leaves its file count, player position and flags as they are.
     */
    public void resetSpecificBookmark(int surah_no) {
        writePermission();
        String UPDATECOMMAND = "update Bookmark set aya_no ='-1' where surah_no='" + surah_no + "'";
        database.execSQL(UPDATECOMMAND);
    }

    /**
     * Returns column 2 of the alarm row with that id, "-1" when the alarm table is missing, and
     * null when no row matches.
     */
    public String getTimeOfNextPrayer(int id) {
        readPermission();
        String time = null;
        if (isTableExists("alarm", true)) {
            Cursor c = database.rawQuery("select * from alarm where id=" + id, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                time = c.getString(2);
                c.moveToNext();
            }
            c.close();
        } else
            time = "-1";
        return time;
    }

    /**
     * Returns column 0 of the last prayer_time row. getPrayerTime maps that same position to the
     * country, not to a coordinate. Returns null when the table is missing or empty.
     */
    public String getLatLng() {
        readPermission();
        String capital = null;
        if (isTableExists("prayer_time", true)) {
            Cursor c = database.rawQuery("select * from prayer_time", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {

                capital = c.getString(0);
                c.moveToNext();
            }
            c.close();
        }
        return capital;

    }

    /**
     * The code is upper-cased before the lookup, so callers may pass any case; a null code throws
     * NullPointerException. The table is not checked for existence. If several rows match, the
     * last one wins; with none, the result is null.
     */
    @SuppressLint("DefaultLocale")
    public PrayerTimeLocationBean getPrayerTime(String country_code) {
        readPermission();
        Cursor c = database.rawQuery("select * from prayer_time where country_code=\""
                + country_code.toUpperCase() + "\"", null);
        PrayerTimeLocationBean prayerTimeLocationBean = null;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            prayerTimeLocationBean = new PrayerTimeLocationBean();
            prayerTimeLocationBean.setCountry(c.getString(0));
            prayerTimeLocationBean.setCapital(c.getString(1));
            prayerTimeLocationBean.setCountry_code(c.getString(2));
            prayerTimeLocationBean.setLat(c.getString(3));
            prayerTimeLocationBean.setLng(c.getString(4));
            prayerTimeLocationBean.setGmt(c.getString(5));
            prayerTimeLocationBean.setP_cal_method(c.getString(6));
            c.moveToNext();
        }
        c.close();
        return prayerTimeLocationBean;

    }

    /**
     * No existence check; the query fails if surah_list has been dropped by dropAllTables and not
     * recreated.
     */
    public ArrayList<SurahBean> getAllSurahNames() {
        readPermission();
        ArrayList<SurahBean> surahArrayList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from surah_list", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SurahBean surahBean = cursorToSurahName(cursor);
            surahArrayList.add(surahBean);
            cursor.moveToNext();
        }
        cursor.close();
        return surahArrayList;
    }

    /**
     * Status "0" is the value insertSurahFileDetails gives new rows, so this lists the files not
     * yet marked otherwise by updateSoundStatusTable. Column order is surah, recorder, file name,
     * url, file count, status, matching the insert.
     */
    public ArrayList<SurahSoundFileMappingBean> getNotDownloadedSurahFileNames(String surah_num, String recoder_name) {
        readPermission();
        ArrayList<SurahSoundFileMappingBean> surahSoundFileMappingBeansArrayList = new ArrayList<SurahSoundFileMappingBean>();
        if (isTableExists("tbl_sound_status", true)) {
            Cursor cursor = database.rawQuery("select * from tbl_sound_status where surah_no =? and status=\"0\" and recorder_name=?", new String[]{String.valueOf(surah_num), String.valueOf(recoder_name)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SurahSoundFileMappingBean surahSoundFileMappingBean = new SurahSoundFileMappingBean();
                surahSoundFileMappingBean.setSurah_num(cursor.getString(0));
                surahSoundFileMappingBean.setRecorder_name(cursor.getString(1));
                surahSoundFileMappingBean.setSound_file_name(cursor.getString(2));
                surahSoundFileMappingBean.setSound_url(cursor.getString(3));
                surahSoundFileMappingBean.setFile_count(cursor.getString(4));
                surahSoundFileMappingBean.setStatus(cursor.getString(5));
                surahSoundFileMappingBeansArrayList.add(surahSoundFileMappingBean);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return surahSoundFileMappingBeansArrayList;
    }

    /**
     * Same mapping as getNotDownloadedSurahFileNames but for rows whose status is "1", the value
     * getStatusOfFile treats as present.
     */
    public ArrayList<SurahSoundFileMappingBean> getDownloadedSurahFileNames(String surah_num, String recoder_name) {

        readPermission();
        ArrayList<SurahSoundFileMappingBean> surahSoundFileMappingBeansArrayList = new ArrayList<SurahSoundFileMappingBean>();
        if (isTableExists("tbl_sound_status", true)) {
            Cursor cursor = database.rawQuery("select * from tbl_sound_status where surah_no =? and status=\"1\" and recorder_name=?", new String[]{String.valueOf(surah_num), String.valueOf(recoder_name)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SurahSoundFileMappingBean surahSoundFileMappingBean = new SurahSoundFileMappingBean();
                surahSoundFileMappingBean.setSurah_num(cursor.getString(0));
                surahSoundFileMappingBean.setRecorder_name(cursor.getString(1));
                surahSoundFileMappingBean.setSound_file_name(cursor.getString(2));
                surahSoundFileMappingBean.setSound_url(cursor.getString(3));
                surahSoundFileMappingBean.setFile_count(cursor.getString(4));
                surahSoundFileMappingBean.setStatus(cursor.getString(5));
                surahSoundFileMappingBeansArrayList.add(surahSoundFileMappingBean);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return surahSoundFileMappingBeansArrayList;
    }

    /**
     * Returns rows of any status whose file_count is at least the given one; with file_count 3
     * that is rows 3, 4, 5 and so on. There is no ORDER BY, so rows come back in whatever order
     * SQLite gives.
     */
    public ArrayList<SurahSoundFileMappingBean> getSurahFileNames(String surah_num, String recorder_name, int file_count) {
        readPermission();
        ArrayList<SurahSoundFileMappingBean> surahSoundFileMappingBeansArrayList = new ArrayList<SurahSoundFileMappingBean>();
        if (isTableExists("tbl_sound_status", true)) {
            Cursor cursor = database.rawQuery("select * from tbl_sound_status where surah_no=? AND recorder_name=? AND file_count>=" + file_count, new String[]{String.valueOf(surah_num), String.valueOf(recorder_name)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SurahSoundFileMappingBean surahSoundFileMappingBean = new SurahSoundFileMappingBean();
                surahSoundFileMappingBean.setSurah_num(cursor.getString(0));
                surahSoundFileMappingBean.setRecorder_name(cursor.getString(1));
                surahSoundFileMappingBean.setSound_file_name(cursor.getString(2));
                surahSoundFileMappingBean.setSound_url(cursor.getString(3));
                surahSoundFileMappingBean.setFile_count(cursor.getString(4));
                surahSoundFileMappingBean.setStatus(cursor.getString(5));
                surahSoundFileMappingBeansArrayList.add(surahSoundFileMappingBean);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return surahSoundFileMappingBeansArrayList;
    }

    /**
     * count(*) always gives one row, and its text is compared with "0"; any count above zero gives
     * true. Returns false when the table is missing.
     */
    public boolean IsSurahSoundFileExistInDb(String surah_num, String recorder_name) {
        boolean flag = false;
        readPermission();
        if (isTableExists("tbl_sound_status", true)) {
            Cursor c = database.rawQuery("select count(*) from tbl_sound_status where surah_no=? AND recorder_name=?", new String[]{String.valueOf(surah_num), String.valueOf(recorder_name)});
            c.moveToFirst();
            if (c.getString(0).equalsIgnoreCase("0")) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Null validity and surah-count values are stored as a single space. A null sms_date leaves
     * that column unchanged instead of overwriting it. The update has no WHERE clause, so it
     * applies to every row.
     */
    public void update_subscription(String validity_date, String no_of_surah, String sms_date) {
        writePermission();
        if (isTableExists("validity_table", true)) {
            if (no_of_surah == null) {
                no_of_surah = " ";
            }
            if (validity_date == null) {
                validity_date = " ";
            }
            String UPDATECOMMAND = "";
            Object[] bindArgs;
            if (sms_date != null) {
            UPDATECOMMAND=  "UPDATE validity_table SET validity=?,no_of_surah=?,sms_date=?";
            bindArgs = new Object[]{validity_date, no_of_surah, sms_date};
            } else {
                UPDATECOMMAND=  "UPDATE validity_table SET validity=?,no_of_surah=?";
                bindArgs = new Object[]{validity_date, no_of_surah};
            }

            database.execSQL(UPDATECOMMAND, bindArgs);
        } else {
            Log.e("@@@@@@@@@@@@", "validity_table doesn't exists");
        }
    }

    /**
     * recorder_name is used as the table name, and that table must have the four columns that
     * create_table builds for timing tables. A null or empty list, or a missing table, writes
     * nothing. All rows go in one transaction through one compiled statement whose bindings are
     * cleared per row. bindString rejects null, so every getter must return non-null text.
     */
    public void update_quran_time(ArrayList<WebserviceResponseQuranTimeBean> webserviceResponseQuranTimeBeansArrayList, String recorder_name) {
        String sql = "INSERT into " + recorder_name + " values(?,?,?,?)";
        if (webserviceResponseQuranTimeBeansArrayList != null && webserviceResponseQuranTimeBeansArrayList.size() >= 1) {
            Log.e("start time =", " ");
            writePermission();
            if (isTableExists(recorder_name, true)) {
                database.beginTransaction();
                SQLiteStatement stmt = database.compileStatement(sql);
                WebserviceResponseQuranTimeBean webserviceResponseQuranTimeBean;
                for (int i = 0; i < webserviceResponseQuranTimeBeansArrayList.size(); i++) {
                    webserviceResponseQuranTimeBean = webserviceResponseQuranTimeBeansArrayList.get(i);
                    stmt.bindString(1, webserviceResponseQuranTimeBean.getSourate_no());
                    stmt.bindString(2, webserviceResponseQuranTimeBean.getAya_no());
                    stmt.bindString(3, webserviceResponseQuranTimeBean.getWord_count());
                    stmt.bindString(4, webserviceResponseQuranTimeBean.getTranslation_time());
                    stmt.executeInsert();
                    stmt.clearBindings();
                }
                Log.e("end time =", " ");
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }

    /**
     * Uses the selected voice's file name as a column of quran_time. It finds an aya in the surah
     * whose column is null or empty (LIMIT 1 with no ORDER BY), then counts the surah's rows with
     * a lower aya. Because quran_time can hold several word rows per aya, this counts rows: if
     * ayas 1 to 3 have 4, 5 and 6 rows and aya 4 is blank, the result is 15. Returns -1 when no
     * blank row exists.
     */
    public int getFirstBlankRowIdOfColumnOfQuranTime(String surah_id) {
        int aya_counter = -1;
        String recorder_name = new Formatter(context).convertSelectedVoiceIntoFileName();
        readPermission();
        Cursor c1 = database.rawQuery("SELECT aya FROM quran_time where sourate ='" + surah_id + "' and (" + recorder_name + " is null OR " + recorder_name + " ='') limit 1", null);
        c1.moveToFirst();
        if (!c1.isAfterLast()) {
            Log.e("last updated aya num =" + c1.getString(0), " ");
            c1 = database.rawQuery("SELECT count(*) from quran_time where sourate ='" + surah_id + "' and aya <" + c1.getString(0), null);
            c1.moveToFirst();
            if (!c1.isAfterLast()) {
                aya_counter = Integer.parseInt(c1.getString(0));
            }

        }

        return aya_counter;
    }

    /**
     * author_name names a column of quran_translation here. Apostrophes are turned into '^' and
     * written back into the caller's beans before the bound update. There is one UPDATE per item
     * with no transaction, and each item's translation must be non-null.
     */
    public void update_quran_translation(ArrayList<TranslationBean> translationBeansArrayList, String author_name) {
        writePermission();

        for (int i = 0; i < translationBeansArrayList.size(); i++) {
            if (translationBeansArrayList.get(i).getAya_translation().contains("'")) {
                String translation = translationBeansArrayList.get(i).getAya_translation();
                translation = translation.replace("'", "^");
                translationBeansArrayList.get(i).setAya_translation(translation);

            }
            String UPDATECOMMAND = "UPDATE quran_translation SET " + author_name + "=? WHERE sourate=? AND aya=?";
            database.execSQL(UPDATECOMMAND, new Object[]{String.valueOf(translationBeansArrayList.get(i).getAya_translation()), String.valueOf(translationBeansArrayList.get(i).getSurah_number()), String.valueOf(translationBeansArrayList.get(i).getAya_number())});
        }
    }

    /**
     * List position i writes alarm id i+1, so five times update ids 1 to 5. Ids with no row are
     * skipped without error, and rows beyond the list are left unchanged.
     */
    public void update_alarm_time(ArrayList<String> alarmTimeArrayList) {
        writePermission();
        for (int i = 0; i < alarmTimeArrayList.size(); i++) {
            String UPDATECOMMAND = "UPDATE alarm SET alarm_time='" + alarmTimeArrayList.get(i) + "' WHERE id=" + (i + 1);
            database.execSQL(UPDATECOMMAND);
        }
    }

    /**
     * No existence check; each row becomes a TranslatorBean through cursorToTranslatorTable.
     */
    public ArrayList<TranslatorBean> getAllTranslatorList() {
        readPermission();
        ArrayList<TranslatorBean> translatorBeansArrayList = new ArrayList<TranslatorBean>();
        Cursor cursor = database.rawQuery("select * from translator_list", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TranslatorBean translatorBean = cursorToTranslatorTable(cursor);
            translatorBeansArrayList.add(translatorBean);
            cursor.moveToNext();
        }
        cursor.close();
        return translatorBeansArrayList;
    }

    /**
     * Lists every recorder name. insert_into_recorder_list stores one recorder under a substitute
     * name, so that name appears here instead of the one the server sent.
     */
    public ArrayList<RecorderBean> getAllRecorderList() {
        readPermission();
        ArrayList<RecorderBean> recorderBeansArrayList = new ArrayList<RecorderBean>();
        Cursor cursor = database.rawQuery("select * from Recorder_list", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            RecorderBean recorderBean = cursorToRecorderTable(cursor);
            recorderBeansArrayList.add(recorderBean);
            cursor.moveToNext();
        }
        cursor.close();
        return recorderBeansArrayList;
    }

    /**
     * Collects column 2 of each alarm row, the same position getTimeOfNextPrayer reads. There is
     * no ORDER BY, so the order follows SQLite's row order.
     */
    public ArrayList<String> getAllPrayerTime() {
        readPermission();
        ArrayList<String> prayerTimeArrayList = new ArrayList<String>();
        Cursor cursor = database.rawQuery("select * from alarm", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            prayerTimeArrayList.add(cursor.getString(2));
            cursor.moveToNext();
        }
        cursor.close();
        return prayerTimeArrayList;
    }

    /**
     * Reads name from column 0 and language from column 1, the same order
     * insert_into_translator_list inserts.
     */
    private TranslatorBean cursorToTranslatorTable(Cursor c) {
        TranslatorBean translatorBean = new TranslatorBean();
        translatorBean.setTranslatorName(c.getString(0));
        translatorBean.setLanguage(c.getString(1));
        return translatorBean;
    }

    /**
     * Recorder_list has a single column, as the one-value insert in insert_into_recorder_list
     * shows.
     */
    private RecorderBean cursorToRecorderTable(Cursor c) {
        RecorderBean recorderBean = new RecorderBean();
        recorderBean.setRecorderName(c.getString(0));
        return recorderBean;
    }

    /**
     * Checks whether timing text exists for an aya in the current recorder's column of quran_time.
     * The column index is 4 for the recorder name tested on the next line; otherwise it is looked
     * up, and 4 is used if the column is missing. Returns 0 when the fetched row (at most one,
     * because of LIMIT 1) has non-blank text, and -1 when the text is blank or null or no row
     * exists.
     */
    public long getAyaFirstWordTime(int surah_id, int aya_id) {
        readPermission();
        Cursor c = database.rawQuery("select * from quran_time where sourate=" + surah_id + " AND aya = " + aya_id + " limit 1", null);
        c.moveToFirst();
        long time_stamp = 0;
        boolean is_start_time_exists = false;
        String recorder_name = new Formatter(context).convertSelectedVoiceIntoFileName();
        int column_index;
        if (recorder_name.equalsIgnoreCase("alsudais"))
            column_index = 4;
        else {

            column_index = checkRecorderColumnExistsInQuranTimeTable(recorder_name);
            if (column_index == -1) {
                column_index = 4;
            }
        }
        while (!c.isAfterLast()) {
            is_start_time_exists = true;
            if (c.getString(column_index) != null && !c.getString(column_index).trim().equalsIgnoreCase("") && c.getString(column_index) != null) {

                c.moveToNext();
            } else {
                time_stamp = -1;
                return time_stamp;
            }
        }
        if (!is_start_time_exists)
            time_stamp = -1;
        return time_stamp;
    }

    /**
     * Words come from quran_time column 2, ordered by word_count. Times come from the recorder's
     * own table column 3 (start_time in create_table's timing layout) when non-null, and otherwise
     * from quran_time column 4. Both cursors move one step together, so times pair with words by
     * position.
     */
    public QuranTimeBean getAyaWords(int surah_id, int aya_id) {
        Log.e("inside get aya words surah_id =" + surah_id, "aya id=" + aya_id);
        readPermission();
        QuranTimeBean quranTimeBean = new QuranTimeBean();
        ArrayList<String> ayat_words = new ArrayList<String>();
        ArrayList<Integer> ayat_time = new ArrayList<Integer>();
        String recorder_name = new Formatter(context).convertSelectedVoiceIntoFileName();
        Cursor cursor_other_recorder = null, cursor_alsudais;
        cursor_alsudais = database.rawQuery("select * from quran_time where sourate=" + surah_id + " AND aya = " + aya_id + " order by word_count", null);
        if (!recorder_name.equalsIgnoreCase("alsudais")) {
            cursor_other_recorder = database.rawQuery("select * from " + recorder_name + " where sourate=" + surah_id + " AND aya = " + aya_id + " order by word_count", null);

        }

        if (cursor_alsudais != null)
            cursor_alsudais.moveToFirst();
        if (cursor_other_recorder != null)
            cursor_other_recorder.moveToFirst();

        // A null word is skipped but its time is still added, so the two lists can differ in
        // length.
        while (!cursor_alsudais.isAfterLast()) {
            if (cursor_alsudais.getString(2) != null)
                ayat_words.add(cursor_alsudais.getString(2));
            // The three branches cover aya 1 of surahs other than 1, any later aya of surahs other
            // than 1, and every aya of surah 1. Only this first branch accepts a one-part value as
            // plain milliseconds and catches parse errors in the three-part form, leaving 0 in
            // that case.
            if (aya_id == 1 && surah_id != 1) {
                String strtime[];
                if (cursor_other_recorder != null && cursor_other_recorder.getString(3) != null) {
                    strtime = cursor_other_recorder.getString(3).split(":");
                    Log.e("str time =" + strtime, " ");
                } else
                    strtime = cursor_alsudais.getString(4).split(":");

                int time = 0;

                if (strtime.length == 2) {

                    // Converts "m:s.fff" to milliseconds: "1:02.5" gives 1*60*1000 + 2.5*1000 =
                    // 62500.
                    time = (int) (Integer.parseInt(strtime[0].trim()) * 60 * 1000 + Double.parseDouble(strtime[1]) * 1000);
                } else if (strtime.length == 3) {
                    try {
                        // Converts "h:m:s.fff": "0:01:02.5" gives 0 + 60000 + 2500 = 62500.
                        time = (int) (Integer.parseInt(strtime[0].trim()) * 60 * 60 * 1000 + Integer.parseInt(strtime[1].trim()) * 60 * 1000 + Double.parseDouble(strtime[2]) * 1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    time = Integer.parseInt(strtime[0]);
                }
                ayat_time.add(time);
            } else if (surah_id != 1 && aya_id != 1) {
                String strtime[];
                if (cursor_other_recorder != null && cursor_other_recorder.getString(3) != null)
                    strtime = cursor_other_recorder.getString(3).split(":");
                else
                    strtime = cursor_alsudais.getString(4).split(":");
                int time = 0;

                if (strtime.length == 2) {

                    // This branch assumes two or three parts; a one-part value makes the
                    // three-part form index past the array.
                    time = (int) (Integer.parseInt(strtime[0].trim()) * 60 * 1000 + Double.parseDouble(strtime[1]) * 1000.0);
                } else {
                    time = (int) (Integer.parseInt(strtime[0].trim()) * 60 * 60 * 1000 + Integer.parseInt(strtime[1].trim()) * 60 * 1000 + Double.parseDouble(strtime[2]) * 1000.0);
                }
                ayat_time.add(time);

            } else if (surah_id == 1) {
                String strtime[];
                if (cursor_other_recorder != null && cursor_other_recorder.getString(3) != null)
                    strtime = cursor_other_recorder.getString(3).split(":");
                else
                    strtime = cursor_alsudais.getString(4).split(":");
                int time = 0;

                if (strtime.length == 2) {

                    time = (int) (Integer.parseInt(strtime[0].trim()) * 60 * 1000 + Double.parseDouble(strtime[1]) * 1000.0);
                } else {
                    time = (int) (Integer.parseInt(strtime[0].trim()) * 60 * 60 * 1000 + Integer.parseInt(strtime[1].trim()) * 60 * 1000 + Double.parseDouble(strtime[2]) * 1000.0);
                }
                ayat_time.add(time);

            }
            cursor_alsudais.moveToNext();
            if (cursor_other_recorder != null)
                cursor_other_recorder.moveToNext();
        }
        cursor_alsudais.close();
        if (cursor_other_recorder != null)
            cursor_other_recorder.close();
        quranTimeBean.setAyat_time(ayat_time);
        quranTimeBean.setAyat_words(ayat_words);

        return quranTimeBean;
    }

    /**
     * Column 0 is read as the surah number; insert_into_surah_list writes null into that first
     * column and leaves its value to the table.
     */
    private SurahBean cursorToSurahName(Cursor c) {
        SurahBean surahBean = new SurahBean();
        surahBean.setSurahNumber(c.getString(0));
        surahBean.setNumber_of_verses(c.getString(1));
        surahBean.setSurahNameInArabic(c.getString(2));
        surahBean.setSurahNameInEnglish(c.getString(3));

        return surahBean;
    }

    /**
     * Runs only if the table exists. Existing rows get no value in the new column, and adding a
     * column that already exists makes SQLite throw.
     */
    public void addColumnInTable(String columnName, String tableName, String dataType) {
        writePermission();
        if (isTableExists(tableName, true)) {
            String ALTERCOMMAND = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + dataType;
            database.execSQL(ALTERCOMMAND);
        }

    }

    /**
     * Only the value is bound; the table, column and key are pasted into the SQL text, and the
     * table must have an _id column.
     */
    public void updateValueInColumn(String columnName, String tableName, String value, String key) {
        writePermission();
        if (isTableExists(tableName, true)) {
            String UPDATECOMMAND = "UPDATE " + tableName + " SET " + columnName + "=? WHERE _id=" + key;
            database.execSQL(UPDATECOMMAND, new Object[]{value});
        }

    }

    /**
     * Only the cursor's column names matter: getColumnIndex gives -1 when no column has that name.
     */
    public int checkTranslationColumnExistsInTranslationTable(String translator_name) {
        readPermission();
        Cursor c = database.rawQuery("select * from quran_translation", null);
        return c.getColumnIndex(translator_name);
    }

    /**
     * Used by getAyaFirstWordTime to pick the timing column; -1 means this recorder has no column
     * in quran_time.
     */
    public int checkRecorderColumnExistsInQuranTimeTable(String recorder_name) {
        readPermission();
        Cursor c = database.rawQuery("select * from quran_time", null);
        return c.getColumnIndex(recorder_name);
    }

    public void setTableName(String tablename) {

    }

    /**
     * Needs the database field to be set by an earlier call, since it checks isOpen before any
     * permission step. A closed handle is replaced through writePermission; both branches then run
     * the same query. With no matching row, the bean comes back with no fields set.
     */
    public SurahBean select_surah_list_query(int _id) {

        SurahBean surahBean = new SurahBean();
        if (database.isOpen()) {
            Cursor c = database.rawQuery("select * from surah_list where _id=" + _id, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                surahBean.setSurahNumber(c.getString(0));
                surahBean.setNumber_of_verses(c.getString(1));
                surahBean.setSurahNameInArabic(c.getString(2));
                surahBean.setSurahNameInEnglish(c.getString(3));
                c.moveToNext();
            }
            c.close();
        } else {
            writePermission();
            Cursor c = database.rawQuery("select * from surah_list where _id=" + _id, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                surahBean.setSurahNumber(c.getString(0));
                surahBean.setNumber_of_verses(c.getString(1));
                surahBean.setSurahNameInArabic(c.getString(2));
                surahBean.setSurahNameInEnglish(c.getString(3));
                c.moveToNext();
            }
            c.close();
        }
        return surahBean;
    }

    /**
     * The recorder name tested below reads quran_time; any other name is used as its own table
     * name. Only the first row's start_time is checked: 0 when it holds text, -1 when there are no
     * rows or it is null or blank.
     */
    public int checkTimingExistOfSpecificSurah(int surah_id, String recorder_name) {
        int status = 0;
        readPermission();
        Cursor c1;
        if (recorder_name.equalsIgnoreCase("alsudais")) {

            c1 = database.rawQuery("select start_time from quran_time where sourate=" + surah_id, null);
        } else

            c1 = database.rawQuery("select start_time from " + recorder_name + " where sourate=" + surah_id, null);

        c1.moveToFirst();

        if (c1.isAfterLast() || c1.getString(0) == null) {
            status = -1;
        } else if (c1.getString(0) != null && c1.getString(0).trim().equalsIgnoreCase("")) {
            status = -1;
        }
        return status;
    }

    /**
     * True only when the table exists and its first row has non-null values in the first three
     * columns, so the table needs at least three columns.
     */
    public boolean recordExistsInTable(String table_name) {
        boolean recordExists;
        readPermission();
        if (isTableExists(table_name, true)) {
            Cursor c1 = database.rawQuery("SELECT * from " + table_name + " LIMIT 1", null);
            c1.moveToFirst();

            if (!c1.isAfterLast() && c1.getString(0) != null && c1.getString(1) != null &&
                    c1.getString(2) != null) {
                recordExists = true;
            } else
                recordExists = false;
        } else {
            recordExists = false;
        }
        return recordExists;
    }

    /**
     * For every surah but 1, the escaped phrase is removed from the first row's Arabic text and a
     * separate entry with aya number "0" is added before it, carrying that phrase with a period
     * and the fixed transliteration. So N rows give N+1 entries. Only the Arabic text is filled;
     * the first row depends on SQLite's order because there is no ORDER BY.
     */
    public ArrayList<TranslationBean> select_quran_translation_query(int _id) {

        readPermission();
        ArrayList<TranslationBean> translationBeanArrayList = new ArrayList<TranslationBean>();
        int i = 0;
        Cursor c = database.rawQuery("select * from quran_translation where sourate=" + _id, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            TranslationBean translationBean = new TranslationBean();
            translationBean.setSurah_number(c.getString(0));
            translationBean.setAya_number(c.getString(1));

            if (i == 0 && _id != 1) {
                String new_arabic = "";
                String arabic = c.getString(2);
                new_arabic = arabic.replace("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650", "");

                translationBean.setAya_in_arabic(new_arabic);
                TranslationBean bismillahBean = new TranslationBean();
                bismillahBean.setAya_in_arabic("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650.");
                bismillahBean.setAya_number("0");
                bismillahBean.setAya_transliterationInEnglish("Bis'mi -llahi rra\u1e25'm\u0101ni rra\u1e25\u012bmi");
                bismillahBean.setAya_translation("");
                translationBeanArrayList.add(bismillahBean);
            } else {
                translationBean.setAya_in_arabic(c.getString(2));

            }

            translationBeanArrayList.add(translationBean);
            c.moveToNext();
            i++;
        }
        c.close();
        return translationBeanArrayList;
    }

    /**
     * Runs no permission step of its own; isTableExists sets the field. Rows are ordered by aya.
     * For surahs other than "1", the fixed transliteration is removed from the first row and
     * placed in a separate aya "0" entry added before it, the same shape as
     * select_quran_translation_query.
     */
    public ArrayList<TranslationBean> getTransliterationArraylist(int surah_num) {

        ArrayList<TranslationBean> translationBeansArrayList = new ArrayList<>();
        if (isTableExists("transliteration", true)) {
            Cursor c = database.rawQuery("select * from transliteration where sourate='" + surah_num + "' order by aya", null);
            c.moveToFirst();
            int i = 0;
            while (!c.isAfterLast()) {
                TranslationBean translationBean = new TranslationBean();
                translationBean.setSurah_number(c.getString(0));
                translationBean.setAya_number(c.getString(1));

                if (i == 0 && !c.getString(0).equalsIgnoreCase("1")) {
                    String new_eng = "";
                    String english = c.getString(2);
                    new_eng = english.replace("Bis'mi -llahi rra\u1e25'm\u0101ni rra\u1e25\u012bmi", "");
                    translationBean.setAya_transliterationInEnglish(new_eng);
                    TranslationBean bismillahBean = new TranslationBean();
                    bismillahBean.setAya_number("0");
                    translationBean.setSurah_number(c.getString(0));
                    bismillahBean.setAya_transliterationInEnglish("Bis'mi -llahi rra\u1e25'm\u0101ni rra\u1e25\u012bmi");
                    translationBeansArrayList.add(bismillahBean);

                } else {
                    translationBean.setAya_transliterationInEnglish(c.getString(2));
                }
                i++;
                c.moveToNext();
                translationBeansArrayList.add(translationBean);
            }
        }
        return translationBeansArrayList;
    }

    /**
     * Unlike update_quran_translation, author_name names a whole table here, one of those built by
     * create_table with flag 1. For surahs other than "1", an empty aya "0" entry is placed before
     * the first row, which keeps its text, so positions line up with the other two surah lists.
     */
    public ArrayList<TranslationBean> getTranslationArraylist(int surah_num, String author_name) {
        ArrayList<TranslationBean> translationBeansArrayList = new ArrayList<>();
        if (isTableExists(author_name, true)) {
            Cursor c = database.rawQuery("select * from " + author_name + " where sourate='" + surah_num + "' order by aya", null);
            c.moveToFirst();
            int i = 0;
            while (!c.isAfterLast()) {
                TranslationBean translationBean = new TranslationBean();
                translationBean.setSurah_number(c.getString(0));
                translationBean.setAya_number(c.getString(1));

                if (i == 0 && !c.getString(0).equalsIgnoreCase("1")) {
                    translationBean.setAya_translation(c.getString(2));
                    TranslationBean bismillahBean = new TranslationBean();
                    bismillahBean.setAya_number("0");
                    translationBean.setSurah_number(c.getString(0));
                    bismillahBean.setAya_translation("");
                    translationBeansArrayList.add(bismillahBean);

                } else {

                    translationBean.setAya_translation(c.getString(2));


                }

                i++;
                c.moveToNext();
                translationBeansArrayList.add(translationBean);
            }
        }
        return translationBeansArrayList;
    }

    /**
     * Opens the database file only to test it and closes it at once. checkDB is assigned only if
     * the open succeeds, so true means it opened. Only SQLiteException is caught.
     */
    public boolean checkDataBase() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = context.getDatabasePath("Ip.db").getPath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
            checkDB.close();
        } catch (SQLiteException e) {
        }

        return checkDB == null ? false : true;
    }

    /**
     * The openDb argument is not read. The name is bound and compared with '=', which is
     * case-sensitive, so it must be spelled as the table was created. DISTINCT is needed because
     * indexes list their table's name in sqlite_master too. Every call resets the shared field to
     * a readable handle.
     */
    public boolean isTableExists(String tableName, boolean openDb) {

        readPermission();
        Cursor cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }

        return false;
    }

    /**
     * Returns a non-null bean whenever the table exists, even if empty. The last row wins, and
     * columns 0 and 1 are read in the order insert_into_version writes them.
     */
    public VersionBean select_version() {
        VersionBean versionBean = null;
        if (isTableExists("version", true)) {
            versionBean = new VersionBean();
            readPermission();
            if (!database.isOpen()) {
                writePermission();
            }
            Cursor c = database.rawQuery("select * from version", null);
            c.moveToFirst();

            while (!c.isAfterLast()) {
                versionBean.setTranslateVersion(c.getString(0));
                versionBean.setVoiceVersion(c.getString(1));
                c.moveToNext();
            }
            c.close();
        }
        return versionBean;
    }

    /**
     * translation_author names a column. LIMIT 1 gives at most one entry, and that entry is null
     * when the column has not been filled for the surah; an unknown surah gives an empty list.
     */
    public ArrayList<String> check_translation_exists(int Surah_id, String translation_author) {
        ArrayList<String> quran_translationArrayList = new ArrayList<String>();
        writePermission();
        Cursor c = database.rawQuery("select " + translation_author + " from quran_translation where sourate='" + Surah_id + "' limit 1", null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            quran_translationArrayList.add(c.getString(0));
            c.moveToNext();
        }
        return quran_translationArrayList;
    }

    /**
     * Flag 1 builds a translation table and flag 2 a transliteration table, both with three
     * columns, matching insertTranslation's three placeholders. Any other value builds a timing
     * table whose four columns match update_quran_time's inserts and the start_time read in
     * getAyaWords. IF NOT EXISTS makes repeat calls harmless.
     */
    public void create_table(String table_name, int transliterationOrTranslationFlag) {

        writePermission();
        String DATABASE_CREATE;
        if (transliterationOrTranslationFlag == 1)
            DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + table_name + "(sourate INTEGER,aya INTEGER,translation text)";
        else if (transliterationOrTranslationFlag == 2)
            DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + table_name + "(sourate INTEGER,aya INTEGER,transliteration text)";
        else
            DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + table_name + "(sourate INTEGER,aya INTEGER,word_count INTEGER,start_time text)";

        database.execSQL(DATABASE_CREATE);

    }
    /**
     * The table is created only if absent, but the index has no IF NOT EXISTS, so a second call
     * throws. The unique (name, type) index is what makes insert_into_thumb_table's INSERT OR
     * REPLACE replace a row instead of adding another.
     */
    public void create_thumb_table() {
        writePermission();
            String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS tbl_thumb  (type int,name text, url text)";
            database.execSQL(DATABASE_CREATE);
            DATABASE_CREATE = "CREATE UNIQUE  INDEX data_idx ON tbl_thumb(name, type)";
            database.execSQL(DATABASE_CREATE);
    }
    /**
     * Drops eleven fixed tables. tbl_sound_status, tbl_thumb, validity_table, prayer_time,
     * transliteration and the per-recorder and per-author tables are not touched.
     */
    public void dropAllTables() {
        writePermission();
        database.execSQL("DROP TABLE IF EXISTS tasbih");
        database.execSQL("DROP TABLE IF EXISTS surah_list");
        database.execSQL("DROP TABLE IF EXISTS quran_translation");
        database.execSQL("DROP TABLE IF EXISTS quran_time");
        database.execSQL("DROP TABLE IF EXISTS alert_setting");
        database.execSQL("DROP TABLE IF EXISTS alarm");
        database.execSQL("DROP TABLE IF EXISTS version");
        database.execSQL("DROP TABLE IF EXISTS translator_list");
        database.execSQL("DROP TABLE IF EXISTS Recorder_list");
        database.execSQL("DROP TABLE IF EXISTS TnC");
        database.execSQL("DROP TABLE IF EXISTS Bookmark");
    }

    /**
     * The first column gets null, and list items 1 and 2 swap places in the insert. Four items get
     * a single space as the fifth value. Any other size leaves the arguments null, which execSQL
     * refuses.
     */
    public void insert_into_tasbih(ArrayList<String> arrayList) {
        writePermission();
        String INSERTCOMMAND = "INSERT INTO tasbih VALUES(null,?,?,?,?,?)";
        Object[] values = null;
        if (arrayList.size() == 5)
            values = new Object[]{arrayList.get(0).trim(), arrayList.get(2).trim(), arrayList.get(1).trim(), arrayList.get(3).trim(), arrayList.get(4).trim()};
        else if (arrayList.size() == 4)
            values = new Object[]{arrayList.get(0).trim(), arrayList.get(2).trim(), arrayList.get(1).trim(), arrayList.get(3).trim(), " "};
        database.execSQL(INSERTCOMMAND, values);
    }

    /**
     * Values are quoted into the SQL text and the first column is null.
     */
    public void insert_into_surah_list(SurahBean surahBean) {
        writePermission();
        String INSERTCOMMAND = null;
        INSERTCOMMAND = "INSERT INTO surah_list VALUES(null,'" + surahBean.getNumber_of_verses() + "','" + surahBean.getSurahNameInArabic() + "','" + surahBean.getSurahNameInEnglish() + "')";
        database.execSQL(INSERTCOMMAND);
    }

    /**
     * Runs only if tbl_thumb exists. The category is pasted into the SQL while name and url are
     * bound; because of the unique index, a repeated name and type replaces the older row.
     */
    public void insert_into_thumb_table(ArrayList<ThumbBean> arrayList) {
        writePermission();
if(isTableExists("tbl_thumb",true)) {
    for (int i = 0; i < arrayList.size(); i++) {
        String INSERTCOMMAND = "INSERT OR REPLACE INTO tbl_thumb VALUES(" + arrayList.get(i).getCategory() + ",?,?)";
        database.execSQL(INSERTCOMMAND, new Object[]{String.valueOf(arrayList.get(i).getPerson_name()), String.valueOf(arrayList.get(i).getThumb_url())});
    }
}
    }
    /**
     * Deletes every existing row for the surah and recorder_name, then inserts one row per sound
     * entry with status '0', all outside a transaction. The inserted recorder column and file-name
     * prefix come from Formatter's selected voice: prefix P, surah "2" and count 3 give "P2_3".
     * String.valueOf turns a null url into the text "null".
     */
    public void insertSurahFileDetails(ArrayList<SoundInfoBean> arrayList, String surah_num, String recorder_name) {
        writePermission();
        String url = "";
        String DELETECOMMAND = "DELETE from tbl_sound_status where surah_no=? AND recorder_name=?";
        database.execSQL(DELETECOMMAND, new Object[]{String.valueOf(surah_num), String.valueOf(recorder_name)});
        for (int i = 0; i < arrayList.size(); i++) {
            url = arrayList.get(i).getUrl();
            String filename = new Formatter(context).convertSelectedVoiceIntoFileName() + surah_num + "_" + arrayList.get(i).getCount();
            String INSERTCOMMAND = "INSERT INTO tbl_sound_status VALUES(?,?,?,?," + arrayList.get(i).getCount() + ",'0')";
            database.execSQL(INSERTCOMMAND, new Object[]{String.valueOf(surah_num), String.valueOf(new Formatter(context).convertSelectedVoiceIntoFileName()), filename, String.valueOf(url)});
        }
    }

    /**
     * Setting status to "1" moves the row from getNotDownloadedSurahFileNames to
     * getDownloadedSurahFileNames and makes getStatusOfFile return true.
     */
    public void updateSoundStatusTable(String surah_num, String file_count, String recorder_name, String status) {
        writePermission();
        String UPDATECOMMAND = "UPDATE tbl_sound_status set status=? where " +
                "surah_no=? AND  recorder_name=? " +
                "AND file_count=" + file_count;
        database.execSQL(UPDATECOMMAND, new Object[]{String.valueOf(status), String.valueOf(surah_num), String.valueOf(recorder_name)});

    }

    /**
     * True only when the first row matching that file and recorder has status "1"; a missing
     * table, a missing row or any other status gives false.
     */
    public boolean getStatusOfFile(String file_name, String recorder_name) {

        boolean status = true;
        readPermission();
        if (isTableExists("tbl_sound_status", true)) {
            Cursor c = database.rawQuery("select status from tbl_sound_status where sound_file_name=? and recorder_name=?", new String[]{String.valueOf(file_name), String.valueOf(recorder_name)});
            c.moveToFirst();
            if (!c.isAfterLast()) {
                if (c.getString(0).equalsIgnoreCase("1")) {
                    status = true;
                } else {
                    status = false;
                }
            } else {
                status = false;
            }

        } else {
            status = false;
        }
        return status;
    }

    /**
     * counter becomes 1 on any row, so one or more matches return true.
     */
    public boolean fetchTranslatorName(String translator_name) {
        boolean isTranslatorExists = true;
        int counter = 0;
        readPermission();
        Cursor c = database.rawQuery("select * from translator_list where translator_name=?", new String[]{String.valueOf(translator_name)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            counter = 1;
            c.moveToNext();
        }
        c.close();
        if (counter != 1) {
            isTranslatorExists = false;
        }
        return isTranslatorExists;
    }

    /**
     * Looks up the stored name, so this agrees with what insert_into_recorder_list stores for the
     * aliased recorder.
     */
    public boolean fetchRecorderName(String recorderr_name) {
        boolean isRecorderExist = true;
        int counter = 0;
        readPermission();

        String old_recorder_name = recorderr_name;
        // this recorder name is stored locally as Al-Sudais
        if (recorderr_name.equalsIgnoreCase("Sample Reciter")) {
            old_recorder_name = "Al-Sudais";
        }
        Cursor c = database.rawQuery("select * from Recorder_list where recorder_name=?", new String[]{String.valueOf(old_recorder_name)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            counter = 1;
            c.moveToNext();
        }
        c.close();
        if (counter != 1) {
            isRecorderExist = false;
        }
        return isRecorderExist;
    }


    /**
     * Status "1" inserts the translator if fetchTranslatorName finds no row with that name, and
     * any other status deletes rows matching both name and language. fetchTranslatorName calls
     * readPermission, so the inserts run on the handle it leaves in the shared field.
     */
    public void insert_into_translator_list(ArrayList<TranslatorBean> translatorBeanArrayList) {
        writePermission();
        if (isTableExists("translator_list", true)) {
            TranslatorBean translatorBean;
            String INSERTCOMMAND, DELETECOMMAND;
            for (int i = 0; i < translatorBeanArrayList.size(); i++) {
                translatorBean = translatorBeanArrayList.get(i);
                if (translatorBean.getStatus().equalsIgnoreCase("1")) {
                    if (!fetchTranslatorName(translatorBean.getTranslatorName())) {
                        INSERTCOMMAND = "INSERT INTO translator_list VALUES(?,?)";
                        database.execSQL(INSERTCOMMAND, new Object[]{String.valueOf(translatorBean.getTranslatorName()), String.valueOf(translatorBean.getLanguage())});
                    }
                } else {
                    DELETECOMMAND = "DELETE from translator_list where " +
                            "translator_name=? And " +
                            "language=?";
                    database.execSQL(DELETECOMMAND, new Object[]{String.valueOf(translatorBean.getTranslatorName()), String.valueOf(translatorBean.getLanguage())});
                }
            }
        }

    }

    /**
     * Status "1" inserts a recorder that fetchRecorderName does not find, renaming the alias
     * before the insert; any other status deletes rows with that name. fetchRecorderName resets
     * the shared field through readPermission before each insert.
     */
    public void insert_into_recorder_list(ArrayList<RecorderBean> recorderBeansArrayList) {
        writePermission();
        if (isTableExists("Recorder_list", true)) {
            RecorderBean recorderBean;
            String DELETECOMMAND, INSERTCOMMAND;
            for (int i = 0; i < recorderBeansArrayList.size(); i++) {
                recorderBean = recorderBeansArrayList.get(i);
                if (recorderBean.getStatus().equalsIgnoreCase("1")) {
                    if (!fetchRecorderName(recorderBean.getRecorderName())) {
                        if (recorderBean.getRecorderName().equalsIgnoreCase("Sample Reciter"))
                        recorderBean.setRecorderName("Al-Sudais");
                        INSERTCOMMAND = "INSERT INTO Recorder_list VALUES(?)";
                        database.execSQL(INSERTCOMMAND, new Object[]{String.valueOf(recorderBean.getRecorderName())});
                    }
                } else {
                    DELETECOMMAND = "DELETE from Recorder_list " +
                            "where recorder_name=?";
                    database.execSQL(DELETECOMMAND, new Object[]{String.valueOf(recorderBean.getRecorderName())});
                }
            }
        }


    }

    /**
     * Clears the table so it always holds exactly one row afterwards. String.valueOf turns a null
     * version into the text "null".
     */
    public void insert_into_version(VersionBean versionBean) {
        writePermission();
        String DELETECOMMAND = "DELETE from version";
        database.execSQL(DELETECOMMAND);
        String INSERTCOMMAND = "INSERT INTO version VALUES(?,?)";
        database.execSQL(INSERTCOMMAND, new Object[]{String.valueOf(versionBean.getTranslateVersion()), String.valueOf(versionBean.getVoiceVersion())});
    }

    /**
     * Updates every row, which after insert_into_version is the single one; select_version reads
     * this as column 0.
     */
    public void update_translation_version(String translation_version) {
        writePermission();
        String UPDATECOMMAND = "update version set translation_version=?";

        database.execSQL(UPDATECOMMAND, new Object[]{String.valueOf(translation_version)});
    }

    /**
     * select_version reads this value as column 1.
     */
    public void update_voice_version(String voice_version) {
        writePermission();
        String UPDATECOMMAND = "update version set recording_version=?";
        database.execSQL(UPDATECOMMAND, new Object[]{String.valueOf(voice_version)});
    }

    /**
     * The table must already exist, with the three columns that create_table gives for flags 1 and
     * 2. Rows are written only when the list holds more than one item; a single-item list commits
     * an empty transaction. bindString rejects null, so every field must be set.
     */
    public void insertTranslation(WebServiceResponseTranslationBean webServiceResponseTranslationBean, String tablename) {
        if (isTableExists(tablename, true)) {
            String sql = "INSERT into " + tablename + " values(?,?,?)";
            if (webServiceResponseTranslationBean != null) {
                Log.e("start time =", " ");
                writePermission();
                database.beginTransaction();
                SQLiteStatement stmt = database.compileStatement(sql);
                TranslationBean translationBean;
                ArrayList<TranslationBean> translationBeansArrayList = webServiceResponseTranslationBean.getTranslationBeansArrayList();
                if (translationBeansArrayList != null && translationBeansArrayList.size() > 1)
                    for (int i = 0; i < translationBeansArrayList.size(); i++) {
                        translationBean = translationBeansArrayList.get(i);
                        stmt.bindString(1, translationBean.getSurah_number());
                        stmt.bindString(2, translationBean.getAya_number());
                        stmt.bindString(3, translationBean.getAya_translation());
                        stmt.executeInsert();
                        stmt.clearBindings();
                    }

                Log.e("end time =", " ");
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }
}
