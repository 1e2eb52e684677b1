package com.lorveto.mirror360.makeupmirror.util

/**
 * Ad switches. No remote-config service exists here, so the in-app defaults, all on, stay in force.
 */
object RemoteConfigUtil {
    fun init() {}

    fun isShowBannerAd() = true

    fun isShowInter() = true

    fun isShowOpenAd() = true
}
