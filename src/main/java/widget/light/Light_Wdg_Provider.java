package widget.light;

import alarm.clock.calendar.reminder.R;

import widget.ListWidgetProvider;

/**
 * Light home-screen widget: a list of the active reminders.
 */
public class Light_Wdg_Provider extends ListWidgetProvider {

    public Light_Wdg_Provider() {
        super(Light_Wdg_Service.class, R.layout.widget_light, R.id.widgetList);
    }
}
