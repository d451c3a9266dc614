package com.apps.ibadat.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a zip of the app's assets into a folder, making the folder and the entries' sub-folders.
 * A failure is logged and leaves what was written so far.
 */
public class Decompress {

	private String zipFile;
	private String location;
	private Context context;

	/**
	 * @param flag 0, the only value the callers pass: the zip is an asset.
	 */
	public Decompress(String zipFile, String location, Context context, int flag) {
		this.zipFile = zipFile;
		this.location = location;
		this.context = context;
	}

	public void unzip() {
		try {
			ZipInputStream zipInputStream = new ZipInputStream(context.getAssets().open(zipFile));
			byte[] buffer = new byte[8192];
			ZipEntry zipEntry;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				File file = new File(location, zipEntry.getName());
				if (zipEntry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				int read;
				while ((read = zipInputStream.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				out.close();
				zipInputStream.closeEntry();
			}
			zipInputStream.close();
		} catch (IOException e) {
			Log.e("Decompress", "unzip of " + zipFile + " failed", e);
		}
	}
}
