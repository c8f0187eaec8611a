/*
 * Declares no fields, so a body parsed into it keeps no data.
 */
package com.pelviza.live.blinddate.entity.main

class ExceptionLogConfigBean
