/*
 * Each instance pairs an untyped target with a kind number. Every method casts target to the one
 * type it needs and works through it, so calling a method on an instance built around another
 * target fails with a cast error. The constructors and factories fix that pairing: the eight-view
 * constructor keeps only the slider binding, create keeps a ByteArrayOutputStream, and
 * obtainCollectionItemInfo keeps a platform collection item. The ASN.1 writers all end in write
 * and writeBytes on that stream, and nested objects encode themselves back through writePrimitive.
 * The cache-file methods share cacheFileName, so writing, temp naming and lookup agree on names.
 */
package app.media

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.l0_2
import androidx.viewpager.widget.h_2
import androidx.viewpager2.widget.ViewPager2
import asn1.DefiniteLengthStream
import asn1.Encodable
import asn1.EncodableObject
import asn1.Primitive
import bindings.ControllerRef
import bindings.SliderBinding
import cache.CacheValue
import cache.StrongCache
import cache.WeakCache
import callbacks.ValueListener
import coil.memory.MemoryCache.Key
import com.dorlania.ai.image.generator.art.generator.R
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.MaterialButton
import com.mbridge.msdk.out.RewardInfo
import crash.ReportController
import dialogs.DialogScreen
import dialogs.DismissListener
import entries.EntryBuilder
import entries.EntryMap
import entries.EntrySource
import errors.LoadErrorCollector
import graphics.BitmapSizes
import hls.HlsPeriod
import hls.StreamWrapper
import images.ActionHandler
import inject.InstanceProvider
import loaders.DataLoader
import loaders.DataLoaderFactory
import loaders.LoaderRegistry
import loaders.ResourceIdLoader
import modules.ModuleHolder
import network.CacheDirProvider
import requests.Request
import requests.RequestDispatcher
import requests.RequestHandler
import review.ReviewClient
import review.ReviewModule
import rewards.Reward
import rewards.RewardAdLoader
import settings.AppSettings
import source.LoaderCallback
import source.SequenceLoader
import source.TrackGroupSet
import tracks.TrackGroupEntry
import ui.LoadResultTask
import views.LoadableImage
import widgets.LoadingImageView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Enumeration
import java.util.concurrent.ExecutorService
import javax.inject.Provider
import kotlin.Unit

// The library branches of the merged app.media.FaqClickListener (ASN.1 writer, Lottie network
// cache, HLS, Crashlytics, reward items, Coil memory cache, Glide loaders, ViewPager2), moved here
// unchanged; FaqClickListener.kt keeps the program's holder and app.galberio.TemplateClickListener
// its face-swap template click. This file stays out of the build.
open class FaqClickListener(var target: Any?, val kind: Int) :
    RewardItem, InstanceProvider,
    StrongCache, h_2, LoaderCallback, SuccessContinuation<AppSettings?, Void?>, DismissListener,
    RequestHandler, ValueListener, DataLoaderFactory {

    /**
     * With a null target, only methods that never read target, such as get and onValueChanged, can
     * run; the rest fail on the cast.
     */
    constructor() : this(null, 15)

    /**
     * Only container is stored, as target with kind 16. The other seven views are accepted and
     * dropped, and s later reads this SliderBinding back.
     */
    constructor(
        root: ConstraintLayout, fonts: MaterialButton, bodyText: ImageView,
        ivCross: ImageFilterView, teamplate1: ImageFilterView, loader: LottieAnimationView,
        container: SliderBinding, text1: TextView,
    ) : this(container, 16)

    constructor(div2Builder: Provider<*>) : this(div2Builder, 12)

    /**
     * The executor becomes target, and applyPlaceholder submits non-preview loads to it.
     */
    constructor(executorService: ExecutorService) : this(executorService, 13)

    companion object {
        // Long keys are replaced by their MD5 hex digest to keep the file name short enough
        @JvmStatic
        fun cacheFileName(str: String, extension: CacheFileType, isTemp: Boolean): String {
            // fileName starts as the extension and becomes the suffix. A temp name is therefore
            // lottie_cache_, then the name, then .temp and the extension.
            var fileName = extension.extension
            if (isTemp) {
                fileName = ".temp$fileName"
            }
            // Keeps only word characters. For a long key, the limit then applies to this stripped
            // form.
            var name = str.replace("\\W+".toRegex(), "")
            val MAX_FILE_NAME_LENGTH = 242
            // The extension, plus ".temp" for temp files, comes out of the 242 budget. With a
            // 5-character extension, the name may hold 237 characters.
            if (name.length > MAX_FILE_NAME_LENGTH - fileName.length) {
                try {
                    // The digest runs over the stripped name, so keys that differ only in non-word
                    // characters get the same hash, just as they get the same short name.
                    val messageDigest = MessageDigest.getInstance("MD5")
                    val bytes = messageDigest.digest(name.toByteArray())
                    val sb = StringBuilder()
                    for (element in bytes) {
                        // Each digest byte becomes two lowercase hex digits, so an MD5 name is
                        // always 32 characters.
                        sb.append(String.format("%02x", element))
                    }
                    name = sb.toString()
                } catch (unused: NoSuchAlgorithmException) {
                    // Without MD5, the name is cut to fit instead. Keys sharing a long prefix then
                    // map to the same file.
                    name = name.substring(0, MAX_FILE_NAME_LENGTH - fileName.length)
                }
            }
            // The lottie_cache_ prefix adds 13 characters outside the budget, so a name is at most
            // 255 characters. For example, the key a/b-c.json is stripped to abcjson and becomes
            // lottie_cache_abcjson followed by the extension.
            return "lottie_cache_$name$fileName"
        }

        @JvmStatic
        fun create(outputStream: ByteArrayOutputStream, encoding: String): FaqClickListener {
            // "DER" and "DL" give definite-length streams with modes 0 and 1. Any other encoding
            // writes through this class.
            if (encoding == "DER") {
                return DefiniteLengthStream(outputStream, 0)
            }
            // A DefiniteLengthStream is returned where a FaqClickListener is expected, so it is a
            // subtype. Callers use the same write methods whichever encoding they asked for.
            return if (encoding == "DL") {
                DefiniteLengthStream(outputStream, 1)
            } else FaqClickListener(outputStream, 14)
        }

        @JvmStatic
        fun obtainCollectionItemInfo(
            rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean
        ): FaqClickListener {
            // The heading flag is always false.
            val span = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex, rowSpan, columnIndex, columnSpan, false, selected
            )
            return FaqClickListener(span, 20)
        }
    }

    override fun then(settings: AppSettings?): Task<Void?> {
        // Null settings only log a warning. A completed task is still returned, so the chain
        // continues either way.
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null
            )
        } else {
            // target must be a ControllerRef whose controller is a ReportController; prepare runs
            // on it before any report is sent.
            val holder = target as ControllerRef
            // Reports are sent before reportsSent is completed, so anything waiting on it runs
            // after the send call.
            ReportController.prepare(holder.controller as ReportController)
            val controller = holder.controller as ReportController
            controller.reportSender.sendReports(controller.appInfo.id, null)
            controller.reportsSent.trySetResult(null)
        }
        // Tasks.forResult gives a task that is already complete, so the next step in the chain
        // does not wait on reportsSent.
        return Tasks.forResult(null)
    }

    /**
     * Every lookup is a miss.
     */
    override fun get(key: Key): CacheValue? {
        return null
    }

    fun buildEntryMap(): EntryMap {
        // target must be an EntrySource. Its map is wrapped in a new EntryMap that gets a fresh
        // EntryBuilder on each call.
        val map = (target as EntrySource).toMap()
        val builder = EntryBuilder()
        return EntryMap(map).apply {
            this.builder = builder
        }
    }

    override fun onContinueLoadingRequested(loader: SequenceLoader) {
        // loader must be a StreamWrapper or this cast throws. The callback then receives the
        // period itself, not the wrapper that asked.
        loader as StreamWrapper
        val c = target as HlsPeriod
        c.callback.onContinueLoadingRequested(c)
    }

    override fun set(key: Key, bitmap: Bitmap, extras: Map<*, *>) {
        // The entry is weighted by the bitmap's allocation size rather than its pixel dimensions.
        val size = BitmapSizes.allocationByteCount(bitmap)
        (target as WeakCache).put(key, bitmap, extras, size)
    }

    override fun build(registry: LoaderRegistry): DataLoader {
        // Asks the registry for its Uri-to-InputStream loader and wraps it, together with the
        // Resources target, in a new ResourceIdLoader.
        val uriLoader = registry.build(Uri::class.java, InputStream::class.java)
        return ResourceIdLoader(target as Resources, uriLoader)
    }

    fun onPrepared() {
        val c = target as HlsPeriod
        // Only the call that brings the pending count to zero builds the track groups. Earlier
        // calls return.
        c.pendingPrepareCount--
        if (c.pendingPrepareCount > 0) {
            return
        }
        // The first pass only counts groups to size the array. The second copies them in stream
        // wrapper order.
        var i = 0
        for (wrapper in c.streamWrappers) {
            // assertPrepared runs before each wrapper's trackGroups is read, in both passes and
            // for every group.
            wrapper.assertPrepared()
            i += wrapper.trackGroups.length
        }
        // For example, wrappers with 2 and 3 groups give an array of 5: slots 0 and 1 come from
        // the first wrapper and slots 2 to 4 from the second. Both passes count the same groups,
        // so no null slot remains.
        val trackGroupArray = arrayOfNulls<TrackGroupEntry>(i)
        var i2 = 0
        for (wrapper in c.streamWrappers) {
            wrapper.assertPrepared()
            for (i3 in 0 until wrapper.trackGroups.length) {
                wrapper.assertPrepared()
                trackGroupArray[i2] = wrapper.trackGroups.get(i3)
                i2++
            }
        }
        c.trackGroups = TrackGroupSet(trackGroupArray)
        // The callback runs only after trackGroups is set.
        c.callback.onPrepared(c)
    }

    override fun s(v: View?): Boolean {
        val pager = target as SliderBinding
        // The current page is read from v, but the move is applied to pager.viewPager.
        val currentItem = (v as ViewPager2).getCurrentItem()
        // For example, when v shows item 2, f is called with 3 and true, but only when the pager's
        // t flag is set.
        val nextItem = currentItem + 1
        val adapter = pager.viewPager as ViewPager2
        if (adapter.t) {
            adapter.f(nextItem, true)
        }
        // Returns true whether or not the page moved.
        return true
    }

    @Throws(IOException::class)
    fun writeObjects(objects: Enumeration<*>) {
        // Elements are written in enumeration order, each one complete before the next starts.
        while (objects.hasMoreElements()) {
            // Every element must be Encodable, or the cast throws.
            writePrimitive((objects.nextElement() as Encodable).toPrimitive(), true)
        }
    }

    override fun onDismiss() {
        val dialog = (target as DialogScreen).loadingDialog
        // Nothing happens when no dialog is showing.
        dialog?.dismiss()
    }

    /**
     * Each call builds a new ReviewClient from the module's context; nothing is cached between
     * calls.
     */
    override fun provide(): Any {
        val context: Context = ((target as ModuleHolder).module as ReviewModule).context
        return ReviewClient(context)
    }

    fun dispatchReward(reward: Reward) {
        val loader = target as RewardAdLoader
        val listener = loader.rewardListener
        // Without a listener, the reward is dropped.
        listener?.onReward(reward, loader)
    }

    /**
     * Every single-byte write of the encoder ends here and every multi-byte write ends in
     * writeBytes, both on the same stream target, so bytes appear in call order.
     */
    @Throws(IOException::class)
    fun write(i: Int) {
        (target as ByteArrayOutputStream).write(i)
    }

    @Throws(IOException::class)
    fun writePrimitive(obj: Primitive, param: Boolean) {
        // The primitive drives its own encoding and calls back into this writer's methods, passing
        // param along; every caller in this class passes true.
        obj.encode(this, param)
    }

    @Throws(IOException::class)
    fun writeObject(obj: EncodableObject) {
        writePrimitive(obj.toPrimitive(), true)
    }

    // Lengths above 127 use the long form: a count byte with the high bit set, then the big-endian length
    @Throws(IOException::class)
    fun writeLength(i: Int) {
        if (i > 127) {
            // Counts the bytes needed for the length. For example, 300 (0x012C) needs 2, so 0x82,
            // 0x01, 0x2C are written.
            var size = 1
            var val2 = i

            // ushr lets the loop stop after at most three shifts. For 300 it runs once, giving
            // size 2.
            while (val2.ushr(8) != 0) {
                val2 = val2.ushr(8)
                ++size
            }

            // 128.toByte() is -128, so the value is negative. write keeps only the low 8 bits,
            // giving 0x80 | size.
            this.write(size or 128.toByte().toInt())

            // j steps down from the highest byte. For 300 it is 8 and then 0, writing 0x01 and
            // then 0x2C, and toByte keeps just that byte.
            for (j in (size - 1) * 8 downTo 0 step 8) {
                this.write(i.shr(j).toByte().toInt())
            }
        } else {
            // Lengths of 127 and below fit in a single short-form byte.
            this.write(i.toByte().toInt())
        }
    }

    @Throws(IOException::class)
    fun writeEncodedIndefinite(explicit: Boolean, tagNo: Int, objects: Array<Encodable>) {
        if (explicit) {
            // The tag goes through write, so only its low 8 bits reach the stream.
            this.write(tagNo)
        }

        // A length octet of 0x80 marks indefinite length. The contents must then end with the two
        // zero end-of-contents octets written below.
        this.write(128)
        for (element in objects) {
            writePrimitive(element.toPrimitive(), true)
        }
        this.write(0)
        this.write(0)
    }

    @Throws(IOException::class)
    fun writeEncoded(tagNo: Int, contentsOctets: ByteArray, hdr: Boolean) {
        // Without hdr, the tag byte is left out, but length and contents are still written.
        if (hdr) {
            this.write(tagNo)
        }

        // For 3 contents bytes with hdr true, the output is the tag, 0x03 and then the 3 bytes.
        // With 200 bytes, the length takes the long form 0x81 0xC8.
        this.writeLength(contentsOctets.size)
        this.writeBytes(contentsOctets, 0, contentsOctets.size)
    }

    @Throws(IOException::class)
    fun writeBytes(bytes: ByteArray, off: Int, len: Int) {
        (target as ByteArrayOutputStream).write(bytes, off, len)
    }

    // Tag numbers of 31 and above follow the identifier byte in base-128 groups
    @Throws(IOException::class)
    fun writeIdentifier(flags: Int, tagNo: Int, withID: Boolean) {
        // When withID is false, nothing is written at all.
        if (withID) {
            // Tags below 31 fit in the low five bits of the identifier byte.
            if (tagNo < 31) {
                write(flags or tagNo)
            } else {
                write(flags or 31)
                if (tagNo < 128) {
                    // A tag from 31 to 127 fits in one following byte with the high bit clear.
                    write(tagNo)
                } else {
                    // Five bytes hold 35 bits, enough for any Int tag. Groups are filled from the
                    // end; only the last has the high bit clear. For example, 200 becomes 0x81
                    // 0x48.
                    val stack = ByteArray(5)
                    var pos = stack.size - 1
                    var tag = tagNo
                    stack[pos--] = (tag and 0x7F).toByte()
                    do {
                        tag = tag shr 7
                        stack[pos--] = (tag and 0x7F or 0x80).toByte()
                    } while (tag > 127)
                    // Only the filled tail is written. For 200, pos ends at 2, so array bytes 3
                    // and 4 go out, two bytes in all.
                    writeBytes(stack, pos + 1, stack.size - pos - 1)
                }
            }
        }
    }

    fun dlSubStream(): FaqClickListener {
        // Both sub-streams write into the same ByteArrayOutputStream as this writer, so their
        // output lands inline in its buffer. They differ only in mode: 1 here and 0 for
        // derSubStream.
        return DefiniteLengthStream(target as ByteArrayOutputStream, 1)
    }

    fun derSubStream(): DefiniteLengthStream {
        return DefiniteLengthStream(target as ByteArrayOutputStream, 0)
    }

    /**
     * Only final, non-temp names are checked, in the order JSON, ZIP, GZIP. The first existing
     * file wins, and null means nothing is cached.
     */
    fun getCachedFile(cacheKey: String): File? {
        val dir = cacheDirectory()
        val file = File(dir, cacheFileName(cacheKey, CacheFileType.JSON, false))
        if (file.exists()) {
            return file
        }
        var f = File(dir, cacheFileName(cacheKey, CacheFileType.ZIP, false))
        if (f.exists()) {
            return f
        }
        f = File(dir, cacheFileName(cacheKey, CacheFileType.GZIP, false))
        return if (f.exists()) {
            f
        } else null
    }

    fun cacheDirectory(): File {
        // Both lookup and write call this, so a cache directory removed between calls is recreated
        // before use.
        val file = File((target as CacheDirProvider).context.cacheDir, "lottie_network_cache")
        // A plain file with this name would stop mkdirs from creating the directory, so it is
        // removed first.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(
        cacheKey: String,
        inputStream: InputStream,
        extension: CacheFileType
    ): File {
        // The ".temp" prefix keeps a partly written file from matching any name getCachedFile
        // looks for.
        val file = File(cacheDirectory(), cacheFileName(cacheKey, extension, true))
        // Both streams are closed even when reading or writing throws.
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                // Copies in 1024-byte chunks until read returns -1, so an empty stream gives an
                // empty file.
                val buffer = ByteArray(1024)
                var read: Int
                while (inputStream.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            inputStream.close()
        }
        // The returned file keeps its .temp name. getCachedFile finds the contents only once they
        // exist under a final, non-temp name.
        return file
    }

    override fun handle(a: Request): Any? {
        // target must be a RequestDispatcher; the request goes to its delegate, and that result is
        // returned unchanged.
        return (target as RequestDispatcher).delegate.handle(a)
    }

    override fun onValueChanged(year: Int) {}

    override fun getType(): String {
        // Only kind 3 reads a RewardInfo. Every other kind, including each kind the constructors
        // here set, casts target to PAGRewardItem.
        return when (kind) {
            3 -> (target as RewardInfo).getRewardName()
            else -> (target as PAGRewardItem).getRewardName()
        }
    }

    override fun getAmount(): Int {
        return when (kind) {
            3 -> {
                var amount = 0
                try {
                    // A missing or non-numeric amount is logged and reported as 0.
                    amount = Integer.parseInt((target as RewardInfo).getRewardAmount())
                } catch (e: Exception) {
                    Log.w(MintegralMediationAdapter.TAG, "Failed to get reward amount.", e)
                }
                // For example, an amount of "10" gives 10, while "ten" gives 0 after the warning.
                amount
            }
            else -> (target as PAGRewardItem).getRewardAmount()
        }
    }

    fun applyPlaceholder(
        imageView: LoadableImage,
        errorCollector: LoadErrorCollector,
        imageUrl: String?,
        placeholderColor: Int,
        preview: Boolean,
        onSetPlaceholder: (ColorDrawable) -> Unit,
        onSetPreview: (Any?) -> Unit,
    ) {
        // With no URL, the block yields null and the elvis branch sets the placeholder colour.
        // With a URL it yields Unit, so no placeholder is set here.
        if (imageUrl != null) {
            // ActionHandler gets both callbacks, this object and the placeholder colour.
            val loadId = ActionHandler(
                errorCollector,
                onSetPlaceholder,
                this@FaqClickListener,
                placeholderColor,
                onSetPreview
            )
            val view = imageView as LoadingImageView
            val urlFuture = view.loadingTask
            // Any earlier load tracked on this view is cancelled before a new one starts.
            urlFuture?.cancel(true)
            val callback = LoadResultTask(17, loadId, view)
            // The worker task carries the URL, the preview flag and the callback, which links the
            // load handler and the view as LoadResultTask kind 17.
            val workerTask = l0_2(imageUrl, preview, callback)
            // A preview runs at once on the calling thread and stores no tag. Otherwise the Future
            // from the executor is kept in the view tag.
            if (preview) {
                workerTask.run()
                null
            } else {
                (target as ExecutorService).submit(workerTask)
            }?.let {
                // The Future is stored under bitmap_load_references_tag on the same view whose
                // loadingTask was cancelled above.
                view.setTag(
                    R.id.bitmap_load_references_tag,
                    it
                )
            }
            Unit
        } else {
            null
        } ?: onSetPlaceholder(ColorDrawable(placeholderColor))
    }
}
