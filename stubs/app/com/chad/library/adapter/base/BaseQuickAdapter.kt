// Stand-in for BaseRecyclerViewAdapterHelper 3.x's adapter (com.chad.library.adapter.base): a
// RecyclerView adapter that inflates one item layout, binds each item in convert and reports
// taps on an item or on its registered child views.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}

fun interface OnItemChildClickListener {
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    var data: MutableList<T> = ArrayList()
) : RecyclerView.Adapter<VH>() {
    private val childClickViewIds = LinkedHashSet<Int>()
    private var itemClickListener: OnItemClickListener? = null
    private var itemChildClickListener: OnItemChildClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    override fun getItemCount() = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        val holder = BaseViewHolder(view) as VH
        holder.itemView.setOnClickListener { view ->
            holder.position()?.let { itemClickListener?.onItemClick(this, view, it) }
        }
        for (id in childClickViewIds) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { view ->
                holder.position()?.let { itemChildClickListener?.onItemChildClick(this, view, it) }
            }
        }
        return holder
    }

    private fun VH.position() = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])

    /** Shows a copy of the list in place of the current items. */
    fun setNewInstance(list: List<T>?) {
        // The 3.x library adapter keeps the given list itself as its data, so later changes to
        // that list show up; this stub keeps a copy instead.
        data = list?.toMutableList() ?: ArrayList()
        notifyDataSetChanged()
    }

    fun addChildClickViewIds(vararg viewIds: Int) {
        childClickViewIds.addAll(viewIds.toList())
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        itemChildClickListener = listener
    }
}
