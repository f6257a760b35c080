/*
 * Dispatches one zero-argument lambda on caseId, with each case casting target and argument to its
 * own types and returning Unit or a computed value. The HTTP/2 cases chain together: case 6 merges
 * peer settings under two locks and posts case 4 with the merged result. Other cases read a cursor
 * row's JSON blob, pick a view-model factory, fill values that are held once, build a preferences
 * file name, or build serialization descriptors and element-name maps. Every unlisted caseId
 * builds a view-pool profile file.
 */
package app.imagetoimage.actions

import android.content.Context
import android.database.Cursor
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.l0_2
import app.ui.callbacks.BottomSheetFragment
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Provider
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The library lambdas of app.imagetoimage.actions.FileProvider (OkHttp HTTP/2 settings and listener,
 * DivKit cursor JSON and view-pool profile, Dagger/Koin factories, the fragment view-model factory,
 * DataStore, kotlinx.serialization), moved here unchanged; its program cases stand in
 * FileProvider.kt. This file stays out of the build.
 */
class FileProvider(val caseId: Int, val target: Any?, val argument: Any?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Every cast is unchecked, so a caseId paired with the wrong objects throws
        // ClassCastException.
        when (caseId) {
            4 -> {
                val http2Connection = target as Gd.o_2
                // Posted by case 6. The merged settings are read from the ref when this runs, not
                // when the task was queued.
                http2Connection.b.a(
                    http2Connection,
                    (argument as Ref.ObjectRef<*>).element as Gd.C_2
                )
                return Unit
            }
            5 -> {
                // Only IOException is caught, so any other exception from the listener escapes
                // invoke.
                try {
                    (target as Gd.o_2).b.c(argument as Gd.x_2)
                } catch (e: IOException) {
                    // A listener failure is logged and the stream is closed with PROTOCOL_ERROR.
                    // Any failure during that close is dropped.
                    Hd.n_2.i(4, "Http2Connection.Listener failure for " + (target as Gd.o_2).d, e)
                    val http2Stream = argument as Gd.x_2
                    try {
                        http2Stream.c(Gd.a_2.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }
            6 -> {
                // Merge the incoming peer settings, then grow every stream's write limit by the size change.
                val reader = target as Gd.j_2
                val newSettings = argument as Gd.C_2
                // The ref lets the posted case 4 task and the outbound write below share one
                // merged settings object.
                val mergedSettingsRef = Ref.ObjectRef<Gd.C_2>()
                val connection = reader.c
                // Assigned inside the lock and read after it. Kotlin allows this because
                // synchronized is an inline function.
                var delta: Long
                // Stays null when delta is zero or there are no streams, which skips the update
                // loop.
                var streamsToUpdate: Array<Gd.x_2>? = null
                // Lock order is connection.y first, then connection. Writing the settings out
                // happens after the inner lock is released but while y is still held.
                synchronized(connection.y) {
                    synchronized(connection) {
                        val previousPeerSettings = connection.s
                        val mergedSettings = Gd.C_2()
                        // Previous settings are applied first and the incoming ones second.
                        mergedSettings.b(previousPeerSettings)
                        mergedSettings.b(newSettings)
                        mergedSettingsRef.element = mergedSettings
                        // Example: a() of 100 before and 150 after gives delta 50, which is added
                        // to every stream's f.
                        delta = mergedSettings.a().toLong() - previousPeerSettings.a()
                        if (delta != 0L && !connection.c.isEmpty()) {
                            // The streams are copied while the lock is held, so later changes to
                            // the map do not affect the loop below.
                            streamsToUpdate = connection.c.values.toTypedArray()
                        }
                        // The merged settings replace s before case 4 is posted, so anything
                        // reading s from here on sees the merged values.
                        connection.s = mergedSettingsRef.element
                        Cd.b_2.c(
                            connection.l,
                            connection.d + " onSettings",
                            FileProvider(4, connection, mergedSettingsRef)
                        )
                    }
                    try {
                        // A failed write does not propagate; the IOException goes to connection.c
                        // instead.
                        connection.y.a(mergedSettingsRef.element)
                    } catch (e: IOException) {
                        connection.c(e)
                    }
                }
                // Read into a val so the null check and the loop see the same array.
                val streams = streamsToUpdate
                if (streams != null) {
                    // Each stream is updated under its own monitor, outside the connection locks.
                    for (stream in streams) {
                        // notifyAll needs the stream's monitor, and Kotlin reaches it through a
                        // java.lang.Object cast because Any has no such method. A negative delta
                        // lowers f by the shrink.
                        synchronized(stream) {
                            stream.f += delta
                            // Waiters are woken only when the limit grows, because a shrink gives
                            // them nothing to proceed with.
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                return Unit
            }
            8 -> {
                val cursorWrapper = target as Ob.f_2
                // Reading is refused once the wrapper's c flag is set.
                if (cursorWrapper.c) {
                    throw IllegalStateException("Data no longer valid!")
                }
                // The blob comes from the cursor's current row, so the cursor must already sit on
                // a valid row. Text that is not a JSON object makes the JSONObject constructor
                // throw JSONException.
                val cursor: Cursor = cursorWrapper.b
                // The raw_json_data column holds the JSON text as a UTF-8 blob.
                return JSONObject(
                    String(
                        cursor.getBlob(
                            Ob.j_2.a(
                                argument as Ob.j_2,
                                cursor,
                                "raw_json_data"
                            )
                        ), StandardCharsets.UTF_8
                    )
                )
            }
            9 -> {
                val holder = argument as t2.j_2
                // A null target gives the holder-only result. A non-null target also calls
                // provider.get() once.
                val provider: Provider<*>? = target as Provider<*>?
                if (provider == null) {
                    return Y6.c_2(holder.b as Tb.a_2, holder.c as Ib.c_2)
                } else {
                    // The transformer list is built but not handed to the returned transformer.
                    val transformers = arrayOf<Ub.a_2>(
                        provider.get() as Ub.a_2,
                        Y6.c_2(holder.b as Tb.a_2, holder.c as Ib.c_2)
                    )
                    return w6.e_2(21)
                }
            }
            15 -> {
                val value = (argument as Hc.e_2).value as ViewModelStoreOwner
                // If the owner has no non-null default factory, the fragment's own default factory
                // is used.
                val hasDefaultFactory: HasDefaultViewModelProviderFactory? =
                    if (value is HasDefaultViewModelProviderFactory) value else null
                if (hasDefaultFactory != null) {
                    val defaultViewModelProviderFactory: ViewModelProvider.Factory? =
                        hasDefaultFactory.defaultViewModelProviderFactory
                    if (defaultViewModelProviderFactory != null) {
                        return defaultViewModelProviderFactory
                    }
                }
                return (target as BottomSheetFragment).defaultViewModelProviderFactory
            }
            17 -> {
                // The cast throws if the call returns null or a non-Boolean.
                return (target as Xb.Cb_2).b.a(argument as Jb.h_2) as Boolean
            }
            18 -> {
                val factory = target as df.c_2
                val values = factory.b
                // A null context, or a context whose d is null, leaves the lookup key null.
                val context = argument as Z.a_2?
                var key: Any? = null
                if (context != null) {
                    val scope = context.d as jf.a_2?
                    if (scope != null) {
                        key = scope.b
                    }
                }
                // factory.a(context) is stored only when nothing is held yet under the scope's
                // key.
                if (values.get(key) == null) {
                    factory.b.put((context!!.d as jf.a_2).b, factory.a(context))
                }
                return Unit
            }
            19 -> {
                val factory = target as df.d_2
                // Computed once: later calls keep the first value of b.
                if (factory.b == null) {
                    factory.b = factory.a(argument as Z.a_2)
                }
                return Unit
            }
            20 -> {
                val resolver = argument as jb.a_2
                // The value is evaluated before resolver.d is called and is returned unchanged.
                val evaluated: Any? = (target as app.loader.D_2).b(resolver.e)
                resolver.d(resolver.e.b)
                return evaluated
            }
            21 -> {
                val applicationContext: Context = target as Context
                val name: String = (argument as k0.b_2).a
                // Example: name "settings" gives the file "settings.preferences_pb".
                return f7.u0_2.h(applicationContext, name + ".preferences_pb")
            }
            22 -> {
                // The function in the target's c field is applied to the argument, and its result
                // must be an od.b_2 or the cast throws. The result is then passed to sd.k_2.
                val serializer = ((target as U2.g_2).c as Function1<ad.c_2, *>).invoke(argument as ad.c_2) as od.b_2
                return sd.k_2(serializer)
            }
            23 -> {
                val enumSerializer = target as od.a_2
                // A descriptor is built only when the serializer has none. It gets one element per
                // enum constant, in declaration order.
                var descriptor: sd.d0_2? = enumSerializer.c as sd.y_2?
                if (descriptor == null) {
                    val enumValues = enumSerializer.b as Array<Enum<*>>
                    // Example: an enum with RED and GREEN gives a descriptor of size 2 holding RED
                    // and then GREEN.
                    descriptor = sd.y_2(argument as String, enumValues.size)
                    for (enumValue in enumValues) {
                        descriptor.k(enumValue.name, false)
                    }
                }
                // An existing descriptor is returned as is; the argument string is used only when
                // a new one is built.
                return descriptor
            }
            24 -> {
                ((target as l0_2).f as Function1<Ma.j_2, *>).invoke(argument as Ma.j_2)
                // Always returns Unit; the function's own result is dropped.
                return Unit
            }
            25 -> {
                // Maps every accepted element name to its element index.
                val namesMap = LinkedHashMap<String, Int>()
                val json = argument as td.c_2
                // Case-insensitive decoding lowercases names only for descriptors whose kind is
                // qd.k_2.b.
                val decodeCaseInsensitive: Boolean = json.a.m
                val descriptor = target as qd.g_2
                // Locale.ROOT keeps the lowercase result the same on every device locale.
                val useLowercase: Boolean = decodeCaseInsensitive && descriptor.d() == qd.k_2.b
                ud.r_2.q(descriptor, json)
                val elementsCount: Int = descriptor.e()
                // Example: in lowercase mode, an element named userName with the alternative name
                // "User_Name" adds "user_name" and "username", both mapped to its index.
                for (index in 0 until elementsCount) {
                    val matchingAnnotations = ArrayList<Any?>()
                    // Only td.x_2 annotations are kept; all other annotations on the element are
                    // ignored.
                    for (annotation in descriptor.g(index) as Iterable<*>) {
                        if (annotation is td.x_2) {
                            matchingAnnotations.add(annotation)
                        }
                    }
                    // Alternative names are used only when exactly one such annotation is present.
                    // None or several yield null.
                    val alternativeNames = matchingAnnotations.singleOrNull() as td.x_2?
                    if (alternativeNames != null) {
                        val names = alternativeNames.names
                        if (names != null) {
                            for (name in names) {
                                ud.r_2.e(
                                    namesMap,
                                    descriptor,
                                    if (useLowercase) name.lowercase(Locale.ROOT) else name,
                                    index
                                )
                            }
                        }
                    }
                    // Declared element names are added only in lowercase mode, and they map to the
                    // same index as their alternatives.
                    val elementName: String? =
                        if (useLowercase) descriptor.f(index).lowercase(Locale.ROOT) else null
                    if (elementName != null) {
                        ud.r_2.e(namesMap, descriptor, elementName, index)
                    }
                }
                // When nothing was added, the shared empty map is returned instead of the empty
                // LinkedHashMap.
                return if (namesMap.isEmpty()) emptyMap<String, Int>() else namesMap
            }
            else -> {
                // Example: argument "abc" gives evsanix_optimized_viewpool_profile_abc.json in the
                // app's files directory.
                val filesDir = (target as Context).getFilesDir()
                // Every caseId not matched above lands here, so target must be a Context and
                // argument a String or the casts throw.
                return File(
                    filesDir,
                    String.format(
                        "evsanix_optimized_viewpool_profile_%s.json",
                        argument as String
                    )
                )
            }
        }
    }
}
