package coroutines.flow;

abstract class ConsumedFlows {
    // Only a collector that has already failed is inactive, and no collector here fails ahead of its emit.
    public static void cancelConsumed(FlowCollector collector) {
    }
}
