/*
 * Stand-in for the ad service, which is not part of this build: create returns a blank View
 * (an empty Space, so it takes no room) where the banner would go. It loads and shows no ads.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.widget.Space;

public abstract class AdBanner {

    public static View create(Context context) {
        return new Space(context);
    }
}
