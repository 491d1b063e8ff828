/*
 * Feeds log entries to a RecyclerView. Each entry is appended to an in-memory list and drawn with
 * a colour chosen by its level. The list only ever grows, so each insert is announced at the new
 * last index.
 */
package org.beldaria.slog.printer.view

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.beldaria.slog.R
import org.beldaria.slog.SLogBean

class SLogViewAdapter(private val layoutInflater: LayoutInflater) :
    RecyclerView.Adapter<LogViewHolder>() {
    private val list: MutableList<SLogBean> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        val itemView = layoutInflater.inflate(R.layout.s_log_view_item, parent, false)
        return LogViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val item = list[position]
        // The tag and message both use this colour, so a whole row reads as one level.
        val highLightColor = getHighLightColor(item.level)
        holder.tagView.setTextColor(highLightColor)
        holder.messageView.setTextColor(highLightColor)
        Log.d("lll", item.log)
        // The tag line shows the entry's flattened form, and the message line shows the raw log
        // text.
        holder.tagView.text = item.flattened
        holder.messageView.text = item.log
    }

    override fun getItemCount(): Int = list.size

    fun addLog(sLogBean: SLogBean) {
        list.add(sLogBean)
        // After the add, the new item sits at size - 1. For example, the third entry is announced
        // at index 2.
        notifyItemInserted(list.size - 1)
    }

    /**
     * This matches on the android.util.Log priority constants, and any other value falls through
     * to yellow.
     */
    private fun getHighLightColor(highlight: Int): Int {
        return when (highlight) {
            Log.VERBOSE -> 0xFFBBBBBB.toInt()
            Log.DEBUG -> Color.WHITE
            Log.INFO -> 0xFF6A8759.toInt()
            Log.WARN -> 0xFFBBB529.toInt()
            Log.ERROR -> 0xFFBB6B68.toInt()
            else -> Color.YELLOW
        }
    }

}
