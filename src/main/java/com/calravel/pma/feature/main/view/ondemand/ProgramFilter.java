/*
 * Filters programs by a case-insensitive title match for an Android Filter. Subclasses supply the
 * source list through getOrigin, and performFiltering returns the matches as FilterResults.
 */
package com.calravel.pma.feature.main.view.ondemand;

import android.widget.Filter;

import com.calravel.rbm.data.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Keeps the programs whose title contains the constraint; no constraint keeps them all. */
public abstract class ProgramFilter extends Filter {
    protected abstract List<?> getOrigin();

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The query is trimmed and lower-cased, so "  News " matches a title "Evening NEWS".
        final String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        final List<Program> found = new ArrayList<>();
        // The loop iterates a copy, so it does not walk the origin list itself while Filter runs
        // this on its worker thread.
        for (Object item : new ArrayList<>(getOrigin())) {
            final String title = ((Program) item).getTitle();
            if (query.isEmpty() || (title != null && title.toLowerCase(Locale.ROOT).contains(query))) {
                found.add((Program) item);
            }
        }
        final FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }
}
