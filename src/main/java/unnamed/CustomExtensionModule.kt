package unnamed

import io.rong.imkit.DefaultExtensionModule

/**
 * The app's input-bar module of the IM kit, registered in place of the kit's DefaultExtensionModule.
 */
class CustomExtensionModule : DefaultExtensionModule()
