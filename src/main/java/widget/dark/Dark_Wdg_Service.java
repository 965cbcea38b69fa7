package widget.dark;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Hands the dark widget's list its rows.
 */
public class Dark_Wdg_Service extends RemoteViewsService {

  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
    return new DarkWidgetViewsFactory(getApplicationContext(), intent);
  }
}
