/*
 * Declares an empty abstract class with no members or behavior.
 */
package wang.anstar.studio.libs;

public abstract class AbstractLibraryMarker {

}
