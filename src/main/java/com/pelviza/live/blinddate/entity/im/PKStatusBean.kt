/*
 * Declares a class with no properties or members; instances carry only their type.
 */
package com.pelviza.live.blinddate.entity.im

class PKStatusBean
