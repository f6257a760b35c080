/*
 * Builds a scrolling image-generation form from a RecyclerView. The first rows are fixed, at the
 * positions held in Constants: a model and style picker, aspect ratio cards, the prompt editor,
 * the generate button and a placeholder slot. Inspiration images follow them. getItemViewType
 * returns each fixed position constant as its own view type, and onCreateViewHolder inflates a
 * matching holder that onBindViewHolder then wires up. The binders read and write shared state in
 * Constants.generateImageModel and Constants.selectionOnModelOrStyle, so each row shows whatever
 * was set last. The host assigns miveVanFragment and mainActivity for callbacks and calls
 * setInspirations to fill the list. setWordsData and setTutorialOpen refresh the prompt row.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.RatioCardsBinding
import app.layout.binding.StylePickerBinding
import config.AdConfig2
import android.app.Activity
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.databinding.ItemInspirationsBinding
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutArtGenerateButtonBinding
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutMiveVanBinding
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutNativeAdInInsprationsBinding
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.DataX
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration.InspirationData
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.keyBoardStateListener
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setAnimation
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.bumptech.glide.Glide

/**
 * The models/styles adapter is put into the picker row's inner list and is also notified from
 * highlightRatioLabels. The database is kept as a property.
 */
class MiveVanAdapter(
    activity: Activity,
    private val modelsStylesAdapter: ModelsStylesAdapter,
    private val appDatabase: AppDatabase
) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Host fragment that receives the row actions (see all, enhance, generate, settings,
     * inspirations) and whose recyclerView addKeyword scrolls. While it is null, every one of
     * those calls is skipped through safe calls.
     */
    var miveVanFragment: MiveVanFragment? = null
    /**
     * Used for event logging, opening prompt history, speech input, coin and free-generation
     * preferences, and the window keyboard listener. Each use is skipped while it is null.
     */
    var mainActivity: MainActivity? = null
    /**
     * Prompt field of the most recently bound prompt row. It is null until that row binds, and
     * until then addKeyword changes only the shared prompt.
     */
    var promptEditText: EditText? = null
    /**
     * Captured from the prompt row on bind so that addKeyword can switch to the editing layout
     * from outside the row.
     */
    var groupWithPrompt: Group? = null
    var groupNoPrompt: Group? = null
    /**
     * Only toggled and read here, by the picker row's heart button. Because it lives on the
     * adapter, it survives rebinds of that row.
     */
    var isFavorite = false
    /**
     * While false and categories exist, the next prompt bind selects the first category and shows
     * its words, then sets this to true so later binds keep the user's choice. setWordsData can
     * set it back to false.
     */
    private var categoryPreselected = false
    /**
     * When true, binding the prompt row switches from the empty layout to the editing layout and
     * focuses the field.
     */
    private var tutorialOpen = false
    /**
     * Remembers whether the prompt section is expanded, so each rebind restores the arrow and the
     * expansion state.
     */
    var promptExpanded = false
    /**
     * Chooses the ad group over the coin group in the generate button row.
     */
    var showAdGroup = false
    var popupWindow: PopupWindow? = null
    /**
     * Prompt field and generate button views, appended on every bind of those rows.
     */
    val promptViews = ArrayList<View>()
    /**
     * Backs getItemCount and is indexed directly by adapter position. Its first five entries are
     * blank placeholders standing in for the fixed rows.
     */
    private val inspirations = ArrayList<InspirationData>()
    /**
     * Keyword categories for the prompt row, replaced as a whole by setWordsData.
     */
    private val wordsData = ArrayList<DataX>()
    private var isInitial = true

    // Keywords of the selected category; a click appends the keyword to the prompt
    private val wordsAdapter = MixedItemAdapter { word: String -> addKeyword(word) }

    // Keyword categories; a click shows the words of that category
    private val categoriesAdapter = MixedItemAdapter { category: DataX ->
        wordsAdapter.items.clear()
        // Replaces the word list instead of merging, so only the clicked category's words remain.
        // The whole list changes, hence the full data-set notification.
        wordsAdapter.items.addAll(category.words)
        wordsAdapter.notifyDataSetChanged()
    }

    /**
     * Appends the keyword after a single space: "a fox" with "forest" becomes "a fox forest", and
     * an empty prompt becomes " forest". The shared model is written before the field, so the
     * field's text watcher finds both equal and does not write again.
     */
    private fun addKeyword(keyword: String) {
        mainActivity?.logEvent("keyword_click")
        val generateImageModel = Constants.generateImageModel
        generateImageModel.generation_prompt = generateImageModel.generation_prompt + " " + keyword
        promptEditText?.setText(Constants.generateImageModel.generation_prompt)
        // Posted so the cursor moves to the end after the queued text update has been handled.
        promptEditText?.post {
            promptEditText?.let { it.setSelection(it.text.length) }
        }
        Log.i("check_current_prompt_r", "etGlobalPrompt: $promptEditText")
        // The prompt is no longer empty, so the editing layout replaces the empty-prompt layout.
        groupNoPrompt?.visibility = View.GONE
        groupWithPrompt?.visibility = View.VISIBLE
        // Scrolls to the prompt row so the appended keyword is in view. It is posted so it runs
        // after the pending layout pass.
        miveVanFragment?.let {
            val fragmentBinding = it.binding
            fragmentBinding.recyclerView.post {
                fragmentBinding.recyclerView.scrollToPosition(Constants.artPromptPos)
            }
        }
    }

    /**
     * Red heart while isFavorite is true, outline heart otherwise.
     */
    fun updateFavoriteIcon(binding: ImageFilterView) {
        binding.setImageResource(if (isFavorite) R.drawable.ic_heart_red else R.drawable.ic_heart)
    }

    /**
     * The fragment is told even when no popup is set, because dismiss is skipped only on a null
     * window.
     */
    fun dismissPopup() {
        popupWindow?.dismiss()
        miveVanFragment?.onPopupDismissed()
    }

    /**
     * Includes the five leading placeholder entries. It is zero until the first setInspirations
     * call, so even the fixed rows stay hidden before then.
     */
    override fun getItemCount(): Int = inspirations.size

    /**
     * Fixed positions return their own constant as the view type. Any other position looks at its
     * inspiration: a blank entry with a null id reuses the placeholder type, and a real one gets
     * 5. onCreateViewHolder sends 5 to its else branch as long as 5 equals none of the constants.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            Constants.artModelsPos -> Constants.artModelsPos
            Constants.artAspectPos -> Constants.artAspectPos
            Constants.artPromptPos -> Constants.artPromptPos
            Constants.artGenerateButtonPos -> Constants.artGenerateButtonPos
            Constants.artNativeAdFirstPos -> Constants.artNativeAdFirstPos
            else -> {
                // Relies on the five leading entries so that position and list index match.
                if (inspirations[position].id == null) {
                    Constants.artNativeAdFirstPos
                } else {
                    5
                }
            }
        }
    }

    /**
     * Only the prompt row is rebound, because that row is the only one that reads tutorialOpen.
     */
    fun setTutorialOpen(open: Boolean) {
        Log.i("onTutorial_closed", "open: $open")
        tutorialOpen = open
        notifyItemChanged(Constants.artPromptPos)
    }

    /**
     * Marks one ratio card as chosen: blue text, blue small card, and every compound drawable
     * tinted blue. SRC_IN keeps each icon's shape and replaces its color. It is the counterpart of
     * resetRatioLabel.
     */
    fun highlightRatioLabels(
        context: Context,
        tvMain: TextView,
        tvMainSmall: TextView
    ) {
        tvMain.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.app_blue
            )
        )
        tvMain.background =
            ContextCompat.getDrawable(context, R.drawable.blue_card_small)
        tvMain.compoundDrawables.forEach {
            it?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.app_blue
                ),
                PorterDuff.Mode.SRC_IN
            )
        }
        tvMainSmall.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.app_blue
            )
        )
        // Notifies the models/styles adapter at the aspect position, not this adapter.
        modelsStylesAdapter.notifyItemChanged(Constants.artAspectPos)
    }

    /**
     * The first call seeds five blank entries (all fields null, empty image list) for the fixed
     * rows, then appends the images. For example, 10 images give 15 entries with an insert notice
     * for 0..15, and an empty list still gives 5 so the form shows. Later calls only append: 8
     * more images insert at 15 with count 8.
     */
    fun setInspirations(images: List<InspirationData>) {
        if (inspirations.isEmpty()) {
            inspirations.clear()
            val inspiration =
                InspirationData(null, null, null, null, null, listOf(), null, null)
            if (images.isEmpty()) {
                repeat(5) { inspirations.add(inspiration) }
                notifyItemRangeInserted(0, inspirations.size)
            } else {
                repeat(5) { inspirations.add(inspiration) }
                inspirations.addAll(images)
                notifyItemRangeInserted(0, inspirations.size)
            }
        } else {
            inspirations.addAll(images)
            // The start index is the size before appending, found by subtracting the new count.
            notifyItemRangeInserted(inspirations.size - images.size, images.size)
        }
    }

    /**
     * Passing false makes the next prompt bind preselect the first category again. Only the prompt
     * row is refreshed.
     */
    fun setWordsData(mWordsData: List<DataX>, categoryPreselected: Boolean) {
        this.categoryPreselected = categoryPreselected
        wordsData.clear()
        wordsData.addAll(mWordsData)
        notifyItemChanged(Constants.artPromptPos)
    }

    /**
     * Dispatches on holder class. Every branch reads live shared state, so rebinding a row redraws
     * it from Constants.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context

        when (holder) {
            is StyleItemViewHolder -> {
                val binding = holder.binding
                with(binding) {
                    // The binding's generic fields are cast to the concrete views of this layout.
                    // A cast throws ClassCastException if the layout holds a different view type.
                    val btnFavStyles = topLeftSpring as ImageFilterView
                    val cardModel = topRightSpring as ConstraintLayout
                    val cardStyles = bottomRightSpring as ConstraintLayout
                    val tvModels = bottomLeftSpring as TextView
                    val tvSeeAll = topLeftCorner as TextView
                    val tvModelName = topRightCorner as TextView
                    val tvStyleName = bottomRightCorner as TextView
                    val ivSelectedModel = topEdge as ImageFilterView
                    val ivSelectedStyle = rightEdge as ImageFilterView
                    val rvStylesAndModels = bottomEdge as RecyclerView
                    tvSeeAll.isSelected = true
                    tvModels.isSelected = true
                    // Each bind resets the shared selection to 0, so the row is drawn with its
                    // list hidden and both cards white until a card is clicked.
                    Constants.selectionOnModelOrStyle = 0
                    rvStylesAndModels.visibility = View.GONE
                    // The listener is replaced on every bind so that selections update this
                    // binding's name labels. Image updates are posted to the image views as tasks.
                    modelsStylesAdapter.listener = object : StyleModelListener {
                        override fun onModelSelected(genModelData: GenModelData) {
                            tvModelName.text = genModelData.name
                            ivSelectedModel.post(ModelImageTask(binding, genModelData))
                        }

                        override fun onStyleSelected(genStyleData: GenStyleData) {
                            tvStyleName.text = genStyleData.title
                            ivSelectedStyle.post(StyleImageTask(binding, genStyleData))
                        }
                    }
                    rvStylesAndModels.adapter = modelsStylesAdapter
                    // Looks up the model whose id matches the shared generation_id. With no match
                    // the name is null and the task gets null.
                    val genModel =
                        Constants.genModelsList.find { it.id == Constants.generateImageModel.generation_id }
                    tvModelName.text = genModel?.name
                    ivSelectedModel.post(ModelImageTask(binding, genModel))
                    val genStyle =
                        Constants.genStylesList.find { it.id == Constants.generateImageModel.sid }
                    tvStyleName.text = genStyle?.title
                    ivSelectedStyle.post(StyleImageTask(binding, genStyle))
                    // A blank model name forces the default state regardless of the stored
                    // selection.
                    if (tvModelName.text.isNullOrEmpty()) {
                        Constants.selectionOnModelOrStyle = 0
                    }
                    when (Constants.selectionOnModelOrStyle) {
                        0 -> {  // Default State
                            rvStylesAndModels.visibility = View.GONE
                            cardModel.background =
                                ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            cardStyles.background =
                                ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            btnFavStyles.visibility = View.GONE
                            tvSeeAll.visibility = View.GONE
                        }

                        // Same visual state as the model card click handler below, with the list
                        // in model mode.
                        1 -> {  // Model Selected
                            rvStylesAndModels.visibility = View.VISIBLE
                            ModelsStylesAdapter.setListType(modelsStylesAdapter, true)
                            cardModel.background =
                                ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                            cardStyles.background =
                                ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            btnFavStyles.visibility = View.VISIBLE
                            tvSeeAll.visibility = View.VISIBLE
                        }

                        // Mirror of the model case, with the list in style mode and the style card
                        // highlighted.
                        2 -> {  // Styles Selected
                            rvStylesAndModels.visibility = View.VISIBLE
                            ModelsStylesAdapter.setListType(modelsStylesAdapter, false)
                            cardStyles.background =
                                ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                            cardModel.background =
                                ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            btnFavStyles.visibility = View.VISIBLE
                            tvSeeAll.visibility = View.VISIBLE
                        }
                    }

                    // Set listeners for model and style selection
                    cardModel.setOnOneClickListener {
                        // Stores 1 in the shared selection, shows the inner list in model mode and
                        // highlights only the model card. The favorite and see-all controls appear
                        // only while a list is open.
                        Constants.selectionOnModelOrStyle = 1
                        rvStylesAndModels.visibility = View.VISIBLE
                        ModelsStylesAdapter.setListType(modelsStylesAdapter, true)
                        cardModel.background =
                            ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                        cardStyles.background =
                            ContextCompat.getDrawable(context, R.drawable.white_card_large)
                        btnFavStyles.visibility = View.VISIBLE
                        tvSeeAll.visibility = View.VISIBLE
                    }
                    cardStyles.setOnOneClickListener {
                        // Stores 2 and shows the inner list in style mode, mirroring the model
                        // card handler.
                        Constants.selectionOnModelOrStyle = 2
                        rvStylesAndModels.visibility = View.VISIBLE
                        ModelsStylesAdapter.setListType(modelsStylesAdapter, false)
                        cardStyles.background =
                            ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                        cardModel.background =
                            ContextCompat.getDrawable(context, R.drawable.white_card_large)
                        btnFavStyles.visibility = View.VISIBLE
                        tvSeeAll.visibility = View.VISIBLE
                    }
                    updateFavoriteIcon(btnFavStyles)
                    btnFavStyles.setOnOneClickListener {
                        // Flips the adapter-level flag and redraws the heart straight away,
                        // without rebinding the row.
                        isFavorite = !isFavorite
                        updateFavoriteIcon(btnFavStyles)
                    }
                    tvSeeAll.setOnOneClickListener {
                        miveVanFragment?.openSeeAll()
                    }
                }
            }

            is ImageItemViewHolder -> {
                val binding = holder.binding
                with(binding) {
                    // Gives the row's root layout params of zero width and zero height.
                    root.layoutParams = ViewGroup.LayoutParams(0, 0)
                    // All seven cards are reset first, and then the card named by img_ratio is
                    // highlighted on the next frame. A value outside these seven names leaves
                    // every card reset.
                    styleRatioLabels(context, binding)
                    when (Constants.generateImageModel.img_ratio) {
                        "youtube" -> {
                            styleRatioLabels(context, binding)
                            tvYoutubeMain.post { highlightRatioLabels(context, tvYoutubeMain, tvYoutube) }
                        }

                        "square" -> {
                            styleRatioLabels(context, binding)
                            tvSquareMain.post { highlightRatioLabels(context, tvSquareMain, tvSquare) }
                        }

                        "post" -> {
                            styleRatioLabels(context, binding)
                            tvPostMain.post { highlightRatioLabels(context, tvPostMain, tvPost) }
                        }

                        "reel" -> {
                            styleRatioLabels(context, binding)
                            tvReelMain.post { highlightRatioLabels(context, tvReelMain, tvReel) }
                        }

                        "cover" -> {
                            styleRatioLabels(context, binding)
                            tvCoverMain.post { highlightRatioLabels(context, tvCoverMain, tvCover) }
                        }

                        "story" -> {
                            styleRatioLabels(context, binding)
                            tvStoryMain.post { highlightRatioLabels(context, tvStoryMain, tvStory) }
                        }

                        "portrait" -> {
                            styleRatioLabels(context, binding)
                            tvPortraitMain.post { highlightRatioLabels(context, tvPortraitMain, tvPortrait) }
                        }
                    }

                    // Each card click resets all labels, stores its named ratio in the shared
                    // model, and highlights itself at once instead of through a post.
                    cardSquare.setOnClickListener {
                        styleRatioLabels(context, binding)
                        Constants.generateImageModel.img_ratio = "square"
                        highlightRatioLabels(context, tvSquareMain, tvSquare)
                    }

                    cardPortrait.setOnClickListener {
                        styleRatioLabels(context, binding)
                        Constants.generateImageModel.img_ratio = "portrait"
                        highlightRatioLabels(context, tvPortraitMain, tvPortrait)
                    }

                    cardPost.setOnClickListener {
                        styleRatioLabels(context, binding)
                        Constants.generateImageModel.img_ratio = "post"
                        highlightRatioLabels(context, tvPostMain, tvPost)
                    }

                    cardReel.setOnClickListener {
                        styleRatioLabels(context, binding)
                        Constants.generateImageModel.img_ratio = "reel"
                        highlightRatioLabels(context, tvReelMain, tvReel)
                    }

                    cardCover.setOnClickListener {
                        styleRatioLabels(context, binding)
                        Constants.generateImageModel.img_ratio = "cover"
                        highlightRatioLabels(context, tvCoverMain, tvCover)
                    }

                    cardStory.setOnClickListener {
                        styleRatioLabels(context, binding)
                        Constants.generateImageModel.img_ratio = "story"
                        highlightRatioLabels(context, tvStoryMain, tvStory)
                    }

                    cardYoutube.setOnClickListener {
                        styleRatioLabels(context, binding)
                        Constants.generateImageModel.img_ratio = "youtube"
                        highlightRatioLabels(context, tvYoutubeMain, tvYoutube)
                    }

                    // Older ratio values are migrated to their named form
                    when (Constants.generateImageModel.img_ratio) {
                        "1:1" -> {
                            // The first switch matched none of these values and left every card
                            // reset, so this block both renames the value and highlights the card
                            // directly. For example, "9:16" becomes "story" with tvStoryMain
                            // highlighted.
                            Constants.generateImageModel.img_ratio = "square"
                            highlightRatioLabels(context, tvSquareMain, tvSquare)
                        }

                        "2:3" -> {
                            Constants.generateImageModel.img_ratio = "portrait"
                            highlightRatioLabels(context, tvPortraitMain, tvPortrait)
                        }

                        "3:2" -> {
                            Constants.generateImageModel.img_ratio = "post"
                            highlightRatioLabels(context, tvPostMain, tvPost)
                        }

                        "3:4" -> {
                            Constants.generateImageModel.img_ratio = "reel"
                            highlightRatioLabels(context, tvReelMain, tvReel)
                        }

                        "4:3" -> {
                            Constants.generateImageModel.img_ratio = "cover"
                            highlightRatioLabels(context, tvCoverMain, tvCover)
                        }

                        "16:9" -> {
                            Constants.generateImageModel.img_ratio = "youtube"
                            highlightRatioLabels(context, tvYoutubeMain, tvYoutube)
                        }

                        "9:16" -> {
                            Constants.generateImageModel.img_ratio = "story"
                            highlightRatioLabels(context, tvStoryMain, tvStory)
                        }
                    }
                }
            }

            is CategoryViewHolder4 -> {
                with(holder.binding.layoutAddPrompt) {
                    // Stores the field and groups on the adapter so that addKeyword and the host
                    // can reach the bound prompt views.
                    promptEditText = etPrompt
                    promptViews.add(etPrompt)
                    // Done clears focus. Returning false leaves the action unconsumed, so the
                    // default handling still runs.
                    etPrompt.setOnEditorActionListener { view, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            view.clearFocus()
                        }
                        false
                    }
                    this@MiveVanAdapter.groupWithPrompt = groupWithPrompt
                    this@MiveVanAdapter.groupNoPrompt = groupNoPrompt
                    // The category list is refilled from wordsData on every bind.
                    rvWords.adapter = categoriesAdapter
                    categoriesAdapter.items.clear()
                    categoriesAdapter.items.addAll(wordsData)
                    categoriesAdapter.notifyDataSetChanged()
                    // First-time preselection. With categories [A, B], category A is marked
                    // selected and its words fill the keyword list. Once the flag is true, later
                    // binds keep whatever category was clicked.
                    if (wordsData.size > 0 && !categoryPreselected) {
                        categoryPreselected = true
                        wordsData.first().category.isSelected = true
                        val words = wordsData.first().words.toMutableList()
                        wordsAdapter.items.clear()
                        wordsAdapter.items.addAll(words)
                        wordsAdapter.notifyDataSetChanged()
                    }
                    rvTip.adapter = wordsAdapter

                    // This counter is always formatted with 0.
                    val charCount =
                        context.getString(R.string.text_count).format(0)
                    tvCount2.text = charCount

                    // Enhance is offered only when the remote flag is on, and it sends the prompt
                    // with its surrounding whitespace trimmed.
                    if (AdConfig2.showEnhancePrompt) {
                        tvEnhancePrompt.visibility = View.VISIBLE
                        Constants.underLineText(tvEnhancePrompt)
                        tvEnhancePrompt.setOnOneClickListener {
                            miveVanFragment?.enhancePrompt(etPrompt.text.toString().trim())
                        }
                    } else {
                        tvEnhancePrompt.visibility = View.GONE
                    }
                    // Restores the saved state on each bind, because a rebind gives fresh
                    // expansion state.
                    if (promptExpanded) {
                        ivArrow.setImageResource(R.drawable.arrow_up)
                        expandableLayout.setExpanded(true)
                    } else {
                        ivArrow.setImageResource(R.drawable.arrow_down)
                        expandableLayout.setExpanded(false)
                    }

                    // Tapping anywhere on the row toggles the section and records the new state
                    // for later binds.
                    root.setOnClickListener {
                        if (expandableLayout.isExpanded) {
                            expandableLayout.collapse()
                            ivArrow.setImageResource(R.drawable.arrow_down)
                            promptExpanded = false
                        } else {
                            expandableLayout.expand()
                            ivArrow.setImageResource(R.drawable.arrow_up)
                            promptExpanded = true
                        }
                    }
                    // During the tutorial the editing layout is shown and the field is focused on
                    // the next frame. This happens only while the empty-prompt layout is still
                    // visible.
                    if (tutorialOpen) {
                        if (groupNoPrompt.visibility == View.VISIBLE) {
                            groupNoPrompt.visibility = View.GONE
                            groupWithPrompt.visibility = View.VISIBLE
                            etPrompt.post {
                                etPrompt.requestFocus()
                            }
                        }
                    }

                    promptEditor.setOnOneClickListener {
                        groupNoPrompt.visibility = View.GONE
                        groupWithPrompt.visibility = View.VISIBLE
                        etPrompt.requestFocus()
                    }

                    headingHistory.setOnOneClickListener {
                        mainActivity?.openFullPrompts()
                    }

                    // Clearing the text makes the watcher below write an empty prompt to the
                    // shared model.
                    btnClearPrompt.setOnOneClickListener {
                        etPrompt.setText("")
                    }

                    btnSurprisePrompt.setOnOneClickListener {
                        miveVanFragment?.showSurprisePrompt()
                    }

                    btnPromptGenerator.setOnOneClickListener {
                        miveVanFragment?.openPromptGenerator()
                    }

                    // Loads the shared prompt before this bind adds its watcher, so the value is
                    // not written back as a change.
                    etPrompt.setText(Constants.generateImageModel.generation_prompt)
                    etPrompt.post { // shifts cursor on end of text
                        etPrompt.setSelection(etPrompt.text.length)
                    }

                    btnMic.setOnOneClickListener {
                        mainActivity?.requestSpeechInput()
                    }

                    // Counts the loaded text. A 12-character prompt formats the counter with 12.
                    val charCountTextStr =
                        context.getString(R.string.text_count).format(etPrompt.text.length)
                    tvCount.text = charCountTextStr

                    // A stored prompt opens the editing layout. An empty one leaves the current
                    // visibility as it is.
                    if (etPrompt.text.isNotEmpty()) {
                        groupNoPrompt.visibility = View.GONE
                        groupWithPrompt.visibility = View.VISIBLE
                    }

                    // Copies edits into the shared prompt and updates the counter only when the
                    // text differs from the stored prompt. Text that equals it, as after
                    // addKeyword or the load above, is skipped.
                    etPrompt.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            context?.let {
                                val previousPrompt = Constants.generateImageModel.generation_prompt
                                if (previousPrompt != etPrompt.text.toString()) {
                                    Constants.generateImageModel.generation_prompt = etPrompt.text.toString()
                                    val charCountTextStr = it.getString(R.string.text_count)
                                        .format(etPrompt.length())
                                    tvCount.text = charCountTextStr
                                }
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    })

                    // Closing the keyboard takes focus off the prompt field.
                    mainActivity?.window?.keyBoardStateListener { isOpen ->
                        if (!isOpen) {
                            etPrompt.clearFocus()
                        }
                    }
                }
            }

            is WordItemViewHolder -> {
                with(holder.binding) {
                    // Registers the generate button with the other prompt views on each bind.
                    promptViews.add(btnGenerate)
                    clBtnGenerate.background =
                        ContextCompat.getDrawable(context, R.drawable.btn_generate_active_bg)
                    // Ad mode hides the coin group and the remaining-generations label. Coin mode
                    // shows the label only when the user has fewer than 2 coins: 1 coin shows it,
                    // 2 hides it.
                    if (showAdGroup) {
                        groupWithAd.visibility = View.VISIBLE
                        groupWithCoins.visibility = View.GONE
                        tvNoOfGenerations.visibility = View.GONE
                    } else {
                        groupWithAd.visibility = View.GONE
                        groupWithCoins.visibility = View.VISIBLE
                        mainActivity?.let {
                            tvNoOfGenerations.visibility =
                                if (it.preferences.userCoins < 2) View.VISIBLE else View.GONE
                        }
                    }
                    tvAdvanceSettingHeading.isSelected = true
                    btnAdvanceSettings.setOnOneClickListener {
                        miveVanFragment?.openAdvanceSettings()
                    }
                    aspectRatioDrop.setOnOneClickListener {
                        miveVanFragment?.showAspectRatioPopup(aspectRatioDrop)
                    }
                    // Shows the cost with an "x" prefix. A cost of 2 reads "x2".
                    tvCost.text =
                        buildString { append("x").append(Constants.coinsForGeneration) }
                    // Both labels show the free-generation count from preferences, which reads
                    // "null" while mainActivity is unset.
                    tvNoOfGenerations.text =
                        "${mainActivity?.preferences?.noOfFreeGenerations} ${context.getString(R.string.creations_left)}"
                    tvNoOfGenerationsInView.text =
                        "${mainActivity?.preferences?.noOfFreeGenerations} ${context.getString(R.string.creations_left)}"
                    btnGenerate.setOnOneClickListener {
                        miveVanFragment?.onGenerateClick()
                    }
                    // Shows the current ratio's icon and label. applyRatio stores the same name
                    // back in the shared model.
                    val ratio = Constants.generateImageModel.img_ratio
                    applyRatio(ivHomeRatio, tvHomeRatio, ratio)
                }
            }

            is PlaceholderViewHolder -> {

            }

            else -> {
                // Only real inspirations with a non-null id reach here, because blank entries get
                // the placeholder type. The card shows the first image, loaded with Glide, and its
                // prompt text.
                val inspiration = inspirations[position]
                with((holder as ModelItemHolder).binding) {
                    root.setAnimation()
                    Glide.with(context)
                        .load(Constants.getImageUrl(inspiration.images[0].image))
                        .into(ivInspiration)
                    tvInspiration.text = inspiration.generation_info?.prompt
                    // Opening an inspiration is handed to the fragment along with the full item.
                    root.setOnOneClickListener {
                        miveVanFragment?.showInspiration(inspiration)
                    }
                }
            }
        }
    }

    /**
     * Each view type gets its own binding. Inflating with a null parent drops the root's XML
     * layout parameters, leaving RecyclerView's layout manager to supply them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Constants.artModelsPos -> StyleItemViewHolder(
                StylePickerBinding.inflate(LayoutInflater.from(parent.context), null, false)
            )

            Constants.artAspectPos -> ImageItemViewHolder(
                RatioCardsBinding.inflate(LayoutInflater.from(parent.context), null, false)
            )

            Constants.artPromptPos -> CategoryViewHolder4(
                LayoutMiveVanBinding.inflate(LayoutInflater.from(parent.context), null, false)
            )

            Constants.artGenerateButtonPos -> WordItemViewHolder(
                LayoutArtGenerateButtonBinding.inflate(LayoutInflater.from(parent.context), null, false)
            )

            // The placeholder holder keeps only the root view, and its bind branch does nothing.
            Constants.artNativeAdFirstPos -> PlaceholderViewHolder(
                LayoutNativeAdInInsprationsBinding.inflate(LayoutInflater.from(parent.context), null, false).root
            )

            else -> ModelItemHolder(
                ItemInspirationsBinding.inflate(LayoutInflater.from(parent.context), null, false)
            )
        }
    }

    /**
     * Stateless helpers that need only a context and views, so they can be called without an
     * adapter instance.
     */
    companion object {
        /**
         * Resets all seven ratio cards to the unselected look before one is highlighted.
         */
        fun styleRatioLabels(context: Context, binding: RatioCardsBinding) {
            resetRatioLabel(context, binding.tvSquareMain, binding.tvSquare)
            resetRatioLabel(context, binding.tvPortraitMain, binding.tvPortrait)
            resetRatioLabel(context, binding.tvPostMain, binding.tvPost)
            resetRatioLabel(context, binding.tvReelMain, binding.tvReel)
            resetRatioLabel(context, binding.tvCoverMain, binding.tvCover)
            resetRatioLabel(context, binding.tvStoryMain, binding.tvStory)
            resetRatioLabel(context, binding.tvYoutubeMain, binding.tvYoutube)
        }

        /**
         * Inverse of highlightRatioLabels: dark text, white small card and a dark tint on the
         * compound drawables.
         */
        fun resetRatioLabel(context: Context, tvMain: TextView, tvMainSmall: TextView) {
            tvMain.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
            tvMain.background =
                ContextCompat.getDrawable(context, R.drawable.white_card_small)
            tvMain.compoundDrawables.forEach {
                it?.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.text_color_dark),
                    PorterDuff.Mode.SRC_IN
                )
            }
            tvMainSmall.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
        }

        /**
         * Maps a named ratio to its label and icon, for example "portrait" to "2:3" with the 2:3
         * drawable, and stores that name in the shared model again. Any other value, including the
         * colon forms such as "16:9", leaves the views and the model unchanged.
         */
        fun applyRatio(imageView: ImageView, textView: TextView, ratio: String) {
            when (ratio) {
                "youtube" -> {
                    textView.text = "16:9"
                    imageView.setImageResource(R.drawable.ratio_16_9)
                    Constants.generateImageModel.img_ratio = "youtube"
                }

                "square" -> {
                    imageView.setImageResource(R.drawable.ratio_1_1)
                    textView.text = "1:1"
                    Constants.generateImageModel.img_ratio = "square"
                }

                "post" -> {
                    imageView.setImageResource(R.drawable.ratio_3_2)
                    textView.text = "3:2"
                    Constants.generateImageModel.img_ratio = "post"
                }

                "reel" -> {
                    textView.text = "3:4"
                    imageView.setImageResource(R.drawable.ratio_3_4)
                    Constants.generateImageModel.img_ratio = "reel"
                }

                "cover" -> {
                    textView.text = "4:3"
                    imageView.setImageResource(R.drawable.ratio_4_3)
                    Constants.generateImageModel.img_ratio = "cover"
                }

                "story" -> {
                    textView.text = "9:16"
                    imageView.setImageResource(R.drawable.ratio_9_16)
                    Constants.generateImageModel.img_ratio = "story"
                }

                "portrait" -> {
                    textView.text = "2:3"
                    imageView.setImageResource(R.drawable.ratio_2_3)
                    Constants.generateImageModel.img_ratio = "portrait"
                }
            }
        }
    }

}
