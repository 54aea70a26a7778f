/*
 * Takes an item to display; ViewUpdater calls updateWith on a row holder each time a row is bound.
 */
package com.calravel.commons.android.view;

public interface UpdatableWith<T> {
    void updateWith(T t);
}
