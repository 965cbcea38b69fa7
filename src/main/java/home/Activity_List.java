/*
 * Runs the reminder list screen. Two fragments show pending and completed reminders in stacked
 * layouts that the tab buttons switch between, a row of chips filters them by a category code, and
 * a search view filters both by submitted text. As BillAdapter.AdapterHost it takes bulk delete,
 * category assignment and category-name requests, and its public methods copy, delete, reactivate,
 * mark done, skip or edit a single reminder; each data change goes through ReminderManager and
 * then both fragments reload. onCreate must run first: it applies the theme, registers a receiver,
 * creates the fragments, loads preferences into public fields and wires the drawer, banner and
 * back handling. The click and menu handlers assume those views and fragments exist.
 */
package home;

import app.util.DateTimeHelper;
import app.util.Dialogs;
import app.util.PermissionsActivity;
import app.util.ThemeHelper;
import app.util.WindowInsetsHelper;

import reminder.ReminderManager;
import com.google.android.material.color.MaterialColors;
import ads.AdBanner;

import alarm.clock.calendar.reminder.R;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import backup.Activity_Backup_Manual;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import common.Buy_Pro_Activity;

import create.Activity_Create;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import preference.Activity_Faq;
import preference.Activity_Preference;

import summary.Activity_Create_Summary;

import ui.HistoryListFragment;
import ui.PendingListFragment;

/**
 * Acts as the navigation drawer's item listener and as the host the list adapter calls back into.
 * Most handlers dereference fields that onCreate assigns, so they only work after onCreate's first
 * try block has finished.
 */
public class Activity_List extends PermissionsActivity implements NavigationView.OnNavigationItemSelectedListener, BillAdapter.AdapterHost {

    /**
     * Created in onCreate from the application context. Every single-item and bulk action below
     * writes through it before reloading the lists.
     */
    public ReminderManager database;
    /**
     * Built from the saved date and time format preferences, each defaulting to an empty string
     * when unset.
     */
    public DateTimeHelper dateFormatter;

    public Context appContext;
    public SharedPreferences prefs;
    /**
     * Parsed from a string preference whose default is "1". A non-numeric stored value makes
     * Integer.parseInt throw, which lands in onCreate's catch and ends setup early.
     */
    public int fontSize = 1;
    /**
     * Holds the numeric preference only briefly in onCreate; after the mapping block there it
     * holds a layout resource id.
     */
    public int viewMode;

    private PendingListFragment pendingFragment;
    private HistoryListFragment completedFragment;
    private LinearLayout activeListLayout;
    private LinearLayout completedListLayout;
    public Button tabActiveButton;
    public Button tabCompletedButton;

    private Chip chipAll;
    private Chip chipNotApplicable;
    private Chip chipCategory1;
    private Chip chipCategory2;
    private Chip chipCategory3;
    private Chip chipCategory4;

    /**
     * Package-private strip of category chips. It is hidden when categories are disabled, and
     * highlightSelectedCategory asks it to scroll the chosen chip into view.
     */
    HorizontalScrollView chipScroll;

    /**
     * Set on search submit and reset to "" when the search view collapses.
     */
    public String searchQuery = "";
    /**
     * True from the moment the search view expands until it collapses.
     */
    public Boolean searchActive = false;
    /**
     * Category code in use: "" for all, "NA", or "C1" to "C4". It is restored from preferences in
     * onCreate and saved again by selectCategory.
     */
    public String selectedCategory = "";
    /**
     * One-shot flag. OnClick_Share sets it just before opening the chooser, and onUserLeaveHint
     * consumes it so that the leave caused by the chooser does not finish the activity.
     */
    protected Boolean sharing = false;

    /**
     * Raw map from "C1" to "C4" to the Integer usage counts read from preferences in onCreate.
     * "NA" and the all code have no entry.
     */
    public HashMap categoryCounts = new HashMap();

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reloads the lists while
     * this activity exists.
     */
    private BroadcastReceiver reminderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action reaching the receiver is ignored.
            if (intent.getAction().equals("_ACTION_DONE")) {
                refreshLists();
            }
        }
    };

    /**
     * Resets all six chips to the default stroke and text colour before highlighting one, so at
     * most one chip stays green. It then fades in both list layouts (including the hidden one),
     * reloads the lists, saves the code and slides the FAB back up.
     */
    private void selectCategory(String category) {
        int chipDefaultColor = getColor(R.color.color_chip_category_default);
        int textDefaultColor = getColor(R.color.text_category_chip_unselected);
        chipAll.setChipStrokeColor(ColorStateList.valueOf(chipDefaultColor));
        chipNotApplicable.setChipStrokeColor(ColorStateList.valueOf(chipDefaultColor));
        chipCategory1.setChipStrokeColor(ColorStateList.valueOf(chipDefaultColor));
        chipCategory2.setChipStrokeColor(ColorStateList.valueOf(chipDefaultColor));
        chipCategory3.setChipStrokeColor(ColorStateList.valueOf(chipDefaultColor));
        chipCategory4.setChipStrokeColor(ColorStateList.valueOf(chipDefaultColor));

        chipAll.setTextColor(textDefaultColor);
        chipNotApplicable.setTextColor(textDefaultColor);
        chipCategory1.setTextColor(textDefaultColor);
        chipCategory2.setTextColor(textDefaultColor);
        chipCategory3.setTextColor(textDefaultColor);
        chipCategory4.setTextColor(textDefaultColor);

        activeListLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.animation_fade_in));
        completedListLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.animation_fade_in));

        // These adapter refreshes run while selectedCategory still holds the previous code;
        // refreshLists below runs only after the new code is set.
        pendingFragment.refreshAdapter();
        completedFragment.refreshAdapter();

        selectedCategory = category;
        highlightSelectedCategory();
        refreshLists();

        // Persisted so the next onCreate restores this chip, as long as categories are still
        // enabled.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getString(R.string.key_selected_category_last_time), category);
        editor.apply();
        updateFabBehavior();
    }

    /**
     * Checks two package names in order and returns the enabled flag of the first one that is
     * found. If neither is installed, it returns false. For example, when the first is missing and
     * the second is installed but disabled, the result is false.
     */
    private boolean isProInstalled() {
        PackageManager pm = getPackageManager();
        try {
            return pm.getApplicationInfo("health.doctor.pill.my_medicine", 0).enabled;
        } catch (PackageManager.NameNotFoundException e1) {
            try {
                return pm.getApplicationInfo("health.doctor.pill.my_medicine.pro", 0).enabled;
            } catch (PackageManager.NameNotFoundException e2) {
                return false;
            }
        }
    }


    /**
     * Colours the chip that matches selectedCategory green and scrolls the strip to it. Any code
     * not listed, including "", falls to the default branch and highlights the All chip. The other
     * chips keep whatever colours they had, so callers reset them first.
     */
    private void highlightSelectedCategory() {
        switch (selectedCategory) {
        case "C1":
            chipCategory1.setChipStrokeColor(ColorStateList.valueOf(getColor(R.color.text_green)));
            chipCategory1.setTextColor(getColor(R.color.text_green));
            chipScroll.requestChildFocus(chipCategory1, chipCategory1);
            break;
        case "C2":
            chipCategory2.setChipStrokeColor(ColorStateList.valueOf(getColor(R.color.text_green)));
            chipCategory2.setTextColor(getColor(R.color.text_green));
            chipScroll.requestChildFocus(chipCategory2, chipCategory2);
            break;
        case "C3":
            chipCategory3.setChipStrokeColor(ColorStateList.valueOf(getColor(R.color.text_green)));
            chipCategory3.setTextColor(getColor(R.color.text_green));
            chipScroll.requestChildFocus(chipCategory3, chipCategory3);
            break;
        case "C4":
            chipCategory4.setChipStrokeColor(ColorStateList.valueOf(getColor(R.color.text_green)));
            chipCategory4.setTextColor(getColor(R.color.text_green));
            chipScroll.requestChildFocus(chipCategory4, chipCategory4);
            break;
        case "NA":
            chipNotApplicable.setChipStrokeColor(ColorStateList.valueOf(getColor(R.color.text_green)));
            chipNotApplicable.setTextColor(getColor(R.color.text_green));
            chipScroll.requestChildFocus(chipNotApplicable, chipNotApplicable);
            break;
        default:
            chipAll.setChipStrokeColor(ColorStateList.valueOf(getColor(R.color.text_green)));
            chipAll.setTextColor(getColor(R.color.text_green));
            chipScroll.requestChildFocus(chipAll, chipAll);

        }
    }

    /**
     * Each category handler takes the clicked View only to match the click-handler signature. It
     * passes a fixed code to selectCategory.
     */
    public void OnClick_Category1(View v) {
        selectCategory("C1");
    }

    public void OnClick_Category2(View v) {

        selectCategory("C2");
    }

    public void OnClick_Category3(View v) {
        selectCategory("C3");
    }

    public void OnClick_Category4(View v) {
        selectCategory("C4");
    }

    /**
     * The empty code means all categories, which is the value the default branch of
     * highlightSelectedCategory handles.
     */
    public void OnClick_CategoryAll(View v) {
        selectCategory("");
    }

    public void OnClick_CategoryNA(View v) {
        selectCategory("NA");
    }

    /**
     * Opens the editor with no "bID" extra, unlike editItem, and finishes this activity so it is
     * not left beneath the editor.
     */
    public void OnClick_New(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.animation_button_in));
        startActivity(new Intent(this, Activity_Create.class));
        finish();
    }

    /**
     * Sets sharing before anything else so that the leave hint raised by the chooser keeps this
     * activity alive. Any exception while building or launching the chooser is caught without a
     * message.
     */
    public void OnClick_Share(View view) {
        try {
            sharing = true;
            String mytext;
            // The shared text is a blank line, the first string, a blank line, the second string
            // and two more line breaks.
            mytext = "\n" + getString(R.string.string_send_settings) + "\n\n";
            String mytext2 = getString(R.string.add_a_reminder_in_seconds);
            mytext = mytext + mytext2 + "\n\n";
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_ux));
            shareIntent.putExtra(Intent.EXTRA_TEXT, mytext);

            // Exclude options from the chooser dialog box
            ArrayList excludedComponents = new ArrayList();
            excludedComponents.add(new ComponentName("alarm.clock.calendar.reminder", Activity_Create.class.getName()));
            PackageManager pm = getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
            // Every activity that can handle the send intent is checked. One whose lowercased
            // package name contains any listed fragment is excluded; for example a package ending
            // in ".FileManager" becomes "...filemanager", which contains "file".
            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                String check = packageName.toLowerCase();
                if (check.contains("com.google.android.gms") || check.contains("bluetooth")
                        || check.contains("reminder") || check.contains("fileexplorer")
                        || check.contains("file") || check.contains("explorer")) {
                    // exclude button
                    excludedComponents.add(new ComponentName(packageName, ri.activityInfo.name));
                }
            }

            // The chooser reads the exclusions as a ComponentName array, so the list is converted
            // before it is attached.
            startActivity(
                    Intent.createChooser(shareIntent, getString(R.string.app_name_ux))
                            .putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS,
                                    (ComponentName[]) excludedComponents
                                            .toArray(new ComponentName[0])));
        } catch (Exception e) {
        }
    }

    /**
     * Makes the active tab bold and underlined and the other normal, and shows only the pending
     * layout. The refreshed adapter belongs to the fragment being hidden.
     */
    public void OnClick_TabActive(View v) {
        tabActiveButton.setTypeface(null, Typeface.BOLD);
        tabCompletedButton.setTypeface(null, Typeface.NORMAL);

        tabActiveButton.getPaint().setUnderlineText(true);
        tabCompletedButton.getPaint().setUnderlineText(false);

        completedListLayout.setVisibility(LinearLayout.GONE);
        activeListLayout.setVisibility(LinearLayout.VISIBLE);

        completedFragment.refreshAdapter();
        updateFabBehavior();
    }

    /**
     * Mirrors OnClick_TabActive: the completed tab is emphasised and its layout shown, and the
     * now-hidden pending fragment's adapter is refreshed.
     */
    public void OnClick_TabCompleted(View v) {
        tabActiveButton.setTypeface(null, Typeface.NORMAL);
        tabCompletedButton.setTypeface(null, Typeface.BOLD);

        tabActiveButton.getPaint().setUnderlineText(false);
        tabCompletedButton.getPaint().setUnderlineText(true);

        activeListLayout.setVisibility(LinearLayout.GONE);
        completedListLayout.setVisibility(LinearLayout.VISIBLE);

        pendingFragment.refreshAdapter();
        updateFabBehavior();
    }

    /**
     * Each branch replaces the blank intent with the screen or web page for that item. After
     * starting it the activity finishes, so choosing a drawer item leaves the list, and returning
     * true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent = new Intent();

        if (menuItem.getItemId() == R.id.nav_preferences) intent = new Intent(this, Activity_Preference.class);
        else if (menuItem.getItemId() == R.id.nav_summary) intent = new Intent(this, Activity_Create_Summary.class);
        else if (menuItem.getItemId() == R.id.nav_backup) intent = new Intent(this, Activity_Backup_Manual.class);
        else if (menuItem.getItemId() == R.id.nav_sponsor) intent = new Intent(this, Buy_Pro_Activity.class);
        else if (menuItem.getItemId() == R.id.nav_help) intent = new Intent(this, Activity_Faq.class);
        else if (menuItem.getItemId() == R.id.nav_facebook) intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
            else if (menuItem.getItemId() == R.id.nav_update_pro) { intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=health.doctor.pill.my_medicine"));
            }
            startActivity(intent);
        finish();
        return true;
    }

    /**
     * Reloads pending first, then completed. If the pending reload throws, the completed list is
     * not reloaded and the exception message appears in a dialog.
     */
    public void refreshLists() {
        try {
            pendingFragment.refreshList();
            completedFragment.refreshList();
        } catch (Exception e) {
            Dialogs.showMessage(this, e.getMessage());
        }
    }

    /**
     * Deletes all selected ids in one database call, then reloads both fragments directly, so
     * errors here are not caught by refreshLists' dialog.
     */
    @Override
    public void deleteItems(ArrayList<Integer> selectedIDs) {
        database.deleteAll(selectedIDs);
        pendingFragment.refreshList();
        completedFragment.refreshList();
    }

    /**
     * Single-item actions share one pattern: change the reminder through ReminderManager, reload
     * both lists, then show a toast on the application context.
     */
    public void copyItem(int id) {
        database.copyReminder(id);
        refreshLists();
        Toast.makeText(appContext, R.string.message_reminder_re_started, Toast.LENGTH_LONG).show();
    }

    public void deleteItem(int id) {
        database.delete(id);
        refreshLists();
        Toast.makeText(appContext, R.string.message_reminder_restored, Toast.LENGTH_SHORT).show();
    }

    public void reactivateItem(int id) {
        database.reactivate(id);
        refreshLists();
        Toast.makeText(appContext, R.string.message_reminder_completed, Toast.LENGTH_LONG).show();
    }

    public void markItemDone(int id) {
        database.markDone(id);
        refreshLists();
        Toast.makeText(appContext, 2131886436, Toast.LENGTH_LONG).show();
    }

    /**
     * Passes the reminder id under the "bID" extra and finishes this activity, as OnClick_New
     * does.
     */
    public void editItem(int id) {
        Intent i = new Intent(this, Activity_Create.class);
        i.putExtra("bID", id);
        startActivity(i);
        finish();
    }

    public void skipNextRun(int id) {
        database.skipNextRun(id);
        refreshLists();
        Toast.makeText(appContext, R.string.message_reminder_skipped_once, Toast.LENGTH_LONG).show();
    }

    /**
     * With clear true it returns the five chip labels in the order NA, C1, C2, C3, C4 and uses the
     * barColorSelection theme colour. With clear false it returns five empty strings and uses
     * barColor. Color.BLUE is used when the attribute does not resolve. The chosen colour then
     * tints one view, the status bar and all six chip backgrounds.
     */
    @Override
    public String[] getCategoryNames(Boolean clear) {
        String[] categoryNames = new String[5];
        categoryNames[0] = "";
        categoryNames[1] = "";
        categoryNames[2] = "";
        categoryNames[3] = "";
        categoryNames[4] = "";

        // The inflater's context carries the activity theme, so the attribute is resolved against
        // it.
        int defaultColor = MaterialColors.getColor(getLayoutInflater().getContext(),
                R.attr.barColorSelection, Color.BLUE);
        if (!clear) defaultColor = MaterialColors.getColor(getLayoutInflater().getContext(),
                R.attr.barColor, Color.BLUE);
        else {
            categoryNames[0] = chipNotApplicable.getText().toString();
            categoryNames[1] = chipCategory1.getText().toString();
            categoryNames[2] = chipCategory2.getText().toString();
            categoryNames[3] = chipCategory3.getText().toString();
            categoryNames[4] = chipCategory4.getText().toString();
        }

        findViewById(2131296348).setBackgroundTintList(ColorStateList.valueOf(defaultColor));
        getWindow().setStatusBarColor(defaultColor);

        chipAll.setChipBackgroundColor(ColorStateList.valueOf(defaultColor));
        chipNotApplicable.setChipBackgroundColor(ColorStateList.valueOf(defaultColor));
        chipCategory1.setChipBackgroundColor(ColorStateList.valueOf(defaultColor));
        chipCategory2.setChipBackgroundColor(ColorStateList.valueOf(defaultColor));
        chipCategory3.setChipBackgroundColor(ColorStateList.valueOf(defaultColor));
        chipCategory4.setChipBackgroundColor(ColorStateList.valueOf(defaultColor));

       return categoryNames;
    }

    /**
     * Like deleteItems, it writes all selected ids in one call and reloads both fragments without
     * the error dialog.
     */
    @Override
    public void assignCategory(ArrayList<Integer> selectedIDs, String category) {
        database.updateCategory(selectedIDs, category);
        pendingFragment.refreshList();
        completedFragment.refreshList();
    }

    /**
     * Setup runs in two guarded blocks. A failure in the first shows the message and returns,
     * skipping drawer, banner and back-press setup. A failure in the second is reported but does
     * not undo the first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Toolbar toolbar;
        NavigationView navigationView;
        try {
            // Applied before super.onCreate and setContentView so the theme is in place when the
            // views are inflated.
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            // Reminders marked done from a notification refresh the lists while this screen lives;
            // the app's own broadcast reaches a receiver that is not exported.
            IntentFilter doneFilter = new IntentFilter("_ACTION_DONE");
            // The RECEIVER_NOT_EXPORTED flag exists from API 33, so older versions use the
            // two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(reminderReceiver, doneFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(reminderReceiver, doneFilter);
            }

            setContentView(R.layout.activity_list);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            View contentLayout = (View) findViewById(R.id.content_layout);
            navigationView = (NavigationView) findViewById(R.id.navigation_view);

            // handle edge-to-edge window insets
            WindowInsetsHelper.applyTopInsets(toolbar);
            WindowInsetsHelper.applyBottomInsets(contentLayout);
            WindowInsetsHelper.applyTopInsets(navigationView);
            WindowInsetsHelper.applyBottomInsets(navigationView);

            setSupportActionBar(toolbar);
            // Asks for the notification permission and exact-alarm access the reminders need.
            checkPermissions(this);

            // The application context backs the database, preferences, date helper, banner and
            // toasts.
            appContext = getApplicationContext();
            database = new ReminderManager(appContext);

            tabActiveButton = (Button) findViewById(R.id.button_tab_active);
            tabCompletedButton = (Button) findViewById(R.id.button_tab_completed);

            activeListLayout = findViewById(R.id.linearLayoutPendingList);
            completedListLayout = findViewById(R.id.linearLayoutHistoryList);

            chipAll = findViewById(R.id.categoryButtonAll);
            chipNotApplicable = findViewById(R.id.categoryButtonNA);
            chipCategory1 = findViewById(R.id.categoryButton1);
            chipCategory2 = findViewById(R.id.categoryButton2);
            chipCategory3 = findViewById(R.id.categoryButton3);
            chipCategory4 = findViewById(R.id.categoryButton4);

            chipScroll = findViewById(R.id.horizontalScrollCategories);

            // New fragment instances are added in one transaction. commit only schedules it, so
            // the fragments' views are not yet created when onCreate continues.
            pendingFragment = new PendingListFragment();
            completedFragment = new HistoryListFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.linearLayoutPendingList, pendingFragment);
            fragmentTransaction.add(R.id.linearLayoutHistoryList, completedFragment);

            fragmentTransaction.commit();

            // Only the underline is set at start; the bold typeface first changes when a tab is
            // clicked.
            tabActiveButton.getPaint().setUnderlineText(true);

            prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            // Both list settings are stored as strings, so they are parsed here; each defaults to
            // "1" when absent.
            fontSize = Integer.parseInt(prefs.getString(getString(R.string.key_font_size), "1"));
            viewMode = Integer.parseInt(prefs.getString(getString(R.string.key_view_reminder_list), "1"));
            String dbLocale = prefs.getString(getString(R.string.key_locale), "en");
            String dateFormat = prefs.getString(getString(R.string.key_preference_save_date_format), "");
            String timeFormat = prefs.getString(getString(R.string.key_preference_save_time_format), "");

            dateFormatter = new DateTimeHelper(appContext, dateFormat, timeFormat);

            // The label of each chip is the user's saved name, or the built-in string resource
            // when none is saved.
            chipNotApplicable.setText(prefs.getString(getString(R.string.key_category0Name), getString(R.string.string_category0)));
            chipCategory1.setText(prefs.getString(getString(R.string.key_category1Name), getString(R.string.string_category1)));
            chipCategory2.setText(prefs.getString(getString(R.string.key_category2Name), getString(R.string.string_category2)));
            chipCategory3.setText(prefs.getString(getString(R.string.key_category3Name), getString(R.string.string_category3)));
            chipCategory4.setText(prefs.getString(getString(R.string.key_category4Name), getString(R.string.string_category4)));

            // With categories disabled, selectedCategory stays "" and highlightSelectedCategory
            // marks All. Otherwise the last saved code is restored.
            if (!prefs.getBoolean(getString(R.string.key_enable_categories), true)) {
                chipScroll.setVisibility(View.GONE);
            } else {
                selectedCategory = prefs.getString(getString(R.string.key_selected_category_last_time), "");
                chipScroll.setVisibility(View.VISIBLE);
            }
            highlightSelectedCategory();


            // Usage counts default to 0 when a key has never been written.
            categoryCounts.put("C1", prefs.getInt(getString(R.string.key_category1Usage), 0));
            categoryCounts.put("C2", prefs.getInt(getString(R.string.key_category2Usage), 0));
            categoryCounts.put("C3", prefs.getInt(getString(R.string.key_category3Usage), 0));
            categoryCounts.put("C4", prefs.getInt(getString(R.string.key_category4Usage), 0));

            // Runs only when the stored locale (default "en") differs from the resource default.
            // The new locale is saved only after refreshDescriptions succeeds. If it throws, the
            // old value stays and the refresh is tried again on the next onCreate.
            if (!dbLocale.equals(getString(R.string.locale_default))) {
                try {
                    database.refreshDescriptions();

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(getString(R.string.key_locale), getString(R.string.locale_default));
                    editor.apply();
                } catch (Exception e) {
                }
            }

            // After this block, viewMode holds a layout resource id, not the preference value. For
            // example, "2" maps to view_reminder_medium, "4" to activity_section_view (section
            // view), and any value other than 1, 2 or 4 maps to view_reminder_large.
            if (viewMode == 1) {
                viewMode = R.layout.view_reminder_small;
            } else if (viewMode == 2) {
                viewMode = R.layout.view_reminder_medium;
            } else if (viewMode == 4) {
                viewMode = R.layout.activity_section_view;
            } else {
                viewMode = R.layout.view_reminder_large;
            }

        } catch (Exception e) {
            Dialogs.showMessage(this, e.getMessage());
            Log.d("sbg", e.getMessage());
            return;
        }

        try {
            final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

            // The toggle links the toolbar's drawer icon to the layout, and syncState brings the
            // icon in line with the drawer's current open state.
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(actionBarDrawerToggle);
            actionBarDrawerToggle.syncState();

            // Header index 0 is the first header view; its title is set from the app name
            // resource.
            View headerView = navigationView.getHeaderView(0);
            TextView appName = (TextView) headerView.findViewById(R.id.header_app_name);

            navigationView.setNavigationItemSelectedListener(this);


            appName.setText(getString(R.string.app_name));
            // The sponsor item is made visible unconditionally.
            navigationView.getMenu().findItem(R.id.nav_sponsor).setVisible(true);

            LinearLayout container = (LinearLayout) findViewById(R.id.linearLayoutBannerMain);
            container.addView(AdBanner.create(appContext));

            // The update item is shown only when isProInstalled returns false; otherwise it keeps
            // the visibility given by the menu resource.
            if (!isProInstalled()) {
                navigationView.getMenu().findItem(R.id.nav_update_pro).setVisible(true);
            }

            // The callback is enabled from the start. When isDrawerOpen(START) returns false, back
            // finishes the activity.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // The drawer is looked up again at each back press rather than taken from the
                    // enclosing block.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {

                        finish();
                    }
                }
            });
        } catch (Exception e) {
            Dialogs.showMessage(this, e.getMessage());
            Log.d("sbg", e.getMessage());
        }
    }

    /**
     * Pairs with the registration near the top of onCreate.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(reminderReceiver);
        super.onDestroy();
    }

    /**
     * Wires the menu items created from menu_main. The toggle item and the search item both depend
     * on prefs, chipScroll and the fragments that onCreate sets up.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final MenuItem toggleItem = menu.findItem(R.id.action_hide);

        SearchView searchView = (SearchView) searchItem.getActionView();

        // When the strip is hidden it is shown and categories are enabled. When it is visible, any
        // active filter is first cleared through selectCategory(""), which also saves "" and
        // reloads, then the strip is hidden and categories are disabled. Returning false leaves
        // the click unconsumed.
        toggleItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SharedPreferences.Editor editor = prefs.edit();
                if (chipScroll.getVisibility() == View.GONE) {
                    chipScroll.setVisibility(View.VISIBLE);
                    editor.putBoolean(getString(R.string.key_enable_categories), true);}
                else {
                    if (!selectedCategory.equals("")) {
                    selectCategory("");
                }
                chipScroll.setVisibility(View.GONE);
                editor.putBoolean(getString(R.string.key_enable_categories), false); }

                editor.apply();
                return false;
            }
        });

        // Filtering happens only on submit. Text changes are ignored, so typing alone does not
        // filter. Returning false leaves the default submit handling to SearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                pendingFragment.filterList(query);
                completedFragment.filterList(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // While the search view is expanded the category toggle is hidden. Collapsing clears the
        // query and reloads both lists, undoing the last filter. Both callbacks return true so the
        // expand or collapse goes ahead.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                toggleItem.setVisible(false);
                searchActive = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchQuery = "";
                refreshLists();
                searchActive = false;
                toggleItem.setVisible(true);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    // Leaving the app closes the list, except when the share chooser was opened
    @Override
    public void onUserLeaveHint() {
        // The first leave after a share only clears the flag; any other leave finishes the
        // activity.
        super.onUserLeaveHint();
        if (sharing) {
            sharing = false;
        } else {
            finish();
        }
    }
    /**
     * Called after tab and category changes. It brings the create button back if scrolling had
     * slid it away. The cast requires the FAB's CoordinatorLayout behavior to be a
     * HideBottomViewOnScrollBehavior.
     */
    public void updateFabBehavior() {
        FloatingActionButton fab = findViewById(R.id.fab_create);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        HideBottomViewOnScrollBehavior<FloatingActionButton> behavior = (HideBottomViewOnScrollBehavior<FloatingActionButton>) params.getBehavior();
        behavior.slideUp(fab);
    }
}
