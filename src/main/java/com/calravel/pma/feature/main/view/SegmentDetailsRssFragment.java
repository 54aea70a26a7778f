/*
 * Shows an RSS-backed segment as a news river list, loading the feed through
 * SegmentDetailsRssViewModel from the segment's URL. The header starts collapsed. When the feed
 * arrives, display feature flags from the feed or the segment decide whether the header expands
 * with image, title and subtitle, and whether a filter panel gets criteria. Feed items go into an
 * article adapter built by NewsRiverPageView, which the filter panel is also wired to. The
 * progress bar is a view supplied by the caller; it is shown on creation and then driven by the
 * view model.
 */
package com.calravel.pma.feature.main.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.commons.extension.android.view.ViewsKt;
import com.calravel.databinding.MainFragmentSegmentDetailsRssBinding;
import com.calravel.pma.feature.main.presenter.SegmentDetailsRssViewModel;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.StationLayoutDisplayStyle2;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Collections;
import java.util.List;
import java.util.Set;

@AndroidEntryPoint
public class SegmentDetailsRssFragment extends Hilt_SegmentDetailsRssFragment {

    private final Segment segment;
    private final View progressBar;

    public SegmentDetailsRssFragment(Segment segment, View progressBar) {
        super(R.layout.main_fragment_segment_details_rss);
        this.segment = segment;
        this.progressBar = progressBar;
    }

    private static final boolean TEST_FILTER = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown before loading starts; the progressBar observer below hides or shows it from then
        // on.
        progressBar.setVisibility(View.VISIBLE);
        final MainFragmentSegmentDetailsRssBinding vb = MainFragmentSegmentDetailsRssBinding.bind(view);
        vb.toolbar.setNavigationOnClickListener((v) -> requireActivity().onBackPressed());
        // The collapsed header is the default until the feed's flags arrive.
        collapsedHeader(vb);
        vb.recyclerView.setBackgroundColor(getResources().getColor(R.color.river_view_background));

        final SegmentDetailsRssViewModel viewModel = new ViewModelProvider(this).get(SegmentDetailsRssViewModel.class);
        viewModel.load(segment.getUrl());

        // Observers are tied to the view's lifecycle, so they stop when this fragment's view is
        // destroyed.
        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        viewModel.getProgressBar().observe(viewLifecycleOwner, displayed ->
                Ui.setDisplaying(progressBar, displayed));

        viewModel.getFeed().observe(viewLifecycleOwner, feed -> {
            final Set<String> feedFeatures = feed.getDisplayFeatures();
            final Set<String> segmentFeatures = segment.getDisplayFeatures();
            // Either source's header flag expands the header; otherwise the header's bottom
            // padding is removed.
            if (feedFeatures.contains("NewsRiverHeader") ||
                    segmentFeatures.contains("NewsRiverHeader")) {
                expandedHeader(vb);
            } else {
                removeExtraBottomSpace(vb);
            }

            final List<String> filterCriteria;
            // The feed's FilterPanel flag wins: when both the feed and the segment set it, the
            // feed's criteria are used.
            if (feedFeatures.contains("FilterPanel")) {
                filterCriteria = feed.getFilterCriteria();
            } else if (segmentFeatures.contains("FilterPanel")) {
                filterCriteria = segment.getFilterCriteria();
            } else {
                filterCriteria = Collections.emptyList();
            }
            // Showing filters also removes the header's bottom padding, even when the header was
            // just expanded.
            if (!filterCriteria.isEmpty()) {
                vb.filter.setItems(filterCriteria);
                removeExtraBottomSpace(vb);
            }

            // The layout always uses the River style with the segment title as its header.
            final StationLayout layout = new StationLayout();
            layout.setDisplayStyle(new StationLayoutDisplayStyle2("River"));
            layout.setHeaderTitle(segment.getTitle());
            final NewsRiverItemAdapter articleAdapter = NewsRiverPageView.getArticleAdapter(
                    requireContext(), layout, feed.getSegmentShortInfos()
            );

            vb.recyclerView.setAdapter(articleAdapter);
            // The filter is wired to the same adapter the list shows, so filtering acts on the
            // visible items.
            vb.filter.setupListenersForFilterable(articleAdapter);
        });
    }


    private void collapsedHeader(MainFragmentSegmentDetailsRssBinding vb) {
        vb.toolbar.setTitle(segment.getTitle());
        vb.collapsingToolbarLayout.setTitleEnabled(false);
        Ui.setDisplaying(vb.headerImageView, false);
        Ui.setDisplaying(vb.headerSubtitle, false);
        Ui.setDisplaying(vb.headerTitle, false);
    }

    private void removeExtraBottomSpace(MainFragmentSegmentDetailsRssBinding vb) {
        // removes the bottom space of the header
        vb.headerConstraintLayout.setPadding(0, 0, 0, 0);
    }

    private void expandedHeader(MainFragmentSegmentDetailsRssBinding vb) {
        vb.collapsingToolbarLayout.setTitleEnabled(true);
        setupTitleAnimation(vb.appBarLayout, vb.collapsingToolbarLayout, segment.getTitle());

        Ui.setDisplaying(vb.headerImageView, true);
        Ui.setDisplaying(vb.headerSubtitle, true);
        Ui.setDisplaying(vb.headerTitle, true);

        vb.headerTitle.setText(segment.getTitle());
        vb.headerSubtitle.setText(segment.getShortDescription());
        ImageLoader.getInstance().displayImage(segment.getImageUrl(), vb.headerImageView);

        ViewsKt.accessibilityFocus(vb.headerTitle);
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and equals minus the total scroll
     * range when it is collapsed; the range is cached on the first callback. The title appears
     * only when fully collapsed and is blanked once on leaving that state. isShow keeps setTitle
     * from running on every offset change.
     */
    private static void setupTitleAnimation(AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, String title) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private boolean isShow = true;
            private int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(title);
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");//careful there should a space between double quote otherwise it wont work
                    isShow = false;
                }
            }
        });
    }

}
