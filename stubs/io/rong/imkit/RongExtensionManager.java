// Stand-in for the RongCloud IM SDK (IMKit): the list of input-bar modules; holds the DefaultExtensionModule until replaced.
package io.rong.imkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
