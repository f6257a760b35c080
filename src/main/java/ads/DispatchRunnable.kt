/*
 * Runs one of several unrelated jobs, picked by kind, on the target and argument objects given at
 * construction. Each branch casts both objects to the types it expects, so a creator must pair
 * kind with matching objects or run throws ClassCastException. The jobs include building and
 * sending a metrics payload, releasing a latch, advancing a serial executor, completing or
 * cancelling futures and pushing tracker state to listeners. Kind 11 logs a strict-mode violation
 * and then throws it.
 */
package ads

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.internal.persistence.FilePreferences
import constraints.StateController
import app.db.support.SerialExecutor
import foreground.ForegroundTask
import futures.CancelledMarker
import futures.ResultFuture
import io.appmetrica.analytics.impl.Ib_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import logging.Log2
import org.json.JSONArray
import org.json.JSONObject
import org.web3j.protocol.core.filters.Filter
import org.web3j.protocol.core.methods.response.EthFilter
import org.web3j.utils.Async
import pending.ListenableResult
import priorities.TransportPriority
import reports.ReportQueue
import runtime.TransportService
import runtime.TransportTarget
import trackers.StateTracker
import work.WorkProcessor
import work.WorkRunner
import workids.MiscTask
import worklogs.WorkerTags

class DispatchRunnable : Runnable {
    /**
     * Selects the branch in run. Values 0 to 14 have their own branch; any other value, negative
     * ones included, runs the last one.
     */
    val kind : Int
    val target : Any?
    val argument : Any?

    constructor(p0: Int, p1: Any?, p2: Any?) {
        kind = p0
        target = p1
        argument = p2
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 copies the entries of d, cast to HashMap, into top-level keys and the
                // entries of e into an events array of type and value objects. It then sends the
                // Base64 of that JSON, using the argument as Context.
                val n_metrics = target as androidx.media3.exoplayer.video.g_2
                val _jSONObject = JSONObject()
                // a failure while filling keeps whatever was already added
                try {
                    // Keys are cast to String, so a non-String key throws inside the try and ends
                    // the copy there, dropping the events array if it was not yet added.
                    val _iterator = (n_metrics.d as HashMap<*, *>).entries.iterator()
                    while (_iterator.hasNext()) {
                        val n_entry = _iterator.next()
                        _jSONObject.put(n_entry.key as String, n_entry.value)
                    } // _iterator.hasNext()

                    val _jSONArray = JSONArray()
                    // The array is attached before it is filled; the object keeps the reference,
                    // so later puts still appear. Example: d {app=1} and e {click=2} give
                    // {"app":1,"events":[{"type":"click","value":2}]}. A d key named events is
                    // overwritten.
                    _jSONObject.put("events", _jSONArray)
                    val _iterator2 = (n_metrics.e as HashMap<*, *>).entries.iterator()
                    while (_iterator2.hasNext()) {
                        val n_entry1 = _iterator2.next()
                        val _jSONObject1 = JSONObject()
                        _jSONObject1.put("type", n_entry1.key)
                        _jSONObject1.put("value", n_entry1.value)
                        _jSONArray.put(_jSONObject1)
                    } // _iterator2.hasNext()
                } catch (_throwable: Throwable) {
                }

                val n_payload = _jSONObject.toString()
                Log2.log(null, "MetricMessage: Send metrics message - \n $n_payload")

                // Base64.DEFAULT adds line breaks every 76 characters and at the end; the encoded
                // text, not the raw JSON, is what gets sent.
                val _encoded = Base64.encodeToString(n_payload.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
                RequestSender().send(
                    argument as Context,
                    "https://ad.mail.ru/sdk/ms/",
                    _encoded,
                    null
                )
            }
            1 -> {
                (target as ComponentActivity).addObserverForBackInvoker(argument as OnBackPressedDispatcher)
            }
            2 -> {
                io.appmetrica.analytics.impl.D0_2.a(target as io.appmetrica.analytics.impl.D0_2, argument as PluginErrorDetails)
            }
            3 ->  {
                Ib_2.a(target as Ib_2, argument as io.appmetrica.analytics.impl.S_2)
            }
            4 -> {
                // countDown sits outside the try, so a failed upload still releases the thread
                // waiting on the latch. Only an Error, which the catch does not cover, would skip
                // it.
                val _reportQueue = target as ReportQueue
                try {
                    val _transport = _reportQueue.transport
                    val _priority = TransportPriority.HIGHEST
                    val _transportTarget = (_transport.target as TransportTarget).withPriority(_priority)
                    TransportService.getInstance().uploader.upload(_transportTarget, 1)
                } catch (_exception : Exception) {
                }
                (argument as CountDownLatch).countDown()
            }
            5 ->  {
                val n_runnable = argument as Runnable
                val n_serialExecutor = target as SerialExecutor
                // The finally block schedules the next queued task even when this one throws, so
                // one failure does not stall the executor; the exception still propagates.
                try {
                    n_runnable.run()
                } finally {
                    n_serialExecutor.scheduleNext()
                }
            }
            6 ->  {
                val _processor = target as WorkProcessor
                val _miscTask = argument as MiscTask
                _processor.onExecuted(_miscTask, false)
            }
            7 -> {
                val _runner = target as WorkRunner
                val _future = argument as ResultFuture
                // This branch only forwards cancellation. If the runner's result future holds the
                // cancelled marker, the given future is cancelled; otherwise nothing happens.
                if (_runner.resultFuture.value is CancelledMarker) {
                    _future.cancel(true)
                }
            }
            8 -> {
                val _ethFilter = argument as EthFilter
                Filter.a(target as Filter<*>, _ethFilter)
            }
            9 -> {
                Async.a(target as CompletableFuture<Any?>, argument as Callable<Any?>)
            }
            10 -> {
                Store.a(target as Int?, argument as String?)
            }
            11 -> {
                val _violation = argument as Violation
                // A null target prints as null. Violation is a RuntimeException, so the throw ends
                // run and reaches whatever thread executes this runnable.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${target as String?}", _violation)
                throw _violation
            }
            12 -> {
                val _listeners = target as List<StateController>
                val _tracker = argument as StateTracker
                val _iterator = _listeners.iterator()
                // The state is read again for each controller, so a change in the tracker during
                // the loop reaches only the controllers that come later.
                while (_iterator.hasNext()) {
                    val _controller = _iterator.next()
                    val _state = _tracker.currentState
                    _controller.currentValue = _state
                    _controller.updateCallback(_controller.callback, _state)
                } // _iterator.hasNext()
            }
            13 -> {
                FilePreferences.a(target as FilePreferences, argument as HashMap<String, Any>)
            }
            14 -> {
                val _task = target as ForegroundTask
                val _future = argument as ResultFuture
                // Kind 14 chains the given future to the worker's foreground info, unless the
                // task's future was cancelled, in which case the given future is cancelled
                // instead.
                if (_task.future.value !is CancelledMarker) {
                    _future.setFuture(_task.worker.foregroundInfoAsync)
                } else {
                    _future.cancel(true)
                }
            }
            else -> {
                val _worker = target as ConstraintTrackingWorker
                val _innerFuture = argument as ListenableResult
                // Under the lock on c, the flag d decides whether f is completed at once with a
                // new p_2 value or made to follow the argument future.
                synchronized(_worker.c) {
                    if (_worker.d) {
                        val _future = _worker.f
                        val _tag = WorkerTags.tag
                        _future.set(androidx.work.p_2())
                    } else {
                        _worker.f.setFuture(_innerFuture)
                    }
                }
            }
        }
    }
}
