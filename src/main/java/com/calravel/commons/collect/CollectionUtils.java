package com.calravel.commons.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiFunction;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Elements of from that are not in what, in from's order. */
    public static <T> List<T> sub(List<T> from, Collection<T> what) {
        // removeAll drops every equal element, duplicates in from included.
        List<T> result = new ArrayList<>(from);
        result.removeAll(what);
        return result;
    }

    /**
     * all with the old group swapped for the newest: keeps all's order and its other ids,
     * drops old ids that are not in newest, then appends the newest ids not yet there.
     */
    public static <T> List<T> merge(List<T> all, List<T> newest, List<T> old) {
        List<T> result = new ArrayList<>(all.size() + newest.size());
        for (T t : all) {
            // E.g. all [a, b, c], old [b, c], newest [c, d]: b dropped, c kept, d appended, giving
            // [a, c, d].
            if ((!old.contains(t) || newest.contains(t)) && !result.contains(t)) result.add(t);
        }
        for (T t : newest) {
            if (!result.contains(t)) result.add(t);
        }
        return result;
    }

    /**
     * Inserts the mixIn items into list in place: the first at index start, then one after every
     * freq original items (freq <= 0: only the first), while list has room.
     */
    public static <T> void mixToList(List<T> list, List<? extends T> mixIn, int start, int freq) {
        Iterator<? extends T> it = mixIn.iterator();
        int pos = start;
        // E.g. list [a, b, c, d], mixIn [x, y], start 1, freq 2 gives [a, x, b, c, y, d]. A
        // negative start inserts nothing.
        while (it.hasNext() && pos >= 0 && pos <= list.size()) {
            list.add(pos, it.next());
            if (freq <= 0) break;
            // The extra 1 steps over the item just inserted.
            pos += freq + 1;
        }
    }

    /** The items whose distance to value is smallest (all ties kept). */
    public static <V, T, D> List<T> findClosest(V value, Collection<T> items,
            BiFunction<V, T, D> distance, Comparator<? super D> comparator) {
        List<T> result = new ArrayList<>();
        D best = null;
        for (T item : items) {
            D d = distance.apply(value, item);
            // The first item always sets best; a smaller distance restarts the result, an equal
            // one joins it.
            int c = best == null ? -1 : comparator.compare(d, best);
            if (c < 0) {
                result.clear();
                best = d;
            }
            if (c <= 0) result.add(item);
        }
        return result;
    }
}
