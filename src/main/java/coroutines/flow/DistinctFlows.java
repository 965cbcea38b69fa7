/*
 * Builds the distinct operator from two shared singletons, the identity key selector and the
 * default equality comparator. Because distinctBy checks them by reference, applying distinct to a
 * flow that is already distinct returns that flow unchanged.
 */
package coroutines.flow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

abstract class DistinctFlows {

    private static final Function1 identitySelector = IdentityKeySelector.INSTANCE;
    private static final Function2 equalityComparator = DefaultEqualityComparator.INSTANCE;

    public static final Flow distinct(Flow flow) {
        return distinctBy(flow, identitySelector, equalityComparator);
    }

    // Reuses the flow when it is already distinct with the same selector and comparator
    private static final Flow distinctBy(Flow flow, Function1 keySelector, Function2 comparator) {
        return ((flow instanceof DistinctFlow) && ((DistinctFlow) flow).keySelector == keySelector && ((DistinctFlow) flow).comparator == comparator) ? flow : new DistinctFlow(flow, keySelector, comparator);
    }
}
