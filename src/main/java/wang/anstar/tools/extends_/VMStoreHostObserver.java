/*
 * Watches one host of a shared VMStore. On the host's ON_DESTROY it detaches itself and removes
 * the host from the store's list. When no host is left, it finds the store's cache entry, clears
 * its view models and removes the entry, so the next shareViewModels call with that key builds a
 * new store.
 */
package wang.anstar.tools.extends_;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * The lifecycle observer that VMStore.register attaches to one host.
 */
public final class VMStoreHostObserver implements LifecycleEventObserver {
    public final LifecycleOwner host;
    public final VMStore owner;

    public VMStoreHostObserver(LifecycleOwner host, VMStore vmStore) {
        this.host = host;
        this.owner = vmStore;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Object match;
        // These throw NullPointerException when the lifecycle passes a null source or event.
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(event, "event");
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer removes itself first, so this host sends it no further events.
            this.host.getLifecycle().removeObserver(this);
            // Example: hosts A and B share key k; destroying A leaves [B] and clears nothing;
            // destroying B empties the list and reaches the cleanup below.
            VMStore.getHosts(this.owner).remove(this.host);
            // Earlier hosts only leave the list. Only the last one to be destroyed triggers
            // cleanup.
            if (VMStore.getHosts(this.owner).isEmpty()) {
                // find the cache entry holding this store
                Iterator it = ViewModelKt.getViewModelCache().entrySet().iterator();
                // A linear search over the cache, because the store knows its hosts but not its
                // key.
                while (true) {
                    if (!it.hasNext()) {
                        match = null;
                        break;
                    } else {
                        match = it.next();
                        // The match is by value, so the first cache entry whose value is this
                        // store is the one found.
                        if (Intrinsics.areEqual(((Map.Entry) match).getValue(), this.owner)) {
                            break;
                        }
                    }
                }
                Map.Entry entry = (Map.Entry) match;
                // If the store is not in the cache, its models are not cleared.
                if (entry != null) {
                    // clear() calls onCleared on every model the store holds before dropping them.
                    ViewModelStore viewModelStore = this.owner.getViewModelStore();
                    if (viewModelStore != null) {
                        viewModelStore.clear();
                    }
                    // Removing by the found key lets a later request for that key create a fresh
                    // VMStore.
                    ViewModelKt.getViewModelCache().remove(entry.getKey());
                }
            }
        }
    }
}
