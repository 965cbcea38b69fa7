/*
 * Integer resource ids for the app's primary and accent colors.
 */
package res;

public abstract class ColorIds {
    public static final int colorPrimary = 2131099753;
    public static final int colorAccent = 2131099754;
}
