package com.dallevel.module_base.manager

object AppConfigManager {

    /**
     * Seconds between two reward videos.
     */
    val videoAdPlaySpaceTime = 30
}
