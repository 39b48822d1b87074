/*
 * Immutable, and without its own equals or hashCode, so two instances compare by identity.
 */
package wang.anstar.studio.libs;

/**
 * Two floats read together.
 */
public final class FloatPairValue {
    public final float first;
    public final float second;

    public FloatPairValue(float first, float second) {
        this.first = first;
        this.second = second;
    }
}
