package com.calravel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** What the start and the tests share: the stand-in server, settling the app, reading and drawing its screen. */
public final class AppHarness {
    private AppHarness() {
    }

    /** Starts the stand-in server once per JVM and points the app's server setting at it; call before App is created. */
    public static synchronized String startServer() throws IOException {
        // A set property means a server has already started, so later test classes reuse it.
        // synchronized stops two classes from starting one each.
        String url = System.getProperty("pma.serverUrl");
        if (url == null) {
            url = new StubServer().start();
            System.setProperty("pma.serverUrl", url);
        }
        return url;
    }

    /** Runs the main looper for a while, so that background loads can post their results. */
    public static void settle(long millis) {
        settleUntil(millis, () -> false);
    }

    /** Runs the main looper until the condition holds or the time is up; tells whether it held. */
    public static boolean settleUntil(long millis, BooleanSupplier done) {
        // Uses real time because background threads run on the wall clock, while idle() only runs
        // tasks that are already due.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                // Short sleeps give background loads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the view that shows this text, or the nearest of its parents that takes taps, as a finger would. */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // This finds case-insensitive substring matches, so the exact check below narrows them
        // down.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = null;
        for (View candidate : found) {
            // With several exact matches, the last one in traversal order is tapped.
            if (text.equals(((TextView) candidate).getText().toString())) view = candidate;
        }
        // Walks up to the nearest ancestor with a click listener. With no exact match, view is
        // still null here and this throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Runs the main looper's tasks due within the given time, advancing its clock. */
    public static void idle(long millis) {
        // Advances the looper's own clock, unlike settle, which waits in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags a row of a drag-sortable list by its grip onto the place of another row. */
    public static void drag(ListView list, int from, int to) {
        View row = list.getChildAt(from);
        View grip = row.findViewById(R.id.grip);
        // Horizontal centre of the grip.
        float x = grip.getLeft() + grip.getWidth() / 2f;
        // the drag starts once past the touch slop, where the finger must still be on the grip
        float y = row.getTop() + (to < from ? grip.getBottom() - 2 : grip.getTop() + 2);
        View target = list.getChildAt(to);
        // Ends just inside the target row's far edge, so the drop lands on that row.
        gesture(list, x, y, x, to < from ? target.getTop() + 2 : target.getBottom() - 2);
    }

    /** Swipes a row to the right, past half its width. */
    public static void swipe(ListView list, int position) {
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts a third of the way across and ends at the right edge, well past half the width.
        gesture(list, row.getWidth() / 3f, y, row.getWidth() - 1, y);
    }

    private static void gesture(ListView list, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x0, y0);
        // Twenty moves 16 ms apart, about one per frame, 320 ms in total. Move 10 is at the
        // halfway point.
        for (int i = 1; i <= 20; i++) {
            idle(16);
            touch(list, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20);
        }
        touch(list, down, MotionEvent.ACTION_UP, x1, y1);
        // Gives release and settle animations a second before the caller checks the result.
        idle(1000);
    }

    private static void touch(ListView list, long down, int action, float x, float y) {
        // Every event carries the same down time, so together they form one gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Returns the event to the pool after dispatch.
        event.recycle();
    }

    /** Lays the view out at its window's size, draws it and writes a PNG. */
    public static void savePng(View view, File file) throws IOException {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the window's size regardless of the view's own size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The result is ignored. It is false also when the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
