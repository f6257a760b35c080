/*
 * Holds one FAQ question row and exposes the question, answer, number label, arrow and expandable
 * answer area that FaqAdapter fills on bind; each binding field is cast to its concrete widget
 * type at construction.
 */
package app.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.database.query.FaqItemBinding
import net.cachapa.expandablelayout.ExpandableLayout

class FaqViewHolder(itemView: FaqItemBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val questionView: TextView = itemView.tvQuestion as TextView
    val answerView: TextView = itemView.tvAnswer as TextView
    val expandableLayout: ExpandableLayout = itemView.expandableLayout as ExpandableLayout
    val arrowButton: ImageView = itemView.btnDown as ImageView
    val questionNumberView: TextView = itemView.tvQuestionNo as TextView
}
