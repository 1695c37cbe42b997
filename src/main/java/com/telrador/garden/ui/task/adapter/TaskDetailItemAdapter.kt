/*
 * Fills one row of a task list from an OneDayBenefitsItemVo. It sets the name texts, the reward
 * amount, the reward icon and its size from reward_type, and the button background and repeating
 * animation from status and type. The first row gets its own style when its type is 4. Rows are
 * recycled, so every branch sets each changeable view again. A tap on ll_btn passes the item and
 * its energy icon to taskItemBtClickListener.
 */
package com.telrador.garden.ui.task.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dallevel.module_base.base.BaseRecyclerAdapter
import com.dallevel.module_base.utils.EgouAnimationUtils
import com.dallevel.module_base.utils.ScreenUtils
import com.telrador.garden.R
import com.telrador.garden.ui.task.vo.OneDayBenefitsItemVo

/**
 * 任务列表item 适配器
 */
class TaskDetailItemAdapter(context: Context, taskList: MutableList<OneDayBenefitsItemVo>?) :
    BaseRecyclerAdapter<OneDayBenefitsItemVo, TaskDetailItemAdapter.ViewHolder>(context, taskList) {

    /**
     * Must be assigned before any row's button is tapped, because reading an unassigned lateinit
     * property throws even behind the ?. in the click handler.
     */
    lateinit var taskItemBtClickListener: TaskItemBtClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.task_list_item_son_view, parent, false)
        return ViewHolder(view)
    }

    /**
     * If either argument is null, the row keeps whatever a previous bind put into it.
     */
    override fun bindData(holder: ViewHolder?, t: OneDayBenefitsItemVo?, position: Int) {
        if(holder != null && t != null){
            holder.tvTaskTypeName.text = t.name      //设置任务类型名称
            holder.tvTaskName.text = t.describe       //设置任务名称
            holder.tvTaskSubmitText.text = t.button_txt   //设置按钮文字

            //设置当前任务获取的奖励金额
            holder.tvTaskItemMoneyNum.text = (if(t.reward_type == 1) t.gold else t.money).toString()

            //将当前按钮动画清空
            holder.tvTaskSubmitText.clearAnimation()
            //类型为4的第一项使用单独的ui 样式
            if(t.type == 4 && position == 0){
                // Only an item of type 4 at position 0 takes this path, and it hides its energy
                // amount behind "??". The same item at position 1 goes to the else branch and
                // shows energyNum.
                holder.tv_task_item_energy_num.text = "??"
                holder.iv_flag.visibility = View.VISIBLE
                holder.tv_bottom_hint.visibility = View.VISIBLE
                // In this branch every status except 3 gets the animated button, while the other
                // branch animates only status 2. The clearAnimation call above keeps a recycled
                // row from still animating for the item it showed before.
                if(t.status != 3){
                    holder.tvTaskSubmitText.background = ContextCompat.getDrawable(context, R.mipmap.task_item_son_right_button)
                    EgouAnimationUtils.showRepeatBtn(holder.tvTaskSubmitText, true, 500L)
                } else {
                    holder.tvTaskSubmitText.background = ContextCompat.getDrawable(context, R.mipmap.task_item_son_finishtask_button)
                }
            }else {
                holder.tv_task_item_energy_num.text = t.energyNum.toString()
                // These are reset to GONE because the holder may have been reused from the special
                // first row.
                holder.iv_flag.visibility = View.GONE
                holder.tv_bottom_hint.visibility = View.GONE
                //根据当前任务状态展示按钮
                when (t.status) {
                    // Status 2 gets the animated button with a 500L argument. Status 3 gets the
                    // finished background. Any other value, including unknown codes, gets the
                    // go-finish background.
                    2 -> {
                        //显示按钮动画
                        holder.tvTaskSubmitText.background = ContextCompat.getDrawable(context, R.mipmap.task_item_son_right_button)
                        EgouAnimationUtils.showRepeatBtn(holder.tvTaskSubmitText, true, 500L)
                    }
                    3 -> {
                        holder.tvTaskSubmitText.background = ContextCompat.getDrawable(context, R.mipmap.task_item_son_finishtask_button)
                    }
                    else -> {
                        holder.tvTaskSubmitText.background = ContextCompat.getDrawable(context, R.mipmap.task_item_son_go_finish_button)
                    }
                }
            }

            //显示任务奖励类型
            if (t.reward_type == 1){
                //金币类型
                val imgWidth = ScreenUtils.dip2px(context, 15f)
                // The cast assumes the icon's parent is a LinearLayout. A 15dp square suits the
                // gold icon.
                val mMoneyImgParams = holder.ivTaskItemMoneyIcon.layoutParams as LinearLayout.LayoutParams
                mMoneyImgParams.width = imgWidth
                mMoneyImgParams.height = imgWidth
                holder.ivTaskItemMoneyIcon.layoutParams = mMoneyImgParams
                holder.ivTaskItemMoneyIcon.setImageResource(R.mipmap.task_item_gold_icon)
            }else {
                //红包类型
                val mMoneyImgParams = holder.ivTaskItemMoneyIcon.layoutParams as LinearLayout.LayoutParams
                // Non-gold rewards use a 17 by 12.5 dp box. The params are assigned back so the
                // view lays itself out again.
                mMoneyImgParams.width = ScreenUtils.dip2px(context, 17f)
                mMoneyImgParams.height = ScreenUtils.dip2px(context, 12.5f)
                holder.ivTaskItemMoneyIcon.layoutParams = mMoneyImgParams
                holder.ivTaskItemMoneyIcon.setImageResource(R.mipmap.task_item_redpacket_icon)
            }

            // The listener is set again on every bind, so a tap on a recycled row reports the item
            // now bound to it.
            holder.ll_btn.setOnClickListener {
                taskItemBtClickListener?.onButtonClickListener(t, holder.iv_task_item_energy_icon)
            }
        }
    }

    /**
     * 点击任务系列中每条任务都设置按钮点击监听事件
     */
    interface TaskItemBtClickListener {
        /**
         * The view passed is the row's energy icon, not the tapped button.
         */
        fun onButtonClickListener(t: OneDayBenefitsItemVo, view: View)
    }

    /**
     * All child views are looked up once, when the holder is created, and reused on every rebind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //任务类型名称
        var tvTaskTypeName: TextView = itemView.findViewById(R.id.tv_task_type_name)
        //任务名称
        var tvTaskName: TextView = itemView.findViewById(R.id.tv_task_name)
        //任务按钮文字
        var tvTaskSubmitText: TextView = itemView.findViewById(R.id.tv_task_submit_text)
        var ll_btn: View = itemView.findViewById(R.id.ll_btn)

        var tv_task_item_energy_num: TextView = itemView.findViewById(R.id.tv_task_item_energy_num)

        //任务完成获得的金币或红包
        var llTaskItemMoney: LinearLayout = itemView.findViewById(R.id.ll_task_item_money)
        //任务框左侧显示金额类型图标
        var ivTaskItemMoneyIcon: ImageView = itemView.findViewById(R.id.iv_task_item_money_icon)
        //显示当前任务获得的金币数量或红包数量
        var tvTaskItemMoneyNum: TextView = itemView.findViewById(R.id.tv_task_item_money_num)

        /**
         * The bottom hint and flag are shown only for the type-4 first row and hidden for every
         * other row.
         */
        var tv_bottom_hint: TextView = itemView.findViewById(R.id.tv_bottom_hint)
        var iv_flag: ImageView = itemView.findViewById(R.id.iv_flag)
        var iv_task_item_energy_icon: ImageView = itemView.findViewById(R.id.iv_task_item_energy_icon)
    }

}
