package com.pelviza.live.blinddate.entity.live

class FriendLiveRoomCountBean
