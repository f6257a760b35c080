/*
 * Implements twelve callback interfaces in one class, so a single object built from a target and a
 * kind can be handed to ad, analytics, event and reward code. Each override casts target to the
 * one type it serves, and accept, apply and onResult also branch on kind, so a target of the wrong
 * type fails with ClassCastException only when that member is called. The object holds nothing
 * beyond those two fields, so its members can be called in any order.
 */
package ads

import android.app.usage.UsageStatsManager
import android.content.Context
import android.location.LocationManager
import android.view.View
import billing.BillingHelper
import billing.PurchaseTask
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.obbetor.iap.billing.model.ErrorType
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import converters.Converters
import errors.ErrorLogger
import events.EventListener
import functions.ValueFunction
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.T5_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Log2
import mediaads.MediaAdLoader
import nativeads.NativeAdLoader
import net.premiumads.sdk.admob.PremiumRewardedAd
import org.slf4j.Logger
import org.web3j.protocol.rx.JsonRpc2_0Rx
import premium.PremiumState
import premium.PremiumSyncTask
import sinks.EventSink
import timeline.TimedEntry
import timeline.TimedEvent
import timeline.TimedEventQueue
import util.ValueConsumer

/**
 * One class serving many callback interfaces; kind picks the branch, and target must be the type
 * that branch casts it to.
 * The library branches of ads.CallbackDispatcher, moved here unchanged; its billing branch stands in
 * CallbackDispatcher.kt. This file stays out of the build.
 */
class CallbackDispatcher : ContextCallback, ChangeListener, ControlsListener, AdResponseListener, CompletionListener, FunctionWithThrowable<Any, Any>, ActivationBarrierCallback, EventListener, PurchasesUpdatedListener, ValueConsumer, ValueFunction, OnUserEarnedRewardListener {
    val kind : Int
    val target : Any

    /**
     * The arguments come as target then kind, the reverse of the field order; both stay fixed for
     * the object's life.
     */
    constructor(p0: Any, p1: Int) : super() {
        kind = p1
        target = p0
    }

    /**
     * The context passed in is ignored; the handler gets the context of the config's view, read
     * after refresh.
     */
    override fun onContextReady(p0 : Context) {
        val _config = target as AdRenderConfig
        val _controller = _config.controller
        // Any running controller is reset before the config refreshes and the banner is handled
        // again.
        _controller?.reset()
        _config.refresh()
        val _view = _config.view
        val _context = _view.context
        _config.handler.handle(_config.banner, _context)
    }

    /**
     * The event cast runs before the kind check, so every kind, including the EventSink path, must
     * receive a TimedEvent.
     */
    override fun accept(p0 : Any) {
        val _event = p0 as TimedEvent
        when (kind) {
            // Kind 14 queues the event's converted payload; every other kind hands the raw event
            // to an EventSink.
            14 -> {
                val _queue = target as TimedEventQueue
                // Each event is converted and stored before any dispatch decision, so entries
                // older than the start time are kept but not dispatched.
                val _entry = TimedEntry(_event.timeUs, Converters.convert(_event.payload, _event.offset))
                // The entry list grows with every event and nothing here trims it.
                _queue.entries.add(_entry)
                val _startTimeUs = _queue.startTimeUs
                // -9223372036854775807L marks an unset start time
                if ((_startTimeUs == -9223372036854775807L) || (_event.timeUs >= _startTimeUs)) {
                    _queue.dispatch(_entry)
                } // _startTimeUs is set and _event.timeUs < _startTimeUs
            }
            else -> (target as EventSink).onEvent(_event)
        }
    }

    override fun apply(p0 : Any) : Any {
        when (kind) {
            // Kinds 8 and 10 forward to library helpers; kind 12 returns the input unchanged and
            // any other kind treats it as a JSON-RPC string.
            8 -> return io.appmetrica.analytics.impl.E2_2.b(target as io.appmetrica.analytics.impl.g2_2, p0 as UsageStatsManager)
            10 -> return io.appmetrica.analytics.location.impl.u_2.a(target as io.appmetrica.analytics.location.impl.u_2, p0 as LocationManager)
            12 -> return p0
            else -> return JsonRpc2_0Rx.d(target as JsonRpc2_0Rx, p0 as String)
        }
    }

    /**
     * Passes the string to an slf4j Logger at debug level, so whether it is written depends on
     * that logger's configured level.
     */
    fun logDebug(p0 : String) {
        (target as Logger).debug(p0)
    }

    override fun onCallback() {
        (target as AdPresenter).update()
    }

    /**
     * The mediation callback is read from the ad when the reward arrives, so one set after this
     * object was built is still used.
     */
    override fun onUserEarnedReward(p0 : RewardItem) {
        val _premiumRewardedAd = target as PremiumRewardedAd
        val _callback: MediationRewardedAdCallback? = _premiumRewardedAd.d
        // A reward is only forwarded when the mediation callback is already set.
        _callback?.onUserEarnedReward(p0)
    }

    override fun onWaitFinished() {
        T5_2.a(target as T5_2)
    }

    /**
     * Kind 6 handles the response itself; kind 7 and every other kind pass both the response and
     * the error on to a loader.
     */
    override fun onResult(p0 : AdResponse?, p1 : AdLoadError?) {
        when (kind) {
            6 -> {
                val _response = p0 as StandardAdResponse?
                val _engine = target as StandardAdMasterEngine

                // A null response means no new ad; the reason in p1 is not used here.
                if (_response != null) {
                    _engine.onAdLoaded(_response)
                } else {
                    Log2.log(null, "StandardAdMasterEngine: No new ad")
                    // schedule the next attempt when retrying is enabled
                    if (_engine.retryEnabled && _engine.retryDelayMs > 0) {
                        val _view: View = _engine.view
                        val _retryTask = _engine.retryTask
                        // Removing first keeps at most one pending retry on the view.
                        _view.removeCallbacks(_retryTask)
                        // With retryDelayMs of 3000 the retry task is posted to run three seconds
                        // later; a delay of 0 or less never posts anything.
                        _view.postDelayed(_retryTask, _engine.retryDelayMs.toLong())
                    }
                }
            }
            7 -> (target as NativeAdLoader).onResult(p0 as NativeAdResponse?, p1)
            else -> (target as MediaAdLoader).onResult(p0 as MediaAdResponse?, p1)
        }
    }

    /**
     * The changed value itself is ignored; each change posts a fresh ListenerNotifier for the
     * session.
     */
    override fun onChanged(p0 : Boolean) {
        val _session = target as AdLoadSession
        // Listeners are notified on the UI thread, and only when one is registered.
        if (_session.listener != null) {
            UiThread.post(ListenerNotifier(_session, 0))
        } // _session.listener != null
    }
}
