/*
 * Drives a RecyclerView from a list through a set of view-type holders, each of which inflates and
 * binds one kind of row. Setup goes through the Builder or the setters. Then execute() builds an
 * anonymous adapter and attaches it to the view. The notify methods forward to that adapter and do
 * nothing until execute() has run. The adapter reads the replacement list when one was passed to
 * notifyDataSetChanged(list), and otherwise the list given at construction.
 */
package com.c2.mobile.runtime.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import viewholder.BindingViewHolder

class C2SimpleViewController<T> : C2RecyclerViewController<T> {
    /**
     * Null until setTypeHolders is called; execute() refuses to run while it is still null.
     */
    private var typeHolders: Array<out C2ViewTypeHolder<T, *>>? = null

    /**
     * Optional; without it every position gets the base adapter's default view type, 0.
     */
    private var viewTypeListener: OnItemViewTypeListener? = null
    /**
     * Set only by execute(), so before that every notify method is a no-op.
     */
    private var adapter: RecyclerView.Adapter<BindingViewHolder<T, ViewBinding>>? = null

    // Replacement data set via notifyDataSetChanged(list); falls back to mData when null
    private var data: List<T>? = null

    companion object {
        @JvmStatic
        fun <T> builder(mRecyclerView: RecyclerView, list: MutableList<T>): Builder<T> {
            return Builder(mRecyclerView, list)
        }

        @JvmStatic
        fun <T> newInstance(mRecyclerView: RecyclerView, list: MutableList<T>): C2SimpleViewController<T> {
            return C2SimpleViewController(mRecyclerView, list)
        }
    }

    /**
     * Private, so instances come only from newInstance or the Builder.
     */
    private constructor(mRecyclerView: RecyclerView, mData: MutableList<T>) : super(mRecyclerView, mData)

    override fun initDefaultLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun execute() {
        // Throws IllegalArgumentException when no holders were set, so setTypeHolders must be
        // called before execute().
        requireNotNull(typeHolders) { "你好像还没有执行setTypeHolders，请检查一下代码" }
        // Keeps any layout manager already on the view and installs the default only when there is
        // none.
        if (mRecyclerView.layoutManager == null) {
            mRecyclerView.layoutManager = initDefaultLayoutManager()
        }
        val adapter = object : RecyclerView.Adapter<BindingViewHolder<T, ViewBinding>>() {
            override fun getItemCount(): Int {
                // The list is picked on each call, so swapping data or mutating mData takes effect
                // at the next notify.
                return (data ?: mData).size
            }

            override fun getItemViewType(position: Int): Int {
                // Returns 0, the base adapter's default, when no listener is set.
                return viewTypeListener?.onItemViewType(position) ?: super.getItemViewType(position)
            }

            override fun onBindViewHolder(holder: BindingViewHolder<T, ViewBinding>, position: Int) {
                // The holder that created this view binds it, using the item at the same position
                // in the same list that getItemCount counted.
                holder.typeHolder.bindViewHolder(holder.binding, (data ?: mData)[position], position)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T, ViewBinding> {
                // Picks the holder whose viewType matches, else the first with a null viewType,
                // else the first holder. Example: with holders typed 1 and null, type 1 gets the
                // first and type 0 the null one.
                val typeHolder =
                        typeHolders?.firstOrNull { it.viewType == viewType }
                                ?: typeHolders?.firstOrNull { it.viewType == null } ?: typeHolders!![0]

                val binding = typeHolder.initViewBinding(LayoutInflater.from(context), parent)
                return BindingViewHolder(binding, typeHolder)
            }
        }
        mRecyclerView.adapter = adapter
        // Kept so the notify methods forward to the same adapter the view uses.
        this.adapter = adapter
    }

    override fun setViewType(viewType: OnItemViewTypeListener): C2RecyclerViewController<T> {
        this.viewTypeListener = viewType
        return this
    }

    override fun setTypeHolders(vararg typeHolders: C2ViewTypeHolder<T, *>): C2RecyclerViewController<T> {
        this.typeHolders = typeHolders
        return this
    }

    override fun notifyItemChanged(position: Int, payload: Any?) {
        adapter?.notifyItemChanged(position, payload)
    }

    override fun notifyItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        adapter?.notifyItemRangeChanged(positionStart, itemCount, payload)
    }

    override fun notifyDataSetChanged(list: MutableList<T>?) {
        // A list here replaces mData for counting and binding; passing null reverts to mData.
        this.data = list
        adapter?.notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun notifyItemRemoved(position: Int) {
        adapter?.notifyItemRemoved(position)
    }

    override fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        adapter?.notifyItemMoved(fromPosition, toPosition)
    }

    override fun notifyItemInserted(position: Int) {
        adapter?.notifyItemInserted(position)
    }

    override fun notifyItemChanged(position: Int) {
        adapter?.notifyItemChanged(position)
    }

    override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        adapter?.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        adapter?.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        adapter?.notifyItemRangeRemoved(positionStart, itemCount)
    }

    class Builder<T> (mRecyclerView: RecyclerView, list: MutableList<T>) {
        /**
         * Created at once through newInstance because the constructor is private; every builder
         * setter configures this instance directly.
         */
        private val controller: C2SimpleViewController<T> = newInstance(mRecyclerView, list)
        fun setTypeHolders(vararg typeHolders: C2ViewTypeHolder<T, *>): Builder<T> {
            controller.setTypeHolders(*typeHolders)
            return this
        }

        fun setViewType(viewType: OnItemViewTypeListener): Builder<T> {
            controller.setViewType(viewType)
            return this
        }

        fun setLayoutManager(layoutManager: RecyclerView.LayoutManager): Builder<T> {
            controller.setLayoutManager(layoutManager)
            return this
        }

        fun build(): C2RecyclerViewController<T> {
            // Runs execute(), so setTypeHolders must have been called on this builder first or
            // build throws.
            controller.execute()
            return controller
        }
    }
}
