package widget.light;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Hands the light widget's list its rows.
 */
public class Light_Wdg_Service extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ReminderWidgetFactory(getApplicationContext(), intent);
    }
}
