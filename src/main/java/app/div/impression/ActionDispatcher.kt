/*
 * Adapts the owner's action methods to the Lambda5 callback shape so that each fires one action
 * for a div. ActionDispatcher passes the view and div along. DisappearActionDispatcher drops both
 * and uses dispatch instead.
 */
package app.div.impression

import json.ActionItem
import json.ServiceStatistic

import android.view.View

import expressions.ExpressionResolver

import functions.Lambda5

class ActionDispatcher(
    val owner: SamplerSelectedHandler
) : Lambda5<LoadHistoryCoroutine, ExpressionResolver, View, ServiceStatistic, ActionItem, Unit> {
    override fun invoke(
        scope: LoadHistoryCoroutine,
        resolver: ExpressionResolver,
        view: View,
        div: ServiceStatistic,
        action: ActionItem,
    ) {
        // The single action is wrapped in a one-element list, and the resolver comes before the
        // scope here.
        owner.runActions(resolver, scope, div, view, listOf(action))
    }
}

class DisappearActionDispatcher(
    val owner: SamplerSelectedHandler
) : Lambda5<LoadHistoryCoroutine, ExpressionResolver, View, ServiceStatistic, ActionItem, Unit> {
    // The view argument is ignored; the action is dispatched without a target view.
    override fun invoke(
        scope: LoadHistoryCoroutine,
        resolver: ExpressionResolver,
        view: View,
        div: ServiceStatistic,
        action: ActionItem,
    ) {
        // Passes null in place of the view and a fixed 0.
        owner.dispatch(scope, resolver, null, action, 0)
    }
}
