/*
 * Shows a list of tasks with a leaf progress bar, lets the user claim task rewards, and allows a
 * withdrawal once the bar is full. onCreate wires the RecyclerView, the refresh layout and the
 * LiveData observers in initListener, then calls loadData. The loadData callback sets maxEnergyNum
 * and curEnergyNum, calls updateProgress and installs the per-item click listener. Claiming a task
 * stores the tapped button's screen position in energyLocation; when the reward LiveData fires,
 * startAnim flies an icon from there to progressLocation. Withdrawal results arrive as
 * "code,message" strings, and code "3028" can lead to WeChat authorization and account binding.
 */
package com.telrador.garden.ui.task

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallevel.module_base.base.BaseActivity
import com.dallevel.module_base.burypoint.BuryingPointConstantUtils
import com.dallevel.module_base.burypoint.BusyPointButtonViewQuery
import com.dallevel.module_base.burypoint.BusyPointForClickVo
import com.dallevel.module_base.listener.GameCallBack
import com.dallevel.module_base.retrofit.RetrofitRequest
import com.dallevel.module_base.retrofit.Subscriber
import com.dallevel.module_base.utils.EgouAnimationUtils
import com.dallevel.module_base.utils.PLog
import com.dallevel.module_base.utils.ScreenUtils
import com.dallevel.module_base.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.telrador.garden.R
import com.telrador.garden.login.ui.login.LoginWxActivity
import com.telrador.garden.ui.task.adapter.TaskDetailItemAdapter
import com.telrador.garden.ui.task.timerweb.TimerTaskWebActivity
import com.telrador.garden.ui.task.vo.OneDayBenefitsItemVo
import com.telrador.garden.view.dialog.LoginFailDialog
import com.telrador.garden.view.reward.NormalRewardDialog
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class TaskListActivity : BaseActivity() {

    /**
     * Target count copied from the server by loadData. It is both the progress bar max and the
     * withdraw threshold. While it is still 0, updateProgress clamps any count to 0 and treats the
     * bar as full, so the withdraw button pulses.
     */
    var maxEnergyNum: Int? = 0
    /**
     * Flying icon from the latest startAnim call. It is kept so the next call can detach it before
     * adding a new one.
     */
    private var imageView: ImageView? = null

    /**
     * 状态栏高度
     */
    private var statusHeight: Int = 0


    /**
     * Created lazily on first access, which happens in initListener during onCreate.
     * ViewModelProvider scopes it to this activity, so it survives configuration changes.
     */
    private val taskListModel by lazy {
        ViewModelProvider(this)[TaskListModel::class.java]
    }
    /**
     * Adapter for the task RecyclerView. initView creates it, and each loadData fills it through
     * updateAdmin and replaces its click listener.
     */
    internal var taskTypeAdapter: TaskDetailItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_task_list)
        statusHeight = ScreenUtils.getStatusHeight(this)
        initTitleBar()
        initView()
        initListener()
        // With the flag set here, the onResume that follows onCreate does not trigger a second
        // load. Only after onStop clears the flag does onResume reload.
        firstLoadMark.set(true)
        loadData()
    }

    override fun initTitleBar() {
        ImmersionBar.with(this).init()
    }

    /**
     * Screen x,y of R.id.iv_icon, the destination of the flying icon. It is filled once in
     * initView after layout.
     */
    private val progressLocation = IntArray(2)
    /**
     * Screen x,y of the last tapped claim button, the start point of the flying icon. Both arrays
     * are reused, and getLocationOnScreen overwrites them in place.
     */
    private val energyLocation = IntArray(2)

    private fun initView() {
        taskTypeAdapter = TaskDetailItemAdapter(this, null)
        // post delays the read until the view has been laid out, so the stored location reflects
        // the laid-out view.
        findViewById<ImageView>(R.id.iv_icon).post {
            findViewById<ImageView>(R.id.iv_icon).getLocationOnScreen(progressLocation)
        }

    }

    override fun initListener() {
        // Both branches do the same wiring. The elvis branch first creates the adapter if it is
        // still null.
        taskTypeAdapter?.run {
            findViewById<RecyclerView>(R.id.task_recycler_view).run {
                layoutManager = LinearLayoutManager(this@TaskListActivity)
                adapter = taskTypeAdapter
            }
            // Only pull-to-refresh is enabled. Each refresh calls loadData, whose callback ends
            // the refresh indicator.
            findViewById<SmartRefreshLayout>(R.id.task_smart_layout)?.setEnableLoadMore(false)
            findViewById<SmartRefreshLayout>(R.id.task_smart_layout)?.setOnRefreshListener {
                loadData()
            }

        } ?: kotlin.run {
            taskTypeAdapter = TaskDetailItemAdapter(this@TaskListActivity, null)
            findViewById<RecyclerView>(R.id.task_recycler_view).run {
                layoutManager = LinearLayoutManager(this@TaskListActivity)
                adapter = taskTypeAdapter
            }
            findViewById<SmartRefreshLayout>(R.id.task_smart_layout)?.setEnableLoadMore(false)
            findViewById<SmartRefreshLayout>(R.id.task_smart_layout)?.setOnRefreshListener {
                loadData()
            }

        }


        findViewById<ImageView>(R.id.iv_tixian).setOnClickListener {
            PLog.ci("能量球提现点击")


            // A withdrawal request is sent only once the count has reached the server maximum. For
            // example, 8 of 10 shows the toast asking the user to collect 10 leaves.
            if ((curEnergyNum as Int) >= (maxEnergyNum as Int)) {
                taskListModel.postTaskTiXianReward()
            } else {
                ToastUtils.showCenterToastShort("集满${maxEnergyNum}个叶子即可提现0.3元, 天天提, 不限次数")
            }
        }


        // Handles reward results for claimed tasks. orgEnergyNum is read from the bar before
        // updateProgress changes it. A null value, or a rewardNum of 0 or less, shows the failure
        // toast instead of the dialog.
        val data = taskListModel.taskRewardData()
        data.observe(this, Observer {
            it?.let { leafRewardVo ->
                val orgEnergyNum =
                    findViewById<ProgressBar>(R.id.progress_bar).progress
                // Only a positive energyNum moves the counter, starts the fly animation and
                // animates the bar; 0 leaves the bar unchanged.
                if (leafRewardVo.energyNum > 0) {
                    curEnergyNum = leafRewardVo.energyNum
                    startAnim()
                    updateProgress(leafRewardVo.energyNum)
                }
                if (leafRewardVo.rewardNum > 0) {
                    // 奖励的叶子数 = energyNum - orgEnergyNum
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            showRewardDialog(leafRewardVo.rewardNum, leafRewardVo.energyNum - orgEnergyNum)
                        }, 1000
                    )

                } else {
                    ToastUtils.show("领奖失败")
                }
            } ?: let {
                ToastUtils.show("领奖失败")
            }
        })

        // The withdrawal result string is split at commas, and only the first two parts are used
        // as code and message. A string with no comma counts as code "0" with the whole string as
        // the amount, e.g. "0.3" shows "0.3元已到账微信...".
        val rewardTiXianData = taskListModel.taskRewardTiXianData()
        rewardTiXianData.observe(this, Observer {
            it?.run {
                var s = it
                var code = "0"
                if (s.contains(",")) {
                    val parts = s.split(",")
                    code = parts[0]
                    s = parts[1]
                }
                when (code) {
                    "0" -> {
                        curEnergyNum = 0
                        findViewById<ProgressBar>(R.id.progress_bar).progress = curEnergyNum as Int
                        findViewById<ImageView>(R.id.iv_tixian).clearAnimation()
                        findViewById<TextView>(R.id.tv_progress).text = resources.getString(
                            R.string.enegry_progress_hint,
                            curEnergyNum, maxEnergyNum
                        )
                        // Success: the counter is reset to 0 locally without reloading, and the
                        // withdraw button's pulse stops.
                        showHintDialog("${s}元" + "已到账微信, 可前往查看", 2)

                    }
                    "3028" -> {
                        // Opens a type 1 dialog; its callback value 1 starts WeChat authorization.
                        showHintDialog(s, 1)
                    }
                    else -> {
                        ToastUtils.showCenterToastShort(s)
                    }

                }


            }

        })


    }

    /**
     * The callback first ends the refresh, then reads vo only when it is non-null; errorVo is not
     * read. The bar max and maxEnergyNum are set before updateProgress, so the clamp and the
     * animation use the new maximum.
     */
    override fun loadData() {
        taskListModel.getTaskList { vo, errorVo ->
            findViewById<SmartRefreshLayout>(R.id.task_smart_layout)?.finishRefresh()
            vo?.run {
                findViewById<ProgressBar>(R.id.progress_bar)?.let {
                    it.max = vo.maxEnergyNum
                }
                this@TaskListActivity.maxEnergyNum = vo.maxEnergyNum
                this@TaskListActivity.curEnergyNum = vo.curEnergyNum
                updateProgress(vo.curEnergyNum)
                // The click listener is replaced on every load, so only the latest closure handles
                // taps.
                taskTypeAdapter?.run {
                    updateAdmin(vo.list)
                    taskItemBtClickListener = object :
                        TaskDetailItemAdapter.TaskItemBtClickListener {
                        override fun onButtonClickListener(
                            beans: OneDayBenefitsItemVo,
                            btnView: View
                        ) {
                            // Status 2 claims the reward: it stores the button position, posts the
                            // reward request and logs a GET click. Status 3 does nothing. Any
                            // other status shows a hint toast, opens the timer web page unless the
                            // type is 5, and logs a FINISH click.
                            when (beans.status) {
                                2 -> {
                                    // The position must be stored before the reward response
                                    // arrives, because startAnim reads energyLocation as its start
                                    // point.
                                    getEnergyIconLocation(btnView)
                                    taskListModel.postTaskReward(beans.id.toString())
                                    val buried_id =
                                        BusyPointButtonViewQuery.TaskList.BTN_TASK_LIST_GET
                                    val taskListVo = BusyPointForClickVo.createBusyPointForClickVo(
                                        buried_id,
                                        TaskListActivity::class.java
                                    )
                                    // gold and money are joined as text with no separator.
                                    taskListVo.itemName = beans.gold.toString()+ beans.money.toString()
                                    taskListVo.itemId = beans.id.toString()
                                    taskListVo.extraInfo = beans.reward_type.toString()
                                    BuryingPointConstantUtils.buttonClick(
                                        applicationContext,
                                        taskListVo
                                    )
                                }
                                3 -> {

                                }
                                else -> {
                                    ToastUtils.show("完成任务可获得奖励")
                                    if (beans.type != 5) {
                                        // The timer page receives the task's countdown and read
                                        // count from finishTask. The completed status shows up
                                        // after returning, because this activity passed through
                                        // onStop and onResume then reloads.
                                        val intent = TimerTaskWebActivity.createIntent(
                                            this@TaskListActivity, beans.go_url,
                                            beans.id.toString(), beans.finishTask.countDown,
                                            beans.finishTask.readNum,
                                            beans.name
                                        )
                                        startActivity(intent)
                                    }
                                    val buried_id =
                                        BusyPointButtonViewQuery.TaskList.BTN_TASK_LIST_FINISH
                                    val taskListVo = BusyPointForClickVo.createBusyPointForClickVo(
                                        buried_id,
                                        TaskListActivity::class.java
                                    )
                                    taskListVo.itemName = beans.gold.toString()+ beans.money.toString()
                                    taskListVo.itemId = beans.id.toString()
                                    taskListVo.extraInfo = beans.reward_type.toString()
                                    BuryingPointConstantUtils.buttonClick(
                                        applicationContext,
                                        taskListVo
                                    )
                                }

                            }
                        }

                    }
                } ?: kotlin.run {
                    this@TaskListActivity.taskTypeAdapter = TaskDetailItemAdapter(this@TaskListActivity, null)
                }

            }
        }
    }

    private fun getEnergyIconLocation(btnView: View) {
        btnView.getLocationOnScreen(energyLocation)
    }

    /**
     * Current count. It is set by loadData and by a positive reward energyNum, and reset to 0
     * after a successful withdrawal.
     */
    var curEnergyNum: Int? = 0

    /**
     * Clamps curNum to maxEnergyNum. For example, 12 with a max of 10 shows 10/10 and pulses the
     * withdraw button every 500 ms, while 7 with a max of 10 shows 7/10 and stops the pulse. The
     * bar animates for 1000 ms from its current progress to the clamped value. Nothing happens
     * while maxEnergyNum is null.
     */
    internal fun updateProgress(
        curNum: Int
    ) {
        var orgEnergyNum = curNum
        maxEnergyNum?.let {
            val energyNum =
                if (orgEnergyNum >= it) {
                    orgEnergyNum = it
                    it
                } else {
                    curNum
                }
            findViewById<ImageView>(R.id.iv_tixian)?.run {
                if (orgEnergyNum < it) {
                    clearAnimation()
                } else {
                    EgouAnimationUtils.showRepeatBtn(this, true, 500)
                }

            }

            findViewById<ProgressBar>(R.id.progress_bar)?.run {
                val animator = ValueAnimator.ofInt(progress, energyNum)
                    .setDuration(1000)
                animator.addUpdateListener {
                    this@TaskListActivity.findViewById<ProgressBar>(R.id.progress_bar)?.progress = it.animatedValue as Int
                }
                animator.start()
            }
            findViewById<TextView>(R.id.tv_progress)?.run {
                text = this@TaskListActivity.resources.getString(
                    R.string.enegry_progress_hint,
                    orgEnergyNum, it
                )
            }
        }
    }


    private fun showHintDialog(msg: String, type: Int) {
        // Returns early while the activity is finishing, so no dialog is attached to it.
        if (isFinishing) {
            return
        }
        val dialog = LoginFailDialog(this, msg, type)
        dialog.setCallBack(GameCallBack {
            // The callback value is cast to Int, and only 1 triggers an action.
            when ((it as Int)) {
                1 -> {
                    authorization()
                }
            }
        })
        dialog.show()
    }


    private fun authorization() {
        // Requests WeChat user info through UMShareAPI and passes the openid to bindWeChat. An
        // error shows the failure toast, and a cancel does nothing.
        UMShareAPI.get(applicationContext).getPlatformInfo(
            this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                override fun onStart(share_media: SHARE_MEDIA) {}
                override fun onComplete(
                    share_media: SHARE_MEDIA,
                    i: Int,
                    map: Map<String, String>
                ) {
                    if (isFinishing) return
                    // A missing "openid" key, as in an empty map, gives null and shows the failure
                    // toast.
                    val openid = map["openid"]
                    openid?.let { bindWeChat(it) } ?: ToastUtils.show("授权失败")
                }

                override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                    ToastUtils.show("授权失败")
                }

                override fun onCancel(share_media: SHARE_MEDIA, i: Int) {}
            })
    }

    /**
     * 绑定微信
     * @param account 微信 openid
     */
    private fun bindWeChat(account: String) {
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["account"] = account
        paramsMap["type"] = 2

        RetrofitRequest.sendPostRequest("/home/data/v1/binding/idCardOrOpenId", paramsMap,
            object : Subscriber<Any?>() {
                // Any non-null result counts as bound. The user must then tap withdraw again; no
                // withdrawal is retried here.
                override fun onResult(t: Any?) {
                    if (t != null) {
                        ToastUtils.show("微信绑定成功，请继续提现")
                    } else {
                        ToastUtils.show("微信绑定失败")
                    }
                }

                override fun onAfterFailure(result: Int, msg: String?) {
                    ToastUtils.show("微信绑定失败")
                }
            })
    }

    /**
     * true means no load is needed on the next onResume. onStop sets it to false, and onResume
     * flips it back with compareAndSet and reloads exactly once, e.g. after returning from the
     * timer web page or from the background.
     */
    private val firstLoadMark = AtomicBoolean(true)

    override fun onResume() {
        super.onResume()
        if (firstLoadMark.compareAndSet(false, true)) {
            loadData()
        }
    }

    override fun onStop() {
        super.onStop()
        firstLoadMark.set(false)
    }

    /**
     * 显示奖励弹窗，leafNum 为叶子奖励数量
     */
    internal fun showRewardDialog(rewardNum: Int, leafNum: Int) {
        // Negative counts are raised to 0, e.g. a leafNum of -2 shows 0 leaves. Closing the dialog
        // reloads the list, and toLogin opens LoginWxActivity.
        val rewardNum = if (rewardNum < 0) {
            0
        } else {
            rewardNum
        }
        val leafRewardNum = if (leafNum < 0) {
            0
        } else {
            leafNum
        }
        if (isFinishing) {
            return
        }
        val dialog = NormalRewardDialog(this, rewardNum, leafRewardNum, "")
        dialog.setOnCallBack(object : NormalRewardDialog.OnCallBack {
            override fun toLogin() {
                startActivity(Intent(this@TaskListActivity, LoginWxActivity::class.java))
            }

            override fun dismiss(adId: String?) {
                loadData()
            }

            override fun adCallBack(
                adId: String?,
                isAdClose: Boolean,
                isAdRewardVerify: Boolean,
                isAdError: Boolean
            ) {
            }
        })
        if (isFinishing) {
            return
        }
        dialog.show()
    }

    /**
     * 2 means idle and 1 means running. startAnim sets it to 1 and onAnimationEnd sets it back to
     * 2, so a reward arriving mid-flight gets no second icon.
     */
    private var animStatus = 2


    /**
     * A new 15x17 dp icon is placed in rl_root, using energyLocation as its margins. It then moves
     * by progressLocation minus energyLocation while fading out over 600 ms. For example, a button
     * at (300,900) and iv_icon at (60,200) give a move of (-240,-700).
     */
    internal fun startAnim() {
        if (animStatus != 2) {
            Log.i("plq", "动画未结束, 请稍等")
            return
        }
        Log.i("plq", "动画开始")
        animStatus = 1
        // Detaches any previous icon that is still attached before creating a new one.
        imageView?.run {
            clearAnimation()
            parent?.let { (it as ViewGroup).removeView(this) }
        }

        val iv = ImageView(this)
        imageView = iv
        val layoutParams = RelativeLayout.LayoutParams(
            ScreenUtils.dip2px(applicationContext, 15f),
            ScreenUtils.dip2px(applicationContext, 17f)
        )
        layoutParams.topMargin = energyLocation[1]
        layoutParams.leftMargin = energyLocation[0]
        iv.layoutParams = layoutParams
        iv.setImageResource(R.mipmap.task_list_energy_icon)

        findViewById<RelativeLayout>(R.id.rl_root).addView(iv)
        // AnimationSet(true) shares one interpolator across its children. Both children last 600
        // ms, so onAnimationEnd fires once both are done; it then removes the icon and resets
        // animStatus.
        AnimationSet(true).apply {
            repeatCount = 0
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    findViewById<RelativeLayout>(R.id.rl_root)?.run {
                        iv.clearAnimation()
                        removeView(iv)
                    }
                    animStatus = 2
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            }
            )
            // 添加平移动画
            addAnimation(createTranslateAnimation(energyLocation[0], energyLocation[1]))
            // 添加透明动画
            addAnimation(createAlphaAnimation())
            iv.startAnimation(this)
        }

    }

    private fun createAlphaAnimation(): AlphaAnimation {
        return AlphaAnimation(1f, 0f).apply {
            setDuration(600)
            // fillAfter keeps the icon transparent at its end position until onAnimationEnd
            // removes it from the layout.
            fillAfter = true
        }
    }

    private fun createTranslateAnimation(
        startPointX: Int,
        startPointY: Int
    ): TranslateAnimation {
        // The deltas are measured from the icon's start, and both coordinate pairs come from
        // getLocationOnScreen, so only their difference matters.
        return TranslateAnimation(
            Animation.ABSOLUTE,
            0F,
            Animation.ABSOLUTE,
            (progressLocation[0] - startPointX).toFloat(),
            Animation.ABSOLUTE,
            0F,
            Animation.ABSOLUTE,
            (progressLocation[1] - startPointY).toFloat()
        ).apply {

            duration = 600  //动画持续时间
            fillAfter = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()


    }
}
