/*
 * Wraps one untyped source object behind several unrelated interfaces, and each interface method
 * casts that source to the type it needs: InputStream for byte reading and skipping,
 * ContentResolver for fetchers, BodyConverter, Type, JSONArray or CompactArrayMap for the others.
 * The constructors decide what the source is, so one instance only supports the methods whose cast
 * matches it, and the rest throw ClassCastException. The companion object holds helpers that build
 * these sources and others that prepare expression arguments and compare operands.
 */
package app.loader

import adapters.FutureCompletingCallback

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.EditText

import arraymap.CompactArrayMap

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.yandex.div.evaluable.EvaluableException

import connection.IdleConnectionPool

import contracts.DataHolder
import contracts.DataSource

import emoji.EditTextEmojiWatcher
import emoji.EmojiEditables

import evaluable.EvalExpression
import evaluable.FunctionSignature
import evaluable.ValueType

import imageheader.ByteReader

import network.BodyConverter
import network.PendingCall
import network.ResponseFuture
import network.ResultAdapter

import operators.ComparisonOperator
import operators.GreaterOrEqual
import operators.GreaterThan
import operators.LessOrEqual
import operators.LessThan

import support.EditTextHelper
import support.EvaluatorContext

import tags.ViewTag

import tasks.TaskRunnerHolder

import typing.ValueTypeHelper

import values.ColorValue
import values.DateTimeValue
import values.UrlValue

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

/**
 * source is fixed at construction and never reassigned, so every cast below sees the same object.
 */
class DataHelper(val source: Any?) : LoaderFactory, UriFetcherFactory, DataSource, ByteReader, DataHolder,
    ValueTypeHelper, ResultAdapter, BodyConverter {

    /**
     * The evaluator context itself becomes the source.
     */
    constructor(evaluationContext: EvaluatorContext) : this(evaluationContext as Any)

    /**
     * Kind 8 gives an empty JSONArray, 9 an empty CompactArrayMap, 12 a connection pool, and any
     * other value a main-looper Handler.
     */
    constructor(kind: Int) : this(sourceFor(kind))

    /**
     * The source becomes an EditTextHelper whose emoji watcher is already attached to the edit
     * text.
     */
    constructor(editText: EditText) : this(editTextSource(editText))

    constructor(uuid: UUID, value: Int, data: ByteArray) : this(uuid as Any)

    /**
     * Evaluates with this instance as the evaluator. EvaluableException passes through unchanged
     * and any other Exception is rewrapped, so callers only have to catch one exception type.
     */
    fun evaluate(expr: EvalExpression): Any? {
        try {
            return expr.evaluate(this)
        } catch (e: EvaluableException) {
            throw e
        } catch (e: Exception) {
            // A missing message is replaced so the wrapper is always built with a non-null
            // message.
            val message = e.message ?: ""
            throw EvaluableException(message, e)
        }
    }

    /**
     * Delegates to the source converter and wraps the result, so a null result becomes an empty
     * Optional instead of null.
     */
    override fun convert(value: Any?): Any? = Optional.ofNullable((source as BodyConverter).convert(value))

    fun checkTag(tag: ViewTag, id: String) {
        // Throws only when the map already holds a non-null value for tag; otherwise it returns
        // normally.
        if ((source as CompactArrayMap).get(tag) != null) {
            throw ClassCastException()
        }
    }

    /**
     * Returns at once, before any response arrives: the callback completes the returned future
     * when the enqueued call finishes.
     */
    override fun adapt(call: PendingCall): Any? {
        val future = ResponseFuture(call)
        call.enqueue(FutureCompletingCallback(future))
        return future
    }

    /**
     * The source must be a ContentResolver; each call builds a new fetcher for the given uri.
     */
    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.a_2(source as ContentResolver, uri, 1)

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: the first byte read becomes the high byte, because the left operand is
        // evaluated first. For example, bytes 0x12 then 0x34 give 0x1234 = 4660.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    override fun responseType(): Type = source as Type

    @Throws(IOException::class)
    override fun read(count: Int, buffer: ByteArray): Int {
        // The loop is needed because a single InputStream.read may return fewer bytes than asked
        // for. Bytes are stored from offset 0.
        var total = 0
        var bytesRead = 0
        while (total < count) {
            bytesRead = (source as InputStream).read(buffer, total, count - total)
            if (bytesRead == -1) {
                break
            }
            total += bytesRead
        }
        // A short read at end of stream returns the partial count, for example 4 when count is 10
        // and only 4 bytes remain. The method only throws when nothing was read. A count of 0
        // never enters the loop and returns 0.
        if (total == 0 && bytesRead == -1) {
            throw EndOfFileException()
        }
        return total
    }

    /**
     * Each call builds a new UriModelLoader backed by this instance.
     */
    override fun build(factories: LoaderRegistry): DataLoader = UriModelLoader(this)

    /**
     * The source must be a JSONArray, and it is returned as is.
     */
    override fun defaultValue(): Any = source as JSONArray

    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        // A negative request returns 0 without touching the stream. Otherwise the result is the
        // number of bytes actually skipped, which can be less than total at end of stream.
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = source as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            // skip() made no progress, fall back to reading a single byte
            if (stream.read() == -1) {
                break
            }
            remaining -= 1L
        }
        return total - remaining
    }

    /**
     * Only a JSONArray value is valid, whatever the source is.
     */
    override fun isTypeValid(value: Any): Boolean = value is JSONArray

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        // Yields 0..255 as a Short. End of stream throws instead of returning -1.
        val read = (source as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    companion object {

        /**
         * Returns a new list of the same size and leaves args unchanged.
         */
        @JvmStatic
        fun convertArgumentTypes(function: FunctionSignature, args: ArrayList<Any?>): ArrayList<Any?> {
            val declaredArgs = function.declaredArgs()
            return args.mapIndexedTo(ArrayList(args.size)) { index, arg ->
                val declaredType = declaredArgs[index.coerceAtMost(declaredArgs.lastIndex)].type
                // Every argument must be one of these nine types even when no widening applies, so
                // an unsupported value fails the whole conversion.
                val actualType = when (arg) {
                    is Long -> ValueType.INTEGER
                    is Double -> ValueType.NUMBER
                    is Boolean -> ValueType.BOOLEAN
                    is String -> ValueType.STRING
                    is DateTimeValue -> ValueType.DATETIME
                    is ColorValue -> ValueType.COLOR
                    is UrlValue -> ValueType.URL
                    is JSONObject -> ValueType.DICT
                    is JSONArray -> ValueType.ARRAY
                    null -> throw EvaluableException("Unable to find type for null", null)
                    else -> throw EvaluableException("Unable to find type for " + arg.javaClass.name, null)
                }
                // integers passed where a number is declared are widened to double
                if (declaredType != actualType && arg is Long) {
                    // A Long declared as any other type, for example STRING, is kept as a Long.
                    // The value 3L declared NUMBER becomes 3.0.
                    when (declaredType) {
                        ValueType.NUMBER -> arg.toDouble()
                        else -> arg
                    }
                } else {
                    arg
                }
            }
        }

        @JvmStatic
        fun compare(operator: ComparisonOperator, left: Comparable<Any>, right: Comparable<Any>): Boolean? = when (operator) {
            is LessThan -> left.compareTo(right) < 0
            is LessOrEqual -> left.compareTo(right) <= 0
            is GreaterOrEqual -> left.compareTo(right) >= 0
            is GreaterThan -> left.compareTo(right) > 0
            else -> throw NoWhenBranchMatchedException()
        }

        private fun sourceFor(kind: Int): Any = when (kind) {
            8 -> JSONArray()
            9 -> CompactArrayMap(0)
            12 -> {
                val unit = TimeUnit.MINUTES
                // The pool uses the shared task runner, with its duration given in minutes.
                IdleConnectionPool(TaskRunnerHolder.shared, unit)
            }
            else -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // On API 28 and above a helper builds the Handler. Older versions reflectively
                // call the hidden asynchronous Handler(Looper, Callback, boolean) constructor with
                // the flag set to true.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = androidx.core.os.i_2.a(mainLooper)
                } else {
                    handler = try {
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                            .newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // If the constructor cannot be accessed, instantiated or found, a plain
                        // main-looper Handler is used instead, so a Handler is still returned.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // A failure thrown inside the constructor is rethrown: RuntimeException
                        // and Error as they are, and any other cause wrapped in a
                        // RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                handler
            }
        }

        /**
         * Attaches the watcher first and then installs the shared editable factory, so both are in
         * place before the helper is returned.
         */
        private fun editTextSource(editText: EditText): Any {
            val helper = EditTextHelper()
            helper.editText = editText
            val watcher = EditTextEmojiWatcher(editText)
            helper.textWatcher = watcher
            editText.addTextChangedListener(watcher)
            // Double-checked locking. The outer check avoids locking once the factory exists, and
            // the inner check stops two threads that raced past the first check from each building
            // a factory.
            if (EmojiEditables.instance == null) {
                synchronized(EmojiEditables.lock) {
                    if (EmojiEditables.instance == null) {
                        val factory = EmojiEditables()
                        try {
                            // The class is looked up without being initialized, through
                            // EmojiEditables' own loader. If the lookup fails, watcherClass is
                            // left unset.
                            EmojiEditables.watcherClass = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false,
                                EmojiEditables::class.java.classLoader)
                        } catch (e: Throwable) {
                            // the watcher class is optional; the factory works without it
                        }
                        EmojiEditables.instance = factory
                    }
                }
            }
            // The instance is assigned by the block above before this line runs, so the edit text
            // gets the shared factory.
            editText.setEditableFactory(EmojiEditables.instance)
            return helper
        }
    }
}
