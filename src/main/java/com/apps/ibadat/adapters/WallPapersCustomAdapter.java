/*
 * Each grid cell is a recycled view with a holder. Its thumbnail is fetched through the shared
 * ImageLoader, which is handed the cell's image view, its progress bar, a light grey colour and
 * the star image. The count and the items are read from the bean's list on every call rather than
 * copied, so the grid always reflects that list.
 */
package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.apps.ibadat.R;
import com.apps.ibadat.bean.WallpaperBean;
import com.apps.ibadat.loader.ImageLoader;

/**
 * Wallpaper grid. It reads the bean's own list, which WallpaperActivity appends each page to, so
 * notifyDataSetChanged shows the new cells.
 */
public class WallPapersCustomAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Activity activity;
	private WallpaperBean wallpaperBean;

	public WallPapersCustomAdapter(Activity activity, WallpaperBean wallpaperBean) {
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.wallpaperBean = wallpaperBean;
	}

	@Override
	public int getCount() {
		return wallpaperBean.getDetailWallpaperBeansArrayList().size();
	}

	@Override
	public Object getItem(int position) {
		return wallpaperBean.getDetailWallpaperBeansArrayList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions only; cells are not tracked by a stable key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		Holder holder;
		if (v == null) {

			holder = new Holder();
			// Inflated against the parent with attachToRoot false, so the grid's layout params
			// apply while the grid itself adds the cell.
			v = layoutInflater.inflate(R.layout.wallpaper_grid_item, parent, false);
			holder.thumbImage = (ImageView) v.findViewById(R.id.wallpaper_thumb_imageview);
			holder.starImage = (ImageView) v.findViewById(R.id.wallpaper_thumb_star_imageview);
			holder.progressBar = (ProgressBar) v.findViewById(R.id.wallpaper_thumb_progress_bar);
			v.setTag(holder);

		} else {

			// A recycled cell reuses the views cached in its tag and skips the findViewById
			// lookups.
			holder = (Holder) v.getTag();
		}

		// The star and the spinner stand until the loader has the thumbnail.
		holder.starImage.setVisibility(View.VISIBLE);
		// Reset to visible on every bind, since a recycled cell may have had them hidden for its
		// previous thumbnail.
		holder.progressBar.setVisibility(View.VISIBLE);
		ImageLoader.getInstance(activity).DisplayImage(
				wallpaperBean.getDetailWallpaperBeansArrayList().get(position).getImage_thumb_url(),
				holder.thumbImage, holder.progressBar,
				activity.getResources().getColor(R.color.light_grey), holder.starImage);
		return v;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter; it only caches one cell's views.
	 */
	private static class Holder {
		ImageView thumbImage;
		ImageView starImage;
		ProgressBar progressBar;
	}
}
