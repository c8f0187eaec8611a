// Stand-in for the RongCloud IM SDK (IMKit): a plugin of the chat input bar (a button that the extension modules
// offer; a click hands it the conversation fragment and the input bar).
package io.rong.imkit.plugin;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);
}
