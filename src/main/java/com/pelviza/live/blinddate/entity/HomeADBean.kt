/*
 * Declares a class with no properties or methods of its own.
 */
package com.pelviza.live.blinddate.entity

class HomeADBean
