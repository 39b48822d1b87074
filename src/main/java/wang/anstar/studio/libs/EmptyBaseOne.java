/*
 * An abstract class with no fields or methods; it cannot be instantiated directly.
 */
package wang.anstar.studio.libs;

public abstract class EmptyBaseOne {
}
