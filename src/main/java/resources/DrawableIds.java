/*
 * Exposes one drawable resource id as a static compile-time constant.
 */
package resources;

import alarm.clock.calendar.reminder.R;

public abstract class DrawableIds {
    public static final int drawableId = R.drawable.reature_color_bg;
}
