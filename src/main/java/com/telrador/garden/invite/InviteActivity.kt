package com.telrador.garden.invite

import com.telrador.garden.R
import com.telrador.garden.ui.PlainScreenActivity

/** 邀请好友 */
class InviteActivity : PlainScreenActivity(R.string.title_invite)
