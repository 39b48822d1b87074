/*
 * Declares an empty abstract class that has no members and cannot be instantiated itself.
 */
package wang.anstar.studio.libs;

public abstract class EmptyBaseThree {
}
