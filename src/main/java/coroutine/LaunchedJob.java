/*
 * Type returned by launchCollector for a started collector; it has no members.
 */
package coroutine;

public interface LaunchedJob {
}
