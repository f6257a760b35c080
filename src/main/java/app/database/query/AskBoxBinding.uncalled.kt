/*
 * Builds an instance as a plain holder of eight values, filling the slots from the arguments in
 * order, whatever the slot names say.
 */
package app.database.query

/**
 * The data-holder constructor of app.database.query.AskBoxBinding, moved here unchanged: nothing in
 * this version builds it, and its EntryDetails is a name no file holds. This file stays out of the
 * build.
 */
class AskBoxBinding {
    /**
     * All eight values are stored in parameter order, with details in currentTriggers.
     */
    constructor(
        first: String?,
        second: String?,
        items: ArrayList<*>?,
        third: String?,
        fourth: String?,
        fifth: String?,
        sixth: String?,
        details: EntryDetails?
    ) {
        database = first
        expressionResolver = second
        // items takes the third slot, evaluator, so third lands in errorCollector, fourth in
        // divActionBinder, fifth in triggersByList and sixth in view.
        evaluator = items
        errorCollector = third
        divActionBinder = fourth
        triggersByList = fifth
        view = sixth
        currentTriggers = details
    }

}
