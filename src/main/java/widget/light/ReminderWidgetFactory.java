/*
 * Supplies the rows of a collection widget that lists reminders. The constructor reads the date
 * and time format strings and four category icon choices from default shared preferences, once
 * only. onCreate and onDataSetChanged reload the list from ReminderManager.getDayLabels("").
 * getViewAt then builds one row per ReportDetails, holding the title, the formatted next run time
 * with the repeat description, at most one category icon, and a click intent carrying the
 * reminder's fields. getCount and getViewAt rely on the list having been loaded by onCreate.
 */
package widget.light;

import alarm.clock.calendar.reminder.R;

import app.util.DateTimeHelper;
import app.util.ThemeResourceMap;
import data.ReportDetails;
import reminder.ReminderManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

class ReminderWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context = null;
    /**
     * Raw list whose elements getViewAt casts to ReportDetails; it stays null until onCreate runs.
     */
    private ArrayList reminders;
    private ReminderManager repository;
    private DateTimeHelper formatter;

    /**
     * Preference values, 0 when unset, that imageResolver.getIconId turns into drawable ids for
     * the categories C1–C4.
     */
    private Integer icon1, icon2, icon3, icon4;
    private ThemeResourceMap imageResolver = new ThemeResourceMap();

    public ReminderWidgetFactory(Context context, Intent intent) {
        this.context = context;
        repository = new ReminderManager(context);

        SharedPreferences bprefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Missing formats come back as an empty string and are passed to DateTimeHelper unchanged.
        String dateFormat = bprefs.getString(this.context.getString(R.string.labeldateformat), "");
        String timeFormat = bprefs.getString(this.context.getString(R.string.calendarformat), "");
        icon1 = bprefs.getInt(this.context.getString(R.string.icon1), 0);
        icon2 = bprefs.getInt(this.context.getString(R.string.icon2), 0);
        icon3 = bprefs.getInt(this.context.getString(R.string.icon3), 0);
        icon4 = bprefs.getInt(this.context.getString(R.string.icon4), 0);

        // Formats are fixed when the factory is built, so later preference changes only show once
        // a new factory is made.
        formatter = new DateTimeHelper(this.context, dateFormat, timeFormat);

    }

    @Override
    public void onCreate() {
        reminders = repository.getDayLabels("");

    }

    @Override
    public void onDataSetChanged() {
        // The widget framework calls this after notifyAppWidgetViewDataChanged, so reloading here
        // is what refreshes the rows.
        reminders = repository.getDayLabels("");

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {

        return reminders.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.row_item_widget);
        view.setTextViewText(R.id.txtTitle, ((ReportDetails) reminders.get(position)).getTitle());
        // The row's second line reads as "<formatted next run> ;   <repeat description>".
        view.setTextViewText(R.id.txtTime, formatter.formatDateTime(((ReportDetails) reminders.get(position)).getNextRunTime())
                + " ;   " + ((ReportDetails) reminders.get(position)).getRepeatDesc());
        // All four icons are hidden first, so at most the one matching the category is shown; a
        // category outside C1–C4 shows no icon.
        view.setViewVisibility(R.id.img1, View.GONE);
        view.setViewVisibility(R.id.img2, View.GONE);
        view.setViewVisibility(R.id.img3, View.GONE);
        view.setViewVisibility(R.id.img4, View.GONE);
        switch (((ReportDetails) reminders.get(position)).getCategory()) {

            case "C1":
                view.setViewVisibility(R.id.img1, View.VISIBLE);
                view.setImageViewResource(R.id.img1, imageResolver.getIconId(icon1));
                break;
            case "C2":
                view.setViewVisibility(R.id.img2, View.VISIBLE);
                view.setImageViewResource(R.id.img2, imageResolver.getIconId(icon2));
                break;
            case "C3":
                view.setViewVisibility(R.id.img3, View.VISIBLE);
                view.setImageViewResource(R.id.img3, imageResolver.getIconId(icon3));
                break;
            case "C4":
                view.setViewVisibility(R.id.img4, View.VISIBLE);
                view.setImageViewResource(R.id.img4, imageResolver.getIconId(icon4));
                break;
            default:

                break;
        }
        // setOnClickFillInIntent merges this intent into the collection's pending intent template,
        // so a click carries this row's action and extras.
        Intent fillInIntent = new Intent();
        fillInIntent.setAction("_VIEW");
        fillInIntent.putExtra("bID", ((ReportDetails) reminders.get(position)).getId());
        fillInIntent.putExtra("bNEXT_RUN", ((ReportDetails) reminders.get(position)).getNextRunTime());
        fillInIntent.putExtra("bEND_DATE", ((ReportDetails) reminders.get(position)).getEndTime());
        fillInIntent.putExtra("bADVANCE_RUN", ((ReportDetails) reminders.get(position)).getAdvanceRunTime());
        fillInIntent.putExtra("bADVANCE_RUN_DESC", ((ReportDetails) reminders.get(position)).getAdvanceRunDesc());
        fillInIntent.putExtra("bTITLE", ((ReportDetails) reminders.get(position)).getTitle());
        fillInIntent.putExtra("bDESC", ((ReportDetails) reminders.get(position)).getDescription());
        fillInIntent.putExtra("bRPT_DESC", ((ReportDetails) reminders.get(position)).getRepeatDesc());
        fillInIntent.putExtra("bRPT_TYPE", ((ReportDetails) reminders.get(position)).getRepeatType());
        fillInIntent.putExtra("bCATEGORY", ((ReportDetails) reminders.get(position)).getCategory());

        view.setOnClickFillInIntent(R.id.widgetRow, fillInIntent);

        return view;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single row_item_widget layout.
        return 1;
    }

    @Override
    //hasStableIds returns true, so
    //a given position must always return the same unique id.
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
