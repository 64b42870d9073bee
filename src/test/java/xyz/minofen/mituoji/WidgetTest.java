/*
 * Drives the home-screen widget through Robolectric's app widget, alarm and broadcast shadows.
 * Values pushed through WidgetStore or the widget channel must show in each placed widget. Taps
 * counted on the widget must add to today's count until the app absorbs them. Each system
 * broadcast must redraw and keep the midnight alarm scheduled. shown renders a widget's last
 * RemoteViews at a given size, so the layout picked by size can be inspected.
 */
package xyz.minofen.mituoji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import xyz.minofen.mituoji.widget.MidnightAlarm;
import xyz.minofen.mituoji.widget.MituojiWidgetProvider;
import xyz.minofen.mituoji.widget.WidgetStore;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    static final String W = "mituoji/widget";
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /** The placed widget drawn at the given size, as the home screen would pick its layout. */
    View shown(int id, float width, float height) {
        // Reads the shadow's private widgetInfos map by reflection to get the views last sent for
        // this widget id.
        Map<?, ?> infos = ReflectionHelpers.getField(widgets, "widgetInfos");
        RemoteViews views = ReflectionHelpers.getField(infos.get(id), "lastRemoteViews");
        // Applying with a SizeF lets RemoteViews choose among its size-mapped layouts, as a
        // launcher would.
        return views.apply(app, new FrameLayout(app), null, new SizeF(width, height));
    }

    String text(int id, int view) {
        return ((TextView) shown(id, 100, 100).findViewById(view)).getText().toString();
    }

    void push(int today, String day, String locale) {
        Map<String, Object> data = new HashMap<>(Map.of("today", today, "todayMinutes", 3, "streak", 4, "total", 5000, "dailyGoal", 10, "day", day));
        data.put("locale", locale);
        WidgetStore.INSTANCE.writePushed(app, data);
    }

    void broadcast(String action) {
        // setClass makes the intent explicit to the provider, and idling the main looper delivers
        // it before the test reads the views.
        app.sendBroadcast(new Intent(action).setClass(app, MituojiWidgetProvider.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void widgetChannelStoresRedrawsAndAbsorbs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two widgets, so each redraw is checked on every placed instance.
        int[] ids = widgets.createWidgets(MituojiWidgetProvider.class, R.layout.widget_small, 2);
        assertEquals(true, Dart.call(activity, W, "appGroupShared", null).value);
        Dart update = Dart.call(activity, W, "update", Map.of("today", 12, "todayMinutes", 3, "streak", 4,
                "total", 5000, "dailyGoal", 10, "day", WidgetStore.INSTANCE.dayKey(new Date()), "locale", "en"));
        assertTrue(update.done && update.code == null);
        for (int id : ids) {
            assertEquals("12", text(id, R.id.widget_today));
            assertEquals("Today", text(id, R.id.widget_today_label));
        }
        // Arguments that are not a map give bad_args.
        assertEquals("bad_args", Dart.call(activity, W, "update", "12").code);

        // Two count taps raise the shown today from 12 to 14. absorbWidgetCounts returns them
        // keyed by day, while the stored today stays 12.
        broadcast(MituojiWidgetProvider.ACTION_COUNT);
        broadcast(MituojiWidgetProvider.ACTION_COUNT);
        assertEquals("14", text(ids[1], R.id.widget_today));
        Map<String, Integer> taps = Map.of(WidgetStore.INSTANCE.dayKey(new Date()), 2);
        assertEquals(taps, Dart.call(activity, W, "absorbWidgetCounts", null).value);
        assertEquals(12, WidgetStore.INSTANCE.load(app, new Date()).getToday());
        // A second absorb returns the same two taps, so absorbing does not clear the counts.
        assertEquals(taps, Dart.call(activity, W, "absorbWidgetCounts", null).value);
    }

    @Test
    public void placedWidgetShowsLayoutsLanguagesTapsAndMidnight() {
        String today = WidgetStore.INSTANCE.dayKey(new Date());
        push(7, today, "en");
        int id = widgets.createWidget(MituojiWidgetProvider.class, R.layout.widget_small);
        // Placing the first widget schedules the alarm for the next midnight in the default
        // calendar.
        assertEquals(MidnightAlarm.INSTANCE.nextMidnightMillis(java.util.Calendar.getInstance()), alarms.getNextScheduledAlarm().getTriggerAtMs());
        // At 100x100 the small layout has no streak, at 200x110 there is still no total, and at
        // 200x280 streak, minutes and the grouped total appear.
        View small = shown(id, 100, 100), large = shown(id, 200, 280);
        assertEquals("7", ((TextView) small.findViewById(R.id.widget_today)).getText().toString());
        assertEquals("Goal 10", ((TextView) small.findViewById(R.id.widget_goal)).getText().toString());
        assertEquals(View.GONE, small.findViewById(R.id.widget_goal_met).getVisibility());
        assertEquals(7, ((ProgressBar) small.findViewById(R.id.widget_ring)).getProgress());
        assertNull(small.findViewById(R.id.widget_streak));
        assertNull(shown(id, 200, 110).findViewById(R.id.widget_total));
        assertEquals("4", ((TextView) large.findViewById(R.id.widget_streak)).getText().toString());
        assertEquals("3", ((TextView) large.findViewById(R.id.widget_minutes)).getText().toString());
        assertEquals("5,000", ((TextView) large.findViewById(R.id.widget_total)).getText().toString());

        String[][] languages = {{"zh", "南无阿弥陀佛"}, {"zh-Hant", "南無阿彌陀佛"}, {"en", "Namo Amitabha"}, {"ja", "南無阿弥陀仏"}};
        String[] actions = {MituojiWidgetProvider.ACTION_MIDNIGHT, Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIMEZONE_CHANGED,
                Intent.ACTION_TIME_CHANGED, Intent.ACTION_LOCALE_CHANGED, Intent.ACTION_MY_PACKAGE_REPLACED};
        // Each broadcast follows a fresh push and a cancelled alarm, so it must both redraw with
        // 20+i and schedule the alarm again. The locales cycle through four, so the fifth and
        // sixth reuse zh and zh-Hant.
        for (int i = 0; i < actions.length; i++) {
            push(20 + i, today, languages[i % 4][0]);
            MidnightAlarm.INSTANCE.cancel(app);
            broadcast(actions[i]);
            assertEquals(actions[i], String.valueOf(20 + i), text(id, R.id.widget_today));
            assertEquals(languages[i % 4][1], ((TextView) shown(id, 200, 110).findViewById(R.id.widget_namo)).getText());
            assertNotNull(actions[i], alarms.getNextScheduledAlarm());
        }

        push(10, today, "en");
        // Clicking the count view must add one: 10 becomes 11, which passes the goal of 10, so the
        // goal-met text becomes visible.
        shown(id, 200, 110).findViewById(R.id.widget_count).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11", text(id, R.id.widget_today));
        assertEquals("✓ Goal Met", text(id, R.id.widget_goal_met));
        assertEquals(View.VISIBLE, shown(id, 100, 100).findViewById(R.id.widget_goal_met).getVisibility());

        // Data dated yesterday: after the midnight broadcast today must read 1 instead of the
        // stale 50, and streak 5 against the pushed 4.
        push(50, WidgetStore.INSTANCE.dayKey(new Date(System.currentTimeMillis() - 86_400_000L)), "en");
        broadcast(MituojiWidgetProvider.ACTION_MIDNIGHT);
        assertEquals("1", text(id, R.id.widget_today));
        assertEquals("5", ((TextView) shown(id, 200, 110).findViewById(R.id.widget_streak)).getText());

        // Disabling the widget must cancel the alarm, and enabling it must schedule the alarm
        // again.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
        assertNull(alarms.getNextScheduledAlarm());
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}
