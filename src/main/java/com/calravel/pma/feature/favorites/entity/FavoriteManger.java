package com.calravel.pma.feature.favorites.entity;

import java.util.List;

/** The favourites of one station and where their row goes in the live list. */
public interface FavoriteManger {
    boolean isEnabled();

    int getLayoutPosition();

    List<FavoriteItem> getFavorites();

    void setFavorites(List<FavoriteItem> favorites);
}
