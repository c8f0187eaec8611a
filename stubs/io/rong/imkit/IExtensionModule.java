// Stand-in for the RongCloud IM SDK (IMKit): a module of the chat input bar (plugins, emoticons).
package io.rong.imkit;

public interface IExtensionModule {
}
