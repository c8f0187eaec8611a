package unnamed

/**
 * WeChat mini-program settings used when sharing a mini-program card.
 */
object ShareConfig {

    /** WXMiniProgramObject types. */
    private const val MINI_PROGRAM_TYPE_RELEASE = 0
    private const val MINI_PROGRAM_TYPE_PREVIEW = 2

    @JvmStatic
    fun instance(): ShareConfig = this

    /**
     * Which version of the mini program a shared card opens: the released one for a release build,
     * the preview one otherwise.
     */
    fun getMiniProgramType(): Int =
        if (ServiceLocator.getInstance().isDebug()) MINI_PROGRAM_TYPE_PREVIEW else MINI_PROGRAM_TYPE_RELEASE
}
