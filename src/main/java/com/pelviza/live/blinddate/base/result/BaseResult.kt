package com.pelviza.live.blinddate.base.result

/**
 * The server's reply envelope: code 0 means success, and then data holds the payload; otherwise
 * msg says what went wrong.
 */
data class BaseResult<T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T
)
