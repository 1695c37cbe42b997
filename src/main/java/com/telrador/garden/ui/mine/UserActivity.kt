package com.telrador.garden.ui.mine

import com.telrador.garden.R
import com.telrador.garden.ui.PlainScreenActivity

/** 个人中心 */
class UserActivity : PlainScreenActivity(R.string.title_user_center)
