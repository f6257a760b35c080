package app.ui

import ads.AdCallbacks
import ads.HouseNativeAd
import ads.NativeAdLoader
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import backstack.BackStackEntries
import app.bundle.args.BaseFragment
import callbacks.CallbackLambdas
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SingleCategoryFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.models.AppDetail
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import config.AdConfig2
import databinding.FaceSwapBinding
import databinding.HomeScreenBinding
import databinding.PremiumBinding
import databinding.PromptBinding
import databinding.PromptInputBinding
import databinding.PromptKeyboardBinding
import app.layout.binding.SingleCategoryBinding
import divbinding.BindingContext
import divbinding.ImageLoadedCallback
import divcore.DivActionBinder
import divcore.DivActionHandler
import divcore.DivItemsBinder
import divcore.DivStateCollector
import divs.ContainerDivNode
import divs.DivAction
import app.json.DivItem
import divs.DivNode
import divs.DivStateItem
import divviews.DivContainerView
import divviews.TabsLayout
import expressions.ExpressionResolver
import expressions.ValueProvider
import futures.FutureCompleter
import handlers.HandlerExecutor
import imageloading.LoadedImage
import imageviews.LoadableImageView
import inspector.VariableEditorItem
import inspector.VariableEntry
import inspector.VariableStore
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import locks.OwnerLock
import navgraph.GraphSearch
import navigation.AnimSpec
import navigation.BackStackEntry
import navigation.Destination
import navigation.DestinationGraph
import navigation.DestinationNavigator
import navigation.NavLambdas
import navigation.NavOptionsDsl
import navigation.NavigationController
import navigation.NavigationOptions
import navigation.PopUpToSpec
import pricing.CryptoPriceState
import registry.VariableRegistry
import requests.PendingRequest
import resultviews.ResultRatioBinding
import runnables.PendingTask
import scheduling.ScheduledTask
import sequences.SequenceBuilders
import sessions.Session
import states.CategoryState
import states.TemplatesState
import storage.ReplaceRawJsonsStatement
import storage.StorageLambdas
import tabs.TabsBindingState
import variables.Variable
import viewpagers.TabsPager
import java.util.concurrent.CancellationException

// Shared function object; invoke() dispatches on `kind`.
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kind 7 wraps a registry with a callback used for unregistered variables.
     */
    constructor(registry: VariableRegistry, function: Function1<*, *>) : this(7, registry, function)

    /**
     * Only the binder and resolver are kept; the context and view are not captured.
     */
    constructor(
        binder: DivActionBinder,
        context: BindingContext,
        resolver: ExpressionResolver,
        view: DivContainerView,
    ) : this(22, binder, resolver)

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val ratio = arg as String
            val controller = receiver as MiveVanController
            controller.ratioPopup?.dismiss()
            val binding = captured as HomeScreenBinding
            MiveVanController.updateRatioView(binding.ivHomeRatio, binding.tvHomeRatio, ratio)
            Unit
        }
        1 -> {
            val keyboardOpen = arg as Boolean
            val fragment = (receiver as MiveVanController).fragment
            if (fragment != null) {
                val binding = fragment.binding()
                if (keyboardOpen) {
                    val current = fragment.binding()
                    current.scrollView.post(DispatchRunnable(current, 6))
                } else {
                    binding.scrollView.post(PendingTask(0))
                }
            }
            if (!keyboardOpen) {
                val promptBinding = captured as PromptBinding
                val text = promptBinding.tvPrompt.text
                if (text.isEmpty()) {
                    promptBinding.groupNoPrompt.visibility = View.VISIBLE
                    promptBinding.groupWithPrompt.visibility = View.GONE
                }
            }
            Unit
        }
        2 -> {
            val ratio = arg as String
            val fragment = receiver as MiveVanResultFragment
            fragment.ratioPopup?.dismiss()
            val binding = captured as ResultRatioBinding
            val ivHomeRatio = binding.ivHomeRatio as ImageView
            val tvHomeRatio = binding.tvHomeRatio as TextView
            MiveVanResultFragment.updateRatioView(ivHomeRatio, tvHomeRatio, ratio)
            Unit
        }
        3 -> {
            val state = arg as CryptoPriceState
            val fragment = captured as PremiumFragment
            val loadingView = (receiver as PremiumBinding).loadingView
            loadingView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            try {
                val price = state.prices?.data?.GS1?.quote?.USD?.price?.toFloat() ?: 0.0f
                fragment.gsPrice = price
                // The zero check guards the divisions below against a zero price.
                if (price != 0.0f) {
                    // Each plan's amount in the token is the fixed plan value divided by the
                    // current token price, truncated before rounding up. For example, 10 divided
                    // by 0.4 gives 25.
                    val weekly = (PremiumConstants.weeklyGSI / fragment.gsPrice).toInt()
                    val monthly = (PremiumConstants.monthlyGSI / fragment.gsPrice).toInt()
                    val quarterly = (PremiumConstants.quarterlyGSI / fragment.gsPrice).toInt()
                    PremiumConstants.weeklyGSIRound = Constants.roundUpToNearestUpValue(weekly)
                    PremiumConstants.monthlyGSIRound = Constants.roundUpToNearestUpValue(monthly)
                    PremiumConstants.quarterlyGSIRound = Constants.roundUpToNearestUpValue(quarterly)
                }
                fragment.updatePriceViews()
            } catch (e: Exception) {
            }
            Unit
        }
        4 -> {
            val granted = arg as Boolean
            if (granted) {
                val fragment = receiver as PremiumFragment
                val view = captured as View
                fragment.whenAttached(DispatchAction(15, fragment, view))
            }
            Unit
        }
        5 -> {
            val session = receiver as Session
            val request = captured as PendingRequest
            synchronized(session) {
                request.onFailure()
            }
            Unit
        }
        6 -> {
            val intent = arg as Intent?
            val fragment = receiver as MiveVanFragment
            if (intent != null) {
                try {
                    fragment.speechLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    // no activity handles speech input
                }
            } else {
                Toast.makeText(
                    fragment.context,
                    (captured as FragmentActivity).getString(R.string.you_dont_have_app_for_speech),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Unit
        }
        7 -> {
            val variable = arg as Variable
            if ((receiver as VariableRegistry).variables.get(variable.getName()) == null) {
                @Suppress("UNCHECKED_CAST")
                (captured as Function1<Any?, Any?>).invoke(variable)
            }
            Unit
        }
        8 -> {
            val status = arg as Int?
            val statusRoot = (receiver as FaceSwapBinding).statusLayout.root
            statusRoot.visibility = if (status != null && status == 0) View.VISIBLE else View.GONE
            if (status == null || status != 0) {
                val model = (captured as GalbeRioFragment).viewModel
                if (model != null) {
                    val templatesState = model.templatesState
                    val current = templatesState.value as TemplatesState?
                    if (current != null && !current.isLoading) {
                        val latest = templatesState.value as TemplatesState?
                        if (latest != null) {
                            val templates = latest.templates
                            // A null list does not trigger a load; only a non-null empty list
                            // does, and the load runs on the IO dispatcher within the view model
                            // scope.
                            if (templates != null && templates.isEmpty()) {
                                Log.i("category_called", "getCategoryWiseTemp:  called")
                                model.viewModelScope.launch(Dispatchers.IO) {
                                    model.loadCategoryWiseTemplates()
                                }
                            } else {
                                Log.i("category_called", "getCategoryWiseTemp: don't called")
                            }
                        } else {
                            Log.i("category_called", "getCategoryWiseTemp: don't called")
                        }
                    } else {
                        Log.i("category_called", "getCategoryWiseTemp: don't called")
                    }
                }
            }
            Unit
        }
        9 -> {
            val state = arg as CategoryState
            val binding = receiver as SingleCategoryBinding
            binding.loadingProgress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            if (!state.isLoading) {
                val error = state.error
                val noError = error == ""
                val tvError = binding.tvError
                val fragment = captured as SingleCategoryFragment
                if (!noError) {
                    tvError.visibility = View.VISIBLE
                    Toast.makeText(fragment.context, error, Toast.LENGTH_SHORT).show()
                } else if (state.templates.isNotEmpty()) {
                    tvError.visibility = View.GONE
                    // Templates are appended to the fragment's list rather than replacing it, so
                    // each successful state adds to what is already shown.
                    fragment.templates.addAll(state.templates)
                    (fragment.adapterLazy.value as TemplateAdapter).setItems(fragment.templates)
                    val activity = fragment.activity
                    if (activity != null) {
                        val adType = AdConfig2.nativeInnerAdType
                        val adContainer = binding.nativeAdContainer
                        BaseFragment.prepareNativeAdContainer(activity, adType, adContainer)
                        // Ad type 0 leaves only the container preparation done, type 3 shows the
                        // house ad, and any other type requests a network native ad.
                        if (adType != 0) {
                            val adsContainer = adContainer.adsContainer as FrameLayout
                            val nativeContainer = adContainer.nativeContainer as ConstraintLayout
                            if (adType != 3) {
                                val loader = NativeAdLoader(activity)
                                val adId = AdConfig2.nativeInnerAdId
                                // Type 1 uses height 120 and the other network types use 250.
                                val height = if (adType == 1) 120 else 250
                                val adName = activity.getString(R.string.native_inner)
                                loader.showNativeAd(
                                    nativeContainer,
                                    adsContainer,
                                    true,
                                    adId,
                                    height,
                                    adName,
                                    onResult = CallbackLambdas.nativeInnerCallback
                                )
                            } else {
                                val houseAd = HouseNativeAd(activity)
                                houseAd.show(adsContainer, nativeContainer)
                            }
                        } else {
                            Log.i("ads_log_ad_type", "native ad off")
                        }
                    }
                }
            }
            Unit
        }
        10 -> {
            val detail = arg as AppDetail?
            val context = receiver as FragmentActivity
            val imagePath = (captured as SwapResultFragment).imagePath
            Constants.shareImage(context, imagePath, detail?.packageName)
            Unit
        }
        11 -> {
            val dsl = arg as NavOptionsDsl
            val animBlock = NavLambdas.animDefaults
            val anim = AnimSpec()
            anim.enter = -1
            anim.exit = -1
            animBlock.invoke(anim)
            val options = dsl.options
            options.enterAnim = anim.enter
            options.exitAnim = anim.exit
            options.popEnterAnim = -1
            options.popExitAnim = -1
            val destination = receiver as Destination
            if (destination is DestinationGraph) {
                val controller = captured as NavigationController
                // pops up to the start destination unless the current destination's parent is in this hierarchy
                val iterator = SequenceBuilders.generate(NavLambdas.parentOf, destination).iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        // Only in that case is the back stack popped up to the graph's start
                        // destination, with inclusiveness taken from the default pop-up block.
                        val startId = GraphSearch.findStartDestination(controller.getGraph()).id
                        val popUpToBlock = NavLambdas.popUpToDefaults
                        dsl.popUpToId = startId
                        val popUpTo = PopUpToSpec()
                        popUpToBlock.invoke(popUpTo)
                        dsl.popUpToInclusive = popUpTo.inclusive
                        break
                    }
                    val element = iterator.next() as Destination
                    val current = controller.getCurrentDestination()
                    if (element == current?.parent) {
                        break
                    }
                }
            }
            Unit
        }
        12 -> {
            val entry = arg as BackStackEntry
            val destination: Destination? = entry.destination
            var result: Any? = null
            if (destination != null) {
                val args = entry.getArguments()
                val navOptions = captured as NavigationOptions?
                val navigator = receiver as DestinationNavigator
                val target = navigator.navigate(destination, args, navOptions)
                if (target != null) {
                    if (target == destination) {
                        result = entry
                    } else {
                        val state = navigator.getState()
                        // A redirected destination gets its own default arguments merged with the
                        // entry's arguments, and is bound to the controller's current host
                        // lifecycle state.
                        val mergedArgs = target.mergeDefaultArguments(entry.getArguments())
                        val controller = state.controller
                        result = BackStackEntries.create(
                            controller.context,
                            target,
                            mergedArgs,
                            controller.getHostLifecycleState(),
                            controller.viewModelStoreProvider
                        )
                    }
                }
            }
            result
        }
        13 -> {
            val keyboardOpen = arg as Boolean
            Log.i("showKeyBoard_checker", "Keyboard Opened: $keyboardOpen")
            val binding = receiver as PromptKeyboardBinding
            binding.dummyViewFroKeyboard.visibility = if (keyboardOpen) View.VISIBLE else View.GONE
            if (keyboardOpen) {
                binding.scrollView.post(DispatchRunnable(binding, 10))
            }
            if (!keyboardOpen) {
                val prompt = captured as PromptInputBinding
                val text = (prompt.promptInput as EditText).text
                // Icon and label become invisible rather than gone, so they keep their space in
                // the layout while the empty-prompt group is shown.
                if (text.isEmpty()) {
                    (prompt.groupNoPrompt as Group).visibility = View.VISIBLE
                    (prompt.promptIcon as ImageView).visibility = View.INVISIBLE
                    (prompt.promptLabel as TextView).visibility = View.INVISIBLE
                    (prompt.groupWithPrompt as Group).visibility = View.GONE
                }
            }
            Unit
        }
        14 -> {
            val error = arg as Throwable?
            val completer = receiver as FutureCompleter
            if (error != null) {
                if (error is CancellationException) {
                    // Marks the completer as used before touching the future, so it counts as
                    // attempted even when the future is already done or null.
                    completer.attemptedSetting = true
                    val future = completer.future
                    // References are cleared only when this call actually changed the future's
                    // state; a future completed elsewhere keeps them.
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } else {
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.setException(error)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
            } else {
                // Runs only when no throwable was passed, so the deferred is expected to be
                // complete here and getCompleted returns its value without suspending.
                val value = (captured as Deferred<*>).getCompleted()
                completer.attemptedSetting = true
                val future = completer.future
                if (future != null && future.delegate.set(value)) {
                    completer.tag = null
                    completer.future = null
                    completer.cancellationFuture = null
                }
            }
            Unit
        }
        15 -> {
            (receiver as NativeAdLoader).requestAd(captured as String, true, AdCallbacks.requestCallback)
            Unit
        }
        16 -> {
            val node = arg as DivNode
            if (node is ContainerDivNode) {
                val value = node.content.itemsExpression.evaluate(captured as ExpressionResolver)
                @Suppress("UNCHECKED_CAST")
                (receiver as ArrayDeque<Any?>).addLast(value)
            }
            true
        }
        17 -> {
            (receiver as ImageLoadedCallback).invoke(arg as LoadedImage)
            (captured as LoadableImageView).setTag(R.id.bitmap_load_references_tag, null)
            Unit
        }
        18 -> {
            @Suppress("UNCHECKED_CAST")
            val statements = arg as MutableList<Any?>
            @Suppress("UNCHECKED_CAST")
            val rawJsons = captured as List<Any?>
            statements.add(ReplaceRawJsonsStatement(rawJsons, StorageLambdas.ignoreFailures))
            Unit
        }
        19 -> {
            val stateDescription = arg as String
            ViewCompat.setStateDescription(captured as View, stateDescription)
            Unit
        }
        20 -> {
            (receiver as DivStateCollector).items.addAll((captured as ValueProvider).getSnapshot().getValues())
            Unit
        }
        21 -> {
            val item = arg as DivStateItem
            item.stateId.evaluate(receiver as ExpressionResolver) == captured as String
        }
        22 -> {
            val action = arg as DivAction
            val handler = (receiver as DivActionBinder).actionHandler
            val resolver = captured as ExpressionResolver
            val url = action.url
            if (url != null) {
                val uri = url.evaluate(resolver) as Uri?
                if (uri != null) {
                    if (DivActionHandler.isSupportedScheme(uri.scheme) &&
                        handler.enabled && handler.viewReference.get() != null
                    ) {
                        throw ClassCastException()
                    }
                }
            }
            Unit
        }
        23 -> {
            val item = arg as DivItem
            val index = (captured as IndexedValue<*>).index
            (receiver as DivItemsBinder).updateItem(index, item)
            Unit
        }
        24 -> {
            val value = (arg as Number).toLong()
            (receiver as TabsBindingState).selectedTab = value
            val adapter = (captured as TabsLayout).divTabsAdapter
            if (adapter != null) {
                val holder = adapter.pagerHolder
                if (holder != null) {
                    // clamps the long value to the int range
                    val high = value shr 31
                    val index = if (high != 0L && high != -1L) {
                        if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    } else {
                        value.toInt()
                    }
                    val pager = holder.pager as TabsPager
                    // Skips the call when the pager already shows this tab, so an update that came
                    // from the pager itself does not start a second animated scroll.
                    if (pager.currentItem != index) {
                        pager.setCurrentItem(index, true)
                    }
                }
            }
            Unit
        }
        25 -> {
            val newValue = arg as String
            val listener = (receiver as VariableEditorItem).onValueChanged
            val entry = captured as VariableEntry
            val name = entry.name
            listener.invoke(entry.path, name, newValue)
            Unit
        }
        26 -> {
            val variable = arg as Variable
            val store = receiver as VariableStore
            val entries = store.entries
            val name = variable.getName()
            entries.put((captured as String) to name, variable)
            store.notifyChanged()
            Unit
        }
        27 -> {
            (receiver as HandlerExecutor).handler.removeCallbacks(captured as ScheduledTask)
            Unit
        }
        else -> {
            (receiver as OwnerLock).unlock(captured)
            Unit
        }
    }
}
