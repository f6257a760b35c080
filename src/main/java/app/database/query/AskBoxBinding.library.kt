/*
 * Keeps one list of bindings per trigger list. bindTriggers builds bindings for the triggers it is
 * given, bindView hands the current view to the current list's bindings, and clearTriggers calls
 * a(null) on every binding and drops the view. Because the three share view, currentTriggers and
 * triggersByList, bindTriggers saves the view before clearing and passes it back afterwards. For
 * example, after bindTriggers(A) and bindView(V), a call to bindTriggers(B) clears A's bindings,
 * adds an entry for B and passes V only to B's bindings.
 */
package app.database.query

import ads.DensityUtils
import android.graphics.Rect
import android.view.View
import com.yandex.div.evaluable.EvaluableException

/**
 * The library members of app.database.query.AskBoxBinding (DivKit's trigger bindings and a Rect
 * holder), moved here unchanged; its dialog bindings stand in AskBoxBinding.kt and its data-holder
 * constructor in AskBoxBinding.uncalled.kt. This file stays out of the build.
 */
// The eight slots hold different objects depending on which constructor built the instance.
class AskBoxBinding {
    /**
     * Writes the scaled edges into toRect. All four values are computed before set() runs, so
     * fromRect and toRect may be the same Rect.
     */
    companion object {
        @JvmStatic
        fun scaleRect(fromRect: Rect, toRect: Rect) {
            toRect.set(
                DensityUtils.scale(fromRect.left),
                DensityUtils.scale(fromRect.top),
                DensityUtils.scale(fromRect.right),
                DensityUtils.scale(fromRect.bottom)
            )
        }
    }

    /**
     * With the five-argument constructor, database holds the variableController, and bindTriggers
     * casts it back to Ca.m_2. The other slots hold the arguments of their own names.
     */
    @JvmField
    val database: Any?

    @JvmField
    val expressionResolver: Any?

    @JvmField
    val evaluator: Any?

    @JvmField
    val errorCollector: Any?

    @JvmField
    val divActionBinder: Any?

    @JvmField
    val triggersByList: Any?

    @JvmField
    var view: Any? = null

    /**
     * The trigger list last given to bindTriggers, kept even when none of its triggers produced a
     * binding.
     */
    @JvmField
    var currentTriggers: Any? = null

    /**
     * Every slot gets its own empty Rect, so no two slots share one.
     */
    constructor() {
        database = Rect()
        expressionResolver = Rect()
        evaluator = Rect()
        errorCollector = Rect()
        divActionBinder = Rect()
        triggersByList = Rect()
        view = Rect()
        currentTriggers = Rect()
    }

    /**
     * view and currentTriggers start null. The casts in bindView, bindTriggers and clearTriggers
     * assume an instance built here; any other constructor makes them throw ClassCastException.
     */
    constructor(
        variableController: Ca.m_2,
        expressionResolver: ya.a_2,
        evaluator: app.loader.D_2,
        errorCollector: Za.c_2,
        divActionBinder: Ta.v_2
    ) {
        this.database = variableController
        this.expressionResolver = expressionResolver
        this.evaluator = evaluator
        this.errorCollector = errorCollector
        this.divActionBinder = divActionBinder
        // Insertion order is kept, so clearTriggers visits trigger lists in the order they were
        // first bound.
        this.triggersByList = LinkedHashMap<List<Xb.al>, MutableList<Ba.d_2>>()
    }

    fun bindView(view: ta.z_2) {
        // This uses equality, so an equal view returns early and the bindings are not told about
        // it again.
        if (this.view == view) {
            return
        }
        this.view = view
        @Suppress("UNCHECKED_CAST")
        val triggers =
            currentTriggers as List<Xb.al>?
        if (triggers != null)
        {
            @Suppress("UNCHECKED_CAST")
            val list =
                (triggersByList as LinkedHashMap<List<Xb.al>, List<Ba.d_2>>)[triggers]
            // With no entry for the current triggers, the view is still stored but nothing is
            // notified.
            if (list != null) {
                for (binding in list)
                {
                    // Only the list for currentTriggers is given the view; the lists of earlier
                    // trigger lists get nothing here.
                    binding.a(view)
                }
            }
        }
    }

    /**
     * The map looks lists up by equals, so a new list with equal contents passes the identity
     * check yet finds the old entry, whose bindings are then cleared and rebuilt.
     */
    fun bindTriggers(divTriggers: List<Xb.al>) {
        // This is an identity check: a different list with equal contents still rebuilds its
        // bindings.
        if (currentTriggers === divTriggers) {
            return
        }
        // Set before any trigger is checked, so a second call with the same list returns early
        // even if every trigger was rejected.
        currentTriggers = divTriggers

        // Read before clearTriggers, because clearTriggers sets view to null. bindView below then
        // reattaches the same view.
        val savedView = view as ta.z_2?

        @Suppress("UNCHECKED_CAST")
        val triggersMap =
            triggersByList as LinkedHashMap<List<Xb.al>, MutableList<Ba.d_2>>
        // An existing entry for this trigger list is reused and its old bindings are replaced.
        // Otherwise an empty list is registered.
        var list = triggersMap[divTriggers]
        if (list == null)
        {
            list = ArrayList()
            // Entries are never removed, so the map gains one entry for each distinct trigger list
            // it sees.
            triggersMap[divTriggers] = list
        }
        // Detaches every binding in every list, not just the current one, before new ones are
        // added.
        clearTriggers()
        // Only this entry's bindings are replaced; the other lists keep theirs after receiving
        // a(null).
        list.clear()
        for (trigger in divTriggers)
        {
            val expression = trigger.b.b().toString()
            val evaluable = try {
                jb.c_2(expression)
            }
            catch (e : EvaluableException)
            {
                // An expression that fails to parse is skipped without being reported.
                continue
            }

            // A condition that references no variables is rejected.
            val error: RuntimeException? = if (evaluable.c().isEmpty()) {
                RuntimeException("No variables defined!")
            } else null
            val collector = errorCollector as Za.c_2
            if (error != null) {
                // The error is reported with the condition text, and the trigger gets no binding.
                collector.a(IllegalStateException("Invalid condition: '${trigger.b}'", error))
                continue
            }
            val actionBinder = divActionBinder as Ta.v_2
            val triggerEvaluator = evaluator as app.loader.D_2
            val resolver = expressionResolver as ya.a_2
            val variableController = database as Ca.m_2
            // Each binding gets the expression text and its parsed form, along with trigger.a,
            // trigger.c and the four shared objects. Bindings are added in trigger order, skipping
            // rejected triggers.
            list.add(Ba.d_2(
                expression,
                evaluable,
                triggerEvaluator,
                trigger.a,
                trigger.c,
                resolver,
                variableController,
                collector,
                actionBinder,
            ))
        }
        // If no view was bound before, the new bindings wait for a later bindView.
        if (savedView != null)
        {
            // view is null at this point, so bindView cannot return early and notifies the new
            // bindings.
            bindView(savedView)
        }
    }

    /**
     * Entries stay in the map; only their bindings are given null.
     */
    fun clearTriggers() {
        // Nulling view also means a later bindView with the same view passes the equality check
        // instead of returning early.
        view = null
        @Suppress("UNCHECKED_CAST")
        val iterator = (triggersByList as LinkedHashMap<List<Xb.al>, List<Ba.d_2>>).entries.iterator()
        // Visits every entry, including those of trigger lists that are no longer current.
        while (iterator.hasNext()) {
            for (binding in iterator.next().value) {
                binding.a(null)
            }
        }
    }

}
