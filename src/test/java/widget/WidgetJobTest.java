/*
 * Runs the same checks on the light and dark home-screen widgets. Each Kind gives a widget's
 * provider, its service and the ids of its layout, list and row views, so every test loops over
 * KINDS. setUp clears the database, makes a ReminderManager and takes the shadow AppWidgetManager.
 * Reminders are added relative to a single captured now. Rows come from the service's
 * RemoteViewsFactory, which must get onCreate before use, and each row is inflated to check its
 * text, its icons and the intent fired by a tap.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alarm.clock.calendar.reminder.R;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.internal.appwidget.IAppWidgetService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.util.DateTimeHelper;
import app.util.ThemeResourceMap;
import create.Activity_Create;
import data.ReportDetails;
import reminder.ReminderManager;
import widget.dark.Dark_Wdg_Provider;
import widget.dark.Dark_Wdg_Service;
import widget.light.Light_Wdg_Provider;
import widget.light.Light_Wdg_Service;
import testing.TestDatabase;

/** The light and dark home-screen widgets, from onUpdate to a tapped row. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobTest {
    /** One widget: its provider and service, its layout and list, and its row's views. */
    private static final class Kind {
        final Class<? extends AppWidgetProvider> provider;
        final Class<? extends RemoteViewsService> service;
        final int layout, list, title, time;
        /**
         * Four icon views, one per category slot. The icon test maps C2 to slot 1 and C4 to slot
         * 3.
         */
        final int[] icons;

        Kind(Class<? extends AppWidgetProvider> provider, Class<? extends RemoteViewsService> service,
             int layout, int list, int title, int time, int... icons) {
            this.provider = provider;
            this.service = service;
            this.layout = layout;
            this.list = list;
            this.title = title;
            this.time = time;
            this.icons = icons;
        }
    }

    /**
     * Both widgets play the same roles, but their layouts use different view ids, hence one Kind
     * each.
     */
    private static final Kind[] KINDS = {
            new Kind(Light_Wdg_Provider.class, Light_Wdg_Service.class, R.layout.widget_light, R.id.widgetList,
                    R.id.txtTitle, R.id.txtTime, R.id.img1, R.id.img2, R.id.img3, R.id.img4),
            new Kind(Dark_Wdg_Provider.class, Dark_Wdg_Service.class, R.layout.widget_dark, R.id.widget_list,
                    R.id.row_title, R.id.row_date_time, R.id.c1_indicator, R.id.c2_indicator, R.id.c3_indicator, R.id.c4_indicator),
    };

    private static final long HOUR = 3600_000L;

    private Context context;
    private ReminderManager manager;
    private ShadowAppWidgetManager widgets;
    private long now;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        context = RuntimeEnvironment.getApplication();
        manager = new ReminderManager(context);
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Apply each update inside an AppWidgetHostView, as a launcher does; setRemoteAdapter needs it.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // Captured once, so all reminder times in a test are offsets from the same instant.
        now = System.currentTimeMillis();
    }

    /**
     * Adds a one-off reminder repeated "Once" and returns it, so a test can read its id
     * afterwards.
     */
    private ReportDetails add(String title, long when, String category) {
        ReportDetails r = new ReportDetails();
        r.setTitle(title);
        r.setDescription("");
        r.setStartTime(when);
        r.setNextRunTime(when);
        r.setAdvanceRunDesc("");
        r.setRepeatType("NA");
        r.setRepeatDesc("Once");
        r.setRepeatFreq(1);
        r.setCategory(category);
        manager.addReminder(r);
        return r;
    }

    /**
     * An empty intent is enough for onGetViewFactory here. onCreate is called before the factory
     * is returned, since getCount and getViewAt rely on it.
     */
    private RemoteViewsService.RemoteViewsFactory factory(Kind kind) {
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(kind.service).onGetViewFactory(new Intent());
        factory.onCreate();
        return factory;
    }

    /**
     * The row's RemoteViews are inflated into a throwaway parent so their views can be searched.
     */
    private View row(RemoteViewsService.RemoteViewsFactory factory, int position) {
        return factory.getViewAt(position).apply(context, new FrameLayout(context));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void onUpdateBindsTheListToItsServiceWhichShowsTheActiveReminders() {
        long when = now + HOUR;
        add("Call the dentist", when, "NA");
        for (Kind kind : KINDS) {
            int id = widgets.createWidget(kind.provider, kind.layout);
            ListView list = widgets.getViewFor(id).findViewById(kind.list);
            // Robolectric's RemoteViewsAdapter runs the service named in the adapter intent.
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Call the dentist", text(row, kind.title));
            // The time line is the formatted next run, then " ;   ", then the repeat description
            // ("Once").
            assertEquals(new DateTimeHelper(context, "", "").formatDateTime(when) + " ;   Once", text(row, kind.time));
        }
    }

    @Test
    public void refreshAfterAddingAReminderShowsIt() throws Exception {
        // Stands in for the host's widget service: records each notifyAppWidgetViewDataChanged.
        List<String> notified = new ArrayList<>();
        // The private mService field is swapped for a proxy whose every method returns null. Only
        // notifyAppWidgetViewDataChanged is recorded, as "[ids] viewId".
        Field service = AppWidgetManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(AppWidgetManager.getInstance(context), Proxy.newProxyInstance(IAppWidgetService.class.getClassLoader(),
                new Class<?>[]{IAppWidgetService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("notifyAppWidgetViewDataChanged")) {
                        notified.add(Arrays.toString((int[]) args[1]) + " " + args[2]);
                    }
                    return null;
                }));
        List<String> expected = new ArrayList<>();
        List<RemoteViewsService.RemoteViewsFactory> factories = new ArrayList<>();
        for (Kind kind : KINDS) {
            // One notification is expected per widget, light then dark, each naming its id and its
            // list view.
            expected.add("[" + widgets.createWidget(kind.provider, kind.layout) + "] " + kind.list);
            factories.add(factory(kind));
            // Each factory starts with no rows, so the count of 1 seen later can only come from
            // the reminder added below.
            assertEquals(0, factories.get(factories.size() - 1).getCount());
        }

        add("Water the plants", now + HOUR, "NA");
        // Idling runs the work posted by addReminder, including the data-changed notifications.
        shadowOf(Looper.getMainLooper()).idle();

        // The lists must match exactly, so a missing, extra or out-of-order notification fails.
        assertEquals(expected, notified);
        for (int i = 0; i < KINDS.length; i++) {
            // The host answers the notification by reloading the factory.
            factories.get(i).onDataSetChanged();
            assertEquals(1, factories.get(i).getCount());
            assertEquals("Water the plants", text(row(factories.get(i), 0), KINDS[i].title));
        }
    }

    @Test
    public void tappingARowOpensThatReminderInTheEditor() {
        ReportDetails reminder = add("Call the dentist", now + HOUR, "C1");
        for (Kind kind : KINDS) {
            ListView list = widgets.getViewFor(widgets.createWidget(kind.provider, kind.layout)).findViewById(kind.list);
            // The row is taken from the service's factory, as a launcher would get it.
            RemoteViews rowViews = factory(kind).getViewAt(0);
            // RemoteViewsService marks each row so; only then does its fill-in intent apply.
            rowViews.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
            View row = rowViews.apply(context, list);
            // The adapter hands the list that one prepared row, so the click goes to its fill-in
            // intent.
            list.setAdapter(new BaseAdapter() {
                public int getCount() { return 1; }
                public Object getItem(int position) { return null; }
                public long getItemId(int position) { return position; }
                public View getView(int position, View convertView, ViewGroup parent) { return row; }
            });
            // Without measure and layout the list has no child views, and getChildAt(0) would be
            // null.
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 600);

            // performItemClick returns true only when a click handler ran.
            assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));

            // The editor is started from the application, so the started intent is read from its
            // shadow.
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Activity_Create.class.getName(), open.getComponent().getClassName());
            // bID carries the reminder's id. The -1 default would fail if the extra were missing.
            assertEquals(reminder.getId(), open.getIntExtra("bID", -1));
            Activity_Create editor = Robolectric.buildActivity(Activity_Create.class, open).setup().get();
            assertEquals("Call the dentist", ((EditText) editor.findViewById(R.id.et_create_title)).getText().toString());
        }
    }

    @Test
    public void rowsHoldOnlyActiveRemindersByNextRun() {
        add("Later", now + 5 * HOUR, "NA");
        // "Paused" is added between the others with a middle time, so it must be left out while
        // "Sooner" and "Later" are ordered by next run, not by insertion.
        ReportDetails paused = add("Paused", now + 2 * HOUR, "NA");
        add("Sooner", now + HOUR, "NA");
        manager.markDone(paused.getId());
        for (Kind kind : KINDS) {
            RemoteViewsService.RemoteViewsFactory factory = factory(kind);
            assertEquals(2, factory.getCount());
            assertEquals("Sooner", text(row(factory, 0), kind.title));
            assertEquals("Later", text(row(factory, 1), kind.title));
        }
    }

    @Test
    public void eachRowShowsOnlyItsCategorysChosenIcon() {
        // commit writes synchronously, so the factory sees category 2 set to icon 3 and category 4
        // set to icon 7.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.icon2), 3).putInt(context.getString(R.string.icon4), 7).commit();
        add("Second category", now + HOUR, "C2");
        add("Fourth category", now + 2 * HOUR, "C4");
        add("No category", now + 3 * HOUR, "NA");
        ThemeResourceMap icons = new ThemeResourceMap();
        for (Kind kind : KINDS) {
            RemoteViewsService.RemoteViewsFactory factory = factory(kind);
            // For C2, slot 1 shows icon 3. For C4, slot 3 shows icon 7. For NA, -1 matches no
            // slot, so all four are hidden and the 0 is never read.
            int[][] expected = {{1, 3}, {3, 7}, {-1, 0}};  // row: visible slot, chosen icon index
            for (int position = 0; position < expected.length; position++) {
                View row = row(factory, position);
                for (int slot = 0; slot < 4; slot++) {
                    ImageView image = row.findViewById(kind.icons[slot]);
                    assertEquals(slot == expected[position][0] ? View.VISIBLE : View.GONE, image.getVisibility());
                    if (slot == expected[position][0]) {
                        // The drawable must come from the resource that ThemeResourceMap gives for
                        // the chosen icon index.
                        assertEquals((int) icons.getIconId(expected[position][1]),
                                shadowOf(image.getDrawable()).getCreatedFromResId());
                    }
                }
            }
        }
    }
}
