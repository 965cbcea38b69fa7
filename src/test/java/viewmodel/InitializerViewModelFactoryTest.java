/*
 * Checks that InitializerRegistry.build yields a factory whose create runs the initializer
 * registered for the requested class. The later of two registrations for the same class is the one
 * used, and it can read values from the creation extras. Asking for a class with no initializer
 * throws IllegalArgumentException.
 */
package viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;

/**
 * The built factory creates the view model registered for a class and refuses other classes.
 */
public class InitializerViewModelFactoryTest {

    public static class NamedModel extends ViewModel {
        final Object name;

        NamedModel(Object name) {
            this.name = name;
        }
    }

    public static class OtherModel extends ViewModel {
    }

    /**
     * An anonymous subclass gives a key that only this test holds, used to put the name into the
     * extras and read it back.
     */
    private static final CreationExtras.Key NAME = new CreationExtras.Key() { };

    @Test
    public void createsTheLastRegisteredModel() {
        InitializerRegistry registry = new InitializerRegistry();
        registry.addInitializer(JvmClassMappingKt.getKotlinClass(NamedModel.class), extras -> new NamedModel("first"));
        // This second registration must win, so the created model's name comes from the extras and
        // not "first".
        registry.addInitializer(JvmClassMappingKt.getKotlinClass(NamedModel.class), extras -> new NamedModel(extras.get(NAME)));
        ViewModelProvider.Factory factory = registry.build();

        MutableExtras extras = new MutableExtras();
        extras.put(NAME, "from extras");
        // The cast reaches the two-argument create so that these extras are passed through.
        NamedModel model = (NamedModel) ((InitializerViewModelFactory) factory).create(NamedModel.class, extras);
        assertEquals("from extras", model.name);
        // The lifecycle 2.3.1 create passes empty extras
        assertNull(factory.create(NamedModel.class).name);
        // Extras copied from others keep their entries
        assertSame("from extras", new MutableExtras(extras).get(NAME));

        // OtherModel has no registered initializer.
        assertThrows(IllegalArgumentException.class, () -> factory.create(OtherModel.class));
    }
}
