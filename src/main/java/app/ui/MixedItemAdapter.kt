/*
 * Drives four different RecyclerView lists from one adapter class, with the list chosen once by
 * the kind that a constructor passes in. Each public constructor fixes the kind and stores its
 * click handler in the untyped listener field. The items list holds the rows as Any, and each bind
 * casts a row to the type for its kind. onCreateViewHolder inflates that kind's layout and builds
 * its binding by hand, throwing when a required view id is absent. onBindViewHolder then fills the
 * holder and wires clicks to ItemClickAction or MultiClickListener, passing this adapter along.
 * Callers fill items directly and must add only the type that matches the kind.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.ProxyAdapter
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.DataX
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.Word
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import databinding.ItemPromptHistoryBinding
import databinding.ItemPromptSuggestionBinding
import databinding.ItemSuggestionCategoryBinding
import databinding.ItemToolsMainBinding
import onboarding.OnboardingPage
import java.util.ArrayList

// One adapter for four lists, picked by kind:
// 0 prompt history, 1 word suggestions, 2 tools, 3 suggestion categories.
class MixedItemAdapter private constructor(val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nothing in this class sends change notices for this list, so callers that edit it must call
     * the notify methods themselves.
     */
    val items = ArrayList<Any>()

    /**
     * The no-argument form builds a kind 0 (prompt history) adapter with no listener.
     */
    constructor() : this(0)

    /**
     * Kind 1, word suggestions; the listener is only stored here and handed to the click listener
     * via this adapter, which calls it with the tapped word.
     */
    constructor(onWordClicked: (String) -> Unit) : this(1) {
        this.listener = onWordClicked
    }

    /**
     * Kind 2, tools: the ProxyAdapter is kept as the listener.
     */
    constructor(clickListeners: ProxyAdapter) : this(2) {
        this.listener = clickListeners
    }

    /**
     * Kind 3, suggestion categories, called with the tapped category. The Byte argument is never
     * read; it only gives this constructor a different JVM signature from the word one.
     */
    constructor(marker: Byte = 0, onCategoryClicked: (DataX) -> Unit) : this(3) {
        this.listener = onCategoryClicked
    }

    /**
     * This field is declared after the constructors but is initialized in the primary constructor,
     * before any secondary constructor body runs, so their assignments overwrite the null rather
     * than being reset by it.
     */
    var listener: Any? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by kind, not by viewType, so every row in one adapter gets the same holder
        // type.
        when (kind) {
            0 -> {
                val historyHolder = holder as TemplateViewHolder
                // A row of the wrong type for this kind throws ClassCastException here.
                val image = items[position] as GenerateImage
                val binding = historyHolder.binding
                binding.tvPromptHistory.text = image.generation_prompt
                val root = binding.root
                val action = ItemClickAction(4, this, image)
                // setOnOneClickListener is declared inside Extensions, so it can only be called
                // within this with block. Each bind builds a new action that captures this row's
                // image.
                with(Extensions) {
                    root.setOnOneClickListener { action() }
                }
            }

            1 -> {
                val suggestionHolder = holder as SuggestionViewHolder
                val word = items[position] as Word
                suggestionHolder.suggestionView.text = word.word
                // The click listener captures the position at bind time; MultiClickListener
                // receives the word, this adapter, that position and 1.
                suggestionHolder.itemView.setOnClickListener(MultiClickListener(word, this, position, 1))
            }

            2 -> {
                val toolHolder = holder as ToolViewHolder
                val tool = items[position] as OnboardingPage
                toolHolder.titleView.text = tool.title
                val subtitle = tool.subtitle
                toolHolder.subtitleView.text = subtitle
                toolHolder.imageView.setImageResource(tool.imageRes)
                // A new action is built on each bind and captures this row's tool, so the go
                // button always acts on the item it was last bound to.
                val action = ItemClickAction(8, this, tool)
                with(Extensions) {
                    toolHolder.goButton.setOnOneClickListener { action() }
                }
            }

            else -> {
                val categoryHolder = holder as CategoryViewHolder2
                val item = items[position] as DataX
                // Selection is read from the item's category flag on each bind, so a changed flag
                // shows its new color and underline only after that row is rebound.
                if (item.category.isSelected) {
                    categoryHolder.suggestionView.setTextColor(
                        ContextCompat.getColor(
                            categoryHolder.itemView.context,
                            R.color.app_blue
                        )
                    )
                    categoryHolder.underLineView.visibility = View.VISIBLE
                } else {
                    categoryHolder.suggestionView.setTextColor(
                        ContextCompat.getColor(
                            categoryHolder.itemView.context,
                            R.color.text_color_dark
                        )
                    )
                    categoryHolder.underLineView.visibility = View.GONE
                }
                categoryHolder.suggestionView.text = item.category.name
                // Here the adapter comes before the item and the last argument is 2, the reverse
                // of the argument order in the word row.
                categoryHolder.itemView.setOnClickListener(MultiClickListener(this, item, position, 2))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored; the kind alone picks the layout and the holder.
        return when (kind) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_prompt_history, null, false)
                val promptView = view.findViewById<TextView>(R.id.tv_prompt_history)
                // A layout without the prompt text view fails here, when the holder is created,
                // with the resource name in the message, rather than later during bind.
                if (promptView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_prompt_history)
                    )
                }
                // The cast requires the layout root to be a ConstraintLayout; any other root
                // throws ClassCastException.
                val layout = view as ConstraintLayout
                TemplateViewHolder(ItemPromptHistoryBinding(layout, promptView))
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_prompt_suggestion, parent, false)
                val suggestionView = view.findViewById<TextView>(R.id.tv_suggestion)
                if (suggestionView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_suggestion)
                    )
                }
                val layout = view as ConstraintLayout
                SuggestionViewHolder(ItemPromptSuggestionBinding(layout, suggestionView))
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tools_main, parent, false)
                // Tracks the id that was not found for the error message
                var missingId = R.id.btn_go
                val goButton = view.findViewById<ImageView>(R.id.btn_go)
                if (goButton != null) {
                    // missingId moves forward only after the previous view is found; for example,
                    // if the image view is absent, the throw below names R.id.imageView.
                    missingId = R.id.imageView
                    val imageView = view.findViewById<ImageFilterView>(R.id.imageView)
                    if (imageView != null) {
                        missingId = R.id.textView46
                        val subtitleView = view.findViewById<TextView>(R.id.textView46)
                        if (subtitleView != null) {
                            missingId = R.id.tv_title
                            val titleView = view.findViewById<TextView>(R.id.tv_title)
                            if (titleView != null) {
                                val layout = view as ConstraintLayout
                                // This returns from the function only when all four views exist;
                                // any gap falls through to the throw.
                                return ToolViewHolder(
                                    ItemToolsMainBinding(layout, goButton, imageView, subtitleView, titleView)
                                )
                            }
                        }
                    }
                }
                // This is reached only when a lookup failed, and missingId holds the first absent
                // id in lookup order.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_suggestion_category, parent, false)
                // This uses the same tracking as kind 2 for two views: the label first, then the
                // underline.
                var missingId = R.id.tv_suggestion
                val suggestionView = view.findViewById<TextView>(R.id.tv_suggestion)
                if (suggestionView != null) {
                    missingId = R.id.under_line
                    val underLine = view.findViewById<ImageView>(R.id.under_line)
                    if (underLine != null) {
                        val layout = view as ConstraintLayout
                        // The two found views go into the binding, and CategoryViewHolder2 exposes
                        // them to the category bind branch.
                        return CategoryViewHolder2(ItemSuggestionCategoryBinding(layout, suggestionView, underLine))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }
}
