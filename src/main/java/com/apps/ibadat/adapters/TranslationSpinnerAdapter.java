/*
 * Each call to getView inflates a new row without reusing convertView, so every row re-reads the
 * stored translation choice from shared preferences and works out its tick and colour from
 * scratch. The thumbnail map is keyed by translator name; its value's last path segment names a
 * picture file under IslamicPortal/dp. That folder is in external storage or in the app's files
 * directory, depending on the stored database location.
 */
package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.bean.TranslatorBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the translation picker: the translator's picture (when its thumbnail has been
 * downloaded), name and language, with a tick on the stored choice. Each row's id is 7000 plus
 * its position, which the picker uses to find the row it has to untick.
 */
public class TranslationSpinnerAdapter extends BaseAdapter {

	private ArrayList<TranslatorBean> translatorBeansArrayList;
	private Activity activity;
	/**
	 * Translator name to thumbnail URL; it may be null, in which case no row gets a picture.
	 */
	private HashMap<String, String> thumbUrlHashMap;
	private LayoutInflater layoutInflater;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	public TranslationSpinnerAdapter(ArrayList<TranslatorBean> translatorBeansArrayList, Activity activity, HashMap<String, String> thumbUrlHashMap) {
		this.translatorBeansArrayList = translatorBeansArrayList;
		this.activity = activity;
		this.thumbUrlHashMap = thumbUrlHashMap;
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
	}

	@Override
	public int getCount() {
		return translatorBeansArrayList != null ? translatorBeansArrayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return translatorBeansArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating anew on every call means a row never carries another translator's silver
		// colour or tick, since neither branch below undoes the other branch's change.
		View v = layoutInflater.inflate(R.layout.translation_row_layout, null);
		// For example, position 3 gets id 7003.
		v.setId(7000 + position);
		TranslatorBean translatorBean = translatorBeansArrayList.get(position);
		TextView nameTextView = (TextView) v.findViewById(R.id.user_name_textview);
		// The entry named none, in any letter case, shows without a language; every other entry
		// reads as name followed by its language in brackets.
		if (translatorBean.getTranslatorName().equalsIgnoreCase("none"))
			nameTextView.setText(translatorBean.getTranslatorName());
		else
			nameTextView.setText(translatorBean.getTranslatorName() + " (" + translatorBean.getLanguage() + ")");

		String selected = islamicPortalSharedPrefrences.getSelectedTranslation();
		// A match needs the same name, and the same language as well unless the choice is none. A
		// translator listed under two languages is therefore ticked only on the stored language.
		if (selected.equalsIgnoreCase(translatorBean.getTranslatorName())
				&& (selected.equalsIgnoreCase("none") || islamicPortalSharedPrefrences.getSelectedTranslationLanguage().equalsIgnoreCase(translatorBean.getLanguage()))) {
			nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tickmark, 0);
		} else {
			// Rows that are not the stored choice are drawn in silver and carry no tick.
			nameTextView.setTextColor(activity.getResources().getColor(R.color.silver_color));
		}

		if (thumbUrlHashMap != null && thumbUrlHashMap.get(translatorBean.getTranslatorName()) != null) {
			// Only the text after the last slash is used as the local file name; a URL ending in
			// /thumbs/a.png gives a.png.
			String[] image_name = thumbUrlHashMap.get(translatorBean.getTranslatorName()).split("/");
			// The sdcard setting, compared without regard to case, selects external storage; any
			// other value selects the app's private files directory.
			File root = islamicPortalSharedPrefrences.getDatabaseSavedLoc().equalsIgnoreCase("sdcard") ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
			File file = new File(root + "/IslamicPortal/dp/" + image_name[image_name.length - 1]);
			// A thumbnail not yet on disk leaves the layout's default image in place.
			if (file.exists())
				((ImageView) v.findViewById(R.id.translator_imageview)).setImageBitmap(BitmapFactory.decodeFile(file.toString()));
		}
		return v;
	}
}
