package viewmodel;

import kotlin.jvm.functions.Function1;

// The initializer that makes the view model of one class
public record ViewModelInitializer(Class clazz, Function1 initializer) {
}
