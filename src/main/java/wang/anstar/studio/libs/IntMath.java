/*
 * Provides remainder arithmetic that stays non-negative for a positive modulus. floorMod feeds
 * wrappedDistance, which gives (from - to) mod step. wrappedDistance reduces each side first, so
 * the difference stays within (-step, step) and cannot overflow. alignToStep uses that distance to
 * shift a bound.
 */
package wang.anstar.studio.libs;

public abstract class IntMath {
    public static final int wrappedDistance(int from, int to, int step) {
        return floorMod(floorMod(from, step) - floorMod(to, step), step);
    }

    /**
     * Moves bound down when step > 0, or up when step < 0, to the nearest number congruent to
     * value, but only when value lies past it: value=3, bound=10, step=4 gives 10 - 3 = 7. A step
     * of 0 throws.
     */
    public static final int alignToStep(int value, int bound, int step) {
        if (step > 0) {
            if (value < bound) {
                bound -= wrappedDistance(bound, value, step);
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (value > bound) {
                bound += wrappedDistance(value, bound, -step);
            }
        }
        return bound;
    }

    public static final int floorMod(int value, int modulus) {
        int remainder = value % modulus;
        return remainder < 0 ? remainder + modulus : remainder;
    }
}
