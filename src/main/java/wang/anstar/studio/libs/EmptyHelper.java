/*
 * Offers noOp, a static method whose empty body does nothing when called.
 */
package wang.anstar.studio.libs;

public abstract class EmptyHelper {
    public static void noOp() {
    }
}
