package com.pelviza.live.blinddate.entity.dynamic

/**
 * How many new comments and likes the user's dynamics got: the Near tab's interactions badge.
 */
class InteractionMessageCountItem(val count: Int = 0)
