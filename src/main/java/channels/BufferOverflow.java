/*
 * Overflow settings stored by channel flows; the constructors substitute SUSPEND as the default.
 */
package channels;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST
}
