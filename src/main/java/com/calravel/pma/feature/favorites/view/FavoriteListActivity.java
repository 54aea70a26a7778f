package com.calravel.pma.feature.favorites.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravel.R;
import com.calravel.app.BaseActivity;
import com.calravel.pma.feature.favorites.data.FavoriteManagerImpl;
import com.calravel.pma.feature.favorites.entity.FavoriteItem;
import com.calravel.pma.feature.favorites.entity.FavoriteManger;

import java.util.List;

/**
 * Hosts FavoriteListFragment for one station and stores every change through its FavoriteManger.
 */
public class FavoriteListActivity extends BaseActivity implements FavoriteListFragment.Callback {
    private static final String EXTRA_STATION_ID = "stationId";
    private static final String TAG_LIST = "favoriteList";

    private FavoriteManger manager;

    public static void start(Context context, int stationId) {
        context.startActivity(new Intent(context, FavoriteListActivity.class).putExtra(EXTRA_STATION_ID, stationId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.favorites_holder_title);
        manager = new FavoriteManagerImpl(getIntent().getIntExtra(EXTRA_STATION_ID, 0));

        FavoriteListFragment fragment = (FavoriteListFragment) getSupportFragmentManager().findFragmentByTag(TAG_LIST);
        if (fragment == null) {
            fragment = new FavoriteListFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, TAG_LIST).commitNow();
        }
        fragment.updateWith(manager.getFavorites());
    }

    @Override
    public void onListChanged(List<FavoriteItem> items) {
        manager.setFavorites(items);
    }
}
