/*
 * loadData reads the countdown seconds from the intent, shows them, and posts tick once per second
 * on the main looper. Each tick counts down one, redraws, and either posts itself again or reports
 * completion. A countdown of 0 or less reports at once. createIntent fills the extras this
 * activity reads, and onDestroy removes pending ticks so none runs after the screen is gone.
 */
package com.telrador.garden.ui.task.timerweb

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dallevel.module_base.retrofit.RetrofitRequest
import com.dallevel.module_base.retrofit.Subscriber
import com.dallevel.module_base.ui.CommonWebViewActivity
import com.dallevel.module_base.utils.StringUtils
import com.telrador.garden.R
import com.telrador.garden.api.ApiService

/**
 * A task's page: its title over a WebView, counting the task's seconds down; at 0 the task is
 * reported done, so it becomes claimable.
 */
class TimerTaskWebActivity : CommonWebViewActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var remain = 0

    private val tick = object : Runnable {
        override fun run() {
            remain--
            showRemain()
            // With countDown 3, the ticks leave 2, 1 and 0, and the third one reports, so the
            // report goes out once.
            if (remain > 0) handler.postDelayed(this, 1000) else reportFinished()
        }
    }

    override fun loadData() {
        super.loadData()
        remain = intent.getIntExtra(KEY_COUNT_DOWN, 0)
        findViewById<TextView>(R.id.tv_countdown).visibility = View.VISIBLE
        showRemain()
        // Reporting here at once covers a countdown of 0 or a missing extra, since the tick would
        // otherwise never run.
        if (remain > 0) handler.postDelayed(tick, 1000) else reportFinished()
    }

    private fun showRemain() {
        findViewById<TextView>(R.id.tv_countdown).text =
            if (remain > 0) StringUtils.formatTime(remain) else getString(R.string.task_finished)
    }

    private fun reportFinished() {
        val params = HashMap<String, Any>()
        // A missing task id is sent as an empty string, and a missing read count as 0.
        params["taskId"] = intent.getStringExtra(KEY_TASK_ID) ?: ""
        params["readNum"] = intent.getIntExtra(KEY_READ_NUM, 0)
        RetrofitRequest.sendPostRequest(ApiService.reportH5TimerTaskStatus, params, object : Subscriber<Any?>() {
            override fun onResult(t: Any?) {}
        })
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    companion object {
        private const val KEY_TASK_ID = "taskId"
        private const val KEY_COUNT_DOWN = "countDown"
        private const val KEY_READ_NUM = "readNum"

        fun createIntent(context: Context, url: String?, taskId: String, countDown: Int, readNum: Int, name: String?): Intent =
            Intent(context, TimerTaskWebActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, name)
                .putExtra(KEY_TASK_ID, taskId)
                .putExtra(KEY_COUNT_DOWN, countDown)
                .putExtra(KEY_READ_NUM, readNum)
    }
}
