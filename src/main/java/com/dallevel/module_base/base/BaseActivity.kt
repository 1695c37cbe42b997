/*
 * Screen base that applies an immersive status bar by default and makes subclasses supply listener
 * setup and data loading.
 */
package com.dallevel.module_base.base

import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : FragmentActivity() {

    open fun initTitleBar() {
        ImmersionBar.with(this).init()
    }

    abstract fun initListener()

    abstract fun loadData()
}
