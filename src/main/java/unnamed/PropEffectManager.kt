package unnamed

/**
 * Plays a received prop: downloads its sticker bundle through [EffectManager], then hands the prop
 * to [PropManager].
 */
class PropEffectManager private constructor() {

    /**
     * info is the prop applied once the bundle is on disk (bean when info is not a prop);
     * onDone runs after it was applied.
     */
    fun play(bean: PropDataBean, onDone: () -> Unit, info: Any?) {
        EffectManager.getInstance().loadEffect(bean.propBundleUrl, object : EffectManager.EffectCallback {
            override fun onEffectReady(localPath: String, extra: Any?) {
                bean.localEffect = localPath
                PropManager.instance.applyProp(extra as? PropDataBean ?: bean)
                onDone()
            }
        }, info)
    }

    companion object {
        private val INSTANCE by lazy { PropEffectManager() }

        @JvmStatic
        fun get(): PropEffectManager = INSTANCE
    }
}
