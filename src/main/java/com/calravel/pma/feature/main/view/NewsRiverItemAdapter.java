/*
 * Feeds a RecyclerView with segment summaries held by a SegmentCategoryFilter, so every count and
 * lookup reads the filter's current filtered list rather than the list passed in. For each
 * position a card style is derived from the station's display style and the segment, handed to
 * RecyclerView as a view type ordinal, and turned back into a Style when the card view is created,
 * which also picks its margins. The view holder fills the card with title, image, summary and
 * audio icon, sends clicks to the listener, and colours it by the segment's current airing state.
 * The filter is exposed through Filterable so other widgets can narrow the list.
 */
package com.calravel.pma.feature.main.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.commons.lang.LangUtils;
import com.calravel.rbm.data.AiringState;
import com.calravel.rbm.data.SegmentShortInfo;
import com.calravel.rbm.data.StationLayoutDisplayStyle;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class NewsRiverItemAdapter extends RecyclerView.Adapter<NewsRiverItemAdapter.NewsRiverItemViewHolder> implements Filterable {

    /**
     * Owns the segments; getItemCount and getSegmentShortInfo both read its filtered list, so
     * positions and counts always agree.
     */
    private final SegmentCategoryFilter filter;
    private final OnItemClickListener onItemClickListener;
    private final StationLayoutDisplayStyle displayStyle;

    public NewsRiverItemAdapter(List<SegmentShortInfo> items,
                                StationLayoutDisplayStyle displayStyle,
                                OnItemClickListener onItemClickListener) {
        this.filter = new SegmentCategoryFilter(this, items);
        this.displayStyle = displayStyle;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public NewsRiverItemAdapter.NewsRiverItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // viewType is the ordinal returned by getItemViewType, so indexing values() recovers the
        // same Style that was computed for the item.
        NewsRiverItemView.Style style = NewsRiverItemView.Style.values()[viewType];
        NewsRiverItemView itemView = new NewsRiverItemView(context,
            style,
            displayStyle.aspectRatio
        );

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // List rows only get a 1dp top gap; tiles get the spacing dimension above and below and
        // twice it left and right, e.g. a spacing of 4px gives margins 8, 4, 8, 4.
        if (style.isListItem()) {
            params.setMargins(0, Ui.dp2px(context, 1f), 0, 0);
        } else {
            int spacing = context.getResources().getDimensionPixelSize(R.dimen.rivers__tile_spacing);
            params.setMargins(spacing + spacing, spacing, spacing + spacing, spacing);
        }
        itemView.setLayoutParams(params);
        return new NewsRiverItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsRiverItemAdapter.NewsRiverItemViewHolder holder, int position) {
        holder.bind(getSegmentShortInfo(position), onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return filter.getFilteredSegments().size();
    }

    @Override
    public int getItemViewType(int position) {
        SegmentShortInfo segmentShortInfo = getSegmentShortInfo(position);
        // Returning the style ordinal makes RecyclerView recycle a card only for items that need
        // the same style.
        return evaluateStyle(displayStyle, segmentShortInfo).ordinal();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private SegmentShortInfo getSegmentShortInfo(int position) {
        return filter.getFilteredSegments().get(position);
    }

    /**
     * Checks run in order: a RIVER_RIGHT or RIVER_LEFT layout decides the style whatever the
     * segment; otherwise an empty image URL gives NO_THUMB, and only then does selected choose
     * LARGE_THUMB over DEFAULT. A selected segment without an image in another layout therefore
     * gets NO_THUMB.
     */
    private static NewsRiverItemView.Style evaluateStyle(@NonNull StationLayoutDisplayStyle displayStyle, SegmentShortInfo segmentShortInfo) {
        return displayStyle.size == StationLayoutDisplayStyle.RelativeSize.RIVER_RIGHT
            ? NewsRiverItemView.Style.RIGHT
            : displayStyle.size == StationLayoutDisplayStyle.RelativeSize.RIVER_LEFT
            ? NewsRiverItemView.Style.LEFT
            : LangUtils.isEmpty(segmentShortInfo.getImageUrl())
            ? NewsRiverItemView.Style.NO_THUMB
            : segmentShortInfo.selected ? NewsRiverItemView.Style.LARGE_THUMB : NewsRiverItemView.Style.DEFAULT;
    }

    public interface OnItemClickListener {
        void onItemClick(SegmentShortInfo segmentShortInfo);
    }
    static class NewsRiverItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Read once per holder from a boolean resource; bind combines it with each segment's
         * hasAudio flag.
         */
        private final boolean mShowAudioIcon;

        NewsRiverItemViewHolder(@NonNull NewsRiverItemView itemView) {
            super(itemView);

            mShowAudioIcon = itemView.getResources().getBoolean(R.bool.showAudioIcon);
        }

        /**
         * Sets every field, the click listener and the colours on each call, so a recycled card
         * keeps nothing from the segment it showed before.
         */
        public void bind(SegmentShortInfo segmentShortInfo, OnItemClickListener onItemClickListener) {
            NewsRiverItemView nriView = (NewsRiverItemView) this.itemView;
            nriView.setTitle(segmentShortInfo.title);
            nriView.setImage(segmentShortInfo.getImageUrl());
            nriView.setText(Ui.fromHtml(segmentShortInfo.getSummary()));
            nriView.setDisplayAudioIcon(mShowAudioIcon && segmentShortInfo.hasAudio);
            nriView.setOnClickListener(v -> onItemClickListener.onItemClick(segmentShortInfo));
            // With no airing state the default colours are applied explicitly, otherwise a
            // recycled card would keep the colours of an earlier airing state.
            AiringState.now(segmentShortInfo)
                .ifPresentOrElse(this::setColorsFor, this::setDefaultColors);
        }

        private void setColorsFor(AiringState airingState) {
            switch (airingState) {
            case EXPIRED: setColors(R.color.river_card_expired_background, R.color.river_card_expired_text_primary, R.color.river_card_expired_text_secondary); break;
            case ENABLED: setColors(R.color.river_card_enabled_background, R.color.river_card_enabled_text_primary, R.color.river_card_enabled_text_secondary); break;
            case FUTURE: setColors(R.color.river_card_future_background, R.color.river_card_future_text_primary, R.color.river_card_future_text_secondary); break;
            }
        }

        private void setDefaultColors(){
            setColors(R.color.river_card_background, R.color.river_card_text_primary, R.color.river_card_text_secondary);
        }

        /**
         * All three arguments are color resource IDs; the background goes through
         * setBackgroundResource, the primary colour to the title and the secondary one to the
         * summary text.
         */
        private void setColors(int background, int text_primary, int text_secondary) {
            NewsRiverItemView nriView = (NewsRiverItemView) this.itemView;
            nriView.setBackgroundResource(background);
            nriView.setTitleColor(text_primary);
            nriView.setTextColor(text_secondary);
        }
    }
}
