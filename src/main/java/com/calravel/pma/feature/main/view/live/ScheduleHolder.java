package com.calravel.pma.feature.main.view.live;

import android.view.ViewGroup;
import android.widget.TextView;

import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.rbm.data.StationLayout;

/**
 * Schedule layout row. The model offers no schedule data for live layouts, so it says so; the
 * layout's header title is shown by the TitleHolder row above it.
 */
public class ScheduleHolder extends Holder {
    public ScheduleHolder(ViewGroup parent, HolderContext context) {
        super(R.layout.item_live_schedule, parent);
    }

    @Override
    public void update(ListItem<StationLayout> item) {
        TextView text = Ui.findView(itemView, R.id.text);
        text.setText(R.string.schedule_no_data);
    }
}
