/*
 * Wraps upstream's collect in a collector that remembers the last passed key. comparator is a
 * Function2 that returns a Boolean, where true means the two keys count as equal and the value is
 * dropped.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Passes a value on only when its key differs from the key of the value before it.
 */
final class DistinctFlow implements Flow {
    /**
     * A sentinel distinct from every key, null included, so the first value always passes.
     */
    private static final Object NONE = new Object();

    private final Flow upstream;

    public final Function1 keySelector;

    public final Function2 comparator;

    public DistinctFlow(Flow upstream, Function1 keySelector, Function2 comparator) {
        this.upstream = upstream;
        this.keySelector = keySelector;
        this.comparator = comparator;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // A fresh one-element holder for each collect call, so every collection starts with no
        // key; the array lets the lambda update it.
        Object[] previousKey = {NONE};
        return upstream.collect((value, c) -> {
            Object key = keySelector.invoke(value);
            if (previousKey[0] != NONE && (Boolean) comparator.invoke(previousKey[0], key)) {
                return Unit.INSTANCE;
            }
            // Updated only when a value passes. For example, keys 1, 1, 2, 2, 1 pass the first,
            // third and fifth values.
            previousKey[0] = key;
            return collector.emit(value, c);
        }, continuation);
    }
}
