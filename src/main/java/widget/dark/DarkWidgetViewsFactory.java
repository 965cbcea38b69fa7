/*
 * Supplies the rows of a home-screen collection widget from reminder records loaded through
 * ReminderManager. Each row shows the title, the formatted next-run time with the repeat
 * description, and at most one category icon, and it carries fill-in extras for row clicks. The
 * date and time formats and the icon indexes are read once in the constructor, so later preference
 * changes only appear in a new factory. onCreate and onDataSetChanged load items, which getCount
 * and getViewAt then read.
 */
package widget.dark;

import alarm.clock.calendar.reminder.R;

import app.util.ThemeResourceMap;
import app.util.DateTimeHelper;

import reminder.ReminderManager;
import data.ReportDetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

class DarkWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
  private Context context = null;
  /**
   * Turns a stored icon index into a drawable resource id for the category indicators.
   */
  private ThemeResourceMap iconResolver = new ThemeResourceMap();
  /**
   * Icon indexes for categories C1 to C4, read from preferences with a default of 0.
   */
  private Integer categoryIcon1;
  private Integer categoryIcon2;
  private Integer categoryIcon3;
  private Integer categoryIcon4;

  private ReminderManager store;
  /**
   * A raw list whose elements are cast to ReportDetails when read. It is null until
   * onDataSetChanged first runs.
   */
  private ArrayList items;
  private DateTimeHelper dateFormatter;

  public DarkWidgetViewsFactory(Context context, Intent intent) {
    this.context = context;
    store = new ReminderManager(context);

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    // Empty strings are the defaults when no format is stored. They are passed unchanged to
    // DateTimeHelper.
    String dateFormat = prefs.getString(this.context.getString(R.string.preference_DATE), "");
    String timeFormat = prefs.getString(this.context.getString(R.string.preference_DAY), "");

    categoryIcon1 = prefs.getInt(context.getString(R.string.preference_CATEGORY_ICON_INDEX1), 0);
    categoryIcon2 = prefs.getInt(context.getString(R.string.preference_CATEGORY_ICON_INDEX2), 0);
    categoryIcon3 = prefs.getInt(context.getString(R.string.preference_CATEGORY_ICON_INDEX3), 0);
    categoryIcon4 = prefs.getInt(context.getString(R.string.preference_CATEGORY_ICON_INDEX4), 0);

    dateFormatter = new DateTimeHelper(this.context, dateFormat, timeFormat);
  }

  @Override
  public int getCount() {
    // The count reflects the most recent load and is not refreshed here.
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // The row position serves as the item id.
    return position;
  }

  @Override
  public RemoteViews getLoadingView() {
    // A null loading view lets the widget host show its default loading view.
    return null;
  }

  @Override
  public RemoteViews getViewAt(int position) {

    // Each call builds a new RemoteViews for the row layout.
    RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_row_data_widget);

    rv.setTextViewText(R.id.row_title, ((ReportDetails) items.get(position)).getTitle());

    // Produces text such as the formatted next-run time, then " ;   ", then the repeat
    // description.
    String sItemNextRun = dateFormatter.formatDateTime(((ReportDetails) items.get(position)).getNextRunTime()) + " ;   " + ((ReportDetails) items.get(position)).getRepeatDesc();
    rv.setTextViewText(R.id.row_date_time, sItemNextRun);

    // show/hide category icons
    rv.setViewVisibility(R.id.c1_indicator, View.GONE);
    // All four indicators are hidden first, so at most the matching one is shown. A row with any
    // other category shows no icon.
    rv.setViewVisibility(R.id.c2_indicator, View.GONE);
    rv.setViewVisibility(R.id.c3_indicator, View.GONE);
    rv.setViewVisibility(R.id.c4_indicator, View.GONE);

    String sCategory = (((ReportDetails) items.get(position)).getCategory());
    // A null category throws NullPointerException here.
    switch (sCategory) {
      case "C1":
        rv.setViewVisibility(R.id.c1_indicator, View.VISIBLE);
        rv.setImageViewResource(R.id.c1_indicator, iconResolver.getIconId(categoryIcon1));
        break;
      case "C2":
        rv.setViewVisibility(R.id.c2_indicator, View.VISIBLE);
        rv.setImageViewResource(R.id.c2_indicator, iconResolver.getIconId(categoryIcon2));
        break;
      case "C3":
        rv.setViewVisibility(R.id.c3_indicator, View.VISIBLE);
        rv.setImageViewResource(R.id.c3_indicator, iconResolver.getIconId(categoryIcon3));
        break;
      case "C4":
        rv.setViewVisibility(R.id.c4_indicator, View.VISIBLE);
        rv.setImageViewResource(R.id.c4_indicator, iconResolver.getIconId(categoryIcon4));
        break;
    }

    // Fill-in extras merge into the template PendingIntent set on the collection view. Keys feed
    // from getters as written, e.g. bID carries getId().
    Intent fillInIntent = new Intent();
    // The "_VIEW" action and the extras below are merged into the row's template click intent.
    fillInIntent.setAction("_VIEW");

    fillInIntent.putExtra("bID", ((ReportDetails) items.get(position)).getId());
    fillInIntent.putExtra("bNEXT_RUN", ((ReportDetails) items.get(position)).getNextRunTime());
    fillInIntent.putExtra("bEND_DATE", ((ReportDetails) items.get(position)).getEndTime());
    fillInIntent.putExtra("bADVANCE_RUN", ((ReportDetails) items.get(position)).getAdvanceRunTime());
    fillInIntent.putExtra("bADVANCE_RUN_DESC", ((ReportDetails) items.get(position)).getAdvanceRunDesc());
    fillInIntent.putExtra("bTITLE", ((ReportDetails) items.get(position)).getTitle());
    fillInIntent.putExtra("bDESC", ((ReportDetails) items.get(position)).getDescription());
    fillInIntent.putExtra("bRPT_DESC", ((ReportDetails) items.get(position)).getRepeatDesc());
    fillInIntent.putExtra("bRPT_TYPE", ((ReportDetails) items.get(position)).getRepeatType());
    fillInIntent.putExtra("bCATEGORY", ((ReportDetails) items.get(position)).getCategory());

    // The fill-in intent fires on a tap anywhere in the row_widget container.
    rv.setOnClickFillInIntent(R.id.row_widget, fillInIntent);
    return rv;
  }

  @Override
  public int getViewTypeCount() {
    // Every row uses the same single layout.
    return 1;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public void onCreate() {
    // The first load happens at creation, so getCount has a list to read.
    onDataSetChanged();
  }

  @Override
  public void onDataSetChanged() {
    // Replaces the whole list on each refresh, passing an empty string to getDayLabels.
    items = store.getDayLabels("");
  }

  @Override
  public void onDestroy() {
  }
}
