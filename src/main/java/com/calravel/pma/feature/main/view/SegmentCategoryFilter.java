/*
 * Narrows a fixed segment list to one category and hands the result to a RecyclerView adapter. As
 * with any android.widget.Filter, performFiltering runs off the UI thread and publishResults on
 * it. The filtered list is swapped into filteredSegments there, and then the adapter is told its
 * data changed, so the adapter should read its rows from getFilteredSegments. Before the first
 * pass completes, the filtered list is the full list.
 */
package com.calravel.pma.feature.main.view;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.calravel.rbm.data.SegmentShortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the segments of one category (primary or any of theirs; a null constraint keeps all) and
 * tells the adapter.
 */
public class SegmentCategoryFilter extends Filter {
    private final RecyclerView.Adapter<?> adapter;
    private final List<SegmentShortInfo> segments;
    private List<SegmentShortInfo> filteredSegments;

    public SegmentCategoryFilter(RecyclerView.Adapter<?> adapter, List<SegmentShortInfo> segments) {
        this.adapter = adapter;
        this.segments = segments;
        this.filteredSegments = segments;
    }

    public List<SegmentShortInfo> getFilteredSegments() {
        return filteredSegments;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint returns the original list object itself, not a copy, so
        // filteredSegments then shares the caller's list.
        List<SegmentShortInfo> result = segments;
        if (constraint != null) {
            result = new ArrayList<>();
            for (SegmentShortInfo segment : segments) {
                if (isInCategory(segment, constraint.toString())) result.add(segment);
            }
        }
        FilterResults results = new FilterResults();
        results.values = result;
        results.count = result.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The new list is stored before notifying, so an adapter that re-reads getFilteredSegments
        // during the refresh sees the new rows.
        filteredSegments = (List<SegmentShortInfo>) results.values;
        adapter.notifyDataSetChanged();
    }

    private static boolean isInCategory(SegmentShortInfo segment, String category) {
        // Matching ignores case and checks the primary category before the extra ones; for
        // example, "News" matches a segment with "news" in either place.
        if (category.equalsIgnoreCase(segment.getCategory())) return true;
        for (String c : segment.getCategories()) {
            if (category.equalsIgnoreCase(c)) return true;
        }
        return false;
    }
}
