/*
 * Declares four logging levels; only error takes an optional throwable.
 */
package unnamed

interface Logger {
  fun verbose(tag: String, msg: String)

  fun debug(tag: String, msg: String)

  fun info(tag: String, msg: String)

  fun error(tag: String, msg: String, throwable: Throwable?)
}
