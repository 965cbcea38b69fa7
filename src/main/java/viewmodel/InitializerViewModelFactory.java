/*
 * Creates ViewModels by finding a supplied initializer whose class equals the requested one and
 * calling it with the creation extras.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    private final ViewModelInitializer[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    // lifecycle 2.3.1's Factory has only this create: it passes empty extras
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) create(modelClass, CreationExtras.Empty.INSTANCE);
    }

    public ViewModel create(
            Class modelClass,
            CreationExtras extras
    ) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModelInitializer[] initializers = this.initializers;
        int index = 0;
        ViewModel viewModel = null;

        // The last initializer registered for the class wins
        for (int count = initializers.length; index < count; ++index) {
            ViewModelInitializer initializer = initializers[index];
            // Matching uses class equality, so a subclass or superclass of a registered class does
            // not match. Every matching initializer is invoked, not only the last one.
            if (Intrinsics.areEqual(initializer.clazz(), modelClass)) {
                Object created = initializer.initializer().invoke(extras);
                // A result that is not a ViewModel, including null, counts as no result. If the
                // last match returns one, the call throws even when earlier matches succeeded.
                viewModel = created instanceof ViewModel ? (ViewModel) created : null;
            }
        }

        if (viewModel != null) {
            return viewModel;
        } else {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
    }
}
