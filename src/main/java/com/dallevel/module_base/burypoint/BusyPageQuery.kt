package com.dallevel.module_base.burypoint

object BusyPageQuery {

    /**
     * The page name of a screen class: its simple name, "" for null.
     */
    fun queryPage(cls: Class<*>?): String = cls?.simpleName ?: ""
}
