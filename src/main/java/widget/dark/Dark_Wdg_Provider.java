package widget.dark;

import alarm.clock.calendar.reminder.R;

import widget.ListWidgetProvider;

/**
 * Dark home-screen widget: a list of the active reminders.
 */
public class Dark_Wdg_Provider extends ListWidgetProvider {

    public Dark_Wdg_Provider() {
        super(Dark_Wdg_Service.class, R.layout.widget_dark, R.id.widget_list);
    }
}
