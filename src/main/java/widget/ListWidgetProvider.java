package widget;

import create.Activity_Create;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * A home-screen widget listing the active reminders, filled by the given service's factory.
 * ReminderManager sends "_REFRESH" to each provider whenever reminders change.
 */
public abstract class ListWidgetProvider extends AppWidgetProvider {
    private final Class<?> service;
    private final int layout;
    private final int list;

    protected ListWidgetProvider(Class<?> service, int layout, int list) {
        this.service = service;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent serviceIntent = new Intent(context, service);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data uri makes each widget's intent distinct, so each gets its own adapter.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(context.getPackageName(), layout);
            views.setRemoteAdapter(list, serviceIntent);

            // A tapped row fills in its reminder's extras (bID...), so the template must be
            // mutable; the editor opens the reminder with that bID.
            Intent clickIntent = new Intent(context, Activity_Create.class);
            PendingIntent template = PendingIntent.getActivity(context, 0, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            views.setPendingIntentTemplate(list, template);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("_REFRESH".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, list);
        }
    }
}
