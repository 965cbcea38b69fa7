package T1;

import kotlin.Result;

/**
 * kotlin.Result's static helpers, whose real names (constructor-impl, exceptionOrNull-impl) Java
 * cannot call.
 */
public final class l_2 {
    public static final a_2 e = new a_2();

    // A result is the value itself, or a Result.Failure holding the exception.
    public static Object a(Object value) {
        return value;
    }

    public static Throwable b(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    // Result.Companion
    public static final class a_2 {
    }
}
