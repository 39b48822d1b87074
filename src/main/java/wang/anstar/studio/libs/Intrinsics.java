package wang.anstar.studio.libs;

/**
 * The null checks and equality test that decompiled Kotlin code calls (Kotlin's own runtime
 * checks, kept under their short names).
 */
public final class Intrinsics {
    private Intrinsics() {}

    /** Equality that allows nulls on either side. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws NullPointerException when value is null. */
    public static void b(Object value) {
        if (value == null) throw new NullPointerException();
    }

    /** Throws NullPointerException naming the expression when value is null. */
    public static void d(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void e(Object value, String paramName) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
    }
}
