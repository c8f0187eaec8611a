package com.pelviza.live.blinddate.entity.live

/**
 * How many of the user's friends are live now: the home page's floating friends-live view.
 */
class FriendLiveRoomCountBean(val count: Int = 0)
