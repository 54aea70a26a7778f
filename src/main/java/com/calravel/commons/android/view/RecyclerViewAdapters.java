package com.calravel.commons.android.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class RecyclerViewAdapters {
    private RecyclerViewAdapters() {
    }

    /**
     * Creates, binds and reports as attached a view for every adapter position, without a
     * RecyclerView; the caller adds the views to parent.
     */
    public static <VH extends RecyclerView.ViewHolder> List<View> createViews(RecyclerView.Adapter<VH> adapter, ViewGroup parent) {
        // An empty adapter yields an empty list.
        int count = adapter.getItemCount();
        List<View> views = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The view type is asked per position, so adapters with several row layouts get the
            // matching holder.
            VH holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // No RecyclerView calls this, so it is called here for adapters that start work on
            // attach.
            adapter.onViewAttachedToWindow(holder);
            views.add(holder.itemView);
        }
        return views;
    }
}
