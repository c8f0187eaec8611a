package unnamed

/**
 * Settings of the app handed by the server (see [RemoteConfigUtils]).
 */
object QbbAppConfig {

    /** The setting that holds the fee for applying to become a room owner (host), in yuan. */
    private const val KEY_LIVE_OWNER_FEE = "mkv_app_live_owner_fee"

    /** The fee for applying to become a room owner, as the server set it ("" while unset). */
    @JvmStatic
    fun getFee(): String =
        RemoteConfigUtils.getConfigString(RemoteConfigUtils.getDefaultStore(), KEY_LIVE_OWNER_FEE)
}
