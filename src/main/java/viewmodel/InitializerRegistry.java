/*
 * Collects ViewModel initializers keyed by Java class and turns them into a ViewModelProvider
 * factory. addInitializer converts the Kotlin class to its Java class and appends the pair,
 * keeping duplicates in order. build takes a snapshot of the list as an array, so initializers
 * added afterwards never reach a factory that was already built.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InitializerRegistry {
    private final List initializers = new ArrayList();

    public final <VM extends ViewModel> void addInitializer(
            KClass<VM> clazz,
            Function1<? super CreationExtras, VM> initializer
    ) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializers.add(new ViewModelInitializer(JvmClassMappingKt.getJavaClass(clazz), initializer));
    }

    public final ViewModelProvider.Factory build() {
        ViewModelInitializer[] initializerArray = (ViewModelInitializer[]) this.initializers.toArray(new ViewModelInitializer[0]);
        ViewModelInitializer[] copy = Arrays.copyOf(initializerArray, initializerArray.length);
        return new InitializerViewModelFactory(copy);
    }
}
