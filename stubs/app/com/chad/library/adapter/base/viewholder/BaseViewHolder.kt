// Stand-in for BaseRecyclerViewAdapterHelper 3.x's view holder (com.chad.library.adapter.base.viewholder).
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun setText(viewId: Int, value: CharSequence?) = apply {
        // A missing view throws NullPointerException here, where the library throws
        // IllegalStateException.
        itemView.findViewById<TextView>(viewId)!!.text = value
    }
}
