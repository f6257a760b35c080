/*
 * Runs one of several library callbacks chosen by kind, with the receiver and two more values cast
 * per branch. The certificate branches clean a peer chain through the pinning policy's optional
 * chain cleaner, and the default one also narrows every certificate to X509Certificate. The
 * navigation branch marks each pending transition entry complete when a fragment's view model is
 * cleared. The DivKit branches evaluate an expression into a callback, rebind a host view to a
 * state, report a missing 'id' and run selection actions. Each instance is built once with its
 * inputs and does its work only when invoke is called.
 */
package app.ui

import android.util.Log
import androidx.fragment.app.Fragment
import com.yandex.div.json.ParsingException
import divcore.DivViewServices
import divmodel.DivDocument
import divmodel.DivStateItem
import divstate.StatePath
import divviews.DivHostView
import expressions.ValueExpression
import expressions.ValueResolver
import flows.ValueFlow
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import navfragments.FragmentNav
import navstate.NavEntry
import navstate.NavEntryState
import parsing.ParsingErrors
import parsing.ParsingReason
import resolvers.ResolverHolder
import selection.SelectionState
import tls.ConnectionAddress
import tls.PinningPolicy
import tls.TlsHandshake

/**
 * The library branches of app.ui.DispatchLambda2 (OkHttp's certificate pinner, the navigation
 * fragment navigator, DivKit), moved here unchanged; its program branches stand in
 * DispatchLambda2.kt. This file stays out of the build.
 */
// Runs one of several bundled actions; kind picks the action, the other fields hold its inputs.
class DispatchLambda2(
    val kind: Int,
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * The entry argument is dropped; kind 9 reads the entries to complete from the state's
     * transitions instead.
     */
    constructor(
        entry: NavEntry,
        state: NavEntryState,
        navigator: FragmentNav,
        fragment: Fragment,
    ) : this(9, state, navigator, fragment)

    /**
     * Copies the three fields into locals, then lets each branch cast them to its own types. An
     * instance whose kind and fields do not match fails with a ClassCastException.
     */
    override fun invoke(): Any? {
        val r1 = receiver
        val r2 = first
        val r3 = second
        when (kind) {
            // Kind 8 returns the cleaner's result as is, without the X509Certificate narrowing
            // that the default branch applies, and it uses the host of the connection's URL.
            8 -> {
                val h = (r1 as PinningPolicy).chainCleaner
                // Throws if no chain cleaner is set, unlike the default branch, which falls back
                // to the raw chain.
                return h!!.cleanChain((r2 as TlsHandshake).peerCertificates(), (r3 as ConnectionAddress).url.host)
            }

            9 -> {
                val f0 = r1 as NavEntryState
                // Every entry in the transitions list is marked complete.
                for (v in (f0.transitions.state as ValueFlow).value as Iterable<NavEntry>) {
                    // The navigator is cast only to check its type; the logging flag is read
                    // through the class, not through this instance.
                    r2 as FragmentNav
                    if (FragmentNav.verboseLogging()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $v due to fragment $r3 viewmodel being cleared",
                        )
                    }
                    // Each entry is marked complete whether or not verbose logging printed the
                    // message.
                    f0.markComplete(v)
                }
                return Unit
            }

            // Kind 10 returns Unit and drops whatever the callback returns.
            10 -> {
                val c = r2 as ValueExpression
                val h = r3 as ValueResolver
                // The expression is evaluated with the given resolver and its result is passed to
                // the callback.
                val gVal = c.evaluate(h)
                (r1 as (Any?) -> Any?).invoke(gVal)
                return Unit
            }

            11 -> {
                val r = r1 as DivHostView
                // The binder comes from the view's own component and binds the state item's div
                // back into this same view.
                val v = r.`getViewComponent$div_release`().binder()
                val b = r2 as DivStateItem

                // Without a current state, the state id is derived from the document.
                val c = r.getCurrentState()?.stateId ?: com.bumptech.glide.c_2.p(r3 as DivDocument)
                // Binds from a new root path holding only that state id.
                v.bind(b.div, StatePath(c, ArrayList()), r)
                return Unit
            }

            12 -> {
                val r = (r1 as DivViewServices).errorCollectors
                val data = r2 as DivHostView
                // The tag and data are read from the host view, which is the second field here
                // rather than the receiver.
                val t = data.getDataTag()
                val d = data.getDivData()
                // Errors go to the collector chosen by the view's data and tag.
                val v = r.collectorFor(d, t)
                // The path is turned into text once, for use in the message.
                val path = (r3 as StatePath).toString()
                // Loads the shared parsing error holder before reporting.
                ParsingErrors.sharedException
                // Reports the missing 'id' with the state path so the error points at its place.
                v.logError(
                    ParsingException(
                        ParsingReason.MISSING_VALUE,
                        "Value for key 'id' at path '$path' is missing",
                    ),
                )
                return Unit
            }

            13 -> {
                // Kind 13 passes null after the reason, and the action list comes from the third
                // field.
                val div = r1 as SelectionState
                // Runs the actions under the "selection" reason with the holder's resolver.
                div.actionHandler.handleActions(
                    div.divView,
                    (r2 as ResolverHolder).resolver,
                    r3 as List<Nothing>,
                    "selection",
                    null,
                )
                return Unit
            }

            else -> {
                // Every kind other than 8 to 13 lands here and expects a certificate list and a
                // hostname string. For example, with no cleaner a two-certificate chain comes back
                // as two X509Certificate values in the same order.
                val h = (r1 as PinningPolicy).chainCleaner
                // When no cleaner is set, or it returns null, the chain is kept as given.
                var value = r2 as List<Certificate>
                h?.let {
                    value = h.cleanChain(value, r3 as String) ?: value
                }

                // Every certificate must be an X509Certificate, or the cast throws.
                return (value).map {
                    it as X509Certificate
                }
            }
        }
    }
}
