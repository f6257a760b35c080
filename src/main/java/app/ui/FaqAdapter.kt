/*
 * Drives the FAQ list: every item but the last is an expandable question row, and the last
 * position is a contact row. Items live in an untyped list of FaqItem that callers fill. Expansion
 * state is kept on each FaqItem, and a row click runs FaqClickHandler, which toggles that item,
 * collapses the rest and refreshes the whole list. onCreateViewHolder inflates each row and looks
 * up its views by hand, failing fast with the missing view's resource name.
 */
package app.ui

import app.io.ClearPromptClickHandler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.database.query.FaqItemBinding
import app.media.FaqClickListener
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import faq.FaqItem
import app.util.misc.ContactItemBinding
import net.cachapa.expandablelayout.ExpandableLayout
import androidx.viewbinding.ViewBindings

class FaqAdapter(val onClick: FaqClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val questionViewType = 1
    val items = arrayListOf<Any>()

    override fun getItemCount(): Int = items.size


    /**
     * The last position is always the contact row. With three items, positions 0 and 1 get 1 and
     * position 2 gets 0.
     */
    override fun getItemViewType(position: Int): Int =
        if (items.size - 1 == position) 0 else questionViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast happens before the view type is checked, so even the contact position must hold
        // a FaqItem.
        val item: FaqItem = items[position] as FaqItem

        if (getItemViewType(position) == questionViewType) {
            holder as FaqViewHolder
            // Numbering is one-based, so position 0 shows "1.".
            holder.questionNumberView.text = "${position + 1}."
            holder.questionView.text = item.question
            holder.answerView.text = item.answer
            // State is reapplied from the item on every bind, because holders are recycled across
            // positions and would otherwise keep another row's arrow and expansion.
            holder.expandableLayout.setExpanded(item.expanded)
            if (item.expanded) {
                holder.arrowButton.setImageResource(R.drawable.arrow_up)
                holder.expandableLayout.expand()
            } else {
                holder.arrowButton.setImageResource(R.drawable.arrow_down)
                holder.expandableLayout.collapse()
            }
            // Kind 0 toggles the clicked item, collapses every other one, then notifies the whole
            // data set. Capturing the position at bind time holds because that refresh rebinds
            // every row.
            val clickHandler = FaqClickHandler(this, position, 0)
            holder.itemView.setOnOneClickListener { clickHandler() }
        } else {
            holder as ContactViewHolder
            val contactClickHandler = ClearPromptClickHandler(
                this,
                2
            )
            holder.contactButton.setOnOneClickListener { contactClickHandler() }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == questionViewType) {
            // The view is inflated against the parent without attaching it, so the root's layout
            // params apply while the RecyclerView does the attaching.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_faqs, parent, false)
            // Each child is looked up in turn; the id of the first missing one is reported
            var missingId = R.id.btnDown
            val arrowButton = ViewBindings.findChildViewById<View>(view, R.id.btnDown) as ImageView?
            if (arrowButton != null) {
                missingId = R.id.expandableLayout
                val expandableLayout =
                    ViewBindings.findChildViewById<View>(view, R.id.expandableLayout) as ExpandableLayout?
                if (expandableLayout != null) {
                    missingId = R.id.tvAnswer
                    val answerView = ViewBindings.findChildViewById<View>(view, R.id.tvAnswer) as TextView?
                    if (answerView != null) {
                        missingId = R.id.tvQuestion
                        val questionView = ViewBindings.findChildViewById<View>(view, R.id.tvQuestion) as TextView?
                        if (questionView != null) {
                            missingId = R.id.tv_question_no
                            val questionNumberView =
                                ViewBindings.findChildViewById<View>(view, R.id.tv_question_no) as TextView?
                            if (questionNumberView != null) {
                                return FaqViewHolder(
                                    FaqItemBinding(
                                        view as ConstraintLayout,
                                        arrowButton,
                                        expandableLayout,
                                        answerView,
                                        questionView,
                                        questionNumberView
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // This is reached only when a lookup returned null, and missingId then names that
            // view. For example, a layout lacking tvAnswer reports tvAnswer because btnDown and
            // expandableLayout were found first.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Any other view type gets the contact layout, which needs only btnContact.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_faq_contact, parent, false)
        val contactButton = ViewBindings.findChildViewById<View>(view, R.id.btnContact) as TextView?
        if (contactButton == null) {
            val resourceName = view.resources.getResourceName(R.id.btnContact)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ContactViewHolder(ContactItemBinding(view as ConstraintLayout, contactButton))
    }
}
