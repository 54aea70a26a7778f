/*
 * Shows a station's on-demand programs as a grid; each cell shows the title and logo and reports
 * clicks to the OnProgramSelectListener together with the current station. origs holds the full
 * list given to setItems, while items holds what is shown. GridFilter filters from origs, and its
 * result replaces items through setItemToDisplay. The station also picks the cell style: PBS
 * on-demand stations get the ForPbs holder and others get the Simple one.
 */
package com.calravel.pma.feature.main.view.ondemand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.component.ImageViewWithResizer;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Station;

import java.util.ArrayList;
import java.util.List;

public class OnDemandGridAdapter extends RecyclerView.Adapter<OnDemandGridAdapter.Holder>
        implements Filterable {
    /**
     * Both lists start empty and are filled only by copying elements in, so neither keeps a
     * reference to the caller's list.
     */
    private final ArrayList<Program> items, origs;
    private final OnDemandFragment.OnProgramSelectListener onProgramSelectListener;
    private final Filter filter;
    private Station selectedStation;
    private static final String TAG = "GridOnDemandAdapter";

    public OnDemandGridAdapter(OnDemandFragment.OnProgramSelectListener programSelectListener) {
        this.onProgramSelectListener = programSelectListener;
        items = new ArrayList<>(50);
        origs = new ArrayList<>(50);
        filter = new GridFilter();
    }

    public void setItems(List<Program> items, Station station) {
        selectedStation = station;

        // Copying into origs before display means a later filter always starts from the full list
        // set here.
        this.origs.clear();
        this.origs.addAll(items);
        setItemToDisplay(this.origs);
    }

    void setItemToDisplay(List<Program> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder in a list uses the same kind, chosen by the current station;
        // getItemViewType tells the kinds apart, so holders of the old kind are not reused when
        // the station changes.
        return isPbs()
                ? new Holder.ForPbs(parent)
                : new Holder.Simple(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for PBS stations and 0 otherwise; since isPbs depends only on the station,
        // every row in the list has the same type.
        return isPbs() ? 1 : 0;
    }

    private boolean isPbs() {
        // Having no station yet counts as not PBS.
        return selectedStation != null && selectedStation.isPbsOnDemand();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Program item = getItem(position);

        // item is captured when the row binds, while selectedStation is read from the field at
        // click time.
        holder.itemView.setOnClickListener(v -> onProgramSelectListener.onProgramSelect(item, selectedStation));
        holder.textView.setText(item.getTitle());
        holder.displayImage(item.getProgramLogo());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private Program getItem(int position) {
        return items.get(position);
    }

    class GridFilter extends ProgramFilter {
        @Override
        protected List<?> getOrigin() {
            return origs;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Treats the filter result as a list of programs; it replaces the shown items and
            // refreshes the whole grid.
            setItemToDisplay( (List<Program>) results.values);
        }
    }

    static abstract class Holder extends RecyclerView.ViewHolder {
        final View        itemView;
        final ImageView   imageView;
        final TextView    textView;

        Holder(View v) {
            super(v);
            itemView  = v;
            imageView = Ui.findView(v, R.id.iconImageView);
            textView  = Ui.findView(v, R.id.title);

            // Storing the holder as the view's tag lets code that has only the view get back to
            // its holder.
            v.setTag(this);
        }

        abstract void displayImage(String imageUrl);

        static View inflate(ViewGroup v, int layoutResId) {
            return LayoutInflater.from(v.getContext()).inflate(layoutResId, v, false);
        }

        static class Simple extends Holder {
            Simple(ViewGroup v) {
                super(inflate(v, R.layout.item_on_demand));
            }

            @Override
            void displayImage(String imageUrl) {
                // Loads the logo through the shared ImageLoader instance.
                ImageLoader.getInstance().displayImage(imageUrl, imageView);
            }
        }

        static class ForPbs extends Holder {
            ForPbs(ViewGroup v) {
                super(inflate(v, R.layout.item_on_demand_pbs_cove));
                this.textView.setSelected(true);
            }

            /**
             * The PBS layout's icon view must be an ImageViewWithResizer, which takes the URL
             * itself instead of going through ImageLoader.
             */
            @Override
            void displayImage(String imageUrl) {
                ((ImageViewWithResizer) this.imageView).setImageUrl(imageUrl);
            }
        }
    }
}
