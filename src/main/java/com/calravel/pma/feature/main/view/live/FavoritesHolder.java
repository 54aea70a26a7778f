/*
 * Shows a station's favourite titles one per line, or an empty-state string when there are none.
 * Its edit button opens the favourites editor for that station. The list is read from the app
 * model both on bind and again in onStart, so returning from the editor shows the changes without
 * a rebind.
 */
package com.calravel.pma.feature.main.view.live;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.pma.feature.favorites.entity.FavoriteItem;
import com.calravel.pma.feature.favorites.view.FavoriteListActivity;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The station's favourites with an edit button; refreshed on start, e.g. after editing.
 */
public class FavoritesHolder extends Holder {
    private final Station station;
    private final TextView title;
    private final TextView text;

    public FavoritesHolder(ViewGroup parent, HolderContext context) {
        super(R.layout.item_live_favorites, parent);
        // The station is fixed at construction from the holder context, so the edit button and the
        // favourites always refer to it, whatever item is bound later.
        station = context.station;
        title = Ui.findView(itemView, R.id.title);
        text = Ui.findView(itemView, R.id.text);
        Ui.findView(itemView, R.id.edit).setOnClickListener(v -> FavoriteListActivity.start(v.getContext(), station.getId()));
    }

    @Override
    public void update(ListItem<StationLayout> item) {
        title.setText(item.value.getHeaderTitle());
        showFavorites();
    }

    @Override
    protected void onStart() {
        showFavorites();
    }

    private void showFavorites() {
        List<String> titles = new ArrayList<>();
        for (FavoriteItem favorite : App.ctx().model().getFavoriteManger(station).getFavorites()) {
            titles.add(favorite.getTitle());
        }
        // Two favourites "A" and "B" show as two lines; an empty list shows the favorites_empty
        // string instead.
        text.setText(titles.isEmpty() ? text.getResources().getString(R.string.favorites_empty) : TextUtils.join("\n", titles));
    }
}
