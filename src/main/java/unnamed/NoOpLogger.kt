/*
 * Logger whose verbose, info, debug and error calls all discard their arguments.
 */
package unnamed

internal class NoOpLogger : Logger {
    override fun verbose(tag: String, msg: String) {}
    override fun info(tag: String, msg: String) {}
    override fun error(tag: String, s: String, e: Throwable?) {}
    override fun debug(tag: String, msg: String) {}
}
