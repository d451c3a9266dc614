package com.apps.ibadat.helper;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.MeccaLiveAudioActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Set;

/**
 * Plays a live stream by downloading it into a cache file on a background thread and copying that
 * file into a fresh MediaPlayer whenever more data is needed. Every check below treats a thread
 * named "no" as stopped.
 */
public class StreamingMediaPlayer {

	private Button playButton;
	private MediaPlayer mediaPlayer;
	private File downloadingMediaFile;
	private boolean isInterrupted;
	private int totalKbRead = 0;
	/**
	 * The handler is bound to the Looper of the thread that constructs this object. All posted
	 * runnables, and so all MediaPlayer work, run there. Constructing on a thread without a Looper
	 * throws.
	 */
	private final Handler handler = new Handler();
	private MyThread mThread;
	private int counter = 0;
	private Context context;
	/**
	 * Kilobytes (1000 bytes each) that must be downloaded before the first player is created.
	 */
	private static final int INTIAL_KB_BUFFER = 35;

	public StreamingMediaPlayer(Activity activity, Button playButton, MediaPlayer mediaPlayer) {
		this.context = activity;
		this.playButton = playButton;
		this.mediaPlayer = mediaPlayer;
	}
	private String mediaUrl;

	/**
	 * This method starts streaming media from mediaUrl.
	 * @param mediaLengthInKb
	 * @param mediaLengthInSeconds
	 */
	public void startStreaming(String mediaUrl,long mediaLengthInKb, long mediaLengthInSeconds) throws IOException {
		this.mediaUrl = mediaUrl;
		Log.e("media url ="+mediaUrl, " ");
	    // Any running thread whose name contains "mecca", from this instance or an earlier one, is
	    // renamed "no" before being interrupted. Its loop and queued updates stop on the name even
	    // if the interrupt flag is never set.
	    Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
	     Thread[] threadArray = threadSet.toArray(new Thread[threadSet.size()]);
		    // stop any earlier streaming thread still running
		    for(int i=threadArray.length-1;i>=0;i--){
		    	try{

		    		   if(threadArray[i].getName().contains("mecca")){
		    			   Log.e("thread stopped", " ");
		    			   threadArray[i].setName("no");
		    			   Log.e("get nmae ="+threadArray[i].getName(), " ");
		    			   threadArray[i].interrupt();

		    		  }

			    	 }catch (Exception e) {
			    		 e.printStackTrace();
					}

		    }

		// Must be true before the thread starts, or the run loop never downloads.
		MeccaLiveAudioActivity.isActivityOpened = true;
		mThread = new MyThread();
		// The "mecca" prefix is what the sweep above looks for. The timestamp keeps thread names
		// distinct.
		mThread.setName("mecca"+Calendar.getInstance().getTimeInMillis());
		mThread.start();
	}
	public void deleteFileOnExit(){
		if(downloadingMediaFile!=null)
			downloadingMediaFile.delete();
	}
	public void resetMediaPlayer(){
		if(mediaPlayer!=null)
			mediaPlayer.reset();
	}

	private class MyThread extends Thread{
		private boolean mRunning = false;

		@Override
		public void run() {
			mRunning = true;
			try {
				// Each pass reconnects and downloads the stream again into the cache file. The
				// loop repeats until close() clears mRunning or a pass fails.
				while (mRunning && !isInterrupted()) {
					if(!this.getName().equalsIgnoreCase("no") && MeccaLiveAudioActivity.isActivityOpened){

					try {
						// The player is reset on the handler thread, like all other MediaPlayer work.
						handler.post(new Runnable() {
							public void run() {
								if (mediaPlayer != null) {
									mediaPlayer.reset();
								}
							}
						});
						MeccaLiveAudioActivity.isActivityOpened = true;
						if (MeccaLiveAudioActivity.isActivityOpened) {
							downloadAudioIncrement(StreamingMediaPlayer.this.mediaUrl,this.getName());
						}
					} catch (IOException e) {
						Log.e(getClass().getName(), "Unable to initialize the MediaPlayer for fileUrl=" + mediaUrl, e);
						return;
					}
					}

				}
			} catch (Exception e) {
			}
		}
		/**
		 * Test whether we need to transfer buffered data to the MediaPlayer.
		 * Interacting with MediaPlayer on non-main UI thread can causes crashes to.
		 */
		private void testMediaBuffer(final String threadName) {
			Runnable updater = new Runnable() {
				public void run() {
					Log.e("inside test media buffer", " thread name="+threadName);
					if(MeccaLiveAudioActivity.isActivityOpened && !threadName.equalsIgnoreCase("no")){
					if (mediaPlayer == null) {
						//Only create the MediaPlayer once we have the minimum buffered data
						if (totalKbRead >= INTIAL_KB_BUFFER) {
							try {
								startMediaPlayer();
							} catch (Exception e) {
								Log.e(getClass().getName(), "Error copying buffered conent.", e);
							}
						}
					} else if (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() <= 1000 && !threadName.equalsIgnoreCase("no")) {
						//NOTE: The media player has stopped at the end so transfer any existing buffered data
						Log.e("inside if of tesst media buffer", " ");
						transferBufferToMediaPlayer();
					}
				}
			}
			};
			handler.post(updater);
		}
		/**
		 * This override does not call super.interrupt(), so the Thread interrupt flag is not set
		 * here. Stopping relies on the isInterrupted field and close(). That field is never reset,
		 * so once it is set this instance stops streaming for good.
		 */
		@Override
		public void interrupt() {
			playButton.setEnabled(false);
			isInterrupted = true;
			if(mThread!=null)
				mThread.close();
			validateNotInterrupted();
		}
		public void close(){
			mRunning=false;
		}
		public void downloadAudioIncrement(String mediaUrl,String threadName) throws IOException {
			try{
			boolean stillStreaming=false;
			if(!Thread.currentThread().isInterrupted() && !threadName.equalsIgnoreCase("no")){
				stillStreaming=true;
			}
			// Clears the shared flag when this thread was interrupted or renamed. That also halts
			// the queued buffer checks and the completion handlers.
			MeccaLiveAudioActivity.isActivityOpened = stillStreaming;

			if(stillStreaming){
			URLConnection cn = new URL(mediaUrl).openConnection();
			cn.connect();
			InputStream stream = cn.getInputStream();
			if (stream == null) {
				Log.e(getClass().getName(), "Unable to create InputStream for mediaUrl:" + mediaUrl);
			}
			// Each pass deletes and rewrites the same file, so later copies into the player
			// contain only bytes from the current pass.
			downloadingMediaFile = new File(context.getCacheDir(), "downloadingMedia.dat");
			if(downloadingMediaFile.exists())
				downloadingMediaFile.delete();
			FileOutputStream out = new FileOutputStream(downloadingMediaFile);

			byte buf[] = new byte[16384];
			int totalBytesRead = 0, incrementalBytesRead = 0;
			do {
				int numread = stream.read(buf);
				if (numread <= 0) {
					break;
				}

				out.write(buf, 0, numread);
				totalBytesRead += numread;
				incrementalBytesRead += numread;
				// Integer division by 1000. Reads of 16384 bytes give 16, 32, then 49 KB, so the
				// third full read is the first to reach the 35 KB threshold.
				totalKbRead = totalBytesRead/1000;
				Log.e("toal kb read ="+totalKbRead, " ");
				// Posted after every chunk so that creating or refreshing the player happens on
				// the handler thread.
				testMediaBuffer(this.getName());
			} while (validateNotInterrupted());
			stream.close();
			out.close();
			if (validateNotInterrupted()) {
				fireDataFullyLoaded();
			}
			}else{
				if (mediaPlayer != null) {
					mediaPlayer.reset();
				}
			}

		}catch (Exception e) {
			throw e;
		}
		}
		private boolean validateNotInterrupted() {
			if (isInterrupted) {
				if (mediaPlayer != null) {

				}
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Transfer buffered data to the MediaPlayer.
	 * Interacting with MediaPlayer on non-main UI thread can causes crashes to.
	 */
	private void startMediaPlayer() {
		try {
			if(MeccaLiveAudioActivity.isActivityOpened){
				// The file is copied, not moved. The download file keeps growing while the player
				// reads its own snapshot.
				File bufferedFile = new File(context.getCacheDir(),"playingMedia"+(counter++)+".dat");
				copyFile(downloadingMediaFile,bufferedFile);
				Log.e(getClass().getName(), "Buffered File path: " + bufferedFile.getAbsolutePath());
				Log.e(getClass().getName(), "Buffered File length: " + bufferedFile.length()+"");
				// The activity passed to the constructor must be a MeccaLiveAudioActivity, or the
				// cast below throws ClassCastException.
				this.mediaPlayer = createMediaPlayer(bufferedFile);

				//We have pre-loaded enough conentthe start the player
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {

						if(MeccaLiveAudioActivity.isActivityOpened){
								Log.w("inside on completion", " ");
								transferBufferToMediaPlayer();
						}
				  }
				});
				((MeccaLiveAudioActivity)context).setIsBufferDone(true);
				mediaPlayer.start();
				playButton.setEnabled(true);
				playButton.setBackgroundResource(R.drawable.pause_mecca);

			}
		} catch (IOException e) {
			Log.e(getClass().getName(), "Error initializing the MediaPlayer.", e);
			return;
		}
	}

	/**
	 * Create a new MediaPlayer prepared with the given file.
	 */
	private MediaPlayer createMediaPlayer(File mediaFile) throws IOException {
		MediaPlayer mPlayer = new MediaPlayer();
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e(getClass().getName(), "Error in MediaPlayer: (" + what + ") with extra (" + extra + ")");
				return false;
			}
		});

		FileInputStream fis = new FileInputStream(mediaFile);
		mPlayer.setDataSource(fis.getFD());
		fis.close();
		mPlayer.prepare();
		return mPlayer;
	}

	/**
	 * Transfer buffered data to the MediaPlayer.
	 * Interacting with MediaPlayer on non-main UI thread can causes crashes to.
	 */
	private void transferBufferToMediaPlayer() {
		try {
			if(!Thread.currentThread().isInterrupted() && !Thread.currentThread().getName().equalsIgnoreCase("no")){
					Log.e("inside transfer buffer to media playr", " ");
					// First determine if we need to restart the player after transferring data...e.g. perhaps the user pressed pause
					boolean wasPlaying = mediaPlayer.isPlaying();
					// Playing state and position are read before the swap so that the new player
					// resumes at the same point.
					int curPosition = mediaPlayer.getCurrentPosition();
					File oldBufferedFile = new File(context.getCacheDir(),"playingMedia"+(counter-1)+".dat");
					File bufferedFile = new File(context.getCacheDir(),"playingMedia"+(counter++)+".dat");
					bufferedFile.deleteOnExit();
					copyFile(downloadingMediaFile,bufferedFile);

					mediaPlayer.pause();

					// Example: a duration of 20000 ms at position 19500 ms leaves 500 ms, so
					// atEndOfFile is true and playback restarts even when the player was paused.
					boolean atEndOfFile = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() <= 1000;
					Log.e("atEndOfFile ="+atEndOfFile, " mediapplayer duration ="+mediaPlayer.getDuration()+" mediaplayer current pos ="+mediaPlayer.getCurrentPosition());



					MediaPlayer oldMediaPlayer = mediaPlayer;
					mediaPlayer = createMediaPlayer(bufferedFile);
					oldMediaPlayer.release();
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {

						if(MeccaLiveAudioActivity.isActivityOpened){
								Log.w("inside on completion", " ");
						}
					  }
					});
					mediaPlayer.seekTo(curPosition);

					if ((atEndOfFile && MeccaLiveAudioActivity.isActivityOpened) || wasPlaying) {
						Log.w("media player start thread name inside transfer media player ="+Thread.currentThread().getName(), " ");
						mediaPlayer.start();

					}


					//delete old file which is already attached, so no longer needed
					oldBufferedFile.delete();

			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "Error updating to newly loaded content.", e);
		}
	}

	/**
	 * Logs the amount of data downloaded so far.
	 */
	private void fireDataLoadUpdate() {
		Runnable updater = new Runnable() {
			public void run() {
				Log.e("total kb read="+totalKbRead, " ");
			}
		};
		handler.post(updater);
	}

	/**
	 * Transfers the remaining buffered data once all data has been downloaded.
	 */
	private void fireDataFullyLoaded() {
		final File loadedFile = downloadingMediaFile;
		Runnable updater = new Runnable() {
			public void run() {
				try {
					//Now that the data has fully loaded lets make sure we transfer all the buffered data to the media player
					//(so we dont leave any out)
					if(MeccaLiveAudioActivity.isActivityOpened && !Thread.currentThread().isInterrupted() && !Thread.currentThread().getName().equalsIgnoreCase("no")){
							Log.e("Audio full loaded: " + totalKbRead + " Kb read", " ");
							transferBufferToMediaPlayer();
            	    }

            	  //Delete the downloaded File as it's now been transferred to the currently playing buffer file,
            	  //unless the next pass has already taken the same file name
            	    if(loadedFile == downloadingMediaFile)
            	    	downloadingMediaFile.delete();
				} catch (Exception e) {
				}

			}
		};
		handler.post(updater);
	}
	public MediaPlayer getMediaPlayer() {
		if (mediaPlayer != null) {
			return mediaPlayer;
		} else {
			return null;
		}
	}
	/**
	 * Only drops the reference. The player is neither reset nor released here.
	 */
	public void clearMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer = null;
		}
	}
	public void closeThread(){
		if(mThread!=null){
			Log.e("stopped thread name ="+mThread.getName(), " ");
			// The thread is renamed before close and interrupt so that updates already queued see
			// "no" and do nothing.
			mThread.setName("no");
			Log.e("get nmae ="+mThread.getName(), " ");
			mThread.close();
			mThread.interrupt();
		}
	}
	 public void interrupt() {
		 playButton.setEnabled(false);
			isInterrupted = true;
			if(mThread!=null)
				mThread.close();
		 }

	 /**
  	 * This method copies the File oldLocation to the File newLocation
  	 * You have to handle Exceptions when you call this
  	 */
  	public void copyFile(File oldLocation, File newLocation) throws IOException{
  		// Copies and leaves oldLocation in place. newLocation is truncated first. A missing source
  		// throws instead of producing an empty copy.
  		if ( oldLocation.exists()){
	  		BufferedInputStream  reader = new BufferedInputStream( new FileInputStream(oldLocation) );
			BufferedOutputStream  writer = new BufferedOutputStream( new FileOutputStream(newLocation, false));
			try {
				byte[]  buff = new byte[8192];
				int numChars;
				while ( (numChars = reader.read(  buff, 0, buff.length ) ) != -1) {
					writer.write( buff, 0, numChars );
				}
			} catch( IOException ex ) {
				throw new IOException("IOException when transferring " + oldLocation.getPath() + " to " + newLocation.getPath());
			} finally {
				if ( reader != null ){
					try {
						writer.close();
						reader.close();
					} catch ( IOException ex ){
						Log.e(getClass().getName(),"Error closing files when transferring " + oldLocation.getPath() + " to " + newLocation.getPath() );
					}
				}
			}
  		} else {
  			throw new IOException("Old location does not exist when transferring " + oldLocation.getPath() + " to " + newLocation.getPath() );
  		}
  	}

}
