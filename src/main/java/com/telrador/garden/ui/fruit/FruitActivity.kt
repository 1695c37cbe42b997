package com.telrador.garden.ui.fruit

import com.telrador.garden.R
import com.telrador.garden.ui.PlainScreenActivity

/** 水果兑换 */
class FruitActivity : PlainScreenActivity(R.string.title_fruit)
