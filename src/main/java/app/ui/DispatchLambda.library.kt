/*
 * A single function-object class whose invoke dispatches on kind, so the same code serves many
 * unrelated callbacks. receiver and captured are fixed at construction, while arg comes with each
 * call. Each branch casts the slots to the types it needs, so a kind paired with the wrong objects
 * fails with ClassCastException when invoked, not when built. Most branches return Unit. Kind 12
 * returns a back stack entry or null, and kinds 16 and 21 return Booleans. Unknown kinds reach the
 * last branch, which unlocks the receiver lock with the captured owner.
 */
package app.ui

import android.net.Uri
import android.view.View
import androidx.core.view.ViewCompat
import backstack.BackStackEntries
import com.dorlania.ai.image.generator.art.generator.R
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
import kotlinx.coroutines.ExperimentalCoroutinesApi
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
import registry.VariableRegistry
import requests.PendingRequest
import scheduling.ScheduledTask
import sequences.SequenceBuilders
import sessions.Session
import storage.ReplaceRawJsonsStatement
import storage.StorageLambdas
import tabs.TabsBindingState
import variables.Variable
import viewpagers.TabsPager
import java.util.concurrent.CancellationException

/**
 * The library branches of app.ui.DispatchLambda (DivKit, navigation, futures, OkHttp session and
 * other SDK internals), moved here unchanged; its program branches stand in DispatchLambda.kt. This
 * file stays out of the build.
 */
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

    /**
     * Kind 14 calls getCompleted, which is marked experimental, so the opt-in covers all of
     * invoke.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Reports failure on the request while holding the session's monitor, so it cannot
        // interleave with other code synchronized on the same session. arg is ignored.
        5 -> {
            val session = receiver as Session
            val request = captured as PendingRequest
            synchronized(session) {
                request.onFailure()
            }
            Unit
        }
        // The callback runs only for a variable whose name the registry does not hold yet. A
        // variable whose name is already registered is skipped, even if it is a different object.
        7 -> {
            val variable = arg as Variable
            if ((receiver as VariableRegistry).variables.get(variable.getName()) == null) {
                @Suppress("UNCHECKED_CAST")
                (captured as Function1<Any?, Any?>).invoke(variable)
            }
            Unit
        }
        11 -> {
            val dsl = arg as NavOptionsDsl
            val animBlock = NavLambdas.animDefaults
            val anim = AnimSpec()
            // Animation ids start at -1, meaning none, and the default block may overwrite them
            // before they are copied into the options.
            anim.enter = -1
            anim.exit = -1
            animBlock.invoke(anim)
            val options = dsl.options
            options.enterAnim = anim.enter
            options.exitAnim = anim.exit
            // Pop animations are always reset to -1, whatever the defaults set.
            options.popEnterAnim = -1
            options.popExitAnim = -1
            val destination = receiver as Destination
            // Only a graph destination gets a pop-up target. A plain destination leaves the pop-up
            // settings untouched.
            if (destination is DestinationGraph) {
                val controller = captured as NavigationController
                // pops up to the start destination unless the current destination's parent is in this hierarchy
                val iterator = SequenceBuilders.generate(NavLambdas.parentOf, destination).iterator()
                // Walks from the destination itself up through its ancestors. For example, if
                // graph G holds the current destination A, G equals A's parent on the first step
                // and nothing is popped.
                while (true) {
                    if (!iterator.hasNext()) {
                        // Only in that case is the back stack popped up to the graph's start
                        // destination, with inclusiveness taken from the default pop-up block.
                        val startId = GraphSearch.findStartDestination(controller.getGraph()).id
                        val popUpToBlock = NavLambdas.popUpToDefaults
                        dsl.popUpToId = startId
                        // A fresh spec is made on each call, so the default block sees no state
                        // left from earlier navigations.
                        val popUpTo = PopUpToSpec()
                        popUpToBlock.invoke(popUpTo)
                        dsl.popUpToInclusive = popUpTo.inclusive
                        break
                    }
                    val element = iterator.next() as Destination
                    // With no current destination the comparison is against null, which no element
                    // matches, so the loop ends in the pop-up branch.
                    val current = controller.getCurrentDestination()
                    if (element == current?.parent) {
                        break
                    }
                }
            }
            Unit
        }
        // Navigates one back-stack entry and returns the entry to record. That is the same entry
        // when the navigator keeps its destination and a new entry for a redirect. It is null when
        // the entry has no destination or the navigator returns null.
        12 -> {
            val entry = arg as BackStackEntry
            val destination: Destination? = entry.destination
            var result: Any? = null
            if (destination != null) {
                val args = entry.getArguments()
                // The navigation options may be null and are passed on as they are.
                val navOptions = captured as NavigationOptions?
                val navigator = receiver as DestinationNavigator
                val target = navigator.navigate(destination, args, navOptions)
                if (target != null) {
                    // Equality, not identity, decides whether the original entry is reused.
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
        // Completes the bridged future from a finished deferred. A CancellationException cancels
        // it with interruption, any other throwable fails it, and null sets the deferred's value.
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
                    // This follows the cancel path's order, with the throwable set as the future's
                    // failure.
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
        // Adds the evaluated items expression of each container node to the receiver deque. Other
        // nodes add nothing, but every node returns true.
        16 -> {
            val node = arg as DivNode
            if (node is ContainerDivNode) {
                val value = node.content.itemsExpression.evaluate(captured as ExpressionResolver)
                @Suppress("UNCHECKED_CAST")
                (receiver as ArrayDeque<Any?>).addLast(value)
            }
            true
        }
        // The callback gets the image before the view's load-reference tag is cleared, so it still
        // sees the tag set.
        17 -> {
            (receiver as ImageLoadedCallback).invoke(arg as LoadedImage)
            (captured as LoadableImageView).setTag(R.id.bitmap_load_references_tag, null)
            Unit
        }
        // arg is the caller's statement list, appended to in place with a replace statement for
        // the captured raw JSON entries and the shared ignore-failures setting.
        18 -> {
            @Suppress("UNCHECKED_CAST")
            val statements = arg as MutableList<Any?>
            @Suppress("UNCHECKED_CAST")
            val rawJsons = captured as List<Any?>
            statements.add(ReplaceRawJsonsStatement(rawJsons, StorageLambdas.ignoreFailures))
            Unit
        }
        // Sets the accessibility state description that screen readers announce for the captured
        // view.
        19 -> {
            val stateDescription = arg as String
            ViewCompat.setStateDescription(captured as View, stateDescription)
            Unit
        }
        // Appends every value of the provider's current snapshot to the collector's items. Earlier
        // items are kept, so repeated calls accumulate.
        20 -> {
            (receiver as DivStateCollector).items.addAll((captured as ValueProvider).getSnapshot().getValues())
            Unit
        }
        // A predicate that is true when the item's state id, evaluated with the receiver resolver,
        // equals the captured string.
        21 -> {
            val item = arg as DivStateItem
            item.stateId.evaluate(receiver as ExpressionResolver) == captured as String
        }
        22 -> {
            val action = arg as DivAction
            val handler = (receiver as DivActionBinder).actionHandler
            val resolver = captured as ExpressionResolver
            val url = action.url
            // An action without a url, or whose url evaluates to null, returns Unit and has no
            // effect.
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
        // The position comes from the captured indexed value and the new item from arg, so each
        // lambda updates one fixed position.
        23 -> {
            val item = arg as DivItem
            val index = (captured as IndexedValue<*>).index
            (receiver as DivItemsBinder).updateItem(index, item)
            Unit
        }
        24 -> {
            // The selected tab goes into the binding state first, so the state is updated even
            // when there is no adapter or pager holder yet.
            val value = (arg as Number).toLong()
            (receiver as TabsBindingState).selectedTab = value
            val adapter = (captured as TabsLayout).divTabsAdapter
            if (adapter != null) {
                val holder = adapter.pagerHolder
                if (holder != null) {
                    // clamps the long value to the int range
                    val high = value shr 31
                    // Shifting right by 31 gives 0 or -1 exactly for values an Int can hold. For
                    // example, 5 gives 0 and stays 5, 3000000000 gives 1 and becomes
                    // Int.MAX_VALUE, and -3000000000 gives -2 and becomes Int.MIN_VALUE.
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
        // Forwards an edited value to the editor item's listener, together with the entry's path
        // and name.
        25 -> {
            val newValue = arg as String
            val listener = (receiver as VariableEditorItem).onValueChanged
            val entry = captured as VariableEntry
            val name = entry.name
            listener.invoke(entry.path, name, newValue)
            Unit
        }
        // Stores the variable keyed by the pair of the captured string and the variable's name,
        // then tells the store it changed.
        26 -> {
            val variable = arg as Variable
            val store = receiver as VariableStore
            val entries = store.entries
            val name = variable.getName()
            entries.put((captured as String) to name, variable)
            store.notifyChanged()
            Unit
        }
        // Removes any pending posts of the captured task from the executor's handler. A task that
        // has already run is unaffected.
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
