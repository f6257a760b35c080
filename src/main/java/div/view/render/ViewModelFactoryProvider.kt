/*
 * Walks a div tree to give each div that declares variables its own child variable runtime, and
 * also holds several helpers: styled-attribute lookups, object pooling, a ViewModel store lookup,
 * wrapping of extractor tracks, view-obtaining metrics and encoding by class. Each secondary
 * constructor fills the three slots with a fixed set of types, and each method casts the slots
 * back to that set. A method called on an instance built by a different constructor therefore
 * fails at its first cast. The tree walk starts at bindTriggers and goes to visitDivNode, then to
 * visitChildren, visitStateNode or visitTabsNode, and then to resolveVariableTrigger. It shares
 * two mutable path lists that every step pushes onto and pops before it returns.
 */
package div.view.render

import ad.ClassReference
import ads.WrappedTarget
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import androidx.datastore.preferences.protobuf.h0
import androidx.lifecycle.ViewModel
import androidx.lifecycle.q0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.s0_2
import animated.AnimatedDrawable
import app.closeables.Monitor
import app.database.query.FaceStore
import app.db.support.SerialExecutor
import app.dispatch2.IndexedRunnable
import app.div.util.CommonUtils
import app.task.DelayedAction
import app.util.ViewUtils
import app.wrapper.TaggedDelegate
import backnav.Api33CallbackDelegate
import backnav.Api34CallbackDelegate
import backnav.BackHandler
import bitmapres.BitmapResourceWrapper
import bitmaps.BitmapCache
import bytes.AvatarClickListener
import checks.DBUtil
import collection.SimpleMap
import com.google.firebase.encoders.EncodingException
import compat.DrawableUtils
import core.ContextCompat
import app.json.DivAction
import app.json.DivBase
import app.json.DivContainer
import app.json.DivFrame
import app.json.DivGallery
import app.json.DivIndicator
import app.json.DivPager
import app.json.DivSeparator
import app.json.DivSize
import app.json.DivSlider
import app.json.DivSpacer
import app.json.DivState
import app.json.DivTabs
import app.json.DivText
import app.json.DivTooltip
import app.json.DivVideo
import app.json.DivWrap
import divmodel.StateContent
import divmodel.TabbedContent
import divpath.ImageViewExtensions
import lorrilia.Logger2
import divview.DivRootView
import encoderconfig.FallbackEncoder
import encoders.TypeEncoder
import encoding.GeneratorStrings
import extractor.ExtractorSink
import extractor.SeekIndex
import extractor.TrackSink
import extras.ExtrasBundle
import extras.MutableExtrasBundle
import fonts.OverlayAd
import http.DownloadCallback
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutorService
import loaders.LoaderDefaults
import loaders.LoaderState
import metrics.TimeCounter
import numbers.NumberUtils
import options.NoOpCallbacks
import poolcore.ObjectPool
import pools.ObjectFactory
import pools.Poolable
import pools.Resetter
import resource.ResourceHandle
import runtime.AdvanceSettingsClickHandler
import runtimestore.SkipReason
import statepath.DivStatePath
import subtitle.DialogDismissListener
import subtitle.ParserFactory
import tasks.TaskRunner
import transcode.BitmapTranscoder
import widget.ErrorStateBinding
import widget.NativeAdStore

/**
 * Holder of three untyped slots; what each slot contains depends on the constructor used.
 */
class ViewModelFactoryProvider : ResourceConverter, ExtractorSink, TaskRunner {

    /**
     * Set once by every constructor. For example it holds the Context in the styled-attribute
     * layout, the ObjectFactory in the pool layout and the wrapped ExtractorSink in the track
     * layout.
     */
    @JvmField
    val value: Any?

    @JvmField
    var columnLabel: Any?

    @JvmField
    var temporalCoverage: Any? = null

    /**
     * Stores the slots as given with no type check, so only the later casts decide which methods
     * work. The transformDrawable layout (BitmapCache, BitmapTranscoder,
     * AnimatedDrawableTranscoder) is built through this constructor.
     */
    constructor(value: Any?, columnLabel: Any?, temporalCoverage: Any?) {
        this.value = value
        this.columnLabel = columnLabel
        this.temporalCoverage = temporalCoverage
    }

    companion object {

        /**
         * Returns the runtime that d0's subtree should use. A div that needs its own runtime gets
         * one from the store, keyed by its joined path and chained to parentRuntime; any other div
         * just passes parentRuntime on.
         */
        @JvmStatic
        fun resolveVariableTrigger(
            d0: DivBase,
            divView: DivRootView,
            pathElements: List<String>,
            parentRuntime: AdvanceSettingsClickHandler?,
        ): AdvanceSettingsClickHandler? {
            val result: AdvanceSettingsClickHandler?
            // Divs declaring their own variables get a child runtime registered under their path.
            if (DBUtil.needsLocalRuntime(d0)) {
                // For example, the path list ["12", "state", "a"] becomes the store key
                // "12/state/a".
                val path = pathElements.joinToString(separator = "/")
                val runtimeStore = divView.runtimeStore
                var created: AdvanceSettingsClickHandler? = null
                if (runtimeStore != null) {
                    // Stays null when the div declares no variables.
                    val allowList = d0.attributes().variables()?.let { CommonUtils.toVariables(it) }
                    val resolver = d0.attributes()
                    val newList = runtimeStore.getOrCreate(
                        path,
                        allowList,
                        resolver.triggers(),
                        resolver.functions(),
                        parentRuntime = parentRuntime,
                    )
                    // Only a runtime that was actually returned is attached to the root view.
                    if (newList != null) {
                        newList.attach(divView)
                        created = newList
                    }
                }
                // Null when there is no store or the store gave no runtime; visitChildren then
                // skips this div's children.
                result = created
            } else {
                result = parentRuntime
            }
            return result
        }

        /**
         * Flattens the state path into [rootStateId, first1, second1, ...]. For example, root 5
         * with states [("a", "b")] gives ["5", "a", "b"]. The list holds 1 + 2n entries, and the
         * size * 4 capacity is only an initial hint. visitStateNode later pushes onto and pops
         * from this list.
         */
        @JvmStatic
        fun buildPathKeys(d: DivStatePath): ArrayList<Any?> {
            val relations = d.states
            val out = ArrayList<Any?>(relations.size * 4)
            out.add(d.rootStateId.toString())
            for (rel in relations) {
                out.add(rel.first)
                out.add(rel.second)
            }
            return out
        }

        /**
         * Builds the styled-attribute layout with defStyleRes 0. The TypedArray must later be
         * released through recycleAttributes.
         */
        @JvmStatic
        fun obtain(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): ViewModelFactoryProvider {
            return ViewModelFactoryProvider(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }
    }

    /**
     * A BitmapDrawable is wrapped with the BitmapCache in value and handed to the
     * BitmapTranscoder; an AnimatedDrawable goes to the third slot unchanged. Any other drawable
     * type yields null.
     */
    override fun transformDrawable(y: ResourceHandle<*>, i2: NoOpCallbacks): ResourceHandle<*>? {
        val drawable = y.get() as Drawable
        if (drawable is BitmapDrawable) {
            val bitmapResource = BitmapResourceWrapper.obtain(drawable.bitmap, value as BitmapCache)
            return (columnLabel as BitmapTranscoder).transformDrawable(bitmapResource, i2)
        }
        if (drawable is AnimatedDrawable) {
            return (temporalCoverage as AnimatedDrawableTranscoder).transformDrawable(y, i2)
        }
        return null
    }

    /**
     * Pool layout: a pooled instance is taken first, and the factory is called only when the pool
     * returns null.
     */
    fun obtainPooledObject(): Any? {
        var a2: Any? = (temporalCoverage as ObjectPool).acquire()
        if (a2 == null) {

            a2 = (value as ObjectFactory).create()
            // Level 2 is Log.VERBOSE, so the creation message appears only when verbose logging is
            // enabled for this tag.
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + a2!!.javaClass)
            }
        }
        // Clearing the recycled flag marks the object as in use; releaseObject sets the flag
        // again.
        if (a2 is Poolable) {
            a2.verifier().recycled = false
        }
        return a2
    }

    /**
     * The walk runs only when the view has a runtime store with a root runtime. toMutableList
     * copies rootPath.path, so the walk's pushes and pops never touch the DivStatePath itself.
     */
    fun bindTriggers(rootDiv: DivBase, rootPath: DivStatePath, divView: DivRootView) {
        val store = divView.runtimeStore
        if (store != null) {
            val h = store.rootRuntime
            if (h != null) {
                h.attach(divView)
                visitDivNode(rootDiv, divView, rootPath.path.toMutableList(), buildPathKeys(rootPath), h)
            }
        }
    }

    /**
     * Encoders are looked up by the object's exact runtime class, so a subclass without its own
     * entry throws EncodingException. A null object writes nothing. The value encoders and the
     * fallback are passed only into the GeneratorStrings context.
     */
    @Throws(IOException::class)
    fun encodeObject(obj: Any?, outputStream: ByteArrayOutputStream) {
        val valueEncoders = columnLabel as HashMap<Class<*>, *>
        val objectEncoders = value as HashMap<Class<*>, *>
        val fallbackEncoder = temporalCoverage as FallbackEncoder
        val context = GeneratorStrings(outputStream, objectEncoders, valueEncoders, fallbackEncoder)
        if (obj != null) {
            val encoder = objectEncoders[obj.javaClass] as TypeEncoder?
            if (encoder == null) {
                throw EncodingException("No encoder for " + obj.javaClass)
            }
            encoder.encode(obj, context)
        }
    }

    /**
     * Track layout: end of tracks is forwarded to the wrapped sink unchanged.
     */
    override fun endTracks() {
        (value as ExtractorSink).endTracks()
    }

    /**
     * Service layout: value wraps the ExecutorService given to that constructor in a
     * SerialExecutor.
     */
    fun postToExecutor(runnable: Runnable) {
        (value as SerialExecutor).execute(runnable)
    }

    /**
     * Default layout: value is the total counter, columnLabel the long-request counter and
     * temporalCoverage the per-key counters. Times are divided by 1000 to match the µs labels, and
     * averages use integer division. For example, totalTime 3,500,000 with count 2 gives
     * 1,750,000, then 1750. Keys with a zero count are left out.
     */
    fun collectMetrics(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        val total = value as TimeCounter
        hashMap["view obtaining - total count"] = total.count
        hashMap["view obtaining - total time (\u00b5s)"] = NumberUtils.toMetricValue(total.totalTime / 1000L)
        val it = ((temporalCoverage as SimpleMap).entries as h0).iterator()
        while (it.hasNext()) {
            val next = it.next() as Map.Entry<*, *>
            val key = next.key as String
            val entryCounter = next.value as TimeCounter
            if (entryCounter.count > 0) {
                hashMap[Logger2.concat3("blocking view obtaining for ", key, " - count")] = entryCounter.count
                hashMap["blocking view obtaining for $key - avg time (\u00b5s)"] =
                    NumberUtils.toMetricValue((if (entryCounter.count != 0) entryCounter.totalTime / entryCounter.count else 0L) / 1000L)
            }
        }
        val longRequests = (columnLabel as TimeCounter)
        // The long-request entries appear only once at least one long request has been counted.
        if (longRequests.count > 0) {
            hashMap["long view requests - count"] = longRequests.count
            val requests = columnLabel as TimeCounter
            hashMap["long view requests - avg time (\u00b5s)"] =
                NumberUtils.toMetricValue((if (requests.count != 0) requests.totalTime / requests.count else 0L) / 1000L)
        }
        return hashMap
    }

    /**
     * Styled-attribute layout: a resource id is resolved through the Context first. The
     * TypedArray's own color state list is used when there is no id or that lookup returns null.
     * Calling this on an instance without a TypedArray throws at the !!.
     */
    fun resolveColorStateList(i: Int): ColorStateList? {
        val attributes = columnLabel as TypedArray?
        if (attributes!!.hasValue(i)) {
            val id = attributes.getResourceId(i, 0)
            if (id != 0) {
                val asColor = ContextCompat.getColorStateList(value as Context, id)
                if (asColor != null) {
                    return asColor
                }
            }
        }
        return attributes.getColorStateList(i)
    }

    /**
     * Same order as resolveColorStateList, but the Context lookup's result is returned even when
     * it is null, so the TypedArray fallback applies only to attributes without a resource id.
     */
    fun resolveDrawable(i: Int): Drawable? {
        val attributes = columnLabel as TypedArray?
        if (attributes!!.hasValue(i)) {
            val id = attributes.getResourceId(i, 0)
            if (id != 0) {
                return DrawableUtils.getDrawable(value as Context, id)
            }
        }
        return attributes.getDrawable(i)
    }

    /**
     * Unlike resolveDrawable, only resource-id attributes resolve here, and an inline value gives
     * null. The lookup holds the lock of the shared store instance, so concurrent lookups take
     * turns.
     */
    fun loadCachedDrawable(i: Int): Drawable? {
        if ((columnLabel as TypedArray).hasValue(i)) {
            val id = (columnLabel as TypedArray).getResourceId(i, 0)
            if (id != 0) {
                val store = NativeAdStore.get()
                val context = value as Context
                val drawable = synchronized(store) {
                    store.delegate.getDrawable(context, true, id)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Returns null when the attribute has no font resource or the Context is restricted. The
     * TypedValue is created on first use and kept in temporalCoverage, so later calls on this
     * instance reuse it.
     */
    fun loadFont(i: Int, i1: Int, l_: ErrorStateBinding?): Typeface? {
        var t: Typeface?
        val id = (columnLabel as TypedArray).getResourceId(i, 0)
        t = null
        if (id == 0) {
            return null
        }
        if (temporalCoverage == null) {
            temporalCoverage = TypedValue()
        }
        val typedValue = temporalCoverage as TypedValue?
        val context = value as Context
        t = if (!context.isRestricted) {
            OverlayAd.loadFont(context, id, typedValue!!, i1, l_, true, false)
        } else {
            null
        }
        return t
    }

    /**
     * Seek information goes straight to the wrapped sink.
     */
    override fun seekMap(b_: SeekIndex) {
        (value as ExtractorSink).seekMap(b_)
    }

    /**
     * A stored model of the requested class is returned, after being passed to d when the factory
     * is an r0_2. Otherwise a new model is created and stored under the key. For example, a key
     * holding a model of another class gets a new instance, and the old one is cleared.
     */
    fun getViewModel(key: String, modelClass: ClassReference): ViewModel {
        val store = value as s0_2
        val map = store.a
        val viewModel = map.get(key) as ViewModel?
        val isInstance = modelClass.isInstance(viewModel)
        val factory = columnLabel as q0_2
        if (isInstance) {
            if (factory is r0_2) {
                val r0 = factory as r0_2
                r0.d(viewModel!!)
            }
            return viewModel!!
        }
        // Copying the extras keeps the key out of the shared ExtrasBundle.
        val extras = MutableExtrasBundle(temporalCoverage as ExtrasBundle)
        extras.set(Monitor.VIEW_MODEL_KEY, key)
        // Factories that lack the newer create overloads fall through to the older ones.
        val created: ViewModel = try {
            factory.a(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.c(ViewUtils.javaClassOf(modelClass), extras)
            } catch (e2: AbstractMethodError) {
                factory.b(ViewUtils.javaClassOf(modelClass))
            }
        }
        // The replaced model, if any, is cleared only after the new one is in the map.
        val previous = map.put(key, created) as ViewModel?
        previous?.clear()
        return created
    }

    /**
     * Layout from constructor(9): value is an inner default-layout instance whose own value is a
     * TimeCounter. The count is updated under that inner object's lock, and the delayed action is
     * posted to the main-thread Handler inside the same block.
     */
    fun recordTime(l1: Long) {
        synchronized (value as ViewModelFactoryProvider){
                val counter = (value as ViewModelFactoryProvider).value as TimeCounter
                counter.totalTime += l1
                counter.count++

            (columnLabel as DelayedAction).postOnce(temporalCoverage as Handler)
        }
    }

    fun recycleAttributes() {
        (columnLabel as TypedArray?)!!.recycle()
    }

    /**
     * The object is marked recycled and reset before being offered back, so it is reset even when
     * the pool rejects it. The returned flag is the pool's release result.
     */
    fun releaseObject( y:Any? ):Boolean{
        if (y is Poolable) {
            y.verifier().recycled = true
        }
        (columnLabel as Resetter).reset(y)
        return (temporalCoverage as ObjectPool).release(y)
    }

    /**
     * Container-like divs recurse into their items. A DivVideo's spec goes to the state walk and a
     * DivWrap's to the tabs walk, both with b unchanged. The listed leaf types only resolve their
     * own runtime, and any other type is skipped.
     */
    fun visitDivNode(q0:DivBase, r:DivRootView,list: MutableList<String>, list1: ArrayList<Any?>, b:
    AdvanceSettingsClickHandler?){
        if (q0 is DivContainer)
        {
            visitChildren(q0,r, q0.spec.items,list,list1,b)
        } else if (q0 is DivSlider) {
            visitChildren(q0,r,q0.spec.items,list,list1,b)
        } else if (q0 is DivIndicator) {
            visitChildren(q0,r,q0.spec.items,list,list1,b)
        } else if (q0 is DivTabs) {
            visitChildren(q0,r,q0.spec.items,list,list1,b)
        }else if (q0 is DivVideo) {
            visitStateNode(q0.spec, r, list, list1, b)
        }else if (q0 is DivWrap) {
            visitTabsNode(q0.spec, r, list, list1, b)
        }else if (q0 is DivFrame){
            resolveVariableTrigger(q0, r, list, b)
        }else if (q0 is DivPager){
            resolveVariableTrigger(q0, r, list, b)
        }else if (q0 is DivSeparator){
            resolveVariableTrigger(q0, r, list, b)
        }else if (q0 is DivAction){
            resolveVariableTrigger(q0, r, list, b)
        }else if (q0 is DivSpacer){
            resolveVariableTrigger(q0, r, list, b)
        }else if (q0 is DivTooltip){
            resolveVariableTrigger(q0, r, list, b)
        }else if (q0 is DivText){
            resolveVariableTrigger(q0, r, list, b)
        }else if (q0 is DivSize){
            resolveVariableTrigger(q0, r, list, b)
        }else if (q0 is DivGallery){
            resolveVariableTrigger(q0, r, list, b)
        }else if (q0 is DivState){
            resolveVariableTrigger(q0, r, list, b)
        }

    }

    /**
     * Children are visited with the runtime resolved for q0, and nothing below q0 is visited when
     * that runtime is null or there are no items. Each child's path element is pushed before its
     * visit and popped after, so list1 is the same on return.
     */
    fun visitChildren( q0: DivBase, r: DivRootView,
        list: List<DivBase>?, list1:
        MutableList<String>, list2:
        ArrayList<Any?>, b:
        AdvanceSettingsClickHandler?){ val b1 =
            resolveVariableTrigger(q0, r, list1, b)
        if (b1 != null && list != null) {
            val lastIndex = list.lastIndex
            var i = 0
            while (i <= lastIndex) {
                val i1 = i + 1
                val child = list.get(i)
                // A DivVideo child pushes no element here, because visitStateNode pushes its state
                // id itself.
                if (child !is DivVideo) {
                    list1.add(ImageViewExtensions.pathId(child.attributes(), i))
                    visitDivNode(child, r, list1, list2, b1)
                    list1.removeLast()
                } else {
                    visitDivNode(child, r, list1, list2, b1)
                }
                i = i1
            }
        }
    }

    /**
     * Track types other than 3 pass straight through. A type-3 track is wrapped once per id and
     * cached, so track(5, 3) called twice returns the same wrapper around a single underlying
     * track.
     */
    override fun track(i: Int, i1: Int): TrackSink {
        val output = value as ExtractorSink
        if (i1 != 3) {
            return output.track(i, i1)
        }
        val sparseArray: SparseArray<DialogDismissListener> = temporalCoverage as SparseArray<DialogDismissListener>
        val m: DialogDismissListener? = sparseArray.get(i)
        if (m != null) {
            return m
        }
        val m1 = DialogDismissListener(output.track(i, i1), columnLabel as ParserFactory)
        sparseArray.put(i, m1)
        return m1
    }

    /**
     * Pushes the state id onto both lists, picks the active state, visits only that state's div
     * and reports the others as skipped. Both pushes are popped at the end. A state with neither
     * divId nor id returns before pushing anything.
     */
    fun visitStateNode(
        state: StateContent,
        divView: DivRootView,
        indices: MutableList<String>,
        currentPrefix: ArrayList<Any?>,
        b: AdvanceSettingsClickHandler?
    ) {
        val stateId = state.divId ?: state.id ?: return
        indices.add(stateId)
        currentPrefix.add(stateId)
        // For example, the prefix ["5", "a", "b", "st"] gives the lookup key "5/a/b/st".
        val path = currentPrefix.joinToString(separator = "/")
        val cardId = divView.divTag.id
        var idx: String? = (columnLabel as TaggedDelegate).getState(cardId, path)
        val items = state.states
        if (idx == null) {
            // The second cache is keyed by the (card id, path) pair.
            idx = ((value as FaceStore).owner as Map<Pair<String, String>, String?>)[Pair(cardId, path)]
            if (idx == null) {
                // Fall back to the state variable, then the default state expression, then the first state.
                val variableName = state.stateIdVariable
                val fromVariable: String? = if (variableName != null) {
                    b!!.variableController.getVariable(variableName)?.value()?.toString()
                } else {
                    null
                }
                if (fromVariable == null) {
                    val expression = state.defaultStateId
                    val fromExpression: String? = if (expression != null) {
                        expression.evaluate(b!!.expressionResolver) as String?
                    } else {
                        null
                    }
                    if (fromExpression == null) {
                        // With no cached, variable or expression value, the first listed state is
                        // active; an empty state list leaves idx null, so no state is visited.
                        idx = items.firstOrNull()?.stateId
                    } else {
                        idx = fromExpression
                    }
                } else {
                    idx = fromVariable
                }
            }
        }

        items.forEach { kid ->
            val child = kid.div
            if (child != null) {
                val kidId = kid.stateId
                // Only indices gets the child state id; currentPrefix keeps just this node's id
                // while the child is walked.
                indices.add(kidId)
                if (kidId == idx) {
                    visitDivNode(child, divView, indices, currentPrefix, b)
                } else {
                    divView.runtimeStore
                        ?.skipTracker
                        ?.onSkipped(
                            b,
                            indices.joinToString(separator = "/"),
                            SkipReason.INACTIVE_STATE,
                        )
                }
                indices.removeLast()
            }
        }
        indices.removeLast()
        currentPrefix.removeLast()
    }

    /**
     * The active tab comes from the cache, keyed by card id and then by joined path, or else from
     * evaluating selectedTab. Only the item whose index matches is visited, so a negative or
     * too-large index visits none. Unlike visitStateNode, this walk never touches currentPrefix.
     */
    fun visitTabsNode(
        tab: TabbedContent,
        divView: DivRootView,
        indices: MutableList<String>,
        currentPrefix: ArrayList<Any?>,
        b: AdvanceSettingsClickHandler?
    ) {
        val cardId = divView.dataTag.id
        val key = indices.joinToString(separator = "/")
        val tabsCache = (temporalCoverage as WrappedTarget).target as LinkedHashMap<String, Map<String, Int>>
        val activeTab = tabsCache[cardId]?.get(key)
        val idx = if (activeTab != null) {
            activeTab
        } else {
            // Clamp the selected tab index to the Int range.
            val rawIndex = (tab.selectedTab.evaluate(b!!.expressionResolver) as Number).toLong()
            // high is 0 or -1 exactly when the value fits in an Int. For example, 3,000,000,000
            // gives 1 and clamps to Int.MAX_VALUE, while -5 gives -1 and stays -5.
            val high = rawIndex shr 31
            if (high != 0L && high != -1L) {
                if (rawIndex > 0L) Int.MAX_VALUE else Int.MIN_VALUE
            } else {
                rawIndex.toInt()
            }
        }
        tab.items.forEachIndexed { index, tabItem ->
            indices.add(ImageViewExtensions.pathId(tabItem.div.attributes(), index))
            if (idx == index) {
                visitDivNode(tabItem.div, divView, indices, currentPrefix, b)
            } else {
                divView.runtimeStore
                    ?.skipTracker
                    ?.onSkipped(
                        b,
                        indices.joinToString(separator = "/"),
                        SkipReason.INACTIVE_TAB,
                    )
            }
            indices.removeLast()
        }
    }

    /**
     * 9 builds the recordTime layout, 12 builds a layout from a random UUID string, the MIXED
     * constant and an empty list, and any other value builds the metrics layout.
     */
    constructor(i: Int) {
        when (i) {
            9 -> {
                // 8 falls into the else branch, so recordTime finds a TimeCounter inside this
                // inner instance.
                value = ViewModelFactoryProvider(8)
                columnLabel = DelayedAction(this, 3)
                temporalCoverage = Handler(Looper.getMainLooper())
            }

            12 -> {
                val boundary = UUID.randomUUID().toString()
                value = AvatarClickListener.fromUtf8(boundary)
                columnLabel = DownloadCallback.MIXED
                temporalCoverage = ArrayList<Any?>()
            }

            else -> {
                value = TimeCounter()
                columnLabel = TimeCounter()
                temporalCoverage = SimpleMap(0)
            }
        }
    }

    /**
     * Layout used by visitStateNode and visitTabsNode: the persistent state cache, the temporary
     * state cache and the tabs cache.
     */
    constructor(divStateCache: FaceStore, temporaryStateCache: TaggedDelegate, tabsCache: WrappedTarget) {
        value = divStateCache
        columnLabel = temporaryStateCache
        temporalCoverage = tabsCache
    }

    /**
     * Layout used by getViewModel.
     */
    constructor(store: s0_2, factory: q0_2, extras: ExtrasBundle) {
        value = store
        columnLabel = factory
        temporalCoverage = extras
    }

    constructor(service: ExecutorService) {
        columnLabel = Handler(Looper.getMainLooper())
        temporalCoverage = IndexedRunnable(this, 1)
        value = SerialExecutor(service)
    }

    /**
     * Layout used by track, seekMap and endTracks; the SparseArray fills as type-3 tracks are
     * requested.
     */
    constructor(output: ExtractorSink, parserFactory: ParserFactory) {
        value = output
        columnLabel = parserFactory
        temporalCoverage = SparseArray<DialogDismissListener>()
    }

    /**
     * value holds the API 34 delegate on SDK 34 and above, the API 33 one on SDK 33, and null
     * below that.
     */
    constructor(handler: BackHandler, view: View) {
        val sdk = Build.VERSION.SDK_INT
        value = if (sdk >= 34) Api34CallbackDelegate() else if (sdk >= 33) Api33CallbackDelegate() else null
        columnLabel = handler
        temporalCoverage = view
    }

    /**
     * temporalCoverage stays null until loadFont first needs a TypedValue.
     */
    constructor(context: Context, attributes: TypedArray) {
        value = context
        columnLabel = attributes
    }

    /**
     * Keeping the application context means the instance holds no shorter-lived context such as an
     * Activity.
     */
    constructor(context: Context) {
        value = context.applicationContext
        columnLabel = LoaderDefaults.DEFAULT
        temporalCoverage = LoaderState()
    }

    /**
     * Pool layout; note the slot order: factory in value, resetter in columnLabel, pool in
     * temporalCoverage.
     */
    constructor(pool: ObjectPool, factory: ObjectFactory, resetter: Resetter) {
        temporalCoverage = pool
        value = factory
        columnLabel = resetter
    }
}
