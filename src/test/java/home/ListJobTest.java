/*
 * Runs Activity_List under Robolectric on a fixed 360x640dp xhdpi screen and checks its lists,
 * filters, search, selection, detail dialogs, drawer and time labels. Each test seeds reminders
 * through ReminderManager into a database reset before the test, writes the view-mode preference
 * and starts the screen. Rows are read by measuring and laying out a tab's RecyclerView and
 * collecting each child's title or section header. Helpers that tap views idle the main looper so
 * posted work has run before an assertion. waitFor polls for results that arrive later, such as
 * search results.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alarm.clock.calendar.reminder.R;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.navigation.NavigationView;

import data.ReportDetails;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import reminder.ReminderManager;
import testing.TestDatabase;

/**
 * The reminder list job, run from Activity_List as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListJobTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;
    /**
     * Containers of the active and the completed tab; each holds its own RecyclerView.
     */
    static final int ACTIVE = R.id.linearLayoutPendingList;
    static final int DONE = R.id.linearLayoutHistoryList;

    Context ctx;
    SharedPreferences prefs;
    ReminderManager manager;
    /**
     * Read when JUnit builds the instance, which it does for each test, so all the seeded times
     * and checks in a test share this base.
     */
    long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        ctx = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A new manager over the database just reset; every seeded row goes through it.
        manager = new ReminderManager(ctx);
    }

    int add(String title, String desc, long when, String repeat, String category) {
        return add(title, desc, when, repeat, category, 0L);
    }

    /**
     * Start and next run both take when, and the interval is always 1; the repeat text is "Once"
     * for "NA" and "Every day" for any other code, whatever that code is. until is 0 in the
     * shorter overload.
     */
    int add(String title, String desc, long when, String repeat, String category, long until) {
        ReportDetails r = new ReportDetails();
        r.setEndTime(until);
        r.setTitle(title);
        r.setDescription(desc);
        r.setStartTime(when);
        r.setNextRunTime(when);
        r.setAdvanceRunDesc("at time");
        r.setRepeatType(repeat);
        r.setRepeatFreq(1);
        r.setRepeatDesc(repeat.equals("NA") ? "Once" : "Every day");
        r.setCategory(category);
        manager.addReminder(r);
        // The id is read back from r after addReminder; it is the value that getReminder and
        // markDone take.
        return r.getId();
    }

    ActivityController<Activity_List> controller(String viewMode) {
        // commit writes synchronously, so the mode is stored before setup runs the screen's
        // creation.
        prefs.edit().putString(ctx.getString(R.string.key_view_reminder_list), viewMode).commit();
        return Robolectric.buildActivity(Activity_List.class).setup();
    }

    Activity_List start(String viewMode) {
        return controller(viewMode).get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as posted list updates and dialog work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity_List a, int tab) {
        RecyclerView rv = ((ViewGroup) a.findViewById(tab)).findViewById(R.id.recyclerView);
        // 720 px is the 360 dp width at xhdpi's factor of 2, and 2400 px is far taller than the
        // screen, so the few rows a test seeds all get a child view; without measure and layout
        // there are no children to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2400);
        return rv;
    }

    /** Row titles as shown; section headers as "[name]". */
    static List<String> rows(Activity_List a, int tab) {
        return column(a, tab, R.id.itemTitle);
    }

    static List<String> column(Activity_List a, int tab, int id) {
        // Idles first, so a pending adapter update is shown before the rows are read.
        idle();
        RecyclerView rv = list(a, tab);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView t = row.findViewById(id);
            // Falls back to item_title_txt, the title id that some row layouts use instead; a row
            // with neither is read as a section header.
            if (t == null) t = row.findViewById(R.id.item_title_txt);
            TextView s = row.findViewById(R.id.section_title);
            out.add(t != null ? t.getText().toString() : "[" + s.getText() + "]");
        }
        return out;
    }

    static View row(Activity_List a, int tab, String title) {
        // Unlike column, this does not idle, so it sees the rows as last laid out, and a missing
        // title fails the test instead of returning null.
        RecyclerView rv = list(a, tab);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView t = row.findViewById(R.id.itemTitle);
            if (t == null) t = row.findViewById(R.id.item_title_txt);
            if (t != null && t.getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    static Dialog open(Activity_List a, int tab, String title) {
        // Switches to the completed tab first; callers that then need the active tab switch back
        // with button_tab_active, as the tests do.
        if (tab == DONE) a.findViewById(R.id.button_tab_completed).performClick();
        row(a, tab, title).performClick();
        idle();
        // The row tap shows its details as a dialog, which is the latest one after idling.
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static void confirm() {
        // Confirms whichever dialog opened last, the question that a delete or a skip shows.
        click(ShadowDialog.getLatestDialog(), R.id.button_dialog_confirm);
    }

    /**
     * Taps the button that opens a popup, then fires the item by id on the newest popup menu.
     */
    static void popup(Dialog d, int button, int item) {
        click(d, button);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    String status(int id) {
        return manager.getReminder(id).getStatus();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep (about five seconds), idling each round so
        // results posted from other threads reach the list; the last assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static ActionMode actionMode(RecyclerView rv) throws Exception {
        // Reads the adapter's private actionMode field by reflection; getDeclaredField sees only
        // fields declared on the adapter's own class, and the value is null while no selection is
        // active.
        Field f = rv.getAdapter().getClass().getDeclaredField("actionMode");
        f.setAccessible(true);
        return (ActionMode) f.get(rv.getAdapter());
    }

    /** The bar, the status bar and the chips take the theme's colour attr. */
    static void assertBarColour(Activity_List a, int attr) {
        // 0 is the fallback colour when the theme lacks the attr.
        int colour = MaterialColors.getColor(a, attr, 0);
        assertEquals(colour, a.getWindow().getStatusBarColor());
        assertEquals(colour, a.findViewById(R.id.appbar_main).getBackgroundTintList().getDefaultColor());
        assertEquals(colour, ((Chip) a.findViewById(R.id.categoryButtonAll)).getChipBackgroundColor().getDefaultColor());
    }

    @Test
    public void eachTabListsRemindersInEachViewMode() {
        add("Water plants", "balcony", now + 2 * DAY, "D", "C1");
        add("Pay rent", "flat", now + 40 * DAY, "NA", "C2");
        manager.markDone(add("Old task", "", now - 3 * DAY, "NA", "NA"));
        // Parallel to modes: the row layout expected for each view mode; modes "3" and "7" share
        // the large layout.
        int[] layouts = {R.layout.view_reminder_small, R.layout.view_reminder_medium, R.layout.view_reminder_large,
                R.layout.activity_section_view, R.layout.view_reminder_large};
        String[] modes = {"1", "2", "3", "4", "7"};
        for (int m = 0; m < modes.length; m++) {
            Activity_List a = start(modes[m]);
            // viewMode holds the row layout id that the screen chose for the stored mode.
            assertEquals(modes[m], layouts[m], a.viewMode);
            List<String> active = rows(a, ACTIVE);
            List<String> done = rows(a, DONE);
            if (modes[m].equals("4")) {
                // section view: a header above each group of rows
                assertEquals(4, active.size());
                assertTrue(active.get(0).startsWith("["));
                assertEquals(Arrays.asList("Water plants", "Pay rent"), Arrays.asList(active.get(1), active.get(3)));
                assertEquals(2, done.size());
                assertEquals("Old task", done.get(1));
            } else {
                assertEquals(Arrays.asList("Water plants", "Pay rent"), active);
                assertEquals(Arrays.asList("Old task"), done);
            }
            assertEquals(View.VISIBLE, a.findViewById(ACTIVE).getVisibility());
            a.findViewById(R.id.button_tab_completed).performClick();
            // The tab buttons swap the visibility of the two containers.
            assertEquals(View.GONE, a.findViewById(ACTIVE).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(DONE).getVisibility());
            // a tap while the list is laid out again after a change opens nothing
            View stale = row(a, ACTIVE, "Pay rent");
            list(a, ACTIVE).getAdapter().notifyDataSetChanged();
            stale.performClick();
            stale.performLongClick();
            // a row tap opens the details of that reminder on either tab
            Dialog d = open(a, DONE, "Old task");
            assertEquals("Old task", ((TextView) d.findViewById(R.id.txt_report_details_title)).getText().toString());
            d.dismiss();
            a.findViewById(R.id.button_tab_active).performClick();
            d = open(a, ACTIVE, "Pay rent");
            // Active and completed details use different title views, so each dialog is checked by
            // its own id.
            assertEquals("Pay rent", ((TextView) d.findViewById(R.id.topic_txt)).getText().toString());
            d.dismiss();
        }
    }

    @Test
    public void chipsFilterTheListsAndTheChoiceIsKept() {
        add("Water plants", "", now + DAY, "NA", "C1");
        add("Pay rent", "", now + 2 * DAY, "NA", "C2");
        add("Call mum", "", now + 3 * DAY, "NA", "NA");
        manager.markDone(add("Old task", "", now - DAY, "NA", "C1"));
        Activity_List a = start("1");
        // Chip 1 selects "C1", and the filter applies to the completed tab too, where only the C1
        // task remains.
        a.findViewById(R.id.categoryButton1).performClick();
        assertEquals(Arrays.asList("Water plants"), rows(a, ACTIVE));
        assertEquals(Arrays.asList("Old task"), rows(a, DONE));
        // The NA chip shows the reminders stored with category "NA".
        a.findViewById(R.id.categoryButtonNA).performClick();
        assertEquals(Arrays.asList("Call mum"), rows(a, ACTIVE));
        a.findViewById(R.id.categoryButton2).performClick();

        // the choice is kept for the next start
        a = start("1");
        // The C2 chosen before the restart is back as selectedCategory and still filters.
        assertEquals("C2", a.selectedCategory);
        assertEquals(Arrays.asList("Pay rent"), rows(a, ACTIVE));

        // hiding the chips drops the filter; showing them again keeps All
        Menu menu = shadowOf(a).getOptionsMenu();
        // action_hide toggles the chip row, and hiding it drops the C2 filter.
        menu.performIdentifierAction(R.id.action_hide, 0);
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.horizontalScrollCategories).getVisibility());
        assertEquals(Arrays.asList("Water plants", "Pay rent", "Call mum"), rows(a, ACTIVE));
        a = start("1");
        assertEquals(View.GONE, a.findViewById(R.id.horizontalScrollCategories).getVisibility());
        shadowOf(a).getOptionsMenu().performIdentifierAction(R.id.action_hide, 0);
        // When they are shown again, the chips start at All with no filter, not at the C2 kept
        // before.
        assertEquals(View.VISIBLE, a.findViewById(R.id.horizontalScrollCategories).getVisibility());
        assertEquals(Arrays.asList("Water plants", "Pay rent", "Call mum"), rows(a, ACTIVE));

        // with the chips hidden a kept category does not filter
        prefs.edit().putString(ctx.getString(R.string.key_selected_category_last_time), "C1")
                .putBoolean(ctx.getString(R.string.key_enable_categories), false).commit();
        assertEquals(Arrays.asList("Water plants", "Pay rent", "Call mum"), rows(start("1"), ACTIVE));
    }

    @Test
    public void searchNarrowsBothListsAndClosingItRestoresThem() throws Exception {
        add("Water plants", "balcony", now + DAY, "NA", "C1");
        add("Pay rent", "flat", now + 2 * DAY, "NA", "C2");
        manager.markDone(add("Water lawn", "", now - DAY, "NA", "NA"));
        manager.markDone(add("Old task", "", now - 2 * DAY, "NA", "NA"));
        Activity_List a = start("1");
        MenuItem search = shadowOf(a).getOptionsMenu().findItem(R.id.action_search);
        search.expandActionView();
        idle();
        SearchView view = (SearchView) search.getActionView();
        // Leading and trailing spaces and capitals still match "Water", so the query is trimmed
        // and matched regardless of case; the completed tab is filtered by the same query.
        view.setQuery("  WATER ", true);
        waitFor(() -> rows(a, ACTIVE).equals(Arrays.asList("Water plants")));
        waitFor(() -> rows(a, DONE).equals(Arrays.asList("Water lawn")));
        // the description matches too
        view.setQuery("flat", true);
        waitFor(() -> rows(a, ACTIVE).equals(Arrays.asList("Pay rent")));
        search.collapseActionView();
        idle();
        // Collapsing clears the stored query, and both tabs come back in full.
        assertEquals("", a.searchQuery);
        assertEquals(Arrays.asList("Water plants", "Pay rent"), rows(a, ACTIVE));
        assertEquals(Arrays.asList("Water lawn", "Old task"), rows(a, DONE));
    }

    @Test
    public void longPressSelectionDeletesAndAssignsCategory() throws Exception {
        // Parallel per-mode menu ids, since list mode "1" and section mode "4" use different
        // action-mode menus.
        String[] modes = {"1", "4"};
        int[] selectAll = {R.id.action_select_all, R.id.action_all};
        int[] categoryC4 = {R.id.action_category_c4, R.id.CATEGORY_4};
        int[] delete = {R.id.action_delete_batch, R.id.action_delete};
        // Each round seeds three rows and ends by deleting them all, so the second round starts
        // from an empty database.
        for (int m = 0; m < 2; m++) {
            int one = add("Water plants", "", now + DAY, "NA", "C1");
            int two = add("Pay rent", "", now + 40 * DAY, "NA", "NA");
            int three = add("Call mum", "", now + 80 * DAY, "NA", "C2");
            Activity_List a = start(modes[m]);
            // The long press starts selection with that row and returns true as handled.
            assertTrue(row(a, ACTIVE, "Water plants").performLongClick());
            RecyclerView rv = list(a, ACTIVE);
            ActionMode mode = actionMode(rv);
            assertNotNull(mode);
            assertBarColour(a, R.attr.barColorSelection);
            // While selecting, a tap adds the row to the selection instead of opening its details.
            row(a, ACTIVE, "Call mum").performClick();
            mode.getMenu().performIdentifierAction(categoryC4[m], 0);
            idle();
            // Only the two selected rows move to C4; Pay rent keeps "NA".
            assertEquals("C4", manager.getReminder(one).getCategory());
            assertEquals("NA", manager.getReminder(two).getCategory());
            assertEquals("C4", manager.getReminder(three).getCategory());
            // Applying a category ends the action mode, and the bars go back to the normal colour.
            assertEquals(null, actionMode(rv));
            assertBarColour(a, R.attr.barColor);

            row(a, ACTIVE, "Water plants").performLongClick();
            mode = actionMode(list(a, ACTIVE));
            mode.getMenu().performIdentifierAction(selectAll[m], 0);
            mode.getMenu().performIdentifierAction(delete[m], 0);
            idle();
            // The batch delete asks first; the count of 0 shows that every row went, not only the
            // ones shown.
            confirm();
            assertEquals(new ArrayList<>(), rows(a, ACTIVE));
            assertEquals(0L, manager.count());
        }
    }

    @Test
    public void detailActionsOfAnActiveReminder() {
        int water = add("Water plants", "balcony", now + 2 * DAY, "D", "C1");
        add("Pay rent", "flat", now + 3 * DAY, "NA", "C2");
        // The due time as stored, before any action.
        long due = manager.getReminder(water).getNextRunTime();
        Activity_List a = start("1");

        // skip next run (recurring only): one day later
        popup(open(a, ACTIVE, "Water plants"), R.id.menu_button, R.id.action_reschedule);
        confirm();
        long next = manager.getReminder(water).getNextRunTime();
        // A daily skip moves the run on by one day; the bound accepts up to a minute less than
        // DAY.
        assertTrue(next - due > DAY - 60000 && next - due <= DAY);
        assertEquals("Next run skipped", ShadowToast.getTextOfLatestToast());

        // done: moves to the completed tab
        click(open(a, ACTIVE, "Water plants"), R.id.reopen);
        // "C_M" is the completed status checked in these tests, and the row moves to the other
        // tab.
        assertEquals("C_M", status(water));
        assertEquals(Arrays.asList("Water plants"), rows(a, DONE));

        // make a copy
        a.findViewById(R.id.button_tab_active).performClick();
        popup(open(a, ACTIVE, "Pay rent"), R.id.menu_button, R.id.action_do_this);
        // The copy is a second active row with the same title.
        assertEquals(Arrays.asList("Pay rent", "Pay rent"), rows(a, ACTIVE));

        // delete, after the question
        click(open(a, ACTIVE, "Pay rent"), R.id.remove);
        // Nothing is deleted before the confirm: three rows, counting the done Water plants and
        // the copy.
        assertEquals(3L, manager.count());
        confirm();
        assertEquals(2L, manager.count());
        assertEquals(Arrays.asList("Pay rent"), rows(a, ACTIVE));

        // share sends the reminder's text
        click(open(a, ACTIVE, "Pay rent"), R.id.share_button);
        // Share starts a chooser whose wrapped intent carries the reminder's text.
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Pay rent"));

        // edit opens the create screen with the id
        int rent = ((ReportDetails) manager.getAll().get(0)).getId();
        // The first row of getAll is taken as the remaining Pay rent, whose id the edit intent
        // must carry.
        click(open(a, ACTIVE, "Pay rent"), R.id.edit);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("create.Activity_Create", edit.getComponent().getClassName());
        assertEquals(rent, edit.getIntExtra("bID", -1));
        // Opening edit also finishes the list.
        assertTrue(a.isFinishing());
    }

    boolean alarmFor(int id) {
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Scans the scheduled alarms for a PendingIntent whose saved intent has this id as "bID";
        // -1 is the default when the extra is absent.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("bID", -1) == id) return true;
        }
        return false;
    }

    @Test
    public void detailActionsOfACompletedReminder() {
        int dentist = add("Dentist", "teeth", now + 2 * DAY, "NA", "C3");
        int gym = add("Gym", "", now + 3 * DAY, "NA", "NA");
        int swim = add("Swim", "", now + 4 * DAY, "NA", "NA");
        manager.markDone(dentist);
        manager.markDone(gym);
        manager.markDone(swim);
        Activity_List a = start("1");

        // activate again: back on the active tab with its alarm
        assertFalse(alarmFor(dentist));
        click(open(a, DONE, "Dentist"), R.id.btn_view_report_details);
        assertEquals("A", status(dentist));
        assertTrue(alarmFor(dentist));
        assertEquals(Arrays.asList("Dentist"), rows(a, ACTIVE));

        // a copy keeps the status: a second completed one
        popup(open(a, DONE, "Gym"), R.id.btn_menu, R.id.delete_report);
        // The popup item copies the reminder; the copy stays completed, so the tab lists Gym
        // twice, after Swim.
        assertEquals(Arrays.asList("Swim", "Gym", "Gym"), rows(a, DONE));
        assertEquals("C_M", status(gym));

        // delete, after the question
        click(open(a, DONE, "Gym"), R.id.btn_run);
        confirm();
        // After the confirm, four rows drop to three.
        assertEquals(3L, manager.count());
        assertEquals(Arrays.asList("Swim", "Gym"), rows(a, DONE));

        // edit
        click(open(a, DONE, "Swim"), R.id.btn_open);
        // Edit passes the reminder's id as "bID".
        assertEquals(swim, shadowOf(a).getNextStartedActivity().getIntExtra("bID", -1));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndShareSendsTheAppText() {
        Activity_List a = start("1");
        NavigationView nav = a.findViewById(R.id.navigation_view);
        // Parallel arrays: each drawer item and the class of the screen it starts.
        int[] items = {R.id.nav_preferences, R.id.nav_summary, R.id.nav_backup, R.id.nav_sponsor, R.id.nav_help};
        String[] screens = {"preference.Activity_Preference", "summary.Activity_Create_Summary",
                "backup.Activity_Backup_Manual", "common.Buy_Pro_Activity", "preference.Activity_Faq"};
        for (int i = 0; i < items.length; i++) {
            assertTrue(nav.getMenu().findItem(items[i]).isVisible());
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(nav.getMenu().findItem(R.id.nav_update_pro).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_update_pro, 0);
        // The pro item starts an ACTION_VIEW intent rather than one of the app's screens.
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

        a = start("1");
        nav = a.findViewById(R.id.navigation_view);
        ((ViewGroup) nav.getHeaderView(0)).getChildAt(1).performClick();
        // The header's second child starts the share, and the chooser wraps the plain-text intent.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(ctx.getString(R.string.string_send_settings)));
        // The chooser leaves out the app's own create screen as a target.
        assertTrue(Arrays.asList((ComponentName[]) chooser.getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS))
                .contains(new ComponentName(ctx, create.Activity_Create.class)));
        // the chooser's leave hint keeps the list; the next one closes it
        a.onUserLeaveHint();
        assertFalse(a.isFinishing());
        a.onUserLeaveHint();
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneBroadcastRefreshesTheListWhileItLives() {
        // The controller is kept so the test can later pause, stop and destroy the screen.
        ActivityController<Activity_List> c = controller("1");
        Activity_List a = c.get();
        int id = add("Water plants", "", now + DAY, "NA", "C1");
        // Added after the screen started, so the list does not show it yet.
        assertEquals(new ArrayList<>(), rows(a, ACTIVE));
        // The done notice reaches the live screen, which reloads and shows the new row.
        manager.notifyDone(id);
        idle();
        assertEquals(Arrays.asList("Water plants"), rows(a, ACTIVE));
        c.pause().stop().destroy();
        // After destroy no receiver for "_ACTION_DONE" remains, so the screen unregistered its
        // own.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("_ACTION_DONE")).isEmpty());
    }

    @Test
    public void sectionSearchKeepsOnlyTheHeadersAboveMatches() throws Exception {
        add("Water plants", "", now + 100 * DAY, "NA", "C1");
        add("Pay rent", "", now + 100 * DAY, "NA", "C1");
        add("Rent car", "", now + 200 * DAY, "NA", "C1");
        Activity_List a = start("4");
        // Two headers and three rows: the two reminders 100 days out share a section, and the one
        // 200 days out has its own.
        assertEquals(5, rows(a, ACTIVE).size());
        MenuItem search = shadowOf(a).getOptionsMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("plants", true);
        waitFor(() -> rows(a, ACTIVE).size() == 2);
        assertTrue(rows(a, ACTIVE).get(0).startsWith("["));
        assertEquals("Water plants", rows(a, ACTIVE).get(1));
        ((SearchView) search.getActionView()).setQuery("rent", true);
        // "rent" matches "Pay rent" and "Rent car" regardless of case; they sit in different
        // sections, so each keeps its header, giving four rows.
        waitFor(() -> rows(a, ACTIVE).size() == 4);
        assertEquals("Pay rent", rows(a, ACTIVE).get(1));
        assertEquals("Rent car", rows(a, ACTIVE).get(3));
    }

    @Test
    public void detailButtonsFollowRecurrenceTimeAndTheConfirmSetting() {
        add("Call mum", "", now + DAY, "NA", "NA");
        manager.markDone(add("Old task", "", now - DAY, "NA", "NA"));
        prefs.edit().putString(ctx.getString(R.string.key_font_size), "2").commit();
        Activity_List a = start("1");
        Dialog d = open(a, ACTIVE, "Call mum");
        click(d, R.id.menu_button);
        // Skip is hidden for a one-off; only a recurring reminder offers it.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_reschedule).isVisible());
        // "delete at once": no question
        click(d, R.id.remove);
        assertEquals(new ArrayList<>(), rows(a, ACTIVE));
        // a past one-off cannot be activated again
        d = open(a, DONE, "Old task");
        assertEquals(View.GONE, d.findViewById(R.id.btn_view_report_details).getVisibility());
        click(d, R.id.btn_run);
        // btn_run on the completed dialog also deletes without a question, leaving no rows.
        assertEquals(0L, manager.count());
    }

    @Test
    public void skipPastTheEndCompletesAndActivatingRollsForward() {
        // The end lies one hour after the first run, so a skip to the next day passes it: now +
        // DAY + 3600000 is before now + 2 × DAY.
        int water = add("Water plants", "", now + DAY, "D", "C1", now + DAY + 3600000L);
        int gym = add("Gym", "", now - 3 * DAY, "D", "NA");
        manager.markDone(gym);
        Activity_List a = start("1");
        popup(open(a, ACTIVE, "Water plants"), R.id.menu_button, R.id.action_reschedule);
        confirm();
        // A skip past the end completes the reminder instead of moving it.
        assertEquals("C_M", status(water));
        // The completed tab lists it first, ahead of the earlier Gym.
        assertEquals(Arrays.asList("Water plants", "Gym"), rows(a, DONE));

        click(open(a, DONE, "Gym"), R.id.btn_view_report_details);
        assertEquals("A", status(gym));
        long next = manager.getReminder(gym).getNextRunTime();
        // Activation rolls the daily run forward from three days ago to within a day of the
        // current time; the lower bound allows one minute below now.
        assertTrue(next >= now - 60000 && next <= System.currentTimeMillis() + DAY);
        assertEquals(Arrays.asList("Gym"), rows(a, ACTIVE));
    }

    @Test
    public void activeRowsAreLabelledByTheTimeToGo() {
        // days are counted between midnights, whole across summer time starting the day after tomorrow
        TimeZone zone = TimeZone.getDefault();
        // Summer time in the test zone starts on the date of the day after tomorrow, taken in UTC.
        Calendar summer = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        summer.add(Calendar.DATE, 2);
        // Raw offset 0; summer time starts on that exact day of the month (day-of-week 0) at 02:00
        // (7200000 ms) and ends six months later on the 1st, adding SimpleTimeZone's default hour.
        TimeZone.setDefault(new SimpleTimeZone(0, "Summer", summer.get(Calendar.MONTH), summer.get(Calendar.DATE), 0,
                7200000, (summer.get(Calendar.MONTH) + 6) % 12, 1, 0, 7200000));
        try {
            int[] days = {-3, 0, 1, 5};
            int[] months = {5, 12, 14, 24};
            // Each is seeded at noon today plus the offset; the one 3 days back stays on the
            // active tab although it is past, since add never marks it done.
            for (int d : days) add("d" + d, "", noonIn(Calendar.DATE, d), "NA", "NA");
            for (int m : months) add("m" + m, "", noonIn(Calendar.MONTH, m), "NA", "NA");
            // "in 5 days" spans the switch: noon to noon is then 119 hours, less than 5 × 24, so a
            // count of elapsed time would give 4, while counting midnights gives 5; 14 months
            // shows as "in 1 yr, 2 months".
            assertEquals(Arrays.asList("3 days ago", "Today", "Tomorrow", "in 5 days",
                            "in 5 months", "in 1 year", "in 1 yr, 2 months", "in 2 years"),
                    column(start("1"), ACTIVE, R.id.itemDescription));
            // The details dialog shows the same label as the row.
            assertEquals("in 5 days", ((TextView) open(start("1"), ACTIVE, "d5").findViewById(R.id.duedate_txt)).getText().toString());
        } finally {
            // Restores the zone so that later tests do not run in the summer-time zone.
            TimeZone.setDefault(zone);
        }
    }

    static long noonIn(int field, int amount) {
        Calendar c = Calendar.getInstance();
        // Noon keeps whole-day offsets clear of midnight, so a one-hour shift cannot move a time
        // to another date; minutes and seconds stay as they are now.
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.add(field, amount);
        return c.getTimeInMillis();
    }
}
