/*
 * Inflates the image-to-image layout and fills a DetailScreenBinding by searching the view tree
 * for each id in turn, stopping at the first one that is absent. Nested sections are wrapped in
 * their own bindings. The prompt section is copied into a StylePickerBinding whose fields are
 * named after shapes. Everything is resolved in one pass, so any layout change surfaces the first
 * time the screen binds.
 */
package app.imagetoimage.actions

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import app.database.query.AppBarBinding
import app.layout.binding.DetailScreenBinding
import app.layout.binding.NoInternetBinding
import app.layout.binding.RatioCardsBinding
import app.layout.binding.StylePickerBinding
import app.util.ViewUtils
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.google.android.material.card.MaterialCardView

/**
 * Builds the screen binding by hand from fragment_image_to_image. Each required view is looked up
 * recursively and throws a NullPointerException that names the missing resource. A view of the
 * wrong type throws a ClassCastException from the cast instead.
 */
internal fun ImageToImageFragment.bindCompose2(): DetailScreenBinding {
  // Inflates with a null parent and attachToRoot false. The root's layout params are therefore not
  // resolved against any container, and the caller decides where to attach it.
  val root = layoutInflater.inflate(R.layout.fragment_image_to_image, null, false)

  // findViewByIdRecursive returns null rather than throwing, so the elvis turns an absent view
  // into the exception. getResourceName puts the full name in the message, in the form
  // package:id/appbar.
  val appbarView = ViewUtils.findViewByIdRecursive(R.id.appbar, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.appbar)
    )

  // The appbar is bound first, so a layout without it fails before any other lookup runs.
  val appbar = AppBarBinding.bind(appbarView)

  // Kept as a plain View because only the nested binding reads its children.
  val publicViewView = ViewUtils.findViewByIdRecursive(
    R.id.aspect_ratio_layout, root
  ) ?: throw NullPointerException(
    "Missing required view with ID: " +
      root.resources.getResourceName(R.id.aspect_ratio_layout)
  )

  // The binding result is not kept, but the lookup still makes the layout fail fast when the ratio
  // section is absent.
  RatioCardsBinding.bind(publicViewView)

  // Casting to the nullable ConstraintLayout first lets a null lookup reach the elvis. A view of
  // another class already fails at the cast.
  val btnAdvanceSettings: ConstraintLayout = ViewUtils.findViewByIdRecursive(
    R.id.btn_advance_settings, root
  ) as ConstraintLayout?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.btn_advance_settings)
    )

  // A missing id gives NullPointerException; a view that is not an ImageView gives
  // ClassCastException.
  val btnCross: ImageView = ViewUtils.findViewByIdRecursive(
    R.id.btn_cross, root
  ) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.btn_cross)
    )

  // Must be a MaterialCardView from the Material Components library, or the cast throws.
  val btnGenerate: MaterialCardView = ViewUtils.findViewByIdRecursive(
    R.id.btn_generate, root
  ) as MaterialCardView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.btn_generate)
    )

  // Needs its own id; finding btnGenerate does not mean this container exists.
  val clBtnGenerate: ConstraintLayout = ViewUtils.findViewByIdRecursive(
    R.id.cl_btn_generate, root
  ) as ConstraintLayout?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.cl_btn_generate)
    )

  // Left untyped, so a view of any class with this id is accepted.
  val dummyViewFroKeyboard = ViewUtils.findViewByIdRecursive(R.id.dummyViewFroKeyboard, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.dummyViewFroKeyboard)
    )

  // The prompt views below are searched only inside this subtree. A matching id elsewhere in root
  // is never picked up.
  val enterPromptView = ViewUtils.findViewByIdRecursive(R.id.enter_prompt_layout, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.enter_prompt_layout)
    )

  // ==================== START BINDING ENTERPROMPT ==================== //
  val btnClearPrompt = ViewUtils.findViewByIdRecursive(R.id.btn_clear_prompt, enterPromptView) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.btn_clear_prompt)
    )

  // The prompt messages read names through enterPromptView.resources. That view shares root's
  // context, so the names come out the same as for root's lookups.
  val btnMic = ViewUtils.findViewByIdRecursive(R.id.btn_mic, enterPromptView) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.btn_mic)
    )

  // Cast to TextView, so an ImageView under this id would fail.
  val btnPromptGenerator = ViewUtils.findViewByIdRecursive(R.id.btn_prompt_generator, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.btn_prompt_generator)
    )

  // Becomes bottomRightSpring of the prompt binding below.
  val btnSurprisePrompt = ViewUtils.findViewByIdRecursive(R.id.btn_surprise_prompt, enterPromptView) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.btn_surprise_prompt)
    )

  // An EditText subclass such as AppCompatEditText also passes this cast.
  val etPrompt = ViewUtils.findViewByIdRecursive(R.id.et_prompt, enterPromptView) as EditText?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.et_prompt)
    )

  // A ConstraintLayout Group toggles the visibility of the views it references rather than
  // containing them.
  val groupNoPrompt = ViewUtils.findViewByIdRecursive(R.id.group_no_prompt, enterPromptView) as Group?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.group_no_prompt)
    )

  // Paired with groupNoPrompt, but each is looked up and required on its own.
  val groupWithPrompt = ViewUtils.findViewByIdRecursive(R.id.group_with_prompt, enterPromptView) as Group?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.group_with_prompt)
    )

  // Must be a TextView inside the prompt subtree, like the other headings.
  val headingAddPrompt = ViewUtils.findViewByIdRecursive(R.id.heading_add_prompt, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.heading_add_prompt)
    )

  // This heading becomes topLeftCorner of the prompt binding below.
  val headingHistory = ViewUtils.findViewByIdRecursive(R.id.heading_history, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.heading_history)
    )

  // The container that becomes the prompt binding's mainLayout.
  val layoutAddPrompt = ViewUtils.findViewByIdRecursive(R.id.layout_add_prompt, enterPromptView) as ConstraintLayout?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.layout_add_prompt)
    )

  // Becomes topRightCorner below.
  val tvEnterPrompt = ViewUtils.findViewByIdRecursive(R.id.tv_enter_prompt, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.tv_enter_prompt)
    )

  // Required as a TextView inside the prompt section.
  val tvPromptDesc = ViewUtils.findViewByIdRecursive(R.id.tv_prompt_desc, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.tv_prompt_desc)
    )

  // tvTextCount and tvTextCountPlaceholder are separate ids, and both must be TextViews.
  val tvTextCount = ViewUtils.findViewByIdRecursive(R.id.tv_text_count, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.tv_text_count)
    )

  // Becomes bottomLeftSpring below.
  val tvTextCountPlaceholder = ViewUtils.findViewByIdRecursive(R.id.tv_text_count_placeholder, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.tv_text_count_placeholder)
    )

  // Asserts that the prompt container is a ConstraintLayout and throws a ClassCastException if it
  // is not.
  enterPromptView as ConstraintLayout

  // The prompt binding starts empty and is filled field by field, into the shape-named fields the
  // screen reads. Any field not assigned here keeps whatever value the constructor gave it.
  val enterPrompt = StylePickerBinding(0)
  // The clear button goes to topLeftSpring and the mic to topRightSpring. Code that reads these
  // views must use the same field names.
  enterPrompt.topLeftSpring = btnClearPrompt
  enterPrompt.topRightSpring = btnMic
  enterPrompt.bottomLeftCorner = btnPromptGenerator
  enterPrompt.bottomRightSpring = btnSurprisePrompt
  // The prompt EditText sits in topEdge, so reading or clearing the prompt text goes through that
  // field.
  enterPrompt.topEdge = etPrompt
  // The no-prompt and with-prompt groups land in rightEdge and bottomEdge.
  enterPrompt.rightEdge = groupNoPrompt
  enterPrompt.bottomEdge = groupWithPrompt
  enterPrompt.topLeftCorner = headingHistory
  // The add-prompt container is stored as mainLayout.
  enterPrompt.mainLayout = layoutAddPrompt
  enterPrompt.topRightCorner = tvEnterPrompt
  enterPrompt.bottomRightCorner = tvTextCount
  enterPrompt.bottomLeftSpring = tvTextCountPlaceholder
  // ==================== END BINDING ENTERPROMPT ==================== //

  val groupWithAd: LinearLayout = ViewUtils.findViewByIdRecursive(
    R.id.group_with_ad, root
  ) as LinearLayout?
    ?: throw NullPointerException("Missing required view with ID: " +
      root.resources.getResourceName(R.id.group_with_ad))

  // A ConstraintLayout Group, so the coin views it references show and hide together.
  val groupWithCoins: Group = ViewUtils.findViewByIdRecursive(
    R.id.group_with_coins, root
  ) as Group?
    ?: throw NullPointerException("Missing required view with ID: " +
      root.resources.getResourceName(R.id.group_with_coins))

  // A Guideline is never drawn, but its id must still be present.
  val guideline: Guideline = ViewUtils.findViewByIdRecursive(
    R.id.guideline, root
  ) as Guideline? ?: throw NullPointerException(
    "Missing required view with ID: " +
      root.resources.getResourceName(R.id.guideline)
  )

  // Must be an ImageView like the other image lookups.
  val imageView13 = ViewUtils.findViewByIdRecursive(R.id.imageView13, root) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.imageView13)
    )

  // Must be an ImageView; a missing id fails the whole bind.
  val ivAdd: ImageView = ViewUtils.findViewByIdRecursive(
    R.id.iv_add, root
  ) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.iv_add)
    )

  // ImageFilterView comes from the constraintlayout utils package and extends ImageView, so a
  // plain ImageView under this id fails the cast.
  val ivAddImage: ImageFilterView = ViewUtils.findViewByIdRecursive(
    R.id.iv_add_image, root
  ) as ImageFilterView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.iv_add_image)
    )

  // Also an ImageFilterView, under its own id.
  val ivAddImageBackground: ImageFilterView = ViewUtils.findViewByIdRecursive(
    R.id.iv_add_image_background, root
  ) as ImageFilterView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.iv_add_image_background)
    )

  // Must be an ImageView, or the cast fails.
  val ivAdvancePremium: ImageView = ViewUtils.findViewByIdRecursive(
    R.id.iv_advance_premium, root
  ) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.iv_advance_premium)
    )

  // Kept as a View and handed whole to the style picker binding below.
  val modelsStylesLayoutView = ViewUtils.findViewByIdRecursive(R.id.models_styles_layout, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.models_styles_layout)
    )

  // Delegates to the style picker binding for the models and styles section found above.
  val modelsStylesLayout = modelsStylesLayoutView.let { modelsStylesBinding ->
    StylePickerBinding.bindStylePicker(modelsStylesBinding)
  }

  // Left untyped because AdItemBinding.bind receives the container view itself.
  val nativeContainerView = ViewUtils.findViewByIdRecursive(R.id.native_container, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.native_container)
    )

  // Wraps the native ad container in its item binding so ad code can reach its child views.
  val nativeContainer = nativeContainerView.let { nativeContainerBinding ->
    AdItemBinding.bind(nativeContainerBinding)
  }

  // Left untyped for the same reason: NoInternetBinding.bind takes the container.
  val noInternetContainerView = ViewUtils.findViewByIdRecursive(R.id.no_internet_container, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.no_internet_container)
    )

  // Wraps the offline container in its own binding, kept in the returned screen binding.
  val noInternetContainer = noInternetContainerView.let { noInternetContainerBinding ->
    NoInternetBinding.bind(noInternetContainerBinding)
  }

  // Must be a ScrollView. NestedScrollView does not extend ScrollView, so it would fail this cast.
  val scrollView: ScrollView = ViewUtils.findViewByIdRecursive(
    R.id.scrollView, root
  ) as ScrollView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.scrollView)
    )

  // Must be a TextView, or the cast fails.
  val tvAdd: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_add, root
  ) as TextView?
    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_add))

  // Must be a TextView; it goes into the returned binding as tvCost.
  val tvCost: TextView = ViewUtils.findViewByIdRecursive(R.id.tv_cost, root) as TextView? ?: throw NullPointerException(
    "Missing required view with ID: " +
      root.resources.getResourceName(R.id.tv_cost)
  )

  // Required as a TextView alongside tvCost.
  val tvCostHeading: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_cost_heading, root
  ) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.tv_cost_heading)
    )

  // Must be a TextView under its own id.
  val tvGenWithAd: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_gen_with_ad, root
  ) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.tv_gen_with_ad)
    )

  // Must be a TextView.
  val tvGenerateHeading: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_generate_heading, root
  ) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.tv_generate_heading)
    )

  // The last lookup. If it fails, all the earlier lookups have already succeeded.
  val tvModelStyleHeading: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_model_style_heading, root
  ) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.tv_model_style_heading)
    )

  // The arguments are positional and must follow the constructor order of DetailScreenBinding
  // exactly. Swapping two of the same type would compile but bind the wrong views. Root must be a
  // ConstraintLayout or the cast throws.
  return DetailScreenBinding(
    root as ConstraintLayout,
    appbar,
    btnAdvanceSettings,
    btnCross,
    btnGenerate,
    clBtnGenerate,
    dummyViewFroKeyboard,
    enterPrompt,
    groupWithAd,
    groupWithCoins,
    ivAdd,
    ivAddImage,
    ivAddImageBackground,
    modelsStylesLayout,
    nativeContainer,
    noInternetContainer,
    scrollView,
    tvAdd,
    tvCost
  )
}
