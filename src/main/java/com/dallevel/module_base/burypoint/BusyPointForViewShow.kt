package com.dallevel.module_base.burypoint

/**
 * One view shown event.
 */
class BusyPointForViewShow {
    var eventPage: String? = null
    var viewId: String? = null
    var viewDisplayName: String? = null
    var itemId: String? = null
    var itemName: String? = null

    companion object {
        /**
         * View id and display name from the pair, page from the screen class.
         */
        fun createBusyPointForViewShow(ids: Array<String>, cls: Class<*>?) = BusyPointForViewShow().apply {
            viewId = ids[0]
            viewDisplayName = ids[1]
            eventPage = BusyPageQuery.queryPage(cls)
        }
    }
}
