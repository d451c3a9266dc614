/*
 * Serves a fixed 114 pages. Each page's aya list is built from the database on first display and
 * cached in the caller's totalHashMap, and each live page's ListView is kept so playback can
 * refresh or scroll it. Playback state is split between fields here (playingPage, currentAya,
 * chunkOffset, the current and next MediaPlayer) and the static AppConstants.currentPlayedChunk
 * and WAITINGFORFILE. initializeMediaPlayer or setUpChunkedMediaPlayer(true) starts a chunk;
 * startPlayer then runs a 200 ms highlighter loop and prepares the next chunk, which onCompletion
 * swaps in. highlight writes flags and word bounds into the page's beans, and the page's list
 * adapter redraws from them.
 */
package com.apps.ibadat.adapters;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.TranslateQuranActivity;
import com.apps.ibadat.bean.AyasShareBean;
import com.apps.ibadat.bean.BookmarkBean;
import com.apps.ibadat.bean.QuranTimeBean;
import com.apps.ibadat.bean.SurahSoundFileMappingBean;
import com.apps.ibadat.bean.SurahBean;
import com.apps.ibadat.bean.TranslationBean;
import com.apps.ibadat.constants.AppConstants;
import com.apps.ibadat.database.DatabaseCommands;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.utils.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The reader's pages, one per surah (page p is surah p+1): the ayas in Arabic with the chosen
 * translation and transliteration. It also plays the recitation: chunk 1 of Al-Sudais is the
 * bundled file <voice>_<surah>.m4a, every other chunk the downloaded <voice><surah>_<count>.m4a;
 * the aya and word being recited are highlighted from the timing tables (times counted from the
 * start of the surah, so each chunk adds the length of the chunks before it).
 */
public class ViewPagerAdapter extends PagerAdapter implements OnCompletionListener {

	/**
	 * The reader screen: its selected page decides which surah playback starts on, and it owns the
	 * progress and connection dialogs.
	 */
	private TranslateQuranActivity activity;
	/**
	 * Aya lists by page index, shared with the caller. Highlight flags live in these beans, so
	 * they survive a page being destroyed and built again.
	 */
	private HashMap<Integer, ArrayList<SurahBean>> totalHashMap;
	/**
	 * Holds only pages that are currently instantiated; destroyItem removes entries, so lookups
	 * for off-screen pages give null and callers skip them.
	 */
	private HashMap<Integer, ListView> listViewHashMap = new HashMap<Integer, ListView>();
	/**
	 * mediaPlayer plays the current chunk; backUpMediaPlayer is the next chunk, already prepared
	 * so onCompletion can switch to it at once.
	 */
	private MediaPlayer mediaPlayer, backUpMediaPlayer;
	/** Word start times and words of the aya being recited. */
	private ArrayList<Integer> timingsArrayList;
	/**
	 * Filled in step with timingsArrayList, so index i of one pairs with index i of the other.
	 */
	private ArrayList<String> wordsArrayList;
	/** Start time of each aya of the playing page by list index, -1 when it has none. */
	private ArrayList<Integer> ayaStartTimeArrayList = new ArrayList<Integer>();
	private DatabaseCommands databaseCommands;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;
	private Formatter formatter;
	/**
	 * Created on the thread that builds the adapter and runs the highlighter loop on that thread's
	 * looper.
	 */
	private Handler handler = new Handler();
	private Runnable wordRunnable;
	/**
	 * Page index the timing state belongs to, -1 when none; startTimings sets it.
	 */
	private int playingPage = -1;
	/**
	 * List index last highlighted, -1 before any aya is reached; updateBookmarks saves this value.
	 */
	private int currentAya = -1;
	/**
	 * Milliseconds of surah audio in the chunks before the current one, added to the player
	 * position to get surah time. After chunks of 60000 and 55000 ms, position 2000 in chunk 3 is
	 * 117000.
	 */
	private int chunkOffset = 0;
	/** True after a download or request for this page failed; msgflag says which message. */
	private boolean isInternetFailed = false;
	/**
	 * Message kind passed on to the not-connected dialog when a failure was recorded.
	 */
	private int msgflag = 2;

	public ViewPagerAdapter(TranslateQuranActivity activity, boolean isLandscape, HashMap<Integer, ArrayList<SurahBean>> totalHashMap,
			MediaPlayer mediaPlayer1, MediaPlayer mediaPlayer2, MediaPlayer nextSchduledMediaPlayer, ArrayList<Integer> timingsArrayList, ArrayList<String> wordsArrayList) {
		this.activity = activity;
		this.totalHashMap = totalHashMap;
		this.mediaPlayer = mediaPlayer1;
		this.backUpMediaPlayer = nextSchduledMediaPlayer;
		// The timing and word lists are kept by reference, so the contents highlight writes into
		// them are visible to the caller who passed them in.
		this.timingsArrayList = timingsArrayList;
		this.wordsArrayList = wordsArrayList;
		databaseCommands = new DatabaseCommands(activity);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
		formatter = new Formatter(activity);
	}

	@Override
	public int getCount() {
		// One page per surah, whether or not its ayas are cached yet.
		return 114;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.quran_page_layout, null);
		// Reads the database only the first time a page is shown; later instantiations reuse the
		// cached list and its highlight state.
		if (!totalHashMap.containsKey(position))
			totalHashMap.put(position, getAyasOfSurah(position + 1));
		ListView listView = (ListView) view.findViewById(R.id.aya_listview);
		// The list adapter shares the same list object as totalHashMap, so changes made by
		// highlight appear once notifyTranslateQuranAdapter runs.
		listView.setAdapter(new AyaListAdapter(totalHashMap.get(position)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
				// The share uses the bean's own aya number, not the row index, since for surah 1
				// row 0 is aya 1.
				SurahBean surahBean = totalHashMap.get(position).get(index);
				AyasShareBean ayasShareBean = new AyasShareBean();
				ayasShareBean.setAyaNumber(surahBean.getAyaNumber());
				ayasShareBean.setSurahNumber(String.valueOf(position + 1));
				ayasShareBean.setAyaInArabic(surahBean.getAyaInArabic());
				ayasShareBean.setAyaInEnglish(surahBean.getSurahTranslation());
				activity.showAyaShareDialog(index, ayasShareBean);
			}
		});
		listViewHashMap.put(position, listView);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the ListView reference is dropped, so no off-screen list is updated; the cached
		// ayas in totalHashMap stay.
		listViewHashMap.remove(position);
		container.removeView((View) object);
	}

	/**
	 * One bean per aya from quran_translation (for a surah other than 1 the list opens with the
	 * Bismillah as aya 0), with the translation of the chosen translator and, when it is on, the
	 * transliteration, matched by aya number.
	 */
	private ArrayList<SurahBean> getAyasOfSurah(int surah) {
		ArrayList<SurahBean> surahBeansArrayList = new ArrayList<SurahBean>();
		ArrayList<TranslationBean> arabicArrayList = databaseCommands.select_quran_translation_query(surah);
		HashMap<String, String> translations = new HashMap<String, String>();
		// With no translation chosen the map stays empty and every bean's translation is null,
		// which the row adapter hides.
		if (!islamicPortalSharedPrefrences.getSelectedTranslation().equalsIgnoreCase("none"))
			for (TranslationBean translationBean : databaseCommands.getTranslationArraylist(surah, formatter.convertSelectedTranslationFileName()))
				translations.put(translationBean.getAya_number(), translationBean.getAya_translation());
		HashMap<String, String> transliterations = new HashMap<String, String>();
		if (islamicPortalSharedPrefrences.getIsTransliterationActive())
			for (TranslationBean translationBean : databaseCommands.getTransliterationArraylist(surah))
				transliterations.put(translationBean.getAya_number(), translationBean.getAya_transliterationInEnglish());
		// The Arabic rows fix both the order and the length of the list. A translation or
		// transliteration with no matching aya number stays null, and entries for aya numbers not
		// in the Arabic rows are never used.
		for (TranslationBean translationBean : arabicArrayList) {
			SurahBean surahBean = new SurahBean();
			surahBean.setSurahNumber(String.valueOf(surah));
			surahBean.setAyaNumber(translationBean.getAya_number());
			surahBean.setAyaInArabic(translationBean.getAya_in_arabic());
			surahBean.setSurahTranslation(translations.get(translationBean.getAya_number()));
			surahBean.setAyaTransliteration(transliterations.get(translationBean.getAya_number()));
			// -1 means no word is marked; highlight later sets it to the start index of the word
			// being recited.
			surahBean.setBookmark_point(-1);
			surahBeansArrayList.add(surahBean);
		}
		return surahBeansArrayList;
	}

	public void notifyTranslateQuranAdapter(int position) {
		ListView listView = listViewHashMap.get(position);
		// Does nothing for a page that is not currently instantiated.
		if (listView != null)
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	public void listScrollToSpecificPosition(int position) {
		ListView listView = listViewHashMap.get(position);
		// A missing or non-numeric bookmark aya parses to -1 and leaves the scroll alone.
		// updateBookmarks stores currentAya, a list index, so the value is used directly as the
		// row.
		int aya = parse(databaseCommands.getBookmarkOfSpecificSurah(position + 1).getAya_num(), -1);
		if (listView != null && aya >= 0)
			listView.setSelection(aya);
	}

	/**
	 * Saves where the recitation of that page stands: the aya, the chunk and the position in it.
	 * A page that has not been played keeps its bookmark.
	 */
	public void updateBookmarks(int position) {
		// Only the page the timing state belongs to is saved, and only once an aya has been
		// highlighted.
		if (position == playingPage && currentAya >= 0) {
			int player_position = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
			// The chunk is at least 1 because a slide reset leaves currentPlayedChunk at -1. The
			// saved position is within the chunk, so the chunk must be stored with it for a
			// resume.
			databaseCommands.setBookmarkOfSpecificSurah(position + 1, currentAya, Math.max(AppConstants.currentPlayedChunk, 1), player_position, 0);
		}
	}

	public void setIsInternetFailed(boolean isInternetFailed, int msgflag) {
		this.isInternetFailed = isInternetFailed;
		this.msgflag = msgflag;
	}

	public void internetNotRechableHandling(int msgflag) {
		// Stops waiting for the chunk, then replaces the progress dialog with the not-connected
		// dialog for the given message kind.
		AppConstants.WAITINGFORFILE = false;
		activity.closeProgressDialog();
		activity.setUpConnectedToInternetAlertDialog(msgflag);
		activity.showNotConnectedDialog();
	}

	/**
	 * Plays the shown surah from a list index: from the bookmarked chunk and position when the
	 * bookmark lies past chunk 1, else from chunk 1 at the aya's start time.
	 */
	public void initializeMediaPlayer(int ayaIndex) {
		int surah = activity.getselectedPage() + 1;
		// Must run before getAyaStartTime, which reads the start-time list this call fills.
		startTimings(surah);
		BookmarkBean bookmarkBean = databaseCommands.getBookmarkOfSpecificSurah(surah);
		int chunk = 1;
		// The aya's start in surah milliseconds; an aya with no timing (-1) or an index out of
		// range starts at 0.
		int seekTo = Math.max(getAyaStartTime(ayaIndex), 0);
		// Resuming inside a later chunk: seek to the saved position in that chunk, and set
		// chunkOffset so that offset plus position lands on the aya's start. With an aya start of
		// 130000 and a saved position of 10000, the offset is 120000.
		if (parse(bookmarkBean.getAya_num(), -1) != -1 && parse(bookmarkBean.getFile_count(), 1) > 1) {
			chunk = parse(bookmarkBean.getFile_count(), 1);
			chunkOffset = Math.max(seekTo - parse(bookmarkBean.getPlayer_position(), 0), 0);
			seekTo = parse(bookmarkBean.getPlayer_position(), 0);
		}
		AppConstants.currentPlayedChunk = chunk;
		File file = getReadyChunkFile(surah, chunk);
		// If the chunk is not on disk or fails to prepare, the chunked path waits for it or
		// reports the recorded connection failure.
		mediaPlayer = file != null ? createMediaPlayer(file) : null;
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(seekTo);
			startPlayer();
		} else {
			setUpChunkedMediaPlayer(true);
		}
	}

	/**
	 * With startNow, plays the current chunk of the shown surah, or waits for its download with
	 * the progress dialog. Without it, readies the next chunk's player, if that chunk is here.
	 */
	public void setUpChunkedMediaPlayer(boolean startNow) {
		if (startNow) {
			int surah = activity.getselectedPage() + 1;
			// -1 means the playback state was reset, so timings are rebuilt and play begins at
			// chunk 1.
			if (AppConstants.currentPlayedChunk == -1) {
				startTimings(surah);
				AppConstants.currentPlayedChunk = 1;
			}
			File file = getReadyChunkFile(surah, AppConstants.currentPlayedChunk);
			// Assigns inside the condition, so mediaPlayer is also null when preparation fails.
			if (file != null && (mediaPlayer = createMediaPlayer(file)) != null) {
				AppConstants.WAITINGFORFILE = false;
				activity.closeProgressDialog();
				startPlayer();
			} else {
				// Marks that a chunk is awaited; the progress dialog appears unless a failure was
				// already recorded through setIsInternetFailed.
				AppConstants.WAITINGFORFILE = true;
				activity.resumeClickOfPlayButton();
				if (isInternetFailed)
					internetNotRechableHandling(msgflag);
				else
					activity.showProgressDialog(true);
			}
		} else if (mediaPlayer != null && backUpMediaPlayer == null) {
			File file = getReadyChunkFile(playingPage + 1, AppConstants.currentPlayedChunk + 1);
			if (file != null)
				backUpMediaPlayer = createMediaPlayer(file);
		}
	}

	private void startPlayer() {
		// Order matters: audio starts, then the highlighter, then the prefetch, which needs
		// mediaPlayer to be non-null.
		mediaPlayer.start();
		startHighlighter();
		activity.resumeClickOfPlayButton();
		setUpChunkedMediaPlayer(false);
	}

	public boolean isBackUpMediaPlayerSet() {
		return backUpMediaPlayer != null;
	}

	/**
	 * End of a chunk: the next one plays if it is ready, is waited for if the surah has it but it
	 * is not downloaded yet, and otherwise the surah is over and the reader moves on.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only the current player moves playback on to the next chunk.
		if (mp != mediaPlayer)
			return;
		int surah = playingPage + 1;
		int nextChunk = AppConstants.currentPlayedChunk + 1;
		// The duration is read before release; adding it keeps surah time continuous into the next
		// chunk.
		chunkOffset += mediaPlayer.getDuration();
		mediaPlayer.release();
		mediaPlayer = null;
		if (backUpMediaPlayer != null) {
			mediaPlayer = backUpMediaPlayer;
			backUpMediaPlayer = null;
			AppConstants.currentPlayedChunk = nextChunk;
			startPlayer();
		} else if (surahHasChunk(surah, nextChunk)) {
			AppConstants.currentPlayedChunk = nextChunk;
			setUpChunkedMediaPlayer(true);
		} else {
			// No further chunk: the highlighter stops and the activity scrolls on to the next
			// surah.
			pauseHighLighter();
			activity.smoothScrollToNextPage(surah);
		}
	}

	private boolean surahHasChunk(int surah, int chunk) {
		// True when any mapping row for this voice and surah has exactly this file count;
		// non-numeric counts never match.
		for (SurahSoundFileMappingBean bean : databaseCommands.getSurahFileNames(String.valueOf(surah), formatter.convertSelectedVoiceIntoFileName(), chunk))
			if (parse(bean.getFile_count(), -1) == chunk)
				return true;
		return false;
	}

	/**
	 * Chunk 1 of Al-Sudais is the bundled whole file; any chunk counts once it is downloaded.
	 */
	private File getReadyChunkFile(int surah, int chunk) {
		String recorder_name = formatter.convertSelectedVoiceIntoFileName();
		String dir = islamicPortalSharedPrefrences.getDirectoryPath() + "/IslamicPortal/sound/voice/" + recorder_name + "/";
		// The whole-surah file, for example alsudais_2.m4a for surah 2.
		File file = new File(dir + recorder_name + "_" + surah + ".m4a");
		// Only chunk 1 of this voice may come from the whole-surah file.
		if (chunk == 1 && recorder_name.equalsIgnoreCase("alsudais") && file.exists())
			return file;
		String file_name = databaseCommands.getFileNameOfSpecificFileCount(chunk, recorder_name, surah);
		file = new File(dir + file_name + ".m4a");
		// Any other chunk counts as ready only when the database marks its file downloaded and the
		// file exists on disk.
		return databaseCommands.getStatusOfFile(file_name, recorder_name) && file.exists() ? file : null;
	}

	private MediaPlayer createMediaPlayer(File file) {
		try {
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(file.toString());
			// Prepares synchronously so the caller can seek and start at once. Any failure, such
			// as an unreadable file, logs and gives null. This adapter becomes the completion
			// listener, which is how chunks chain.
			player.prepare();
			player.setOnCompletionListener(this);
			return player;
		} catch (Exception e) {
			Log.e("could not play", file.toString());
			return null;
		}
	}

	/** Reads the start time of every aya of the surah that is going to play. */
	private void startTimings(int surah) {
		// Sets the playing page and clears the aya, the offset and the old start times before
		// anything new is read.
		playingPage = surah - 1;
		currentAya = -1;
		chunkOffset = 0;
		ayaStartTimeArrayList.clear();
		ArrayList<SurahBean> surahBeansArrayList = totalHashMap.get(playingPage);
		// If the page's ayas are not cached yet, the start-time list stays empty and highlight
		// finds nothing to mark.
		if (surahBeansArrayList == null)
			return;
		for (SurahBean surahBean : surahBeansArrayList) {
			int aya = parse(surahBean.getAyaNumber(), -1);
			if (aya == 0) {
				// The Bismillah row, aya 0, starts the surah at 0 ms.
				ayaStartTimeArrayList.add(0);
			} else {
				ArrayList<Integer> times = databaseCommands.getAyaWords(surah, aya).getAyat_time();
				// The aya's first word time; an aya with no timing rows gets -1 and highlight
				// skips it.
				ayaStartTimeArrayList.add(times.size() > 0 ? times.get(0) : -1);
			}
		}
	}

	private int getAyaStartTime(int ayaIndex) {
		return ayaIndex >= 0 && ayaIndex < ayaStartTimeArrayList.size() ? ayaStartTimeArrayList.get(ayaIndex) : 0;
	}

	private void startHighlighter() {
		// Removes any earlier loop first so that two loops never run at once.
		handler.removeCallbacks(wordRunnable);
		wordRunnable = new Runnable() {
			@Override
			public void run() {
				// The position is read only while playing, but the loop keeps rescheduling every
				// 200 ms, so it picks up again after a resume.
				if (mediaPlayer != null && mediaPlayer.isPlaying())
					highlight(chunkOffset + mediaPlayer.getCurrentPosition());
				handler.postDelayed(this, 200);
			}
		};
		handler.post(wordRunnable);
	}

	/**
	 * Marks the aya whose start time was last passed, and within it the word being recited.
	 */
	private void highlight(int time) {
		ArrayList<SurahBean> surahBeansArrayList = totalHashMap.get(playingPage);
		if (surahBeansArrayList == null)
			return;
		int aya = -1;
		// Takes the last aya whose start is at or before time, so start times are assumed to rise
		// down the list. With starts 0, 5000 and 9000, time 7000 picks index 1.
		for (int i = 0; i < ayaStartTimeArrayList.size() && i < surahBeansArrayList.size(); i++)
			if (ayaStartTimeArrayList.get(i) != -1 && ayaStartTimeArrayList.get(i) <= time)
				aya = i;
		// Before the first timed aya nothing is marked.
		if (aya == -1)
			return;
		// Only when the aya changes: the old row is unflagged, the new one flagged, its word
		// timings loaded and the list scrolled to it. Within the same aya this database read is
		// skipped.
		if (aya != currentAya) {
			if (currentAya >= 0 && currentAya < surahBeansArrayList.size())
				surahBeansArrayList.get(currentAya).setFlag(0);
			currentAya = aya;
			surahBeansArrayList.get(aya).setFlag(1);
			QuranTimeBean quranTimeBean = databaseCommands.getAyaWords(playingPage + 1, parse(surahBeansArrayList.get(aya).getAyaNumber(), 0));
			timingsArrayList.clear();
			timingsArrayList.addAll(quranTimeBean.getAyat_time());
			wordsArrayList.clear();
			wordsArrayList.addAll(quranTimeBean.getAyat_words());
			ListView listView = listViewHashMap.get(playingPage);
			if (listView != null)
				listView.smoothScrollToPosition(aya);
		}
		SurahBean surahBean = surahBeansArrayList.get(aya);
		int start = 0;
		// Walks the words whose start time has passed, finding each one in the Arabic text after
		// the previous match, so repeated words map to successive occurrences. The last word found
		// sets the marked bounds; a word that is not found stops the walk and keeps the previous
		// bounds.
		for (int i = 0; i < wordsArrayList.size() && i < timingsArrayList.size() && timingsArrayList.get(i) <= time; i++) {
			int index = surahBean.getAyaInArabic().indexOf(wordsArrayList.get(i), start);
			if (index == -1)
				break;
			surahBean.setBookmark_point(index);
			surahBean.setEndIndex(index + wordsArrayList.get(i).length());
			start = index + wordsArrayList.get(i).length();
		}
		// Redraws the page on every tick so the moving word mark shows.
		notifyTranslateQuranAdapter(playingPage);
	}

	public void pauseHighLighter() {
		handler.removeCallbacks(wordRunnable);
	}

	public void resumeHighlighter() {
		// Reposts the existing loop without creating a new one; before the first start there is
		// nothing to repost.
		if (wordRunnable != null) {
			handler.removeCallbacks(wordRunnable);
			handler.post(wordRunnable);
		}
	}

	public void setwordRunnableTonull() {
		handler.removeCallbacks(wordRunnable);
		// Once this is null, resumeHighlighter does nothing until startHighlighter runs again.
		wordRunnable = null;
	}

	public boolean IsMediaPlayerPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void pauseMediaPlayer() {
		if (IsMediaPlayerPlaying())
			mediaPlayer.pause();
	}

	public void resumeMediaPlayer() {
		// Restarts only the audio; the highlighter has to be resumed separately.
		if (mediaPlayer != null)
			mediaPlayer.start();
	}

	public void stopMediaPlayer() {
		pauseHighLighter();
		releaseMediaPlayer();
	}

	/**
	 * Both the current player and the prepared next player are released, so the next play has to
	 * build them again.
	 */
	public void releaseMediaPlayer() {
		handler.removeCallbacks(wordRunnable);
		if (mediaPlayer != null)
			mediaPlayer.release();
		if (backUpMediaPlayer != null)
			backUpMediaPlayer.release();
		mediaPlayer = null;
		backUpMediaPlayer = null;
	}

	/**
	 * Clears the timing state and sets the chunk to -1, so the next setUpChunkedMediaPlayer(true)
	 * rebuilds the timings from chunk 1. Players are not released here.
	 */
	public void resetAllSyncVariableOnSlide() {
		playingPage = -1;
		currentAya = -1;
		chunkOffset = 0;
		AppConstants.currentPlayedChunk = -1;
		timingsArrayList.clear();
		wordsArrayList.clear();
	}

	private static int parse(String value, int defaultValue) {
		try {
			// Trims first, so " 12 " gives 12; null, blank or non-numeric input gives the default.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Aya rows of one page: number, Arabic (the aya being recited on a coloured ground, its word
	 * marked), transliteration and translation, in the size chosen with the font buttons.
	 */
	private class AyaListAdapter extends BaseAdapter {

		/**
		 * The same list object that totalHashMap holds for this page.
		 */
		private ArrayList<SurahBean> surahBeansArrayList;

		AyaListAdapter(ArrayList<SurahBean> surahBeansArrayList) {
			this.surahBeansArrayList = surahBeansArrayList;
		}

		@Override
		public int getCount() {
			return surahBeansArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return surahBeansArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null)
				v = LayoutInflater.from(activity).inflate(R.layout.aya_row_layout, null);
			SurahBean surahBean = surahBeansArrayList.get(position);
			int textSize = islamicPortalSharedPrefrences.getTextSize();
			((TextView) v.findViewById(R.id.aya_number_textview)).setText(surahBean.getAyaNumber());
			TextView arabicTextView = (TextView) v.findViewById(R.id.aya_arabic_textview);
			arabicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 + 6 * textSize);
			SpannableString arabic = new SpannableString(surahBean.getAyaInArabic());
			// The word mark is drawn only on the flagged row, and only when its bounds are
			// non-empty and inside the text, so -1 or stale bounds never reach setSpan.
			if (surahBean.getFlag() == 1 && surahBean.getBookmark_point() >= 0 && surahBean.getEndIndex() <= arabic.length() && surahBean.getEndIndex() > surahBean.getBookmark_point())
				arabic.setSpan(new BackgroundColorSpan(Color.YELLOW), surahBean.getBookmark_point(), surahBean.getEndIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			arabicTextView.setText(arabic);
			// The background is set in both cases so a recycled row does not keep another aya's
			// highlight.
			v.setBackgroundColor(surahBean.getFlag() == 1 ? activity.getResources().getColor(R.color.aya_highlight_color) : Color.TRANSPARENT);
			setOptionalText((TextView) v.findViewById(R.id.aya_transliteration_textview), surahBean.getAyaTransliteration(), 14 + 3 * textSize);
			setOptionalText((TextView) v.findViewById(R.id.aya_translation_textview), surahBean.getSurahTranslation(), 14 + 3 * textSize);
			return v;
		}

		private void setOptionalText(TextView textView, String text, int size) {
			// Null or empty text hides the line, so rows without a translation or transliteration
			// close up.
			textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
			textView.setText(text);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
	}
}
