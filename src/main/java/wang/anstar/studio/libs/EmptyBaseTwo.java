/*
 * An abstract class without members, so it can only be subclassed or named.
 */
package wang.anstar.studio.libs;

public abstract class EmptyBaseTwo {
}
