package unnamed

/**
 * Which version of the WeChat mini program a shared card opens (WXMiniProgramObject.miniprogramType:
 * 0 release, 1 test, 2 preview); the choice is [ShareConfig]'s, by build environment.
 */
class MiniProgramConfig private constructor() {

    fun getMiniProgramType(): Int = ShareConfig.getMiniProgramType()

    companion object {
        private val INSTANCE = MiniProgramConfig()

        fun getInstance(): MiniProgramConfig = INSTANCE
    }
}
