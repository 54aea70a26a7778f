/*
 * A horizontally scrolling strip of tabs built from a TabPageAdapter, where each tab takes a fixed
 * share of the display width, with an optional CirclePageIndicator showing which screenful is in
 * view. notifyDataSetChanged rebuilds the tab views and optional separators, then setCurrentItem
 * marks the selection, reloads icons and posts a scroll that centers the selected tab. Each scroll
 * restarts a delayed runnable that re-centers the selection after five idle seconds, and also
 * feeds the page indicator. When program names are enabled, a Timer refreshes their text every
 * three seconds through the handler. The timer and pending callbacks are cancelled on detach.
 */
package com.calravel.pma.feature.main.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calravel.R;
import com.calravel.commons.lang.LangUtils;
import com.calravel.commons.lang.MathUtils;
import com.calravel.commons.lang.Rational;
import com.calravel.pma.common.android.widget.CirclePageIndicator;
import com.calravel.rbm.impl.TimeUtils;
import com.calravel.utils.DrawableCache;
import com.calravel.utils.UiUtils;
import com.calravel.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A view that displays tabs and allows moving between them.
 * <p/>
 * The tabs have a predetermined width that depends on the screen size and
 * on the number of tabs per page.
 */
public class PagedTabsView extends HorizontalScrollView implements View.OnClickListener, ViewTreeObserver.OnScrollChangedListener {
	private static final String TAG = "PagedTabsView";
	
	/**
	 * Lower bound of the selection clamp in setCurrentItem, and the value scrollToTab skips.
	 */
	public static final int NO_ITEM_SELECTED = -1;

	// the number of tabs that view might store if the number of items was
	// unlimited
	private static final int PRESUMPTIVE_AVERAGE_MAXIMUM_NUMBER_OF_TABS = 6;
	
	/**
	 * Idle delay after the last scroll before the strip snaps back to the selected tab.
	 */
	private static final long AUTOSCROLL_TIME = TimeUtils.seconds(5);
	private static final long UPDATE_DATA_TIME = TimeUtils.seconds(3);

	private final Handler mHandler = new Handler();
	/**
	 * Posted by onScrollChanged() and removed again on each scroll, so it runs only after
	 * scrolling has stopped for AUTOSCROLL_TIME.
	 */
	private final Runnable mAutoscrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasNoTabs()) return;
            scrollToTab(mSelectedTabIndex);
        }
    };

	/** Keeps selected TabView index. */
	private int mSelectedTabIndex; 

	/** Container of TabViews. */
	private final IcsLinearLayout mTabLayout;
	/**
	 * Holds only tab views, in adapter order, while mTabLayout also holds separators. Indices here
	 * therefore match adapter positions, not child indices of mTabLayout.
	 */
	private final List<View> mTabViews = new ArrayList<>(PRESUMPTIVE_AVERAGE_MAXIMUM_NUMBER_OF_TABS);

	/** Listener that is registered be used on tab selection. */
	private OnTabSelectListener mOnTabSelectListener;
	/** Listener that is registered be used on tab click. */
	private OnTabClickListener mOnTabClickListener;
    
	/**
	 * Pending centering scroll, kept so a newer request or detaching can cancel it and attaching
	 * can post it again if it never ran.
	 */
	private Runnable mTabSelector;
	
	/** Adapter that provide content of the view. */
	private TabPageAdapter mAdapter;
	private IndicatorAdapter mIndicatorAdapter;
	
	private CirclePageIndicator mPageIndicator;
	/**
	 * Both are written by validatePageIndicatorScrollParameters and read by validatePageIndicator,
	 * and they are only set while a page indicator is present.
	 */
	private int mDisplayWidthPx;
	private int mMaxScrollLength;
	private final boolean enabledSeparator;
	private Timer mProgramNameTimer;

	public PagedTabsView(Context context) {
		this(context, null);
	}

	public PagedTabsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagedTabsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		
		// Single child of the scroll view, with wrap-content width so the row can grow wider than
		// the viewport and scroll.
		mTabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle, false);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		final Resources res = getResources();
		// The timer starts here, and onAttachedToWindow starts it again only when
		// mProgramNameTimer is null, so constructing and then attaching leaves a single timer.
		if (res.getBoolean(R.bool.showProgramNameInStreamPicker)) {
			runProgramNameUpdater();
		}

		enabledSeparator = res.getBoolean(R.bool.showStreamTabSeparator);
	}

	public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
		mOnTabClickListener = onTabClickListener;
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		mOnTabSelectListener = listener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an exact width, fillViewport stretches the tab row to at least the view's own
		// width.
		final boolean lockedExpanded = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		// Only a changed exact width with tabs present re-runs setCurrentItem, which reposts the
		// centering scroll against the new width.
		if (lockedExpanded && oldWidth != newWidth && getTabCount() > 0) {
			// Recenter the tab display if we're at a new (scrollable) size.
			setCurrentItem(mSelectedTabIndex);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if (mTabSelector != null) {
			// Reposts a centering request that onDetachedFromWindow removed before it could run.
			post(mTabSelector);
		}
		// Global scroll events drive the autoscroll debounce; the listener is removed in
		// onDetachedFromWindow.
		getViewTreeObserver().addOnScrollChangedListener(this);
		if (mProgramNameTimer == null && getResources().getBoolean(R.bool.showProgramNameInStreamPicker)) {
			runProgramNameUpdater();
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
		
		getViewTreeObserver().removeOnScrollChangedListener(this);
		// Drops the pending autoscroll and stops the timer, so no callback touches the view after
		// detach.
		mHandler.removeCallbacks(mAutoscrollRunnable);
		if (mProgramNameTimer != null) {
			mProgramNameTimer.cancel();
			mProgramNameTimer = null;
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// This override receives the view's own scroll x and updates the indicator. The
		// no-argument onScrollChanged below is the ViewTreeObserver hook that reschedules
		// autoscroll.
		validatePageIndicator(Math.abs(l));
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void onScrollChanged() {
		// Remove-then-post debounces: scrolls at 0 s and 2 s lead to a single re-centering at 7 s.
		mHandler.removeCallbacks(mAutoscrollRunnable);
		mHandler.postDelayed(mAutoscrollRunnable, AUTOSCROLL_TIME);
	}

	@Override
	public void onClick(View view) {
		// The tag is the adapter position stored in addTab.
		final Integer position = (Integer) view.getTag();
		LangUtils.assertion(position != null, "The tab view is not initialized properly");
		// A click listener returning true consumes the click, and the selection stays unchanged.
		if (!performUserClick(position)) {
			switchTab(position);
		}
	}

	private void scrollToTab(int tabIndex) {
        // Any other index must exist in mTabViews, because getTabView uses List.get.
        if (tabIndex == NO_ITEM_SELECTED) return;
        final View tabView = getTabView(tabIndex);

		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}

		// Posting defers the read of getLeft and getWidth until after layout. The runnable clears
		// mTabSelector once it has scrolled.
		post(mTabSelector = () -> {
            if (tabView != null) {
                // Centers the tab: with left 720, view width 1080 and tab width 360, the scroll
                // position is 720 - 360 = 360.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        });
	}

	private void addTab(int position) {
		final CharSequence title = mAdapter.getPageTitle(position);

		final View view = View.inflate(getContext(), R.layout.stream_picker_view, null);
		view.setTag(position);
		view.setFocusable(true);
		view.setOnClickListener(this);

		final TextView textView = view.findViewById(R.id.textView);
		final ImageView imageView = view.findViewById(R.id.image);

		// A non-null title shows as text; otherwise the icon slot is shown instead.
		if (title != null) {
			textView.setText(title.toString());
			textView.setVisibility(TextView.VISIBLE);
			imageView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(TextView.GONE);
			imageView.setVisibility(ImageView.VISIBLE);
		}
		updateTabViewWithProgramName(position, view);

		// Width is display width divided by tabs per page, truncated by intValue; for example 1080
		// px with 4 tabs gives 270 px.
		mTabLayout.addView(view, new LinearLayout.LayoutParams(calcTabWidth().intValue(), ViewGroup.LayoutParams.MATCH_PARENT, 1));

		mTabViews.add(view);
	}

	/**
	 * Separators go into mTabLayout only and never into mTabViews.
	 */
	private void addSeparator() {
		final View separator = new View(getContext());
		final Resources resources = getResources();
		final int color = resources.getColor(R.color.stream_tab_divider);
		separator.setBackgroundColor(color);
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				resources.getDimensionPixelSize(R.dimen.streamTabSeparatorWidth),
				ViewGroup.LayoutParams.MATCH_PARENT
		);
		lp.topMargin = lp.bottomMargin = resources.getDimensionPixelSize(R.dimen.streamTabSeparatorTobBottomMarging);
		mTabLayout.addView(separator, lp);
	}

	/**
	 * Returned as a Rational, so IndicatorAdapter can multiply by the tab count before rounding.
	 */
	private Rational calcTabWidth() {
        final int width = UiUtils.getDisplayWidthPx(getContext());
        final int pickerSize = getTabsPerPage();
        return new Rational(width, pickerSize);
    }

    /**
     * Tablets choose between the portrait and landscape counts by the current orientation; phones
     * use one count in both orientations.
     */
    private int getTabsPerPage() {
        final Resources res = getResources();
        final boolean tabletPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                res.getBoolean(R.bool.isTablet);
        final int pickerSize;
        if (res.getBoolean(R.bool.isTablet)) {
            pickerSize = res.getInteger(tabletPortrait ? R.integer.tabletPortraitNumberOfPickerItems : R.integer.tabletLandscapeNumberOfPickerItems);
        } else {
            pickerSize = res.getInteger(R.integer.phoneNumberOfPickerItems);
        }
        return pickerSize;
    }

	/**
	 * The ViewPager is never added to the layout. It only gives the indicator a page count through
	 * IndicatorAdapter, and touches on the indicator are consumed so it only mirrors scrolling.
	 */
	public void setDataAdapter(TabPageAdapter adapter, CirclePageIndicator indicator) {
        this.mPageIndicator = indicator;
        mAdapter = adapter;
		mIndicatorAdapter = new IndicatorAdapter();
		ViewPager pager = new ViewPager(getContext());
		pager.setAdapter(mIndicatorAdapter);

		if (mPageIndicator != null) {
			mPageIndicator.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			mPageIndicator.setViewPager(pager);
		}
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        mTabViews.clear();
        // With no adapter the strip stays empty and the selection is left as it was.
        if (mAdapter == null) return;

        // lastIndex is -1 for an empty adapter, so the loop adds nothing and the selection clamps
        // to -1.
        final int lastIndex = mAdapter.getCount() - 1;
        for(int i = 0; i <= lastIndex; i++ ) {
        	addTab(i);
			if(enabledSeparator && i != lastIndex) addSeparator();
		}
		// Shrinks the selection when the list shrinks, so a selection of 5 with 3 items becomes 2.
		if (mSelectedTabIndex > lastIndex) {
			mSelectedTabIndex = lastIndex;
		}

		// setCurrentItem refreshes every tab and scrolls; requestLayout measures the new children,
		// and the indicator adapter recounts its pages.
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
		mIndicatorAdapter.notifyDataSetChanged();
	}

    public int getTabCount() {
        return mTabViews.size();
    }

    public void setCurrentItem(int item) {
        int size = mTabViews.size();
        // Out-of-range values are logged and then clamped: 7 with 5 tabs becomes 4, and -3 becomes
        // -1.
        if ((item < NO_ITEM_SELECTED) || (item >= size)) {
            Log.e(TAG, "There are no such view with such index:" + item + "; size: " + size);
        }
        mSelectedTabIndex = MathUtils.clamp(item, NO_ITEM_SELECTED, size - 1);
        for (int i = 0; i < size; i++) {
            updateTabView(i);
        }
        scrollToTab(mSelectedTabIndex);

		if (mPageIndicator != null) {
			validatePageIndicatorScrollParameters();
		}
	}

    private void updateTabView(int pos) {
        final View tabView = getTabView(pos);
        // Requires the adapter to be a StreamPickerAdapter, or the cast throws.
        tabView.setContentDescription(((StreamPickerAdapter) mAdapter).get(pos).getName());
        final ImageView icon = tabView.findViewById(R.id.image);
        final TextView label = tabView.findViewById(R.id.textView);

        final boolean isSelected = pos == mSelectedTabIndex;
        tabView.setSelected(isSelected);
        label.setSelected(isSelected);
        String src;
        if (isSelected) {
            src = mAdapter.getActiveIcon(pos);
        } else {
            src = mAdapter.getInactiveIcon(pos);
        }
        if (src != null) {

            // The icon resolves first to a bundled drawable named after the lowercased image name.
            // An id of 0 means there is no such resource, so the image is fetched through
            // DrawableCache instead. A null source leaves the current image in place.
            String imgName = UrlUtils.getImageName(src).toLowerCase(Locale.getDefault());
            int id = getResources().getIdentifier(imgName, "drawable", getContext().getPackageName());
            if(id == 0) {
                DrawableCache.fetchDrawble(src, icon::setImageBitmap);
            } else {
                icon.setImageResource(id);
            }
        }
    }

	private View getTabView(int position) {
		return mTabViews.get(position);
	}

	/**
	 * mMaxScrollLength is the distance between the display width and the total tab width: 6 tabs
	 * of 270 px on 1080 px give |1080 - 1620| = 540.
	 */
	private void validatePageIndicatorScrollParameters() {
		int childCount = getTabCount();
		int displayWidthPx = UiUtils.getDisplayWidthPx(getContext());
		final int width = calcTabWidth().intValue();
		int desiredScrollWidth = width * childCount;

		mDisplayWidthPx = displayWidthPx;
		mMaxScrollLength = Math.abs(displayWidthPx - desiredScrollWidth);
	}

	/**
	 * The page is normally the scroll x rounded to the nearest display width, (x + w/2) / w. In
	 * the first half of a page, but not exactly on a boundary, x / mMaxScrollLength is added to
	 * it. With w 1080 and max 540, x 300 gives 0 + 840 / 1080 = 0.
	 */
	private void validatePageIndicator(int position) {
		if (mPageIndicator != null && mPageIndicator.getVisibility() == View.VISIBLE) {
			if ((position % mDisplayWidthPx + mDisplayWidthPx/2 < mDisplayWidthPx) &&
					(position % mDisplayWidthPx != 0)) {
				int idx = position / mMaxScrollLength;
				mPageIndicator.setCurrentItem((position + mDisplayWidthPx/2)/mDisplayWidthPx + idx);
			} else {
				mPageIndicator.setCurrentItem((position + mDisplayWidthPx/2)/mDisplayWidthPx);
			}
		}
	}

	private void switchTab(int newTabIndex) {
		// Reselecting the current tab neither refreshes it nor notifies the listener.
		if (mSelectedTabIndex == newTabIndex) return;

		setCurrentItem(newTabIndex);
		if (mOnTabSelectListener != null) {
			mOnTabSelectListener.onTabSelect(newTabIndex);
		}
	}
	
	private boolean performUserClick(int position) {
		return mOnTabClickListener != null && mOnTabClickListener.onTabClick(position);
	}

	private void updateTabViewWithProgramName(int position, View view) {
		final TextView programNameTextView = view.findViewById(R.id.programNameTextView);
		final Resources resources = getResources();
		// The resource flag decides visibility, and a second flag chooses a marquee or an end
		// ellipsis for long names.
		if (resources.getBoolean(R.bool.showProgramNameInStreamPicker)) {
			programNameTextView.setVisibility(View.VISIBLE);
			programNameTextView.setText(mAdapter.getProgramName(position));
			if (resources.getBoolean(R.bool.programScrollingMarquee)) {
				programNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			} else {
				programNameTextView.setEllipsize(TextUtils.TruncateAt.END);
			}
		} else {
			programNameTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * TimerTask runs on the timer's own thread and only posts to mHandler. The text updates
	 * therefore run on the thread that constructed this view.
	 */
	private void runProgramNameUpdater() {
		Timer timer = new Timer();
		mProgramNameTimer = timer;
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						updatePrograms();
					}
				});
			}
		};
		// The first refresh comes after UPDATE_DATA_TIME, and later ones repeat at that interval.
		timer.schedule(timerTask, UPDATE_DATA_TIME, UPDATE_DATA_TIME);
	}

	private void updatePrograms() {
		// separators are children of the tab layout too, so iterate over the tab views only
		int count = getTabCount();
		for (int i = 0; i < count; i++) {
			TextView textView = getTabView(i).findViewById(R.id.programNameTextView);
			textView.setText(mAdapter.getProgramName(i));
		}
	}

	/** Interface definition for a callback to be used when a tab is clicked. */
	public interface OnTabClickListener {
		/** Called when a tab has been clicked.  Return 'true' if you have consumed the event. */
		boolean onTabClick(int position);
	}

	/** Interface definition for a callback to be invoked when a tab is selected . */
	public interface OnTabSelectListener {

		/**
		 * Called when a new tab has been selected.
		 *
		 * @param position Position of the tab that was selected
		 */
		void onTabSelect(int position);
	}

	/**
	 * Sets the selected position without updating the tab views.
	 */
	public void setSelectedTabIndex(int selectedTabIndex) {
		// The value is not clamped here; a later notifyDataSetChanged clamps it to the last index,
		// and setCurrentItem clamps it to the tab range.
		mSelectedTabIndex = selectedTabIndex;
	}

	private boolean hasNoTabs() {
		return mTabViews.isEmpty();
	}



	/**
	 * The page count is the total tab width over the display width, rounded up: 6 tabs of 270 px
	 * on 1080 px give 1.5, so 2 pages. getCount also hides the indicator when there is at most one
	 * page or the resource flag is off.
	 */
	private class IndicatorAdapter extends PagerAdapter {

		@Override
		public int getCount() {
            int width = UiUtils.getDisplayWidthPx(getContext());
            float pages = calcTabWidth().multiply(mAdapter.getCount()).divide(width).floatValue();
            int count = (int) Math.ceil(pages);
            boolean visible = getResources().getBoolean(R.bool.showStreamPickerIndicator);
            if (mPageIndicator != null) {
                boolean hidden = (count <= 1) || !visible;
                mPageIndicator.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
            return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return false;
		}
	}
}
