package preference;

import android.content.Intent;

/**
 * One row of the permissions guide: the vendor screen or web page to open, and the written steps
 * shown when there is none or it cannot be started. Both stay null until a get*Guide method sets
 * them.
 */
class OemSettingsTarget {
    Intent intent;
    String message;
}
