package com.apps.ibadat.loader;

import android.content.Context;

import java.io.File;

/**
 * Where ImageLoader keeps each downloaded image: a file in the app's cache folder named after the
 * URL's hash. getFile gives that file whether or not it has been downloaded yet.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = context.getCacheDir();
		cacheDir.mkdirs();
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
