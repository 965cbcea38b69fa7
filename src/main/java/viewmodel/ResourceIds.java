/*
 * Exposes a single integer constant on an abstract holder class.
 */
package viewmodel;

public abstract class ResourceIds {
    public static final int resourceId = 2131297024;
}
