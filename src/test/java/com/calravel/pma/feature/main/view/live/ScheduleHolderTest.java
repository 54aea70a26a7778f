/*
 * Checks the schedule row of the live screen. With data, today's programs appear as one text right
 * after the station's heading. For a station with no schedule, a ScheduleHolder bound on its own
 * shows the no-data message.
 */
package com.calravel.pma.feature.main.view.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravel.AppHarness;
import com.calravel.R;
import com.calravel.pma.feature.main.view.MainActivity;
import com.calravel.rbm.data.Station;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ScheduleHolderTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void scheduleRowShowsTodaysProgramsOrNoData() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // One text holding each program as start time, two spaces and title, one program per line.
        String programs = "05:00  Morning Edition\n09:00  Example Today\n16:00  All Things Considered";
        assertTrue(AppHarness.settleUntil(10000, () -> AppHarness.texts(screen).contains(programs)));
        List<String> texts = AppHarness.texts(screen);
        // texts lists the screen's texts in order, so the programs must be the entry right after
        // the heading.
        assertEquals(texts.indexOf("Today on Example FM") + 1, texts.indexOf(programs));

        // Example News has no schedule on the server (404)
        Station news = new Station();
        news.setId(587);
        // Built directly on a bare FrameLayout parent, with no list or adapter around it.
        ScheduleHolder holder = new ScheduleHolder(new FrameLayout(activity), new HolderContext(news));
        // Bound with the schedule view type and no payload. The message appears only after
        // loading, hence the wait.
        holder.bind(new ListItem<>(ViewType.SCHEDULE.ordinal(), null));
        TextView text = holder.itemView.findViewById(R.id.text);
        assertTrue(AppHarness.settleUntil(10000, () -> "No schedule data available".contentEquals(text.getText())));
    }
}
