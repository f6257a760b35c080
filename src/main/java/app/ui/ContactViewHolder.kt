/*
 * Holds the FAQ list's contact row and exposes its contact button as a TextView for the adapter to
 * wire.
 */
package app.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.misc.ContactItemBinding

class ContactViewHolder(itemView: ContactItemBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val contactButton: TextView = itemView.btnContact as TextView

}
