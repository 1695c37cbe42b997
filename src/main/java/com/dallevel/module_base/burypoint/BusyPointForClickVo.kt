/*
 * Holds a click event's fields as nullable strings. BuryingPointConstantUtils.buttonClick flattens
 * it with Gson, so each property name becomes a key in the reported map and fields left null are
 * not sent. The pair factory fills the button id, button display name and page, and callers set
 * the rest.
 */
package com.dallevel.module_base.burypoint

/**
 * One button click event.
 */
class BusyPointForClickVo {
    var eventPage: String? = null
    var viewName: String? = null
    var viewDisplayName: String? = null
    var buttonId: String? = null
    var buttonDisplayName: String? = null
    var itemId: String? = null
    var itemName: String? = null
    var userLevel: String? = null
    var userGold: String? = null
    var userVit: String? = null
    var userMoney: String? = null
    var awardTypeId: String? = null
    var awardTypeName: String? = null
    var awardTypeNumber: String? = null
    var extraInfo: String? = null

    companion object {
        fun createBusyPointForClickVo() = BusyPointForClickVo()

        /**
         * Button id and display name from the pair, page from the screen class.
         */
        fun createBusyPointForClickVo(ids: Array<String>, cls: Class<*>?) = BusyPointForClickVo().apply {
            // ids needs at least two elements, or this throws ArrayIndexOutOfBoundsException.
            buttonId = ids[0]
            buttonDisplayName = ids[1]
            eventPage = BusyPageQuery.queryPage(cls)
        }
    }
}
