/*
 * Builds and refreshes adapter rows: a Factory made from a Context hands its LayoutInflater to
 * each ViewUpdater it creates, and getView either reuses a recycled row or inflates a new one and
 * attaches a holder, then passes the item to that holder.
 */
package com.calravel.commons.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.calravel.commons.lang.Reflections;

import java.lang.reflect.InvocationTargetException;

/**
 * Inflates a row layout, creates its holder H through H's (View) constructor, keeps it as the
 * view's tag and updates it with the item.
 */
public final class ViewUpdater<T, H extends UpdatableWith<? super T>> {
    private final LayoutInflater inflater;
    private final int layout;
    private final Class<H> holderClass;

    private ViewUpdater(LayoutInflater inflater, int layout, Class<H> holderClass) {
        this.inflater = inflater;
        this.layout = layout;
        this.holderClass = holderClass;
    }

    public static Factory factory(Context context) {
        return new Factory(LayoutInflater.from(context));
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * convertView must come from this updater, since its tag is cast to H; a row tagged with
     * another type throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public View getView(T item, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false: parent supplies the layout params, but the list adds the row
            // itself.
            view = inflater.inflate(layout, parent, false);
            try {
                // H needs a constructor taking one View; Reflections makes it accessible, so it
                // may be private.
                view.setTag(Reflections.create(holderClass, new Class<?>[]{View.class}, view));
            } catch (NoSuchMethodException | InvocationTargetException e) {
                throw new IllegalStateException("Cannot create " + holderClass, e);
            }
        }
        ((H) view.getTag()).updateWith(item);
        return view;
    }

    public static final class Factory {
        private final LayoutInflater inflater;

        private Factory(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public <T, H extends UpdatableWith<? super T>> ViewUpdater<T, H> create(@LayoutRes int layout, Class<H> holderClass) {
            return new ViewUpdater<>(inflater, layout, holderClass);
        }
    }
}
