/*
 * Binds a station layout's RSS segment list into a RecyclerView grid inside a list row, either as
 * a vertical fit-width grid or as a horizontally scrolling one. When the row state's requestData()
 * returns true, update() renders the state's data at once and restores the saved scroll; otherwise
 * it shows a progress bar and the feed arrives later through accept(), which fades the grid in.
 * showGrid builds the adapter, wires the category filter and sizes the grid. When the layout has a
 * positive autoscroll delay and touch accessibility is off, it starts a Handler loop that steps
 * the horizontal grid until the hosting activity stops. The shared mState carries scroll position
 * and the selected filter index across rebinds.
 */
package com.calravel.pma.feature.main.view.live;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.App;
import com.calravel.R;
import com.calravel.async.AsyncExtra;
import com.calravel.commons.android.app.DefaultActivityLifecycleCallbacks;
import com.calravel.commons.android.util.Ui;
import com.calravel.commons.func.Consumer;
import com.calravel.commons.lang.LangUtils;
import com.calravel.databinding.ItemLiveRssBinding;
import com.calravel.pma.feature.main.enitity.SegmentFeed;
import com.calravel.pma.feature.main.interactor.DisplayFeatureResolver;
import com.calravel.rbm.data.SegmentShortInfo;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.StationLayoutDisplayStyle2;
import com.calravel.rbm.impl.TimeUtils;
import com.calravel.utils.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * Shows a grid of RSS segments with an optional category filter and
 * optional horizontal autoscroll.
 */
public class RssHolder extends Holder implements Consumer<SegmentFeed>, DefaultActivityLifecycleCallbacks {
    private static final String TAG = RssHolder.class.getSimpleName();
    private final ItemLiveRssBinding vb;
    private final RecyclerView gridView;
    private final Autoscroll autoscroll;
    /**
     * One decoration instance is kept so its orientation can be switched together with the layout
     * manager, keeping spacing on the scroll axis.
     */
    private final SpaceItemDecoration spaceItemDecoration;
    /**
     * Extra grid height reserved when the layout shows category names; converted to pixels in
     * resolveGridHeight.
     */
    public static final float RSS_CATEGORY_HEIGHT = 20f; // dp
    /**
     * State returned by AsyncExtra.refresh; the scroll listener and filter callbacks write
     * position, scrollDx and filterPos into it, and update() reads them back when the row is bound
     * again.
     */
    RssGridState mState;
    private boolean leftPaddingExtraAdded;

    /**
     * Listener and decoration are added once per holder. The layout manager comes from the
     * inflated layout and is later cast to GridLayoutManager, so the layout must supply one.
     */
    public RssHolder(ViewGroup parent, HolderContext holderContext) {
        super(R.layout.item_live_rss, parent);
        vb = ItemLiveRssBinding.bind(itemView);
        gridView = vb.newsGridView;

        gridView.addOnScrollListener(new ScrollListener());
        gridView.setVerticalScrollBarEnabled(false);

        autoscroll = new Autoscroll();
        spaceItemDecoration = new SpaceItemDecoration(0, Ui.dp2px(parent.getContext(), RssItem.ITEM_SPACING_DP));
        gridView.addItemDecoration(spaceItemDecoration);
    }

    @Override
    public void update(ListItem<StationLayout> item) {
        final StationLayout stationLayout = item.value;

        final RssGridState itemState = (RssGridState) item.getExtra();
        final boolean initialUpdate = itemState.requestData();
        // Passes the previous state, the new state and this holder as consumer, and keeps the
        // returned state as mState for animatedUpdateWith and the listeners.
        mState = (RssGridState) AsyncExtra.refresh(mState, itemState, this);

        if (initialUpdate) {
            showGrid(stationLayout, itemState.getData());

            // The cast holds because GridLayoutManager extends LinearLayoutManager; the position
            // and offset are the ones saved by ScrollListener.
            LinearLayoutManager layoutManager = (LinearLayoutManager) gridView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(itemState.position, itemState.scrollDx);
        } else {
            // Hides the filter and drops its listeners so a tap while loading cannot run the
            // previous adapter's filter.
            Ui.setDisplaying(vb.filter, false);
            // reset listeners
            vb.filter.setOnCancelListener(null);
            vb.filter.setOnItemSelectListener(null);

            vb.progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.INVISIBLE);
            gridView.setAdapter(null);
            // With null segments only the height is set. Fit-width gives 0 rows, so the
            // placeholder is one spacing plus the category strip; other styles keep
            // getVerticalCount() rows.
            updLayoutManager(stationLayout, null);
        }
    }

    /**
     * Renders the loaded data.
     *
     * @param segmentFeed the feed data
     */
    @Override
    public void accept(SegmentFeed segmentFeed) {
        animatedUpdateWith(segmentFeed);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == getContext()) {
            autoscroll.stop();
            App.ctx().unregisterActivityLifecycleCallbacks(this);
        }
    }

    private Context getContext() {
        return itemView.getContext();
    }

    /**
     * Shows the given data with a fade-in animation.
     *
     * @param data set of data
     */
    private void animatedUpdateWith(SegmentFeed data) {
        final Context context = gridView.getContext();
        gridView.setFocusable(false);
        // reset animation
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.fadein);
        animation.reset();
        gridView.startAnimation(animation);
        // Uses mState.stationLayout because accept() receives only the feed, not the ListItem.
        showGrid(mState.stationLayout, data);
    }

    /**
     * Fills the grid with the segments, sets up the filter and the layout
     * manager and starts autoscroll when a delay is configured.
     *
     * @param layout the station layout
     * @param data   the bunch of data to create snippets of
     */
    private void showGrid(StationLayout layout, SegmentFeed data) {
        List<SegmentShortInfo> segments;
        // A null feed and an empty list both become an empty list, so the adapter and the size
        // math never see null.
        if (data == null || LangUtils.isEmpty(data.getSegmentShortInfos())) {
            segments = Collections.emptyList();
        } else {
            segments = data.getSegmentShortInfos();
        }

        final RssGridAdapter gridAdapter = new RssGridAdapter(gridView.getContext(), layout, segments);

        // Android's Filter runs asynchronously, so a restored category's listener resizes the grid
        // after updLayoutManager has sized it for the full list.
        updateFilter(layout, data, gridAdapter);
        updLayoutManager(layout, segments);
        gridView.setAdapter(gridAdapter);

        Ui.setDisplaying(vb.progressBar, false);
        Ui.setDisplaying(gridView, true);

        // Negative delays are clamped to 0, and a 0 result skips autoscroll entirely.
        int delayMillis = (int) TimeUtils.seconds(Math.max(layout.getAutoscrollDelay(), 0));
        // Stopping first removes any pending message, so a rebind never leaves two message chains
        // running.
        autoscroll.stop();
        if (delayMillis > 0 && !App.isAccessibilityWithTouchEnabled()) {
            autoscroll.start(delayMillis);
            // Unregister before register so the callback is held only once even when showGrid runs
            // repeatedly.
            App.ctx().unregisterActivityLifecycleCallbacks(this);
            App.ctx().registerActivityLifecycleCallbacks(this);
        }
    }

    private void updateFilter(StationLayout stationLayout, SegmentFeed data, Filterable adapter) {
        List<String> categories = DisplayFeatureResolver.getFilterCriteria(stationLayout, data);
        boolean showFilter = !categories.isEmpty();

        Ui.setDisplaying(vb.filter, showFilter);

        if (showFilter) {
            vb.filter.setItems(categories);
            // restore saved position of the selected filter item
            int filterPos = mState.filterPos;

            final Filter filter = adapter.getFilter();
            // Receives the filtered item count and recomputes the height, so the grid grows or
            // shrinks to the rows the filtered items need.
            final Filter.FilterListener listener = count -> {
                int screenWidth = Ui.getDisplayWidthPixels(getContext());
                vb.newsGridView.getLayoutParams().height = resolveGridHeight(stationLayout, screenWidth, count);
            };
            // -1 means no category is selected, so the unfiltered list stays.
            if (filterPos != -1) {
                vb.filter.setChecked(filterPos, true);
                filter.filter(categories.get(filterPos), listener);
            }
            // Selecting stores the index and cancelling stores -1, the same values read by the
            // restore step above.
            vb.filter.setOnItemSelectListener((constraint, position) -> {
                filter.filter(constraint, listener);
                mState.filterPos = position;
            });
            vb.filter.setOnCancelListener(() -> {
                filter.filter(null, listener);
                mState.filterPos = -1;
            });
        }
    }

    /**
     * Height is always set from the item count; the GridLayoutManager is configured only when a
     * list is given.
     */
    private void updLayoutManager(StationLayout stationLayout, List<SegmentShortInfo> segments) {
        int itemsSize = LangUtils.isEmpty(segments) ? 0 : segments.size();
        int screenWidth = Ui.getDisplayWidthPixels(getContext());
        gridView.getLayoutParams().height = resolveGridHeight(stationLayout, screenWidth, itemsSize);

        if (segments != null) {
            if (stationLayout.isFitWidth()) {
                updLayoutManagerFitWidth(stationLayout, screenWidth, segments.size());
            } else {
                updLayoutManagerScroll(stationLayout);
            }
        }
    }

    /**
     * Height is rows × item height + (rows + 1) spacings + optional category strip. In fit-width
     * mode rows are capped by how many rows the items fill: 7 items in 3 columns give 7 / 3 = 2
     * plus one partial row = 3, then min with getVerticalCount().
     */
    private int resolveGridHeight(StationLayout layout, int screenWidth, int itemsSize) {
        final Context context = getContext();
        int verticalCount = layout.getVerticalCount();
        if (layout.isFitWidth()) {
            // itemsSize 0 here keeps getColumns from capping the column count by the item count.
            int columnsCount = getColumns(layout, screenWidth, 0);
            boolean needMoreSpace = itemsSize % columnsCount != 0;
            verticalCount = Math.min(verticalCount, itemsSize / columnsCount + (needMoreSpace ? 1 : 0));
        }

        final int categoryHeight = layout.isShowCategoryName() ? Ui.dp2px(context, RSS_CATEGORY_HEIGHT) : 0;

        // Spacing is summed in dp before conversion: 2 rows give dp2px(30).
        return verticalCount * RssItem.resolveHeight(layout, screenWidth)
                + Ui.dp2px(context, (verticalCount + 1) * RssItem.ITEM_SPACING_DP)
                + categoryHeight;
    }

    private void updLayoutManagerFitWidth(StationLayout layout, int screenWidth, int itemsSize) {
        gridView.setHorizontalScrollBarEnabled(false);

        // Each span is a column; passing the item count caps spans at it, so 2 items with room for
        // 3 columns use 2 spans.
        int columnsCount = getColumns(layout, screenWidth, itemsSize);

        GridLayoutManager layoutManager = (GridLayoutManager) gridView.getLayoutManager();
        layoutManager.setReverseLayout(false);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanCount(columnsCount);
        spaceItemDecoration.setOrientation(RecyclerView.VERTICAL);
    }

    private void updLayoutManagerScroll(StationLayout layout) {
        final int paddingLeftExtra = gridView.getResources().getDimensionPixelSize(R.dimen.stationLayoutRssHorizontalGridPaddingLeftExtra);
        // The extra left padding is added on top of the current padding once, so rebinding does
        // not grow it.
        if (paddingLeftExtra != 0 && !leftPaddingExtraAdded) {
            increaseLeftPadding(gridView, paddingLeftExtra);
            leftPaddingExtraAdded = true;
        }

        gridView.setHorizontalScrollBarEnabled(true);

        // In horizontal mode each span is a row, so getVerticalCount() rows scroll sideways.
        int rowsCount = layout.getVerticalCount();

        GridLayoutManager layoutManager = (GridLayoutManager) gridView.getLayoutManager();
        layoutManager.setReverseLayout(false);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        layoutManager.setSpanCount(rowsCount);
        spaceItemDecoration.setOrientation(RecyclerView.HORIZONTAL);
    }

    /**
     * Saves the first visible adapter position and that child's left edge on each scroll-state
     * change, for update() to pass to scrollToPositionWithOffset.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleItemView = layoutManager.getChildAt(0);
            // With no laid-out child the previously saved values are kept.
            if (firstVisibleItemView == null) {
                return;
            }
            int scrollDx = firstVisibleItemView.getLeft();
            LogUtils.v(TAG, "#onScrollStateChanged,position = [" + position + "], scrollDx = [" + scrollDx + "]");
            mState.scrollDx = scrollDx;
            mState.position = position;
        }
    }

    /**
     * Message loop on the Looper of the thread that created the holder. start() posts
     * MSG_AUTOSCROLL with the period in arg1. Each handled message scrolls once and reposts a copy
     * with the same delay. stop() sets the flag and removes pending messages, which ends the
     * chain.
     */
    private class Autoscroll extends Handler {
        private static final int MSG_AUTOSCROLL = 1;

        /**
         * Pixel gap between items, added to a child's width to give one item's stride in
         * getDistance.
         */
        private int spacing = Ui.dp2px(getContext(), RssItem.ITEM_SPACING_DP);
        /**
         * Checked on each message, so a message dispatched after stop() does nothing and is not
         * reposted.
         */
        private boolean stopped = true;

        void start(int frequencyMills) {
            stopped = false;
            sendMessageDelayed(obtainMessage(MSG_AUTOSCROLL, frequencyMills, 0), frequencyMills);
        }

        void stop() {
            stopped = true;
            removeMessages(MSG_AUTOSCROLL);
        }

        @Override
        public void handleMessage(Message msg) {
            if (stopped) {
                return;
            }

            if (msg.what != MSG_AUTOSCROLL) {
                return;
            }

            scrollSegments();
            // Message.obtain(msg) copies what and arg1, since the handled message is recycled
            // after dispatch.
            sendMessageDelayed(Message.obtain(msg), msg.arg1);
        }

        private void scrollSegments() {
            if (vb == null) {
                return;
            }

            RecyclerView grid = vb.newsGridView;
            if (grid == null) {
                return;
            }

            grid.post(() -> {
                int distance = getDistance(grid);
                if (distance == 0)
                    return;

                if (grid == null) return;

                // At the end of the content it scrolls back to the first item instead of stopping.
                if (grid.canScrollHorizontally(1)) {
                    grid.smoothScrollBy(distance, 0);
                } else {
                    grid.smoothScrollToPosition(0);
                }
            });
        }

        /**
         * Returns the smallest positive scroll that puts an item's centre on the grid's centre,
         * assuming equal item widths. For example, width 1000, child 290 px at x 0, spacing 10:
         * stride 300, distanceToCenter 200, distance 145 - 200 = -55, plus 300 = 245. The third
         * item then sits at 355, and its centre is 500.
         */
        private int getDistance(RecyclerView grid) {
            int gridWidth = grid.getWidth();
            View child = grid.getChildAt(0);
            // No child means nothing to align; 0 makes the posted runnable return.
            if (child == null) {
                return 0;
            }

            int childWidth = child.getWidth();
            int itemWidth = spacing + childWidth;
            float childPos = child.getX();

            float gridCenter = gridWidth / 2.f;
            float childCenter = childWidth / 2.f;
            float distanceToCenter = gridCenter - (childPos + itemWidth);

            float closestDelta = distanceToCenter % itemWidth;
            int distance = (int) (childCenter - closestDelta);

            if (distance <= 0)
                distance += itemWidth;
            return distance;
        }
    }


    /**
     * A fit-width display style uses one column. Other styles fit as many whole fixed-width
     * columns as the screen allows: 1080 px / 300 px = 3. A positive itemsSize below that caps the
     * count, so 2 items give 2, while 0 leaves it uncapped.
     */
    private static int getColumns(StationLayout layout, int screenWidth, int itemsSize) {
        float gridColumnWidth = resolveGridColumnWidth(layout);
        int columnsCount;
        if (layout.getDisplayStyle().isFitWidth()) {
            columnsCount = 1;
        } else {
            columnsCount = (int) (screenWidth / gridColumnWidth);
        }
        return itemsSize > 0 && itemsSize < columnsCount ? itemsSize : columnsCount;
    }

    private static float resolveGridColumnWidth(StationLayout layout) {
        StationLayoutDisplayStyle2 style = layout.getDisplayStyle();
        return RssItem.resolveWidthForFixedSize(style);
    }

    /**
     * Increases left padding
     *
     * @param view             the view to pad
     * @param paddingLeftExtra quantity of pixels to add
     */
    private static void increaseLeftPadding(View view, int paddingLeftExtra) {
        view.setPadding(view.getPaddingLeft() + paddingLeftExtra, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
