package app.ui

// The library branches of DispatchLambda2.invoke (OkHttp's certificate pinner, navigation's
// FragmentNavigator, DivKit), moved here unchanged with the navigator's constructor; no caller in the
// program creates them. This file stays out of the build.

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.MenuInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.layout.binding.FeedbackBinding
import bindings.PromptEditBinding
import bindings.ResultBinding
import app.layout.binding.SwapResultBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration.InspirationData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.FeedbackFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.yandex.div.json.ParsingException
import dialogs.showProgressDialog
import divcore.DivViewServices
import divmodel.DivDocument
import divmodel.DivStateItem
import divstate.StatePath
import divviews.DivHostView
import expressions.ValueExpression
import expressions.ValueResolver
import flows.ValueFlow
import generatorlambdas.GeneratorActions
import generatorlambdas.GeneratorCallbacks
import imagefilters.BackgroundTransformation
import itembindings.UploadNoticeBinding
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.TimeZone
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navfragments.FragmentNav
import navstate.NavEntry
import navstate.NavEntryState
import parsing.ParsingErrors
import parsing.ParsingReason
import previewbindings.DialogFullScreenImagePreviewBinding
import resolvers.ResolverHolder
import resultitems.ResultItemViews
import resultlambdas.FlagMenuClickListener
import resultlambdas.LoadFullImageTask
import resultlambdas.ResultActions
import resultlambdas.ToggleResultTask
import selection.SelectionState
import tls.ConnectionAddress
import tls.PinningPolicy
import tls.TlsHandshake
import uploadnotice.UploadNoticeFragment
import viewmodeltasks.EnhancePromptTask

// Runs one of several bundled actions; kind picks the action, the other fields hold its inputs.
// Constructors of these branches, as they stood in the class:
/*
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

*/
private fun dispatchLambda2LibraryBranches(kind: Int, r1: Any?, r2: Any?, r3: Any?): Any? {
        when (kind) {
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
                    r2 as FragmentNav
                    if (FragmentNav.verboseLogging()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $v due to fragment $r3 viewmodel being cleared",
                        )
                    }
                    f0.markComplete(v)
                }
                return Unit
            }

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
                val t = data.getDataTag()
                val d = data.getDivData()
                // Errors go to the collector chosen by the view's data and tag.
                val v = r.collectorFor(d, t)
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
