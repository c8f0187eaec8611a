package com.pelviza.live.blinddate.entity.dynamic

class DynamicInteractiveItem
