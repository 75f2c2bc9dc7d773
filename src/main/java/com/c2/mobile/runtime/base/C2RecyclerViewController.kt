/*
 * Sets out a controller that owns a RecyclerView and the mutable list shown in it. Subclasses
 * supply the layout manager, the view type holders, the view-type listener and the change
 * notifications. Setup methods return the controller, so calls can be chained.
 */
package com.c2.mobile.runtime.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * mData is kept by reference, so changes the caller makes to the same list are seen by the
 * controller.
 */
abstract class C2RecyclerViewController<T>(val mRecyclerView: RecyclerView, val mData: MutableList<T>) {

    /**
     * 当前的Context
     */
    val context: Context = mRecyclerView.context

    /**
     * Sets the manager on the RecyclerView at once and returns this controller for chaining.
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager): C2RecyclerViewController<T> {
        mRecyclerView.layoutManager = layoutManager
        return this
    }

    abstract fun initDefaultLayoutManager(): RecyclerView.LayoutManager

    /**
     * 设置Holder的样式和绑定数据做处理
     */
    abstract fun setTypeHolders(vararg typeHolders: C2ViewTypeHolder<T, *>): C2RecyclerViewController<T>

    abstract fun setViewType(viewType: OnItemViewTypeListener): C2RecyclerViewController<T>

    /**
     * item 绑定数据完成后需要执行的操作,一些动画的执行等
     */
    abstract fun execute()

    abstract fun notifyDataSetChanged()

    /**
     * 实际完成数据的更新操作
     */
    abstract fun notifyDataSetChanged(list: MutableList<T>?)

    abstract fun notifyItemChanged(position: Int)

    /**
     * @param position
     * @param payload
     */
    abstract fun notifyItemChanged(position: Int, payload: Any?)

    abstract fun notifyItemInserted(position: Int)

    abstract fun notifyItemMoved(fromPosition: Int, toPosition: Int)

    /**
     * @param positionStart 位置开始处，positionStart>=0
     * @param itemCount     刷新数量
     */
    abstract fun notifyItemRangeChanged(positionStart: Int, itemCount: Int)

    /**
     * @param positionStart 位置开始处，positionStart>=0
     * @param itemCount     刷新数量
     * @param payload       见 notifyItemChanged
     */
    abstract fun notifyItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?)

    /**
     * @param positionStart 插入的起始位置
     * @param itemCount     插入的数量
     */
    abstract fun notifyItemRangeInserted(positionStart: Int, itemCount: Int)

    /**
     * positionStart and itemCount describe the removed block, in the same way as the range
     * parameters documented above.
     */
    abstract fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int)

    abstract fun notifyItemRemoved(position: Int)

}
