/*
 * One-argument function that returns its argument unchanged, kept as one shared instance so that
 * reference checks on it match.
 */
package coroutines.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class IdentityKeySelector extends Lambda implements Function1 {
    public static final IdentityKeySelector INSTANCE = new IdentityKeySelector();

    IdentityKeySelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return obj;
    }
}
