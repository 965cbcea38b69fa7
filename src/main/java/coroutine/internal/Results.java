package coroutine.internal;

import kotlin.Result;

/**
 * kotlin.Result's static helpers, whose real names (constructor-impl, exceptionOrNull-impl) Java
 * cannot call.
 */
final class Results {
    // A result is the value itself, or a Result.Failure holding the exception.
    static Object of(Object value) {
        return value;
    }

    static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
