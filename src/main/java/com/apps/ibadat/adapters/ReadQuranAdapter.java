package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.bean.BookmarkBean;
import com.apps.ibadat.bean.SurahBean;

import java.util.ArrayList;

/**
 * Surah rows: number, English and Arabic names, verse count, the saved bookmark and a lock on
 * the surahs past the unlock count. Row position i is surah i+1. Flag 1 is the surah list screen,
 * flag 2 the list laid over the reader, which leaves out the verse count.
 */
public class ReadQuranAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Activity activity;
	private ArrayList<SurahBean> displayedSurahBeansArrayList;
	private ArrayList<BookmarkBean> bookmarkBeansArrayList;
	private int flag;
	private int unlockSurahCount;

	public ReadQuranAdapter(Activity activity, ArrayList<SurahBean> surahBeansArrayList, ArrayList<SurahBean> displayedSurahBeansArrayList,
			ArrayList<BookmarkBean> bookmarkBeansArrayList, int flag, int unlockSurahCount) {
		this.activity = activity;
		this.displayedSurahBeansArrayList = displayedSurahBeansArrayList;
		this.bookmarkBeansArrayList = bookmarkBeansArrayList;
		this.flag = flag;
		this.unlockSurahCount = unlockSurahCount;
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return displayedSurahBeansArrayList != null ? displayedSurahBeansArrayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return displayedSurahBeansArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = layoutInflater.inflate(R.layout.surah_row_layout, null);
		SurahBean surahBean = displayedSurahBeansArrayList.get(position);
		((TextView) v.findViewById(R.id.surah_number_textview)).setText(surahBean.getSurahNumber());
		((TextView) v.findViewById(R.id.surah_english_textview)).setText(surahBean.getSurahNameInEnglish());
		((TextView) v.findViewById(R.id.surah_arabic_textview)).setText(surahBean.getSurahNameInArabic());
		TextView versesTextView = (TextView) v.findViewById(R.id.surah_verses_textview);
		versesTextView.setText(activity.getResources().getString(R.string.verses, surahBean.getNumber_of_verses()));
		versesTextView.setVisibility(flag == 2 ? View.GONE : View.VISIBLE);

		TextView bookmarkTextView = (TextView) v.findViewById(R.id.surah_bookmark_textview);
		bookmarkTextView.setVisibility(View.GONE);
		for (BookmarkBean bookmarkBean : bookmarkBeansArrayList) {
			if (surahBean.getSurahNumber().equals(bookmarkBean.getSurah_num()) && bookmarkBean.getAya_num() != null && !bookmarkBean.getAya_num().equals("-1")) {
				// The bookmark is a row of the reader's page, where surahs other than 1 open with
				// the Bismillah as row 0, so their row number is the aya number.
				int aya = Integer.parseInt(bookmarkBean.getAya_num()) + (surahBean.getSurahNumber().equals("1") ? 1 : 0);
				bookmarkTextView.setText(activity.getResources().getString(R.string.bookmark_at, String.valueOf(aya)));
				bookmarkTextView.setVisibility(View.VISIBLE);
			}
		}
		v.findViewById(R.id.surah_lock_imageview).setVisibility(Integer.parseInt(surahBean.getSurahNumber()) > unlockSurahCount ? View.VISIBLE : View.GONE);
		return v;
	}
}
