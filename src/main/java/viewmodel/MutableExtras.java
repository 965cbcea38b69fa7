/*
 * Creation extras that start as a copy of another set's entries and can then take more entries
 * through put; the no-argument constructor starts from the empty extras.
 */
package viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableExtras extends CreationExtras {
    public MutableExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.asMap().putAll(initialExtras.asMap());
    }

    // Bit 0 of the mask means initialExtras was omitted and defaults to the empty extras
    public MutableExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CreationExtras.Empty.INSTANCE : initialExtras);
    }

    public MutableExtras() {
        this(null, 1, null);
    }

    public final void put(Key key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A later put with an equal key replaces the earlier value.
        this.asMap().put(key, value);
    }
}
