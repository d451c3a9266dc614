/*
 * Shows the list of dua categories, which it reads from a zip kept under external storage when
 * that is mounted and under the app's files directory otherwise. On creation it reads the stored
 * zip if one exists and the version last downloaded matches the current version; in every other
 * case it starts a DuaAsyncTask to download the zip to that same path. duaZipDownloaded takes the
 * download result: on success it records the version and reads the zip, and on failure it shows a
 * toast. The same storage-state test picks the zip path in checkIfDuaZipExists, callDownloadDuaZip
 * and readFromZipFile, so all three look at one file.
 */
package com.apps.ibadat.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.ibadat.R;
import com.apps.ibadat.adapters.DuaCategoryAdapter;
import com.apps.ibadat.asynctask.DuaAsyncTask;
import com.apps.ibadat.bean.DuaBean;
import com.apps.ibadat.bean.RequestBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.parser.IslamicPortalParserClass;
import com.flurry.android.FlurryAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class DuaActivity extends FragmentActivity{

    private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
    private DuaBean duaBean;
    private Dialog customProgressDialog;
    /**
     * Kept as a field so the delayed runnable posted in setProgressDialogView can start it.
     */
    private AnimationDrawable frameAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dua_activity_layout);
        FlurryAgent.logEvent(getResources().getString(R.string.f_dua));
        islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
        // The dialog is built here, before any download starts, so it exists when the download
        // path or the progress helpers below reach it.
        setProgressDialogView();
        if(checkIfDuaZipExists()){
            // A zip on disk is reused only when the two version strings match exactly; with a last
            // version "3" and a current version "4", the zip is downloaded again and overwritten.
            if(!islamicPortalSharedPrefrences.getDuaLastVersion().contentEquals(islamicPortalSharedPrefrences.getDuaVersion())){
                Log.e("sent for downloading"," ");
                callDownloadDuaZip();
            }
            else{
                extractDuasFromZipFile();
            }
        }
        else{
            Log.e("sent for downloading"," ");
            callDownloadDuaZip();
        }
    }

    /**
     * Looks in only one place, picked by the current storage state. If external storage is
     * unmounted, a zip saved there earlier is not seen, and the check falls back to the
     * files-directory copy.
     */
    private boolean checkIfDuaZipExists(){

        boolean exists = false;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File duaZipFile = new File(Environment.getExternalStorageDirectory() + "/IslamicPortal/duaZip.zip");
            if (duaZipFile.exists()) {

                exists =true;

            } else {
                exists = false;
            }


        } else {

            File duaZipFile = new File(getFilesDir() + "/IslamicPortal/duaZip.zip");
            if (duaZipFile.exists()) {

                exists = true;

            } else {
                exists = false;
            }
        }
        return exists;
    }

    /**
     * Builds the loading dialog once, with no title and a transparent background, but does not
     * show it. The back key is the only way to leave it, since touches outside are ignored.
     */
    public void setProgressDialogView() {
        // setting view for progress dialog
        customProgressDialog = new Dialog(this);
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        customProgressDialog.setContentView(R.layout.custom_loading_progress_dialog_layout);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back both dismisses the dialog and ends the activity, so the user is never left
                // on an empty category list.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    arg0.dismiss();
                    DuaActivity.this.finish();
                    return true;
                }
                return false;
            }
        });

        TextView loading_textView = (TextView) customProgressDialog
                .findViewById(R.id.loading_textView);
        loading_textView.setText(getResources().getString(R.string.wait));
        ImageView loading_imageView = (ImageView) customProgressDialog
                .findViewById(R.id.loading_imageView);
        loading_imageView.setImageResource(R.anim.loader);

        frameAnimation = (AnimationDrawable) ((ImageView) (customProgressDialog
                .findViewById(R.id.loading_imageView))).getDrawable();
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                frameAnimation.start();
            }
        };

        // The frame animation is started 200 ms later rather than here, while the dialog is not
        // yet on screen.
        handler.postDelayed(r, 200);

    }

    /**
     * Non-cancelable, so the user must choose: Retry starts a fresh download to the same path, and
     * Cancel closes the activity.
     */
    public void openAlertDialog() {
        // function for opening alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.could_not_connect2));
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int i) {
                callDownloadDuaZip();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DuaActivity.this.finish();
            }
        });
        // Any exception while creating or showing the alert is ignored, and then no alert appears.
        try {
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
        }

    }
    /**
     * Dismisses only a dialog that is showing, so calling this twice is harmless; an exception
     * from dismiss is swallowed.
     */
    public void closeProgressDialog() {
        if (customProgressDialog.isShowing()) {
            try {
                customProgressDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the single dialog instance built in onCreate, not a new one.
     */
    public Dialog returnProgressDialog() {
        return customProgressDialog;
    }

    /**
     * Sends a fixed "en" language and the dua URL from preferences, with the loader turned off. The target path must match the one readFromZipFile reads.
     */
    private void callDownloadDuaZip() {

        RequestBean requestBean = new RequestBean();
        Map<String, String> map = new HashMap<String, String>();

        map.put("language", "en");
        map.put("url", islamicPortalSharedPrefrences.getDuaURL());
        requestBean.setLoader(false);
        requestBean.setActivity(this);
        requestBean.setMap(map);
        // This branch must agree with checkIfDuaZipExists and readFromZipFile, or a downloaded zip
        // would be written where it is never looked for.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            Log.e("sent for downloading", " ");
            File file = new File(Environment.getExternalStorageDirectory() + "/IslamicPortal/duaZip.zip");

            new DuaAsyncTask(this, requestBean, true, file.getAbsolutePath()).execute("");
        } else {
            new DuaAsyncTask(this, requestBean, true, getFilesDir() + "/IslamicPortal/duaZip.zip").execute("");
        }

    }

    /**
     * Resets the text to the wait message each time, then shows the dialog only if it is not
     * already up, so repeated calls do not stack dialogs.
     */
    public void showProgressDialog() {

        try {
            TextView loading_textView = (TextView) customProgressDialog.findViewById(R.id.loading_textView);
            loading_textView.setText(getResources().getString(R.string.wait));
            if (customProgressDialog != null && !customProgressDialog.isShowing()) {
                Log.e("progress dilog showed", " ");

                customProgressDialog.show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * A null response, or "server_failed" in any letter case, counts as a failed download.
     */
    public void duaZipDownloaded(String response) {
        if(response!=null && !response.equalsIgnoreCase("server_failed")){
            FlurryAgent.logEvent(getResources().getString(R.string.f_downloaded_dua));
            // Recorded, so the next visit reads this zip instead of downloading it again.
            islamicPortalSharedPrefrences.setDuaLastVersion(islamicPortalSharedPrefrences.getDuaVersion());
            extractDuasFromZipFile();
        }
        else{
            // On failure the version is not recorded, so the next visit tries the download again;
            // the activity stays open with no list.
            Toast.makeText(this,getResources().getString(R.string.could_not_connect),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delegates to readFromZipFile, so both the cached path and the freshly downloaded path parse
     * the zip the same way.
     */
    private void extractDuasFromZipFile(){

        readFromZipFile();
    }

    /**
     * Reads every non-directory entry as UTF-8 and parses each one. Each parse replaces duaBean
     * and the list adapter, so the last entry decides what is shown. An entry that parses to null,
     * or whose response string is exactly "server failed", shows a toast and finishes. A zip that
     * cannot be read opens the alert, whose Retry downloads it again.
     */
    private void readFromZipFile(){
        File file;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            file = new File(Environment.getExternalStorageDirectory() +"/IslamicPortal/duaZip.zip");

        }
        else{
            file = new File(getFilesDir() + "/IslamicPortal/duaZip.zip");
        }


        try{
            ZipFile zipfile = new ZipFile(file);
            Enumeration<? extends ZipEntry> e = zipfile.entries();
            while (e.hasMoreElements()) {
                ZipEntry zipentry = e.nextElement();
                if(zipentry.isDirectory()){
                }
                else{

                    InputStream fis =  zipfile.getInputStream(zipentry);
                    // The entry is decoded as UTF-8 whatever encoding the zip used.
                    BufferedReader in = new BufferedReader(new InputStreamReader(zipfile.getInputStream(zipentry),"UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String s;
                    long totalChunk = 0;
                    // readLine drops line endings, so lines are joined with no separator and
                    // totalChunk counts only their characters; an entry "ab\ncd" becomes "abcd"
                    // with a length of 4.
                    while((s=in.readLine())!=null) {
                        totalChunk=totalChunk+s.length();
                        sb.append(s);
                    }
                    System.out.println("Read length: " + totalChunk);
                    fis.close();
                    in.close();
                    Log.e("contetn ="+sb.toString()," ");
                    IslamicPortalParserClass islamicPortalParserClass = new IslamicPortalParserClass(this);
                    duaBean = islamicPortalParserClass.parseDuaWebServiceResponse(sb.toString());

                    // Here the check is an exact, case-sensitive match on "server failed" with a
                    // space.
                    if(duaBean!=null && !duaBean.getResponseString().contentEquals("server failed")){
                        ListView list_dua_categories = (ListView) findViewById(R.id.list_dua_categories);
                        list_dua_categories.setAdapter(new DuaCategoryAdapter(this,duaBean));
                    }
                    else{
                        Toast.makeText(this,getResources().getString(R.string.could_not_connect2), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
            zipfile.close();


        }catch(ZipException err){
            err.printStackTrace();
            openAlertDialog();
        }
        catch(IOException err){
            err.printStackTrace();
            openAlertDialog();
        }
    }
}
