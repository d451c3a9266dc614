package com.apps.ibadat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's database Ip.db. Its tables and rows come ready made: on the first run HomeActivity
 * unzips the asset Ip.zip into the IslamicPortal folder, and copyDatabase puts that Ip.db in place
 * of the app's database.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "Ip.db";
	private static final int DATABASE_VERSION = 1;
	private static MySQLiteHelper mySQLiteHelper;
	private Context context;

	private MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * One helper for the application; a new one when the application is another (as under a test host).
	 */
	public static synchronized MySQLiteHelper getInstance(Context context) {
		if (mySQLiteHelper == null || mySQLiteHelper.context != context.getApplicationContext()) {
			mySQLiteHelper = new MySQLiteHelper(context.getApplicationContext());
		}
		return mySQLiteHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Makes the folder that the database is copied into.
	 */
	public void createDatabase() throws IOException {
		File databases = context.getDatabasePath(DATABASE_NAME).getParentFile();
		if (!databases.isDirectory() && !databases.mkdirs()) {
			throw new IOException("cannot make " + databases);
		}
	}

	/**
	 * Replaces the app's database by the Ip.db unzipped into IslamicPortal on the storage that
	 * HomeActivity recorded (pref databaseLoc).
	 */
	public synchronized void copyDatabase() throws IOException {
		File root = new IslamicPortalSharedPrefrences(context).getDatabaseSavedLoc().equalsIgnoreCase("sdcard")
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		InputStream in = new FileInputStream(new File(root, "IslamicPortal/" + DATABASE_NAME));
		File database = context.getDatabasePath(DATABASE_NAME);
		createDatabase();
		close();
		SQLiteDatabase.deleteDatabase(database);
		OutputStream out = new FileOutputStream(database);
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		out.close();
		in.close();
	}
}
