/*
 * Wraps a LockFreeLinkedListNode in an immutable holder whose string form is Removed[...] around
 * the node's own text.
 */
package wang.anstar.studio.libs;

import androidx.annotation.NonNull;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedNode {
    @NonNull
    public final LockFreeLinkedListNode node;

    public RemovedNode(@NonNull LockFreeLinkedListNode node) {
        this.node = node;
    }

    @NonNull
    @Override
    public String toString() {
        return "Removed[" + this.node + ']';
    }
}
