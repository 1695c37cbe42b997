/*
 * An adapter that inflates task_list_item for each row and holds its type-name text and nested
 * RecyclerView. No list is passed to the base constructor. Because bindData does nothing, rows
 * show only what the layout itself defines.
 */
package com.telrador.garden.ui.task.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dallevel.module_base.base.BaseRecyclerAdapter
import com.telrador.garden.R
import com.telrador.garden.ui.task.vo.TaskTypeVo

/**
 * 任务列表大类型适配器
 */
class TaskTypeItemAdapter(context: Context) :
    BaseRecyclerAdapter<TaskTypeVo, TaskTypeItemAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.task_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Nothing is written to the holder here, so tv_task_type_name and recycler_view keep their
     * inflated state.
     */
    override fun bindData(holder: ViewHolder?, t: TaskTypeVo?, position: Int) {

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //任务类型名称
        var tv_task_type_name: TextView = itemView.findViewById(R.id.tv_task_type_name)
        //任务列表
        var recycler_view: RecyclerView = itemView.findViewById(R.id.recycler_view)
    }
}
