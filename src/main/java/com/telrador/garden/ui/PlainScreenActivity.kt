/*
 * Subclasses pass only a string resource; onCreate sets the shared plain layout, then loadData
 * writes that string into the title view. It sets no listeners.
 */
package com.telrador.garden.ui

import android.os.Bundle
import android.widget.TextView
import com.dallevel.module_base.base.BaseActivity
import com.telrador.garden.R

/**
 * A screen that shows only its title.
 */
abstract class PlainScreenActivity(private val titleRes: Int) : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain)
        initTitleBar()
        initListener()
        loadData()
    }

    override fun initListener() {}

    override fun loadData() {
        findViewById<TextView>(R.id.tv_title).setText(titleRes)
    }
}
