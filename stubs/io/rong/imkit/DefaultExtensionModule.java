// Stand-in for the RongCloud IM SDK (IMKit): the kit's own input-bar module, registered by default.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
