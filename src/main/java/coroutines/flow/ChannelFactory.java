/*
 * createChannelFlow wraps the block in a ChannelFlowBuilder; createActionFlow wraps it in an
 * ActionCollector.
 */
package coroutines.flow;

import kotlin.jvm.functions.Function2;

abstract class ChannelFactory {

    public static final Flow createChannelFlow(Function2 block) {
        return new ChannelFlowBuilder(block,
                null, 0, null, 14, null);
    }

    public static final Flow createActionFlow(Function2 block) {
        return new ActionCollector(block);
    }
}
