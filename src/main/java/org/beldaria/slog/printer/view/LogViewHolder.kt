/*
 * Holds the tag and message views of one row in the log view's list; a layout without either id
 * fails at construction.
 */
package org.beldaria.slog.printer.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.beldaria.slog.R

class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tagView: TextView = itemView.findViewById(R.id.s_log_tag)!!
    val messageView: TextView = itemView.findViewById(R.id.s_log_message)!!
}
