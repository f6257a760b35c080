/*
 * Shows language rows where at most one row is checked at a time. selectedPosition starts at the
 * first language whose code matches the user's chosen app language, or at -1 when clearSelection
 * is true or nothing matches. Binding draws the checked or unchecked style from that index, and
 * each row's click goes to a MultiActionClickListener built with case 0.
 */
package app.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageItemBinding
import app.media.FaqClickListener
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.models.Language
import com.dorlania.ai.image.generator.art.generator.utils.LanguageSettings

class LanguageAdapter(val langList: List<Language>, clearSelection: Boolean, val onCheckChange: FaqClickListener) : RecyclerView.Adapter<LanguageViewHolder>() {
    /**
     * -1 means no row is checked; rows compare their adapter position against this value.
     */
    var selectedPosition: Int
    
    init {
        var position = -1
        // Preselect the language the user chose for the app
        if (!clearSelection) {
            var index = 0
            for (language in langList) {
                // Exact string comparison with the tag string; the first match wins when codes
                // repeat.
                if (language.languageCode == LanguageSettings.userSelectedAppLanguage().toLanguageTags()) {
                    position = index
                    break
                }
                index++
            }
        }
        selectedPosition = position
    }
    
    override fun getItemCount(): Int {
        return langList.size
    }
    
    override fun onBindViewHolder(viewHolder: LanguageViewHolder, i: Int) {
        val context = viewHolder.itemView.context
        val language = langList[i]
        viewHolder.flagView.text = language.flag
        val countryNameView = viewHolder.countryNameView
        countryNameView.text = language.languageName
        val radioButton = viewHolder.radioButton
        // Compares adapterPosition rather than i, so the highlight follows the holder's current
        // position in the adapter.
        if (viewHolder.adapterPosition == selectedPosition) {
            radioButton.isChecked = true
            countryNameView.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
            viewHolder.itemView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_color_dark))
        } else {
            countryNameView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            radioButton.isChecked = false
            // Color int 0 is fully transparent, which removes the dark tint from a recycled row.
            viewHolder.itemView.backgroundTintList = ColorStateList.valueOf(0)
        }
        // A new listener is attached on every bind so that it captures this row's holder and
        // language.
        viewHolder.itemView.setOnClickListener(MultiActionClickListener(0, this, viewHolder, language))
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LanguageItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.single_language_item, parent, false)
            )
        )
    }
}
