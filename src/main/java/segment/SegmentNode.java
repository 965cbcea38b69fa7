/*
 * Abstract base with no members, so only subclasses can be instantiated.
 */
package segment;

public abstract class SegmentNode {
}
