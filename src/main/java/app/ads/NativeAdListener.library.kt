/*
 * Acts as a task success continuation keyed by adId. Each call builds one r_2 from the fixed "S"
 * and adId, updates the incoming result under a lock, and returns the task of a new
 * TaskCompletionSource that it hands to that result, so the returned task completes only when the
 * source is set, not when then returns.
 */
package app.ads

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.r_2
import com.google.firebase.messaging.u_2

/**
 * The task-continuation branch (Firebase Messaging topic internals) of app.ads.NativeAdListener,
 * moved here unchanged; the load and paid listeners stand in NativeAdListener.kt. This file stays
 * out of the build.
 */
class NativeAdListenerLibraryBranch(val adId: String) : SuccessContinuation<Any, Any> {

    /**
     * A result that is not a u_2 throws ClassCastException. The lock on task.h covers only the
     * update of its b, not the call to task.a, and task.h() runs right after the task is created.
     */
    override fun then(result: Any?): Task<Any> {
        val task = result as u_2
        val operation =
            r_2("S", adId).also { operation ->
                task.h.let { topics ->
                    synchronized(topics) { topics.b.l(operation.c) }
                }
            }
        return TaskCompletionSource<Any>().apply { task.a(operation, this) }.task.also {
            task.h()
        }
    }
}
