/*
 * Shared two-argument function that compares values with Intrinsics.areEqual: two nulls are equal,
 * null and non-null are not, and otherwise equals decides.
 */
package coroutines.flow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

final class DefaultEqualityComparator extends Lambda implements Function2 {
    public static final DefaultEqualityComparator INSTANCE = new DefaultEqualityComparator();

    DefaultEqualityComparator() {
        super(2);
    }

    @Override
    public final Boolean invoke(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
