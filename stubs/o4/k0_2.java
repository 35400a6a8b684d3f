// Stand-in for Kotlin's null-check intrinsics under R8's names; hands on to kotlin.jvm.internal.Intrinsics.
package o4;

import kotlin.jvm.internal.Intrinsics;

public final class k0_2 {
    public static void f(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    public static void e(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void d(Object value) { Intrinsics.checkNotNull(value); }

    public static String k(String prefix, Object value) { return Intrinsics.stringPlus(prefix, value); }

    public static void m(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }
}
