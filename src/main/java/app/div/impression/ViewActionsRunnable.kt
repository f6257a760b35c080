/*
 * Runs a view's scheduled actions once they come due. It first removes its own pending actions
 * from the owner's waiting set for the view, and it clears the view from waitingActions and
 * pendingViews once that set is empty. It then performs all the actions in one DeferredTask.
 */
package app.div.impression

import json.ActionItem
import json.PendingAction

import android.view.View

import expressions.ExpressionResolver

import logging.LogConfig

import tasks.DeferredTask

class ViewActionsRunnable(
    val owner: SamplerSelectedHandler,
    val view: View,
    val scope: LoadHistoryCoroutine,
    val logId: String,
    val resolver: ExpressionResolver,
    val actions: Map<String, ActionItem>,
    val pendingActions: ArrayList<*>
) : Runnable {
    override fun run() {
        LogConfig.isEnabled

        owner.waitingActions[view]?.let { invisibleActions ->
            invisibleActions.removeAll(pendingActions.filterIsInstance<PendingAction>())
            if (invisibleActions.isEmpty()) {
                // The view leaves both owner maps together, so neither one keeps a view the other
                // has dropped.
                owner.waitingActions.remove(view)
                owner.pendingViews.remove(view)
            }
        }

        // Actions only run while the scope still shows the log id they were scheduled for.
        if (scope.logId == logId) {
            val handler = owner.itemClickHandler
            // The actions run in the map's iteration order.
            val actionArray = actions.values.toTypedArray()
            scope.performActions(DeferredTask(actionArray, handler, scope, resolver, view, 1))
        }
    }
}
