package com.apps.ibadat.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL off the main thread into ImageViews. Each download is kept in FileCache, so
 * a URL is fetched once and its file can be read back by others (saving a wallpaper, the logo).
 */
public class ImageLoader {

	private static ImageLoader imageLoader;
	private Context context;
	private FileCache fileCache;
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());
	/** The URL each view waits for, so that an older download never replaces a newer one. */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	private ImageLoader(Context context) {
		this.context = context.getApplicationContext();
		fileCache = new FileCache(this.context);
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (imageLoader == null || imageLoader.context != context.getApplicationContext()) {
			imageLoader = new ImageLoader(context);
		}
		return imageLoader;
	}

	/**
	 * Shows the drawable defaultImage until the logo has loaded; it stays when the logo cannot be had.
	 */
	public void DisplayLogoImage(String url, ImageView imageView, int defaultImage) {
		imageView.setImageResource(defaultImage);
		load(url, imageView, null, null);
	}

	/**
	 * Shows the colour while the image loads; once it is shown, the progress bar and the star
	 * placeholder are hidden.
	 */
	public void DisplayImage(String url, ImageView imageView, ProgressBar progressBar, int placeholderColor,
			ImageView star) {
		imageView.setImageDrawable(null);
		imageView.setBackgroundColor(placeholderColor);
		load(url, imageView, progressBar, star);
	}

	private void load(final String url, final ImageView imageView, final ProgressBar progressBar,
			final ImageView star) {
		imageViews.put(imageView, url);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null || !url.equals(imageViews.get(imageView))) {
							return;
						}
						imageView.setImageBitmap(bitmap);
						if (progressBar != null) {
							progressBar.setVisibility(View.INVISIBLE);
						}
						if (star != null) {
							star.setVisibility(View.GONE);
						}
					}
				});
			}
		});
	}

	/**
	 * The image from the cache, else downloaded into it; null when it cannot be had. Does network
	 * I/O, so not on the main thread.
	 */
	public Bitmap getBitmap(String url) {
		File file = fileCache.getFile(url);
		if (!file.exists()) {
			try {
				HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
				if (response.getStatusLine().getStatusCode() != 200) {
					return null;
				}
				File part = new File(file.getPath() + ".part");
				FileOutputStream out = new FileOutputStream(part);
				response.getEntity().writeTo(out);
				out.close();
				part.renameTo(file);
			} catch (Exception e) {
				Log.e("ImageLoader", "could not load " + url, e);
				return null;
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}
}
