package unnamed

/**
 * Settings the server hands the app (H5 host and the like), read from a named store. The
 * default store is the app's own [CacheSp]; a key nobody has written reads as "".
 */
object RemoteConfigUtils {

    /**
     * A store of remote settings; keys are kept in CacheSp under their own names.
     */
    class ConfigStore internal constructor(val name: String)

    private val DEFAULT_STORE = ConfigStore("default")

    @JvmStatic
    fun getDefaultStore(): ConfigStore = DEFAULT_STORE

    @JvmStatic
    fun getConfigString(store: ConfigStore, key: String): String = CacheSp.get(key, "") ?: ""
}
