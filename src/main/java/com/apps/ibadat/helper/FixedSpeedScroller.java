package com.apps.ibadat.helper;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller put into the reader's ViewPager in place of its own, so that a page change takes the
 * duration set here (0 for instant jumps, longer for the move to the next surah).
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 0;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public void setmDuration(int duration) {
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
