/*
 * Runs one of four deferred actions on target, chosen by kind, with posted serving either as a
 * queued flag or as a carried value. postOnce posts to the Handler only while posted is false and
 * then sets it true, so repeat calls queue a single run until kind 0 or kind 3 clears the flag.
 * Kind 1 stores posted as a Loader's connected state and tells its listener only when that state
 * changes. Kind 2 passes posted on as a connectivity change. Kind 3 collects duration metrics if
 * any counter has data, then zeroes every counter.
 */
package app.task

import android.os.Handler
import androidx.media3.ui.AspectRatioFrameLayout
import app.ui.callbacks2.Loader
import div.view.render.ViewModelFactoryProvider
import http.cache.ConnectivityCallback
import metrics.DurationCounter
import net.IndexedRunnable
import net.NativeAdStore
import util.DialogDismissListener

class DelayedAction(
    val kind: Int,
    val target: Any,
    var posted: Boolean,
)  : Runnable   {

    constructor(target: Any, kind: Int) : this(kind, target, false)

    override fun run() {


        when(kind)
        {
            0->{

                posted = false
                target as AspectRatioFrameLayout


            }
            1->{

                val delegate =target as ConnectivityCallback

                DialogDismissListener.assertMainThread()

                val owner =delegate.owner as  Loader

                val wasConnected = owner.connected

                owner.connected = posted

                // Example: with connected false and posted true, connected becomes true and
                // onNetworkDown(true) is called; a second run with true notifies nobody.
                if (wasConnected != posted) {

                    val l =owner.listener as IndexedRunnable
                    l.onNetworkDown(posted)
                }
            }

            2 ->{
                val manager: NativeAdStore = target as NativeAdStore;

                val firebaseBundle = manager.callback;
                firebaseBundle.onConnectivityChanged(posted);
            }

            else -> {
                val monitor =target as ViewModelFactoryProvider

                // The profiler's lock spans the check, the collection and the reset, so code
                // locking the same object cannot add counts between them.
                synchronized(monitor.primary as ViewModelFactoryProvider) {
                    val profiler = monitor.primary as ViewModelFactoryProvider

                    // Collect metrics only if any counter has data
                    val hasData = (profiler.primary as DurationCounter).count > 0 ||
                            (profiler.secondary as DurationCounter).count > 0 ||
                            (profiler.tertiary as Map<*, *>).any { (it.value as DurationCounter).count > 0 }

                    if (hasData) {
                        val stats = profiler.collectMetrics()

                    }

                    // Reset
                    val primary = profiler.primary as DurationCounter
                    primary.totalNanos = 0L
                    primary.count = 0
                    val secondary = profiler.secondary as DurationCounter
                    secondary.totalNanos = 0L
                    secondary.count = 0
                    (profiler.tertiary as Map<*, *>).forEach { (_, v) ->
                        v as DurationCounter
                        v.totalNanos = 0L
                        v.count = 0
                    }
                }
                posted = false
            }
        }


    }

    fun postOnce(handler: Handler) {
        if (!posted) {
            posted = true
            handler.post(this)
        }
    }
}
