package it.sephiroth.demo.slider.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.apps.ibadat.R;

/**
 * A small working sliding drawer, written for this project from its callers (no registry serves
 * the widget that the code names). It holds a handle and a content view, named in the layout by
 * app:handle and app:content (see res/values/attrs.xml). app:direction says which way the drawer
 * opens (bottomToTop by default): the handle leads and the content follows behind it. Closed, the
 * handle rests at the starting edge (pushed app:bottomOffset further out) and the content is gone;
 * open, the handle stops app:topOffset short of the far edge and the content fills the rest. A tap
 * on the handle toggles the drawer (unless app:allowSingleTap is false, or the drawer is
 * disabled), sliding it when app:animateOnClick is true (the default). A slide moves in steps
 * on the main looper and takes 200 ms; the listeners are told once it ends.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	private static final int DIRECTION_BOTTOM_TO_TOP = 1;
	private static final int DIRECTION_RIGHT_TO_LEFT = 3;
	private static final int SLIDE_MS = 200;
	private static final int SLIDE_STEP_MS = 16;
	private static final int AT_REST = Integer.MIN_VALUE;

	private final int handleId;
	private final int contentId;
	private final boolean vertical;
	/** The handle moves towards smaller coordinates when opening. */
	private final boolean towardsStart;
	private final int topOffset;
	private final int bottomOffset;
	private final boolean allowSingleTap;
	private final boolean animateOnClick;

	private View handle;
	private View content;
	private boolean opened;
	/** The handle's leading coordinate while it slides; AT_REST otherwise. */
	private int slidePosition = AT_REST;
	private Runnable slide;
	private OnDrawerOpenListener onDrawerOpenListener;
	private OnDrawerCloseListener onDrawerCloseListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer, defStyle, 0);
		int direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, DIRECTION_BOTTOM_TO_TOP);
		vertical = direction < 2;
		towardsStart = direction == DIRECTION_BOTTOM_TO_TOP || direction == DIRECTION_RIGHT_TO_LEFT;
		handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		topOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_topOffset, 0);
		bottomOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_bottomOffset, 0);
		allowSingleTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
		animateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		a.recycle();
		if (handleId == 0 || contentId == 0)
			throw new IllegalArgumentException("The handle and content attributes are required");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		if (handle == null || content == null)
			throw new IllegalArgumentException("The handle and content attributes must name children of the drawer");
		content.setVisibility(GONE);
		handle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!allowSingleTap || !isEnabled())
					return;
				if (animateOnClick)
					slideTo(!opened);
				else if (opened)
					close();
				else
					open();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		int contentLength = Math.max(0, (vertical ? height : width) - handleLength() - topOffset);
		content.measure(
				MeasureSpec.makeMeasureSpec(vertical ? width : contentLength, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(vertical ? contentLength : height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	private int handleLength() {
		return vertical ? handle.getMeasuredHeight() : handle.getMeasuredWidth();
	}

	private int length() {
		return vertical ? getHeight() : getWidth();
	}

	private int restPosition(boolean open) {
		if (towardsStart)
			return open ? topOffset : length() - handleLength() + bottomOffset;
		return open ? length() - handleLength() - topOffset : -bottomOffset;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int position = slidePosition != AT_REST ? slidePosition : restPosition(opened);
		int handleLength = handleLength();
		int contentLength = (vertical ? height : width) - handleLength - topOffset;
		int contentStart = towardsStart ? position + handleLength : position - contentLength;
		if (vertical) {
			int left = (width - handle.getMeasuredWidth()) / 2;
			handle.layout(left, position, left + handle.getMeasuredWidth(), position + handleLength);
			content.layout(0, contentStart, width, contentStart + contentLength);
		} else {
			int top = (height - handle.getMeasuredHeight()) / 2;
			handle.layout(position, top, position + handleLength, top + handle.getMeasuredHeight());
			content.layout(contentStart, 0, contentStart + contentLength, height);
		}
	}

	public boolean isOpened() {
		return opened;
	}

	public void open() {
		settle(true);
	}

	public void close() {
		closeDrawer();
	}

	/** Closes at once, without sliding. */
	public void closeDrawer() {
		settle(false);
	}

	public void animateOpen() {
		slideTo(true);
	}

	public void animateClose() {
		slideTo(false);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener onDrawerOpenListener) {
		this.onDrawerOpenListener = onDrawerOpenListener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
		this.onDrawerCloseListener = onDrawerCloseListener;
	}

	/** Puts the drawer at rest, open or closed, and tells the listener when the state changed. */
	private void settle(boolean open) {
		if (slide != null) {
			removeCallbacks(slide);
			slide = null;
		}
		slidePosition = AT_REST;
		boolean changed = opened != open;
		opened = open;
		content.setVisibility(open ? VISIBLE : GONE);
		requestLayout();
		invalidate();
		if (changed && open && onDrawerOpenListener != null)
			onDrawerOpenListener.onDrawerOpened();
		if (changed && !open && onDrawerCloseListener != null)
			onDrawerCloseListener.onDrawerClosed();
	}

	private void slideTo(final boolean open) {
		if (!isLaidOut()) {
			settle(open);
			return;
		}
		if (slide != null)
			removeCallbacks(slide);
		final int from = slidePosition != AT_REST ? slidePosition : restPosition(opened);
		final int to = restPosition(open);
		content.setVisibility(VISIBLE);
		final long start = SystemClock.uptimeMillis();
		slide = new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				if (elapsed >= SLIDE_MS) {
					settle(open);
					return;
				}
				slidePosition = (int) (from + (to - from) * elapsed / SLIDE_MS);
				requestLayout();
				postDelayed(this, SLIDE_STEP_MS);
			}
		};
		post(slide);
	}
}
