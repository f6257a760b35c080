package app.util.misc

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of item_faq_contact: the contact button below the FAQs. */
class ContactItemBinding(val root: ConstraintLayout, val btnContact: TextView)
