/*
 * A ListView with pull-to-refresh driven by its own onTouchEvent. A move changes the visible
 * height of mHeaderContainer through updateHeaderHeight, which also switches the hint between
 * normal and ready by comparing with mHeaderViewHeight. A release either starts a refresh or
 * animates the header shut through resetHeaderHeight. mPullRefreshing is the shared flag: it is
 * set on release and cleared only by stopRefresh. The listener's owner must call stopRefresh when
 * loading ends, or the header stays open with its spinner. All calls change views, so they belong
 * on the UI thread.
 */
package com.melvador.p2pcamera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvador.p2pcamera.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新列表 (XListView 方式)
 * The header (layout xlistview_header) sits above the first row with a visible height of 0.
 * Pulling down while the first row is shown opens it; released past the header's full height,
 * the list calls onRefresh on its listener and keeps the header open until stopRefresh().
 * The footer (layout xlistview_footer) stays folded: no caller loads more pages.
 */
public class RefreshListView extends ListView {

	/** 下拉时的阻尼: the header opens by the finger's distance divided by this. */
	private final static float OFFSET_RADIO = 1.8f;
	/** 头部回弹动画时长 (ms) */
	private final static int SCROLL_DURATION = 400;

	private final static int STATE_NORMAL = 0;
	private final static int STATE_READY = 1;
	private final static int STATE_REFRESHING = 2;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListViewListener;

	/**
	 * -1 means no gesture is in progress. It is set on a down event or on the first event seen,
	 * and cleared on release.
	 */
	private float mLastY = -1;

	// 头部: mHeaderView is the list's header row, mHeaderContainer the inflated layout whose
	// height is the visible part.
	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private View mHeaderContent;
	private ImageView mArrowImageView;
	private ProgressBar mHeaderProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	/**
	 * The release threshold and the height a refresh settles at. It is 0 until the layout value or
	 * the first measured height is known.
	 */
	private int mHeaderViewHeight;
	/**
	 * The last state shown, so setHeaderState can skip redrawing an unchanged one.
	 */
	private int mState = STATE_NORMAL;
	/**
	 * True from the release that starts a refresh until stopRefresh. It blocks a second refresh
	 * and changes where resetHeaderHeight settles.
	 */
	private boolean mPullRefreshing = false;
	/**
	 * The running bounce. It is cancelled whenever the finger moves the header or a new bounce
	 * starts.
	 */
	private ValueAnimator mResetAnimator;

	// 底部
	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;

	public RefreshListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		// init header view
		mHeaderView = new LinearLayout(context);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, null);
		// The inflated header gets height 0 inside a wrapper row, so the list shows no gap until
		// pulled. The wrapper is what is added as the list header.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mArrowImageView = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderContainer
				.findViewById(R.id.xlistview_header_progressbar);
		mHintTextView = (TextView) mHeaderContainer
				.findViewById(R.id.xlistview_header_hint_textview);
		mTimeTextView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		addHeaderView(mHeaderView);

		// The content's fixed height from the layout; corrected after the first layout pass.
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		if (lp != null && lp.height > 0) {
			mHeaderViewHeight = lp.height;
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Waits for a layout in which the content has a real height, then stops listening,
				// so later height changes of the container do not alter the threshold.
				if (mHeaderContent.getHeight() > 0) {
					mHeaderViewHeight = mHeaderContent.getHeight();
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});

		// init footer view (folded: loading more is not offered)
		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) mFooterView
				.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setVisibility(View.GONE);
		// Added as not selectable, so it never takes focus or clicks as a data row.
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 停止刷新: closes the header and records the update time. Does nothing when no refresh is
	 * running.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// Formatted with the phone's default locale, unlike DateUtils.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
					.format(new Date());
			mTimeTextView.setText(getContext().getString(R.string.xlistview_header_last_time)
					+ time);
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多: puts the footer back to its normal state.
	 */
	public void stopLoadMore() {
		// Resets the footer's hint and spinner; the footer content itself stays GONE, as set in
		// initWithContext.
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterHintView.setVisibility(View.VISIBLE);
		mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose down event was not seen here, so the first delta is 0 instead of
		// a jump from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Only at the top of the list: a pull down opens the header, a push up closes it.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// Damping: a 90 px finger move opens the header by 50 px.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// ACTION_UP / ACTION_CANCEL
			mLastY = -1;
			// A release away from the top leaves the header as it is.
			if (getFirstVisiblePosition() == 0) {
				// The threshold is strict. With 60 px header content, the header must be more than
				// 60 px open, about 108 px of finger travel, for a refresh to start. A release
				// during a refresh only bounces the header.
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_REFRESHING);
					// mPullRefreshing is already set, so this animates the header to its full
					// height rather than shut.
					resetHeaderHeight();
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					resetHeaderHeight();
				}
			}
			break;
		}
		// The event still goes to ListView, so normal scrolling and clicks keep working alongside
		// the pull.
		return super.onTouchEvent(ev);
	}

	private int getHeaderVisibleHeight() {
		// The layout params' height, not the measured height, is the source of truth; it always
		// holds a set pixel value here.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Pushing up past closed clamps at 0 rather than giving a negative height.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		if (mResetAnimator != null) {
			mResetAnimator.cancel();
		}
		// The (int) cast drops the fraction of each move, so 0.9 px becomes 0.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			// 松开刷新 / 下拉刷新
			if (getHeaderVisibleHeight() > mHeaderViewHeight) {
				setHeaderState(STATE_READY);
			} else {
				setHeaderState(STATE_NORMAL);
			}
		}
		// Keeps the list pinned to its first row while the header grows, so the pull opens the
		// header instead of scrolling.
		setSelection(0); // scroll to top each time
	}

	/**
	 * 头部回弹: to the full header height while refreshing, closed otherwise.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		int finalHeight = 0;
		// Three outcomes. Without a refresh the header closes to 0. During a refresh, a header
		// taller than the content shrinks to the content's height. A shorter one stays where it
		// is, e.g. at 40 px with a 60 px header.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		} else if (mPullRefreshing) {
			finalHeight = height;
		}
		if (mResetAnimator != null) {
			mResetAnimator.cancel();
		}
		// Nothing to animate, though the cancel above has still stopped an older bounce.
		if (height == finalHeight) {
			return;
		}
		mResetAnimator = ValueAnimator.ofInt(height, finalHeight);
		mResetAnimator.setDuration(SCROLL_DURATION);
		mResetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
			}
		});
		mResetAnimator.start();
	}

	private void setHeaderState(int state) {
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			// 显示进度
			mArrowImageView.setVisibility(View.GONE);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
		} else {
			// 显示箭头
			mArrowImageView.setVisibility(View.VISIBLE);
			mHeaderProgressBar.setVisibility(View.GONE);
			if (state == STATE_READY) {
				// Flips the arrow while a release would start a refresh.
				mArrowImageView.setRotation(180);
				mHintTextView.setText(R.string.xlistview_header_hint_ready);
			} else {
				mArrowImageView.setRotation(0);
				mHintTextView.setText(R.string.xlistview_header_hint_normal);
			}
		}
		mState = state;
	}
}
