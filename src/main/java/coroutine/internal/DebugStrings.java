/*
 * Simple class name of any object, for debug text; a null argument throws.
 */
package coroutine.internal;

public abstract class DebugStrings {
    public static String getClassSimpleName(Object obj) {
        return obj.getClass().getSimpleName();
    }
}
