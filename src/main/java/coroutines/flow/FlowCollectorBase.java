/*
 * Abstract Flow that adds no members; subclasses supply collect.
 */
package coroutines.flow;

abstract class FlowCollectorBase implements Flow {
}
