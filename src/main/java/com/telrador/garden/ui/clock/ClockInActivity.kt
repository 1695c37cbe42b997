package com.telrador.garden.ui.clock

import com.telrador.garden.R
import com.telrador.garden.ui.PlainScreenActivity

/** 签到 */
class ClockInActivity : PlainScreenActivity(R.string.title_clock_in)
