/*
 * Gives several lifecycle hosts the same ViewModelStore: each host is added once to the hosts
 * list, and a VMStoreHostObserver is attached to its lifecycle.
 */
package wang.anstar.tools.extends_;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shares one ViewModelStore among several lifecycle hosts. The store is cleared only after the last
 * registered host is destroyed.
 */
public final class VMStore implements ViewModelStoreOwner {
    public final ArrayList<LifecycleOwner> hosts = new ArrayList<>();
    public ViewModelStore viewModelStore = new ViewModelStore();

    /**
     * Returns the live list itself, so changes made through it affect the store.
     */
    public static final ArrayList<LifecycleOwner> getHosts(VMStore store) {
        return store.hosts;
    }

    public final void register(LifecycleOwner host) {
        Intrinsics.checkNotNullParameter(host, "host");
        // Registering the same host twice does nothing, so it never gets a second observer.
        if (!this.hosts.contains(host)) {
            this.hosts.add(host);
            host.getLifecycle().addObserver(new VMStoreHostObserver(host, this));
        }
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return this.viewModelStore;
    }
}
