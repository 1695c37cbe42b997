package com.telrador.garden.ui.wallet

import com.telrador.garden.R
import com.telrador.garden.ui.PlainScreenActivity

/** 余额明细 */
class InviteWithDrawListActivity : PlainScreenActivity(R.string.title_balance_detail)
