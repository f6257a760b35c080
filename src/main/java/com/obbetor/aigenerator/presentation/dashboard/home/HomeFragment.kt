/*
 * Runs the home screen: a grid of prompt, template and category items from HomeAdapter, where a
 * tap is routed by the item's type into text generation, an image-to-prompt dialog or a category
 * dialog. Images picked through the photo picker, or returned by the two activity-result
 * launchers, all reach showImageToPromptDialog, which uploads a Uri or generates from a Data's
 * first image prompt. State is shared through AppState flags and MainActivity LiveData;
 * templateSelected, homeRefresh and dataRefresh drive resets and data reloads. Because
 * resetPromptFields runs from many places, the shouldResetPrompt flag lets a single call be
 * skipped.
 */
package com.obbetor.aigenerator.presentation.dashboard.home

import adapters.HomeAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseBindingFragment
import category.CategoryDialogFragment
import coil.load
import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.domain.model.Data
import com.obbetor.aigenerator.domain.model.Image
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.obbetor.aigenerator.utils.RemoteConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.AppState
import databinding.DialogLayoutImageToPromptBinding
import databinding.FragmentHomeBinding
import events.HomeEvents
import java.util.Calendar
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.DebouncedClickListener
import templates.TemplateAdapter
import transform.BlurTransformation
import upload.UploadViewModel
import viewmodel.GeneratorViewModel
import viewmodel.PromptViewModel

/**
 * The host is assumed to be MainActivity: several lifecycle methods cast activity to it without
 * checking, so another host would throw ClassCastException.
 */
class HomeFragment :
    BaseBindingFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    val promptDialog : Dialog by lazy {
        Dialog(requireContext())
    }
    val confirmDialog : Dialog by lazy {
        Dialog(requireContext())
    }
    /**
     * The click callback dispatches on data.type; a null type or an unknown value does nothing,
     * and canShowDialog is cleared before any branch runs.
     */
    val adapter by lazy{ HomeAdapter {  data->
        MainActivity.canShowDialog = false
        data.type?.let{
            when (it){
                "pre-user" ->{
                    // When models is non-null, this expects at least one entry, because get(0) on
                    // an empty list throws.
                    submitPrompt(
                        data.prompt,
                        data.models?.get(0)?.identifier
                    )
                    AppState.lastPrompt = data.prompt!!.trim()
                    // Setting the flag to false makes the next resetPromptFields call skip
                    // clearing the prompt that was just submitted; that call then sets the flag
                    // back to true.
                    AppState.shouldResetPrompt = false
                }
                "post-user" ->{
                    showImageToPromptDialog(data)
                }
                "category" ->{
                    // One CategoryDialogFragment instance is reused, and the visibility check
                    // stops it from being shown twice on repeated taps.
                    dialogFragment?.let { fragment ->
                        if (!fragment.isVisible) {
                            fragment.show(childFragmentManager, "data")
                        }
                    }
                }
                else -> {}
            }
        }
    }
    }
    val popupWindow by lazy { PopupWindow() }

    val dialogFragment : CategoryDialogFragment? by lazy {
        CategoryDialogFragment(null)
    }
    var hasPendingRequest = false

    val promptViewModel: PromptViewModel by viewModels()
    val generatorViewModel: GeneratorViewModel by viewModels()
    val uploadViewModel: UploadViewModel by viewModels()

    /**
     * Expects an Image parcelable under "image". The prompt falls back to a localized string, so
     * the resulting Data always has an identifier even when the extra is missing.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val image = intent?.getParcelableExtra<Image>("image")
            val data = Data(id = image?.id, identifier = image?.prompt ?: requireActivity().getString(
                            R.string.start_creating_amazing_artwork_with_ai_here)
                            , images = listOf(image))
            showBottomNav()
            data?.let {  showImageToPromptDialog(it) }
        }
    }

    /**
     * Expects a Data parcelable under "data"; if the result has none, no dialog opens.
     */
    val imageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.getParcelableExtra<Data>("data")
            data?.let {  showImageToPromptDialog(it) }
        }
    }

    val templateAdapter : TemplateAdapter by lazy { TemplateAdapter() }
    /**
     * The picker returns null when the user cancels; the bottom navigation is shown again in both
     * cases.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        showBottomNav()
        uri?.let {
            showImageToPromptDialog(it)
        } ?: Log.d("PhotoPicker", "No media selected")
    }

    /**
     * Wall-clock milliseconds, set each time the image-to-prompt dialog is shown.
     */
    var dialogShownTime = 0L
    var homeData : Data? = null

    /**
     * The request only happens on API 33+, where POST_NOTIFICATIONS is a runtime permission, and
     * only while it is not yet granted; the request code is 0.
     */
    fun askNotificationPermission() {
        val activity = activity
        if (activity != null && Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            (it as MainActivity).logEvent("app_open_home")
        }


    }

    /**
     * Accessing the lazy popupWindow here creates it if it was never used, and then dismisses it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        popupWindow.dismiss()

    }

    /**
     * Clearing templateSelected and closing the category dialog keeps neither from carrying over
     * when the screen comes back.
     */
    override fun onPause() {
        activity?.let {
            (it as MainActivity).templateSelected.value = false
        }

        if (dialogFragment?.isVisible == true) {
            dialogFragment?.dismiss()
        }
        Log.d("find", dialogFragment.toString())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The coin count is re-read on every resume, so it reflects changes made on other screens.
        binding.coinsText.text = settings.getCoins(requireContext()).toString()

        showBottomNav()

        try {
            // The home tab listener is rebound on each resume. Re-selecting the tab reloads DATA2,
            // clears the prompts and scrolls back, and returning true consumes the click. A
            // missing view along the parent chain just skips this step.
            parentFragment?.parentFragment?.view?.findViewById<BottomNavigationView>(R.id.bottomDashboard)?.menu?.findItem(
                R.id.home
            )
                ?.setOnMenuItemClickListener {
                    requireActivity().let {
                        (it as MainActivity).logEvent("main_screen_landed")
                    }
                    adapter.setData(
                        Data.DATA2,
                        false
                    )
                    resetPromptFields()
                    scrollToTop()
                    adapter.notifyDataSetChanged()
                    true
            }



        } catch (e: Exception) {
            Log.d("find", e.toString())
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            if (it is MainActivity) {
                (it).logEvent( "art_generator_button_click")
            }
        }
        activity?.let {
            (it as MainActivity).logEvent("main_screen_landed")
            // Whenever MainActivity reports that a template was selected, the prompt fields are
            // cleared.
            it.templateSelected.observe(viewLifecycleOwner) { isTemplateSelected ->

                if(isTemplateSelected){
                    resetPromptFields()
                }

            }
        }

        AppState.isHomeOpened = true
        AppState.lastPrompt= ""

        // Tapping the background hides the soft keyboard.
        binding.bgHome.setOnClickListener{
            val inputManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        val sharedPreferences = settings.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        AppState.freeCreations = sharedPreferences.getInt(
            "free_creations",
            0
        )

        val sharedPreferences2 = settings.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        val lastUpdatedTime =
            sharedPreferences2.getLong("last_updated_time", 0L)
        val currentTime = Calendar.getInstance().timeInMillis
        // 86,400,000 ms fits in an Int. Example: a last update 30 hours ago gives 108,000,000 ms,
        // which is not below the threshold, so the dot is visible; the default of 0 always shows
        // it.
        val threshold = 24 * 60 * 60 * 1000
        // the dot shows once a day has passed since the last update
        binding.redDot.visibility =
            if (currentTime - lastUpdatedTime < threshold) View.GONE else View.VISIBLE



        activity?.let {
            if (it is MainActivity) {
                // homeRefresh reloads only DATA2, inside a coroutine tied to the fragment
                // lifecycle.
                it.homeRefresh.observe(viewLifecycleOwner) {

                    lifecycleScope.launch {

                            adapter.setData(
                                Data.DATA2,
                                false
                            )

                    }
                }
            }

            (it as MainActivity).dataRefresh.observe(viewLifecycleOwner) {
                // dataRefresh reloads DATA and also brings back the bottom navigation.
                adapter.setData(Data.DATA, true)
                showBottomNav()
            }
        }

        // Free creations reset after two days, that is 172,800,000 ms. Example: 50 hours since the
        // last update resets the count, while 30 hours only shows the dot. lastUpdatedTime itself
        // is not written here.
        if (currentTime - lastUpdatedTime >= threshold * 2) {
            val editor =
                settings.context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
            editor.putInt("free_creations", 0).apply()
            editor.apply()
            AppState.freeCreations = 0
        }


        AppState.styleTitle(
            binding.tvName)

        // The 600 ms debounce drops repeated taps, so one press never navigates twice.
        binding.btnPro.setOnClickListener(
            DebouncedClickListener(600L) {
                findNavController().navigate(R.id.premiumFragment)
            }
        )

        binding.coinCard.setOnClickListener(
            DebouncedClickListener(600L) {
                findNavController().navigate(R.id.generatedImagesFragment)
            }
        )

        binding.btnGift.setOnClickListener(
            DebouncedClickListener(600L) {
                // The picker is limited to images, and its result goes to pickMediaLauncher.
                pickMediaLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        )
        // The pro button is hidden for users whose premium_user preference is true.
        binding.btnPro.visibility =
            if (!settings.context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean(
                    "premium_user",
                    false
                )
            ) View.VISIBLE else View.GONE


        // fabState refreshes adapter position 0, and promptEvent refreshes position 1.
        HomeEvents.fabState.observe(
            viewLifecycleOwner
        ) {
            adapter.notifyItemChanged(0)
        }

        HomeEvents.promptEvent.observe(
            viewLifecycleOwner
        ) {
            adapter.notifyItemChanged(1)
        }

        binding.rvHome.apply {

            (layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (this@HomeFragment.adapter.currentList[position].model_id){
                        2 -> 2
                        else -> 1
                    }
                }
            }
            // The span lookup is installed before the adapter is attached, so the first layout
            // already uses it.
            adapter = this@HomeFragment.adapter
            itemAnimator = null
            animation = null
            setHasFixedSize(true)
            setItemViewCacheSize(40)
        }

        // The scroll is posted, so it runs after the data set below has been laid out.
        scrollToTop()

        // Animations are cleared again after the first layout pass.
        binding.rvHome.post {
            binding.rvHome.itemAnimator = null
            binding.rvHome.animation = null
        }

        // DATA is loaded first and DATA2 second, each with its own flag.
        adapter.setData(
            Data.DATA, true
        )
        adapter.setData(
            Data.DATA2, false
        )

        // On first creation AppState.shouldResetPrompt decides whether this call clears the
        // prompts.
        resetPromptFields()

        viewLifecycleOwner.lifecycleScope.launch {
            // Only true emissions act: the title shows when imageUrl has a value and hides when it
            // does not. The collector stops with the view lifecycle.
            generatorViewModel.getImageState
                .collectLatest {
                    if (it) {
                        if (generatorViewModel.imageUrl.value != null) {
                            binding.tvName.visibility = View.VISIBLE
                        } else {
                            binding.tvName.visibility = View.GONE
                        }
                    }
                }
        }

        showBottomNav()

    }

    /**
     * Brings adapter position 1 to the top with no offset, so item 0 sits just above the viewport.
     */
    fun scrollToTop() {
        binding.rvHome.post(java.lang.Runnable { (binding.rvHome.layoutManager as GridLayoutManager).scrollToPositionWithOffset(1, 0) })
    }

    /**
     * The bottom navigation lives in the grandparent fragment's view; if any link in that chain is
     * null, nothing happens.
     */
    fun showBottomNav(){
        try {
            parentFragment?.parentFragment?.view?.findViewById<BottomNavigationView>(R.id.bottomDashboard)?.visibility =
                View.VISIBLE

        } catch (e: Exception) {
            Log.d("find", e.toString())
        }
    }

    /**
     * The argument must be a Uri or a Data; any other type throws at the Data cast. The dialog
     * cannot be cancelled by back or outside taps, so it closes only through the cancel button, a
     * prompt being present, or an ERROR state.
     */
    fun showImageToPromptDialog(it: Any){
        MainActivity.canShowDialog = false
        val dialogBinding = DialogLayoutImageToPromptBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(dialogBinding.root.context)
            .setView(dialogBinding.root)
            .create()
        dialog.setCancelable(false)
        dialogShownTime = System.currentTimeMillis()
        dialog.show()

        // For a Data, the first image's path is appended to RemoteConfig.app_base_url; a Uri loads
        // directly.
        dialogBinding.inspirationImage.load(
            if (it is Uri) it
            else RemoteConfig.app_base_url + (it as Data).images?.firstOrNull()?.image
        ) {
            placeholder(R.drawable.placeholder)
            crossfade(true)
        }

        dialogBinding.inspirationImageBg.load(
            if (it is Uri) it
            else RemoteConfig.app_base_url + (it as Data).images?.firstOrNull()?.image
        ) {
            // The same image, blurred, fills the background.
            transformations(BlurTransformation(dialogBinding.root.context, 25f, 10f))
            crossfade(true)
        }

        dialogBinding.cancel.setOnClickListener {
            dialog.dismiss()
        }

        if (it is Uri){
            // For a Uri the dialog stays open while the upload runs.
            uploadViewModel.uploadImage(it)
        }else {
            CoroutineScope(Dispatchers.Main).launch {
                val data = it as Data
                // This expects a non-empty images list, because get(0) on an empty list throws.
                val inspirationPromptText = data.images?.get(0)?.prompt
                if (!inspirationPromptText.isNullOrEmpty())
                    // When a prompt exists, the dialog closes at once; otherwise it stays open
                    // while generation runs with an empty prompt.
                    dialog.dismiss()

                // id must be non-null, because the non-null assertion throws on null; the model
                // identifier falls back to an empty string.
                generatorViewModel.generate(
                    inspirationPromptText.orEmpty(),
                    data.models?.get(0)?.identifier ?: "",
                    data.id!!.toLong()
                )
            }
        }

        // Each call starts its own collector, which lives until the view is destroyed; an ERROR
        // state closes this call's dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            promptViewModel.imageState
                .collectLatest {
                    when (it) {
                        PromptViewModel.ImageState.ERROR -> {
                            dialog.dismiss()
                        }

                        else -> {}
                    }
                }

        }
    }


    /**
     * Trims the text and strips a fixed set of punctuation before generating with id 0. Example: "
     * cat: red/blue " becomes "cat redblue". Text made only of those characters produces the
     * invalid-prompt toast instead.
     */
    fun submitPrompt(
        text: String,
        modelId: String?
    ) {
        val json: String = text.trim()
        val pattern =
            Pattern.compile("[;\\/:*?\"<>|&']")
        val matcher = pattern.matcher(json)
        val replacedText2 = matcher.replaceAll("")
        if (replacedText2.isNotEmpty()) {
            generatorViewModel.generate(
                replacedText2, modelId, 0L
            )
        } else {
            Toast.makeText(
                context, getContext()?.getString(R.string.invalid_prompt),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Clears the prompt state only when shouldResetPrompt is true, then sets it to true, so a
     * false flag skips exactly one call. If the binding throws first, the flag is left unchanged.
     */
    fun resetPromptFields() {
        try {
            if (AppState.shouldResetPrompt) {

                // getChildAt returns the first attached child view, not adapter position 0, so
                // after scrolling these EditText lookups may find nothing.
                val promptCategory = binding.rvHome.layoutManager?.getChildAt(0)

                promptViewModel.setPrompt(null)
                promptViewModel.setNegativePrompt(null)

                promptCategory?.findViewById<EditText>(R.id.edPrompt)?.setText("")
                promptCategory?.findViewById<EditText>(R.id.edNegative)?.setText("")

                binding.rvHome.layoutManager?.getChildAt(1)
                // The adapter prompts are set to empty and rebound, then set to null and rebound
                // again. Each notifyItemChanged(1) rebinds position 1 with the value in place at
                // that moment.
                adapter.prompt=""
                adapter.negativePrompt=""
                adapter.notifyItemChanged(1)
                adapter.negativePrompt=null
                adapter.prompt=null
                adapter.notifyItemChanged(1)
                // The generator state is cleared last, after all prompt fields are empty.
                generatorViewModel.reset()
            }
            AppState.shouldResetPrompt = true
        } catch (e: IllegalStateException) {
            // the view binding is not available outside the view lifecycle
        }
    }


}
