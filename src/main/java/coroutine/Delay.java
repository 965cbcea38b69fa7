/*
 * Marker interface that declares no members.
 */
package coroutine;

public interface Delay {
}
