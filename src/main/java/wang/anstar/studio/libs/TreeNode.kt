/*
 * Base for the rows of a grouped list; each subclass supplies childNode to nest rows.
 */
package wang.anstar.studio.libs

/** A row of a grouped list; [childNode] holds the rows under it, or null. */
abstract class TreeNode {
    abstract val childNode: List<TreeNode>?
}
