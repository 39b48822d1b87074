/*
 * Wraps one DynamicScheme in a raw java.util.Function that turns each DynamicColor into its ARGB
 * value under that scheme, so it fits APIs expecting an untyped mapping function.
 */
package wang.anstar.studio.libs;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorMapper implements Function {

    @androidx.annotation.NonNull
    public final DynamicScheme scheme;

    public DynamicColorMapper(@androidx.annotation.NonNull DynamicScheme scheme) {
        this.scheme = scheme;
    }

    @Override
    public @androidx.annotation.NonNull Function andThen(@androidx.annotation.NonNull Function function) {
        return Function.super.andThen(function);
    }

    @Override
    @androidx.annotation.Nullable
    public final Object apply(@androidx.annotation.Nullable Object color) {
        // The input must be a DynamicColor: another type throws ClassCastException and null throws
        // NullPointerException; the int result is boxed to Integer.
        return ((DynamicColor) color).getArgb(this.scheme);
    }

    @Override
    public @androidx.annotation.NonNull Function compose(@androidx.annotation.NonNull Function function) {
        return Function.super.compose(function);
    }
}
