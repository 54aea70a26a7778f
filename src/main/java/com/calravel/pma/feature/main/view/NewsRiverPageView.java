/*
 * Shows a station's news river as a vertical page: a filter bar, a segment list, a progress bar
 * and an error message, with static station layouts inserted above them. The page is its own
 * LifecycleOwner: LiveData from an activity-scoped NewsRiverPageViewModel is observed against this
 * view, whose state mirrors the activity while attached and falls back to CREATED when detached.
 * updateWith asks the view model to load a station; results come back as segment states, scroll
 * positions, layouts and filter items, each routed to its own handler. A successful load builds a
 * new NewsRiverItemAdapter and connects it to the filter bar.
 */
package com.calravel.pma.feature.main.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.app.Ctx;
import com.calravel.commons.android.util.Ui;
import com.calravel.databinding.ViewNewsRiverBinding;
import com.calravel.pma.app.navigation.OnSegmentClickHelperKt;
import com.calravel.pma.feature.main.presenter.NewsRiverPageViewModel;
import com.calravel.pma.feature.main.view.live.StationLayoutAdapter;
import com.calravel.rbm.data.AiringState;
import com.calravel.rbm.data.SegmentShortInfo;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.StationLayoutDisplayStyle;

import java.util.List;

public class NewsRiverPageView extends LinearLayout implements LifecycleOwner {

    @NonNull
    private final NewsRiverPageViewModel viewModel;

    @NonNull
    private final ViewNewsRiverBinding binding;
    private StationLayoutAdapter mStationLayoutAdapter;
    /**
     * Tag handed to populateAtopOf for the views it inserts; being static, every page passes the
     * same instance.
     */
    private static final Object MARKER_STATIC_STATION_LAYOUT = new Object();
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /**
     * Copies each activity lifecycle event into this view's registry, so the LiveData observers
     * are active only while the activity is at least STARTED.
     */
    private final LifecycleEventObserver followActivity = (source, event) -> lifecycle.setCurrentState(event.getTargetState());

    public NewsRiverPageView(Context context) {
        this(context, null);
    }

    public NewsRiverPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsRiverPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as parent attaches the inflated children directly to this layout;
        // showStaticStationLayouts keeps the last two children, so those are expected to stay at
        // the end.
        binding = ViewNewsRiverBinding.inflate(LayoutInflater.from(context), this);
        setOrientation(VERTICAL);

        DividerItemDecoration itemDecoration =
            new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // SRC mode replaces the divider drawable's colour entirely with river_card_divider.
        itemDecoration.getDrawable().setColorFilter(
            context.getResources().getColor(R.color.river_card_divider), PorterDuff.Mode.SRC
        );
        binding.content.addItemDecoration(itemDecoration);

        binding.content.setLayoutManager(new LinearLayoutManager(getContext()));

        setBackgroundColor(getResources().getColor(R.color.river_view_background));

        FragmentActivity owner = Ctx.fragmentActivity(context);
        NewsRiverPageViewModel vm = new ViewModelProvider(owner).get(NewsRiverPageViewModel.class);
        // Observers use this view as lifecycle owner: while it is shown it follows the activity,
        // and it is destroyed once the station group adapter discards it.
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // Observers registered while the state is CREATED stay inactive until the activity drives
        // this registry to STARTED after attach. Each segments state toggles the progress bar,
        // then shows either the failure message or the loaded list.
        vm.getSegments().observe(this, segments ->
            segments.doForRunning(this::showProgress)
                .doIfFailure(this::showError)
                .doIfSuccess(this::setNewsRiverItems)
        );

        vm.getScrollPos().observe(this, binding.content::scrollToPosition);

        vm.getLayouts().observe(this, layoutsTuple -> showStaticStationLayouts(layoutsTuple.first, layoutsTuple.second));
        vm.getFilter().observe(this, binding.filter::setItems);

        viewModel = vm;
    }

    public void updateWith(Station station) {
        viewModel.loadScreen(station);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding an observer to a lifecycle replays the events up to its current state, so this
        // page immediately catches up with an already resumed activity.
        Ctx.fragmentActivity(getContext()).getLifecycle().addObserver(followActivity);
    }

    @Override
    protected void onDetachedFromWindow() {
        Ctx.fragmentActivity(getContext()).getLifecycle().removeObserver(followActivity);
        // Dropping to CREATED after unhooking stops LiveData delivery while the view is off-window
        // without destroying the registry.
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE and GONE are handled; INVISIBLE leaves the station layout adapter in
        // whatever state it was in.
        switch (visibility) {
            case View.VISIBLE:
                if (mStationLayoutAdapter != null) {
                    mStationLayoutAdapter.onResume();
                }
                break;
            case View.GONE:
                if (mStationLayoutAdapter != null) {
                    mStationLayoutAdapter.onPause();
                }
                break;
        }
    }

    @NonNull
    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycle;
    }

    private void showProgress(boolean show) {
        Ui.setDisplaying(binding.progressBar, show);
    }

    private void setNewsRiverItems(NewsRiverPageViewModel.Segments riverItems) {
        Context ctx = getContext();

        // Reverses what showError does, so a success after an error brings the list back.
        binding.empty.setVisibility(GONE);
        binding.content.setVisibility(VISIBLE);

        // A new adapter is built on each success, and the filter bar is pointed at it so filtering
        // acts on the list now shown.
        final NewsRiverItemAdapter articleAdapter = getArticleAdapter(ctx, riverItems.getStationLayout(), riverItems.getShortInfos());
        binding.content.setAdapter(articleAdapter);
        binding.filter.setupListenersForFilterable(articleAdapter);
    }

    private void showError(String msg) {
        binding.content.setVisibility(GONE);
        binding.empty.setVisibility(VISIBLE);
        binding.empty.setText(msg);
    }

    private void showStaticStationLayouts(Station station, List<StationLayout> staticOnlyLayouts) {
        // Removes every child except the last two, i.e. the static layout views inserted earlier;
        // with five children, indices 0 to 2 go. The old adapter is paused before it is replaced,
        // and the new one is resumed before populating.
        removeViews(0, getChildCount() - 2);
        if (mStationLayoutAdapter != null) {
            mStationLayoutAdapter.onPause();
        }
        mStationLayoutAdapter = new StationLayoutAdapter(getContext(), station, staticOnlyLayouts);
        mStationLayoutAdapter.onResume();
        mStationLayoutAdapter.populateAtopOf(this, MARKER_STATIC_STATION_LAYOUT);
    }

    /**
     * Static so it can build an adapter for any layout and segment list; clicks either show a
     * toast or hand the segment to handleSegmentClick.
     */
    @NonNull
    public static NewsRiverItemAdapter getArticleAdapter(
            Context ctx,
            StationLayout stationLayout,
            List<SegmentShortInfo> newsRiverItems
    ) {
        // A segment with an airing state other than ENABLED only gets the toast; an ENABLED
        // segment or one with no airing state falls through to handleSegmentClick.
        final NewsRiverItemAdapter.OnItemClickListener onItemClick = segmentShortInfo -> {
            // Segments that are not currently airing only show a toast
            if (AiringState.now(segmentShortInfo)
                    .filterNot(AiringState.ENABLED::equals)
                    .executeIfPresent(__ -> App.toast(R.string.river_card_not_enabled_message))
                    .isPresent()) {
                return;
            }

            OnSegmentClickHelperKt.handleSegmentClick(ctx, stationLayout, segmentShortInfo);
        };
        // The adapter's card styles are derived from the display style nested in the layout's
        // display style wrapper.
        final StationLayoutDisplayStyle displayStyle = stationLayout.getDisplayStyle().getDisplayStyle();
        return new NewsRiverItemAdapter(newsRiverItems, displayStyle, onItemClick);
    }
}
