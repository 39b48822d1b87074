package wang.anstar.tools.extends_;

import java.util.ArrayList;

import wang.anstar.studio.libs.Intrinsics;
import wang.anstar.studio.libs.LifecycleHost;
import wang.anstar.studio.libs.ModelStore;
import wang.anstar.studio.libs.ModelStoreOwner;

/**
 * Shares one ModelStore among several lifecycle hosts. The store is cleared only after the last
 * registered host is destroyed.
 */
public final class VMStore implements ModelStoreOwner {
    public final ArrayList<LifecycleHost> hosts = new ArrayList<>();
    public ModelStore viewModelStore = new ModelStore();

    public static final ArrayList<LifecycleHost> getHosts(VMStore store) {
        return store.hosts;
    }

    public final void register(LifecycleHost host) {
        Intrinsics.e(host, "host");
        // A host that is already registered is ignored, so each host appears once in hosts and
        // gets one observer.
        if (!this.hosts.contains(host)) {
            this.hosts.add(host);
            host.getLifecycle().a(new VMStore$register$1(host, this));
        }
    }

    @Override
    public ModelStore getViewModelStore() {
        return this.viewModelStore;
    }
}
