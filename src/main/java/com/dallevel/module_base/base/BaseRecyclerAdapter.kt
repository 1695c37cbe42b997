package com.dallevel.module_base.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose subclasses bind one item to its holder.
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    protected val context: Context,
    private var list: MutableList<T>?
) : RecyclerView.Adapter<VH>() {

    constructor(context: Context) : this(context, null)

    abstract fun bindData(holder: VH?, t: T?, position: Int)

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindData(holder, list?.get(position), position)
    }

    override fun getItemCount(): Int = list?.size ?: 0

    /**
     * Replaces the items and refreshes the list.
     */
    fun updateAdmin(list: MutableList<T>?) {
        this.list = list
        notifyDataSetChanged()
    }
}
