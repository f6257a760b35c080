/*
 * Runs one small task chosen by an integer type: the single payload is cast to the class that
 * branch expects and then called into. Most branches are a single call. The longer ones reset a
 * counter once it reaches a threshold, recreate an activity with extra steps below API 28, detach
 * a container's children after passing each to a release visitor, and release a texture holder's
 * surface after telling its listeners. The object keeps nothing beyond payload and type, so each
 * run repeats its branch. Branches 9, 20 and 22 change fields on the payload, so a repeat run
 * finds less to do.
 */
package app.ui

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.view.View
import app.dispatch.RunnableWrapper
import app.layout.binding.AvatarBinding
import app.layout.binding.DetailScreenBinding
import app.layout.binding.ResultScreenBinding
import app.media.FaqClickListener
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A2_2
import com.inmobi.media.C1_2
import com.inmobi.media.Q3_2
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One Runnable for many posted tasks: type picks the branch, and payload must be the exact class
 * that branch casts to, or run() throws ClassCastException.
 */
/**
 * The library branches of app.ui.DispatchRunnable (Material text field, media3, activity recreate,
 * DivKit, InMobi and other SDK tasks), moved here unchanged; its program branches stand in
 * DispatchRunnable.kt. This file stays out of the build.
 */
class DispatchRunnable(val payload: Any, val type: Int) : Runnable {
    /**
     * Any type not matched by a branch falls to the last one, which casts the payload to Q3_2, so
     * a payload of another class throws ClassCastException there.
     */
    override fun run() {
        when (type) {

            2 -> (payload as A6.e_2).t(true)
            // The popup state is read once and used twice, so t and the m field get the same value
            // even if the popup changes while t runs.
            3 -> {
                val delegate = payload as A6.n_2
                val popupShowing = delegate.h.isPopupShowing
                delegate.t(popupShowing)
                delegate.m = popupShowing
            }
            4 -> (payload as TextInputLayout).f.requestLayout()

            8 -> {
                val listener = payload as E0.h_2
                listener.j(listener.b(), 1028, E0.e_2(5))
                listener.h.f()
            }

            9 -> {
                // For example, a k0 of 299999 leaves everything as it is. A k0 of 300000 or more
                // sets R0 on s.c, cast to F0.M_2, and puts k0 back to 0.
                val listener = payload as F0.J_2
                // Acts only once k0 has reached 300000, then sets k0 back to 0 so the flag is not
                // set again until it climbs back.
                if (listener.k0 >= 300000L) {
                    (listener.s.c as F0.M_2).R0 = true
                    listener.k0 = 0L
                }
            }
            13 -> W3.g_2.b(payload as ByteArrayInputStream)
            14 -> (payload as K3.B_2).d()
            15 -> L8.c_2.a(payload as L8.c_2)

            16 -> {
                val activity = payload as Activity
                // A finishing activity is left alone rather than recreated.
                if (activity.isFinishing) return

                val sdkInt = Build.VERSION.SDK_INT
                // On API 28 and above the plain recreate is used with no other handling.
                if (sdkInt >= 28) {
                    activity.recreate()
                    return
                }
                // On API 26 and 27 the invoke branch below replaces recreate(), and it needs the
                // method held in P.e_2.f.
                val disableInputMethods = sdkInt == 26 || sdkInt == 27
                val finishLocked = P.e_2.f
                // The try is entered when the level is not 26 or 27, or when an invoke method is
                // held, and at least one of P.e_2.e and P.e_2.d is also set. For example, on API
                // 24 with e set and f null, the first part holds because disableInputMethods is
                // false.
                if ((!disableInputMethods || finishLocked != null) && (P.e_2.e != null || P.e_2.d != null)) {
                    try {
                        val token = P.e_2.c.get(activity)
                        // The second lookup runs only when the first one found a token, so a null
                        // token leaves activityThread null and the code goes on to the plain
                        // recreate.
                        val activityThread = if (token != null) P.e_2.b.get(activity) else null
                        // The lookups must return both a token and a thread. Otherwise this falls
                        // through to the plain recreate at the end.
                        if (token != null && activityThread != null) {
                            val app = activity.application
                            val callbacks = P.d_2(activity)
                            // Registration happens before invoke or recreate, so callbacks is
                            // already on the application while the activity is rebuilt. The task
                            // posted in the finally block receives both app and callbacks.
                            app.registerActivityLifecycleCallbacks(callbacks)
                            val mainHandler: Handler = P.e_2.g
                            // Both tasks go to the same handler with no delay, so the one built
                            // with callbacks and token is queued ahead of the one built with app
                            // and callbacks.
                            mainHandler.post(RunnableWrapper(2, callbacks, token))
                            try {
                                if (disableInputMethods) {
                                    // The outer condition requires finishLocked to be non-null
                                    // whenever disableInputMethods is true, which is why the !!
                                    // here does not throw.
                                    finishLocked!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                // Posted in a finally block so the task built with app and
                                // callbacks is queued even when invoke or recreate throws.
                                mainHandler.post(RunnableWrapper(3, app, callbacks))
                            }
                            // Returning skips the plain recreate at the end, so a pass that
                            // succeeds recreates the activity only once.
                            return
                        }
                    } catch (throwable: Throwable) {
                        // falls back to a plain recreate below
                    }
                }
                // This also runs when invoke or recreate threw inside the try, after the finally
                // block has posted its task, so a failed attempt is followed by a plain recreate.
                activity.recreate()
            }

            17 -> {
                val container = payload as Qa.r_2
                // Every item that the iterator of a0.S_2 yields for the container is cast to View,
                // and all children are removed together only after the loop ends.
                val iterator = a0.S_2(container).iterator()
                while (iterator.hasNext()) {
                    val child = iterator.next() as View
                    // Each child is passed to d0 with the release visitor before removeAllViews()
                    // detaches it.
                    t2.e_2.d0(container.`getReleaseViewVisitor$div_release`(), child)
                }
                container.removeAllViews()
            }

            18 -> {
                val helper = payload as Qa.F_2
                val iterator = (helper.b.b as ArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    // Any entry in helper.b.b makes this throw, so k is cleared only when that
                    // list is empty.
                    throw d4.i_2.k(iterator)
                }
                helper.k = false
            }

            19 -> {
                val requester = payload as R5.k_2
                val task = A6.l(requester, 28)
                val engine = requester.d as S5.i_2
                engine.r(task)
            }

            20 -> {
                val nodePool = payload as Ra.f_2
                if (nodePool.d) {
                    // The call on nodePool.a happens only when d is set. d is cleared in both
                    // cases.
                    nodePool.a(nodePool.a, true)
                }
                nodePool.d = false
            }

            21 -> InMobiAudio.a(payload as InMobiAudio)
            22 -> {
                val textureHolder = payload as U0.k_2
                // j is kept in a local, so the same instance is both reported to the listeners and
                // released, even though the field is set to null afterwards.
                val surface = textureHolder.j
                if (surface != null) {
                    val listeners = textureHolder.b as CopyOnWriteArrayList<*>
                    // Listeners are told only when a surface exists. The list type means iteration
                    // copes with changes made while it runs.
                    for (listener in listeners) {
                        (listener as D0.z_2).b.M(null)
                    }
                }
                // Both holders are released and then set to null, so a second run finds nulls and
                // does nothing.
                textureHolder.i?.release()
                surface?.release()
                textureHolder.i = null
                textureHolder.j = null
            }

            // Types 23 to 28 each hand the payload to one static method. Types 27 and 28 call b
            // and a on P_2 with two different payload classes.
            23 -> A2_2.a(payload as A2_2)
            24 -> C1_2.a(payload as C1_2)
            25 -> com.inmobi.media.G0_2.a(payload as com.inmobi.media.G0_2)
            26 -> com.inmobi.media.N_2.a(payload as com.inmobi.media.N_2)
            27 -> com.inmobi.media.P_2.b(payload as com.inmobi.media.d_2)
            28 -> com.inmobi.media.P_2.a(payload as com.inmobi.media.c_2)
            else -> Q3_2.a(payload as Q3_2)
        }
    }
}
