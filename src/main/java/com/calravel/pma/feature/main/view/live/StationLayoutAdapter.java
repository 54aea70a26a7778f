/*
 * Turns a station's list of StationLayout entries into RecyclerView rows. createItems expands each
 * layout into an optional title row plus one content row, and ViewType decides which Holder class
 * renders each row. Holders learn of visibility through onStart and onStop. These are called when
 * a holder attaches to or detaches from the window, and for holders still attached when the
 * lifecycle sends ON_RESUME or ON_STOP. populateAtopOf lays the same rows directly into an
 * ordinary ViewGroup without a RecyclerView.
 */
package com.calravel.pma.feature.main.view.live;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.App;
import com.calravel.commons.android.view.RecyclerViewAdapters;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class StationLayoutAdapter extends RecyclerView.Adapter<Holder> implements LifecycleEventObserver {

	private static final String TAG = "StationLayoutAdapter";

	private final List<ListItem<StationLayout>> mItems;
	/**
	 * Holders currently attached to the window, kept so lifecycle events can reach them; they are
	 * added on attach and removed on detach.
	 */
	private final List<Holder> attachedHolders = new LinkedList<>();

	private final HolderContext mHolderContext;

	public StationLayoutAdapter(Context context, Station station, List<StationLayout> layouts) {
		mHolderContext = new HolderContext(station);
		mItems = createItems(station, layouts, new UniqueIntSeqGen());
	}

	public StationLayoutAdapter(Context context, Station station) {
		// Loads the station's live layouts from the app model when none are passed in.
		this(context, station, App.ctx().model().getLiveStationLayouts(station));
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view type stored on each ListItem is unpacked into a ViewType ordinal, which selects
		// the Holder class that ViewType builds by reflection.
		return ViewType.values()[ListItem.unpack(viewType)].createHolder(parent, mHolderContext);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		holder.bind(getItem(position));
	}

	@Override
	public void onViewRecycled(Holder holder) {
		holder.onViewRecycled();
	}

	@Override
	public void onViewAttachedToWindow(Holder holder) {
		holder.onStart();
		attachedHolders.add(holder);
	}

	@Override
	public void onViewDetachedFromWindow(Holder holder) {
		holder.onStop();
		attachedHolders.remove(holder);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).viewType;
	}

	@Override
	public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		if (event == Lifecycle.Event.ON_STOP) {
			attachedHolders.stream().forEach(Holder::onStop);
		} else if (event == Lifecycle.Event.ON_RESUME) {
			attachedHolders.stream().forEach(Holder::onStart);
		}
	}

	/**
	 * @deprecated use {@link #onStateChanged(LifecycleOwner, Lifecycle.Event)}
	 * with passed {@link Lifecycle.Event#ON_RESUME} instead and remove this method
	 */
	@Deprecated
	public void onResume() {
		onStateChanged(null, Lifecycle.Event.ON_RESUME);
	}

	/**
	 * @deprecated use {@link #onStateChanged(LifecycleOwner, Lifecycle.Event)}
	 * with passed {@link Lifecycle.Event#ON_PAUSE} instead and remove this method
	 */
	@Deprecated
	public void onPause() {
		onStateChanged(null, Lifecycle.Event.ON_PAUSE);
	}

	public void clean() {
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
	}

	/**
	 * Creates views and adds them to the parent
	 */
	public void populateAtopOf(ViewGroup parent, Object tagForLogoutReference) {
		List<View> views = RecyclerViewAdapters.createViews(this, parent);
		// Walks the views backwards and inserts each at index 0, so they keep their list order and
		// sit before the parent's existing children. For views A, B, C over child X, the parent
		// goes [C,X], then [B,C,X], then [A,B,C,X].
		for (ListIterator<View> iterator = views.listIterator(views.size()); iterator.hasPrevious();) {
			View view = iterator.previous();
			view.setTag(tagForLogoutReference);
			parent.addView(view, 0);
		}
	}

	private ListItem<StationLayout> getItem(int position) {
		return mItems.get(position);
	}

	private static List<ListItem<StationLayout>> createItems(Station station, List<StationLayout> layouts, UniqueIntSeqGen uniqueIdGen) {
		// Capacity is twice the layout count because each layout can yield a title row and a
		// content row.
		List<ListItem<StationLayout>> items = new ArrayList<>(layouts.size() << 1);
		for (StationLayout layout : layouts) {
			// Favorite layouts never get a title row; other layouts get one only when they have a
			// header title.
			if (!"Favorite".equals(layout.getLayoutType()) && layout.getHeaderTitle() != null) {
				items.add(new ListItem<>(ViewType.TITLE.ordinal(), layout));
			}
			ViewType viewType = ViewType.of(layout);
			// The generator here is built with no types registered, so next returns 0 for each
			// item.
			ListItem<StationLayout> item = new ListItem<>(viewType.ordinal(), uniqueIdGen.next(viewType), layout);
			switch (viewType) {
				case RSS:
					// RSS rows carry an RssGridState built from the station and the layout as
					// their extra.
					item.setExtra(new RssGridState(station, layout));
					break;
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * Sequential generator of unique integers for each specified view type.
	 * Types that were not passed to the constructor always get {@code 0}.
	 * <p>For example:
	 * <pre>
	 * enum MyType { A, B, C }
	 *
	 * UniqueIntSeqGen idGen = new UniqueIntSeqGen(MyType.values());
	 * int i, j;
	 *
	 * i = idGen.next(A); // i = 0
	 * j = idGen.next(B); // j = 0
	 *
	 * i = idGen.next(A); // i = 1
	 * j = idGen.next(B); // j = 1
	 * </pre>
	 * </p>
	 */
	private static class UniqueIntSeqGen {
		private static final int
				NOT_SPECIFIED = -1,
				INITIAL  =  0;

		private final SparseIntArray mSeqs;

		UniqueIntSeqGen(Enum<?> ...Es) {
			mSeqs = new SparseIntArray(Es == null ? 0 : Es.length);
			for (Enum<?> E : Es) {
				mSeqs.put(E.ordinal(), INITIAL);
			}
		}

		public int next(Enum<?> E) {
			return next(E.ordinal());
		}

		public int next(int E) {
			// A type that was never registered reads as NOT_SPECIFIED and gets INITIAL without
			// anything being stored. A registered type returns its current count and then advances
			// it, giving 0, 1, 2 on successive calls.
			int seq = mSeqs.get(E, NOT_SPECIFIED);
			if (seq == NOT_SPECIFIED) {
				return INITIAL;
			} else {
				mSeqs.put(E, seq + 1);
				return seq;
			}
		}
	}
}
