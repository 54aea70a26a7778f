/*
 * Shows one station view at a time, built by a CurrentBadStationGroupAdapter for the selected
 * position, and passes touch handling on to that child. setSelectedStationPosition and
 * updateCurrentView both go through updateView, which rebuilds the child from the adapter. Nothing
 * is built until an adapter is set. The touch listener is kept in a field so each rebuilt child
 * gets it again.
 */
package com.calravel.pma.feature.main.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewGroupKt;

import kotlin.Unit;

@SuppressWarnings("WeakerAccess")
public class StationGroupView extends FrameLayout {

	private static final String TAG = "StationGroupView";
	/**
	 * A fresh view starts at this value, so the first setSelectedStationPosition call with any
	 * real index rebuilds the child.
	 */
	public static final int POSITION_UNSET = -1;

	private int mPosition;
	private View.OnTouchListener mOnTouchListener;
	private CurrentBadStationGroupAdapter adapter;

	public StationGroupView(Context context) {
		super(context);
		init();
	}

	public StationGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StationGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPosition = POSITION_UNSET;
	}

	private void updateView(int position) {
		if (adapter == null) {
			return;
		}

		// Detaches the listener from the outgoing child before it is removed, so the old view
		// stops receiving touches.
		ViewGroupKt.forEach(this, v -> {
			v.setOnTouchListener(null);
			return Unit.INSTANCE;
		});
		// No old view is offered for reuse, so the adapter is asked for a view on every update.
		View stationView = adapter.getView(position, null, this);
		stationView.setOnTouchListener(mOnTouchListener);
		removeAllViews();
		addView(stationView);
	}

	/**
	 * Stores the listener; it is attached to the currently shown station view
	 * instead of this container.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		mOnTouchListener = l;
		ViewGroupKt.forEach(this, v -> {
			v.setOnTouchListener(l);
			return Unit.INSTANCE;
		});
	}

	@Deprecated
	public void updateCurrentStation() {
		try {
			adapter.clear(mPosition);
			updateView(mPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateCurrentView() {
		int pos = getSelectedStationPosition();
		if(pos == POSITION_UNSET) {
			Log.w(TAG, "updateCurrentView: trying to update POSITION_UNSET position");
		} else {
			updateView(pos);
		}
	}

	public CurrentBadStationGroupAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(CurrentBadStationGroupAdapter adapter) {
		this.adapter = adapter;
	}

	public int getSelectedStationPosition() {
		return mPosition;
	}

	/**
	 * Sets the given position as selected position
	 * and updates the view according to this position.
	 *
	 * @param position index of selected station
	 */
	public void setSelectedStationPosition(int position) {
		// Picking the same position leaves the view untouched. If the adapter was null at the
		// earlier call, the position is still stored, so updateCurrentView is the way to build the
		// child later.
		if (mPosition != position) {
			updateView(position);
			mPosition = position;
		}
	}
}
