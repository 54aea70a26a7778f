/*
 * ListView-style adapter whose rows come from a ViewUpdater, which inflates or reuses a row and
 * fills it with the item at that position.
 */
package com.calravel.commons.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** Adapter over the given list itself (not a copy); rows come from the ViewUpdater. */
public class SimpleAdapter<T> extends BaseAdapter {
    private final List<T> items;
    private final ViewUpdater<T, ?> updater;

    public SimpleAdapter(List<T> items, ViewUpdater<T, ?> updater) {
        // The list is kept by reference; edits to it show once notifyDataSetChanged is called.
        this.items = items;
        this.updater = updater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return updater.getView(getItem(position), convertView, parent);
    }
}
