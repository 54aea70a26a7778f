/*
 * Shows a list of favorite items that the user can reorder by dragging a grip and remove by
 * swiping, with a two-second window to undo a removal. The fragment owns the list: the inner
 * adapter swaps entries in it during a drag, while confirmed dismissals remove entries here. After
 * each drop or dismissal, the attached activity, if it implements Callback, receives the list. New
 * data arrives through updateWith, which replaces the contents and refreshes the adapter.
 */
package com.calravel.pma.feature.favorites.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.TimedUndoAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;
import com.nhaarman.listviewanimations.util.Swappable;
import com.calravel.R;
import com.calravel.app.BaseFragment;
import com.calravel.commons.android.util.Ui;
import com.calravel.commons.android.view.SimpleAdapter;
import com.calravel.commons.android.view.UpdatableWith;
import com.calravel.commons.android.view.ViewUpdater;
import com.calravel.commons.lang.LangUtils;
import com.calravel.pma.feature.favorites.entity.FavoriteItem;
import com.calravel.rbm.impl.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteListFragment extends BaseFragment implements AdapterView.OnItemClickListener, UpdatableWith<List<FavoriteItem>>, OnDismissCallback, OnItemMovedListener {
    /**
     * Backing list passed to the adapter's constructor and swapped in place by swapItems; the
     * callback receives this same object.
     */
    private final List<FavoriteItem> mItemList = new ArrayList<>(10);

    private TimedUndoAdapter mAdapter;

    private FavoriteListFragment.Callback mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof FavoriteListFragment.Callback) {
            mCallback = (FavoriteListFragment.Callback) activity;
        }

        // The adapter is built here, before onCreateView, because onCreateView binds it to the
        // list view and would fail on a null adapter.
        final ViewUpdater<FavoriteItem, FavoriteListFragment.Holder> updater = ViewUpdater.factory(activity).create(R.layout.list_item_dragndrpp, FavoriteListFragment.Holder.class);

        mAdapter = new TimedUndoAdapter(new FavoriteItemAdapter(updater), activity, this);
        // Swiped rows show the undo layout for two seconds; if undo isn't tapped, the dismissal is
        // confirmed through onDismiss.
        mAdapter.setTimeoutMs(TimeUtils.seconds(2));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        DynamicListView listView = new DynamicListView(inflater.getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setAbsListView(listView);
        listView.setAdapter(mAdapter);
        listView.enableDragAndDrop();
        listView.enableSimpleSwipeUndo();
        listView.setDraggableManager(new TouchViewDraggableManager(R.id.grip));
        listView.setOnItemClickListener(this);
        listView.setOnItemMovedListener(this);

        return listView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears all menu items, so this screen shows no options menu entries.
        menu.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // no-op
    }

    @Override
    public void updateWith(@Nullable List<FavoriteItem> list) {
        mItemList.clear();
        // A null list is treated as empty, leaving the screen with no rows.
        mItemList.addAll(LangUtils.listOrEmpty(list));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {
        // Positions arrive in descending order, so each removal leaves the smaller indices still
        // to be removed pointing at the same items; for example, [5, 2] removes index 5 and then
        // index 2.
        for (int position : reverseSortedPositions) {
            mItemList.remove(position);
        }
        mAdapter.notifyDataSetChanged();
        fireOnListChanged();
    }

    @Override
    public void onItemMoved(int originalPosition, int newPosition) {
        // The swap has already been applied to the list through swapItems during the drag, so only
        // the callback needs telling.
        fireOnListChanged();
    }

    private void fireOnListChanged() {
        if (mCallback != null) {
            mCallback.onListChanged(mItemList);
        }
    }

    private class FavoriteItemAdapter extends SimpleAdapter<FavoriteItem> implements Swappable, UndoAdapter {
        private final LayoutInflater mInflater;

        private FavoriteItemAdapter(final ViewUpdater<FavoriteItem, FavoriteListFragment.Holder> viewUpdater) {
            super(mItemList, viewUpdater);
            mInflater = viewUpdater.getInflater();
        }

        @Override
        public long getItemId(int position) {
            // The id is the item's hashCode, and hasStableIds below declares that id constant for
            // each item.
            return getItem(position).hashCode();
        }

        @Override
        public void swapItems(final int positionOne, final int positionTwo) {
            Collections.swap(mItemList, positionOne, positionTwo);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getUndoView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given, otherwise inflates the undo row without attaching it
            // to the parent.
            return convertView == null ? mInflater.inflate(R.layout.list_item_undo, parent, false) : convertView;
        }

        @Override
        public View getUndoClickView(final View view) {
            return view.findViewById(R.id.undo);
        }
    }

    public static class Holder implements UpdatableWith<FavoriteItem> {
        final TextView title;

        public Holder(View v) {
            title = Ui.findView(v, android.R.id.text1);
            // Only the first text line is used; the second is passed null text.
            Ui.setTextOrGone(v, android.R.id.text2, null);
        }

        @Override
        public void updateWith(FavoriteItem item) {
            title.setText(item.getTitle());
        }
    }

    public interface Callback {
        void onListChanged(List<FavoriteItem> items);
    }
}
