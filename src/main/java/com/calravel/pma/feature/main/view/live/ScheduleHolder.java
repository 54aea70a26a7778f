/*
 * Shows today's program schedule for the holder's station as text. Each update clears the text,
 * then fetches the schedules for the current date on the io scheduler. The list is handed to show
 * on the main thread, and a failed fetch sets the no-data string instead.
 */
package com.calravel.pma.feature.main.view.live;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.rbm.data.Schedule;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedule layout row: the station's programs of today, "HH:mm  Title" a line, or the no-data text
 * when the load fails or is empty; the layout's header title is shown by the TitleHolder row above it.
 */
public class ScheduleHolder extends Holder {
    private final Station station;
    private final TextView text;

    public ScheduleHolder(ViewGroup parent, HolderContext context) {
        super(R.layout.item_live_schedule, parent);
        station = context.station;
        text = Ui.findView(itemView, R.id.text);
    }

    @Override
    public void update(ListItem<StationLayout> item) {
        // Clearing first keeps the row from showing old lines while the new fetch runs.
        text.setText(null);
        Single.fromCallable(() -> App.getStationsService().getSchedules(station.getId(), new Date()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> text.setText(R.string.schedule_no_data));
    }

    private void show(List<Schedule> schedules) {
        // A fresh formatter is made per call, with Locale.US so the 24-hour HH:mm output does not
        // vary with the device locale; e.g. a start at 7:05 PM prints 19:05.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        List<String> lines = new ArrayList<>();
        for (Schedule schedule : schedules) {
            lines.add(time.format(schedule.getStartDate()) + "  " + schedule.getTitle());
        }
        // An empty list gives the same no-data text as a failed load.
        if (lines.isEmpty()) text.setText(R.string.schedule_no_data);
        else text.setText(TextUtils.join("\n", lines));
    }
}
