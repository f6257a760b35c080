/*
 * Builds the avatar screen around an AvatarViewModel taken from the host activity's store, reset
 * on each new view. Toolbar icons, five section tiles, the prompt field and the generate card each
 * run a numbered click action. Picked or processed image files are pushed into the view model's
 * resultState, whose observer reacts to them. Style loading, file loading and face saving run on
 * IO coroutines. The UI, event and result streams are observed with the view lifecycle. A storage
 * permission check comes before the pick action, and a later grant reaches the same action through
 * onPermissionGranted.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ui.AvatarStyleAdapter
import app.ui.CharCountWatcher
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.layout.binding.ListPanelBinding
import callbacks.PermissionCallback
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.presentation.AvatarViewModel
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import app.ui.handlers.AvatarClickAction
import app.ui.handlers.AvatarFilesLoader
import app.ui.handlers.AvatarResponseHandler
import app.ui.handlers.AvatarFragmentHiltBase
import app.ui.handlers.CallbackLambda
import app.ui.handlers.PromptClickAction
import app.ui.handlers.ImagePickedCallback
import app.ui.handlers.saveFace
import app.ui.callbacks.BottomSheetFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

 class AvatarFragment : AvatarFragmentHiltBase(),
     PermissionCallback {

    companion object {
        /** The screen whose view was created last. */
        var activeFragment: Fragment? = null
    }

    val fragmentTag = "Avatar_fragment_tag"
    lateinit var appDatabase: AppDatabase
    var avatarViewModel: AvatarViewModel? = null
    /**
     * Inflated once, on first access; every later read returns the same binding, including the
     * root that onCreateView returns.
     */
    private val bindingLazy = lazy { ListPanelBinding.inflate(layoutInflater) }
    val binding: ListPanelBinding
        get() = bindingLazy.value
    /**
     * Goes into the cache file name in copyUriToCacheFile; nothing here changes it, so while it
     * stays 0 every copy writes cached_image_0.jpg and replaces the previous one.
     */
    var fileCounter: Int = 0
    /**
     * The adapter is built on first access, which happens when onViewCreated attaches it to the
     * recycler view.
     */
    val adapterLazy = lazy { AvatarStyleAdapter() }
    /**
     * Registered in a field initializer so registration happens before the fragment is created, as
     * registerForActivityResult requires; picker results go to ImagePickedCallback with code 1.
     */
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        ImagePickedCallback(this, 1)
    )

    /**
     * With the permission held, action 14 runs at once; otherwise only the request is made, and
     * onPermissionGranted runs the same action 14 after the user grants it.
     */
    fun pickImage() {
        if (BottomSheetFragment.hasStoragePermission(this)) {
            withPermission { AvatarClickAction(this, 14).invoke() }
        }
        else {
            BottomSheetFragment.requestStoragePermissions(this)
        }
    }

    /** Runs an action that needs the storage permission, once it is held. */
    fun withPermission(action: () -> Unit) {
        // The action runs immediately and synchronously; checking the permission is left to
        // callers such as pickImage.
        action()
    }

    fun setSelectedImage(image: File) {
        // This sets the value directly, so it must be called on the main thread; the resultState
        // observer then receives the file.
        avatarViewModel?.resultState?.value = image
    }

    /**
     * The save is launched and not awaited, so the file is posted to observers whether or not
     * saveFace has finished; postValue lets this be called from any thread.
     */
    fun uploadAvatar(processedMask: File, avatarName: String) {
        // A new scope is created per call and is not tied to the fragment, so the save keeps
        // running after the view is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            saveFace(avatarName, processedMask)
        }
        avatarViewModel?.resultState?.postValue(processedMask)
    }

    /**
     * Decodes the image behind the URI into a bitmap, then re-encodes it as a JPEG at quality 100
     * into the cache directory. It returns null when the stream cannot be opened, when decoding
     * fails or throws, or when writing throws. Errors are printed and not rethrown.
     */
    fun copyUriToCacheFile(context: Context, sourceUri: Uri): File? {
        val bitmap: Bitmap? = try {
            val inputStream = context.contentResolver.openInputStream(sourceUri)
            val options = BitmapFactory.Options().apply {
                // ARGB_8888 takes four bytes per pixel, so a 4000 by 3000 image needs 48,000,000
                // bytes in memory before it is compressed.
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            // use closes the stream even when decoding throws; a null stream from the resolver
            // makes the bitmap null as well.
            inputStream?.use { stream -> BitmapFactory.decodeStream(stream, null, options) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        return bitmap?.let {
            val cachedFile = File(context.cacheDir, "cached_image_${fileCounter}.jpg")
            try {
                FileOutputStream(cachedFile).use { outputStream ->
                    it.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                }
                cachedFile
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

     /**
      * Reaches the same action 14 that pickImage runs directly when the permission is already
      * held.
      */
     override fun onPermissionGranted() {
         withPermission { AvatarClickAction(this, 14).invoke() }
     }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Records this instance in the companion field before the view model is looked up, so
        // every view created overwrites it.
        activeFragment = this@AvatarFragment
        (activity as? MainActivity)?.let { mainActivity ->
            avatarViewModel = ViewModelProvider(
                mainActivity.viewModelStore,
                mainActivity.defaultViewModelProviderFactory,
                mainActivity.defaultViewModelCreationExtras
            ).get(AvatarViewModel::class.java)
        }
        // The activity's ViewModel outlives this view: what an earlier view left in it is reset.
        avatarViewModel?.resetVm()
        // Only when the host is a MainActivity is the view model fetched from the activity's
        // store, so it is shared with anything else using that store; with any other host it stays
        // as it was, and every later call guarded by a null check is skipped.
        logScreenView("avatar_fragment")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only observers registered with this view's owner are removed; the eventStateLive
        // observer is left to end with the view lifecycle.
        avatarViewModel?.resultState?.removeObservers(viewLifecycleOwner)
        avatarViewModel?.uiStateLive?.removeObservers(viewLifecycleOwner)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Read on every resume, so a balance changed on another screen shows on return.
        binding.toolbar.coinsLayout.tvCoins.text = "${preferences.getUserCoins()}"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        avatarViewModel?.apply {
            val tag = tagsKey
            // Styles are fetched only when uiState is known, disabled and has an empty style list;
            // for example, enabled = false with no styles fetches, while a null uiState or a
            // non-empty list logs and skips.
            if (uiState.value?.enabled == false && uiState.value?.avatarStyles?.isEmpty() == true) {
                Log.i(tag, "getAvatarStyles: Called")
                // Runs in the view model's scope, so the fetch outlives this view and is cancelled
                // only when the view model is cleared.
                viewModelScope.launch(Dispatchers.IO) {
                    getAvatarStyles()
                }
            }
            else {
                Log.i(tag, "getAvatarStyles: don't called")
            }
        }
        binding.apply {
            // With one coin or less the ad option is offered instead of the coin option
            if (preferences.getUserCoins() <= 1) {
                buttonRow.visibility = View.VISIBLE
                contentGroup.visibility = View.GONE
            }
            else {
                buttonRow.visibility = View.GONE
                contentGroup.visibility = View.VISIBLE
            }
        }

        binding.apply {
            avatarViewModel?.let { avatarViewModel ->
                CoroutineScope(Dispatchers.IO).launch {
                    // Runs in a scope not bound to the view, so loading continues even if the view
                    // is destroyed first.
                    AvatarFilesLoader(avatarViewModel, this@AvatarFragment, binding).load()
                }
            }
        }

        binding.toolbar.apply {
            with(Extensions) {
                coinsLayout.root.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 8).invoke()
                }

                ivHelp.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 10).invoke()
                }

                ivSettings.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 12).invoke()
                }

                // The premium icon is hidden only when both flags report premium; its click
                // listener is set either way.
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                    ivPremium.visibility = View.GONE
                }
                ivPremium.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 13).invoke()
                }
            }
        }

        // Handler mode 0 receives event updates; because observers are added here, each new view
        // registers its own.
        avatarViewModel?.eventStateLive?.observe(viewLifecycleOwner, AvatarResponseHandler(this, 0))

        binding.apply {
            // The labels do not follow section order: three is me, two friend, five partner, four
            // mom.
            sectionThree.label.text = getString(R.string.me)
            sectionTwo.label.text = getString(R.string.friend)
            sectionFive.label.text = getString(R.string.partner)
            sectionFour.label.text = getString(R.string.mom)

            // Without a context the first tile keeps its default colour and icon.
            context?.let {
                sectionOne.apply {
                    backdrop.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            R.color.app_blue
                        )
                    )
                    icon.setImageResource(R.drawable.add_avatar_white)
                }
            }

            emptyState.apply {
                headingHistory.visibility = View.GONE
                groupNoPrompt.visibility = View.GONE
                groupWithPrompt.visibility = View.VISIBLE
                // The watcher is given the empty-state binding, so it acts on the prompt group
                // shown just above.
                etPrompt.addTextChangedListener(CharCountWatcher(this@AvatarFragment, emptyState)
                )
                with(Extensions) {
                    etPrompt.setOnOneClickListener {
                        PromptClickAction(emptyState, this@AvatarFragment, 0).invoke()
                    }
                    btnClearPrompt.setOnOneClickListener {
                        PromptClickAction(emptyState, this@AvatarFragment, 1).invoke()
                    }
                }
            }

            recyclerView.adapter = adapterLazy.value
            // Handler mode 1 receives UI state updates for this view.
            avatarViewModel?.let { avatarViewModel ->
                avatarViewModel.uiStateLive.observe(
                    viewLifecycleOwner,
                    AvatarResponseHandler(this@AvatarFragment, 1)
                )
            }
        }

        binding.apply {
            with(Extensions) {
                // Action codes do not follow the tiles: One runs 1, Two 3, Three 2, Four 5, Five
                // 4, and the generate card runs 6.
                sectionOne.root.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 1).invoke()
                }
                sectionTwo.root.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 3).invoke()
                }
                sectionThree.root.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 2).invoke()
                }
                sectionFour.root.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 5).invoke()
                }
                sectionFive.root.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 4).invoke()
                }
                val btnGenerate = binding.cardView
                btnGenerate.setOnOneClickListener {
                    AvatarClickAction(this@AvatarFragment, 6).invoke()
                }
            }
            // The result observer is registered only when both the activity and the view model
            // exist, and it receives the picked and uploaded files.
            activity?.let { activity ->
                avatarViewModel?.let { avatarViewModel ->
                    avatarViewModel.resultState.observe(viewLifecycleOwner,
                        CallbackLambda(0, activity, binding, this@AvatarFragment)
                    )
                }
            }
        }
    }
}
