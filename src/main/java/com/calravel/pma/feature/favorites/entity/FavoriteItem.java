package com.calravel.pma.feature.favorites.entity;

/** A favourite entry of a station; equal titles are the same entry. */
public class FavoriteItem {
    private final String title;

    public FavoriteItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FavoriteItem && title.equals(((FavoriteItem) o).title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }
}
