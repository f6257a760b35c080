/*
 * Acts as a process-wide singleton for the generator screens. The mutable request objects and
 * panel state live here so any screen can read and change them, while the fixed lists (samplers,
 * row positions, languages) are built once, on first use of the object. The helpers keep no state:
 * getImageUrl turns server paths into full addresses, the prompt helpers filter and parse
 * keywords, and the link and share helpers build intents and ignore a missing target app rather
 * than crash.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.PromptsKeywords
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.samplers.SamplersData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.ui.models.Language
import com.google.gson.Gson
import java.io.File
import java.util.TimeZone

/**
 * The generator's shared state (the current text-to-image and image-to-image requests, their
 * price, the models and styles panel), the lists the screens show, and small helpers for links,
 * sharing and text styling.
 */
object Constants {

    // ---- Current requests ----

    var currentUserId: String = ""

    /** Ids of devices on which the hidden coin gesture works; none. */
    val listOfTestDevices: List<String> = emptyList()

    /**
     * There are two separate requests, so text-to-image and image-to-image settings never share
     * state. Being vars on a singleton, they keep their values until a screen replaces them.
     */
    var generateImageModel = GenerateImage()
    var generateImageToImageModel = GenerateImage()

    /** Coins one generation costs: 2 for each image of the batch. */
    var coinsForGeneration: Int = 2

    /** Which panel is open on the generator: 0 none, 1 models, 2 styles. */
    var selectionOnModelOrStyle: Int = 0

    /**
     * Both lists start empty and nothing here fills them, so readers must handle an empty list.
     */
    val genModelsList = ArrayList<GenModelData>()
    val genStylesList = ArrayList<GenStyleData>()

    /** The sampling methods offered in the advanced settings; the first is the request default. */
    val samplersList: List<SamplersData> = listOf(
        SamplersData("Euler Ancestral", 1, "Euler a"),
        SamplersData("Euler", 2, "Euler"),
        SamplersData("Heun", 3, "Heun"),
        SamplersData("DPM++ 2M Karras", 4, "DPM++ 2M Karras"),
        SamplersData("DPM++ SDE Karras", 5, "DPM++ SDE Karras"),
        SamplersData("DDIM", 6, "DDIM"),
    )

    // ---- Rows of the generator list, in order; inspirations follow them ----

    val artPromptPos = 0
    /**
     * Row indexes run from 0 to 4 with no gaps, so adding a header row means shifting every later
     * value. artGeneratePos copies artGenerateButtonPos and moves with it.
     */
    val artModelsPos = 1
    val artAspectPos = 2
    val artGenerateButtonPos = 3
    val artNativeAdFirstPos = 4

    /** The generate row: the header rows before it show the request. */
    val artGeneratePos = artGenerateButtonPos

    // ---- Languages ----

    val LANGUAGES_LIST: List<Language> = listOf(
        language("US", "English", "en"),
        language("SA", "العربية (Arabic)", "ar"),
        language("BD", "বাংলা (Bengali)", "bn"),
        language("CN", "中文 (Chinese)", "zh"),
        language("NL", "Nederlands (Dutch)", "nl"),
        language("FR", "Français (French)", "fr"),
        language("DE", "Deutsch (German)", "de"),
        language("IN", "हिन्दी (Hindi)", "hi"),
        language("ID", "Bahasa Indonesia (Indonesian)", "id"),
        language("IT", "Italiano (Italian)", "it"),
        language("JP", "日本語 (Japanese)", "ja"),
        language("KR", "한국어 (Korean)", "ko"),
        language("IR", "فارسی (Persian)", "fa"),
        language("PL", "Polski (Polish)", "pl"),
        language("PT", "Português (Portuguese)", "pt"),
        language("RU", "Русский (Russian)", "ru"),
        language("ES", "Español (Spanish)", "es"),
        language("TH", "ไทย (Thai)", "th"),
        language("TR", "Türkçe (Turkish)", "tr"),
        language("UA", "Українська (Ukrainian)", "uk"),
        language("PK", "اردو (Urdu)", "ur"),
        language("VN", "Tiếng Việt (Vietnamese)", "vi"),
    )

    /**
     * Every code in the list is two letters, so no language gets an empty flag.
     */
    private fun language(countryCode: String, languageName: String, languageCode: String) =
        Language(countryCode, languageName, languageCode, CountryFlags.getCountryFlag(countryCode))

    // ---- Image addresses ----

    /**
     * The address of a stored image. Paths from the servers are relative to the host that made
     * them: 0 the art generator's storage, 1 the upscaler, 2 face swap results, 3 face swap
     * templates. A full address is returned as it is.
     */
    fun getImageUrl(path: String?, type: Int = 0): String {
        // A null path counts as empty, so it yields just the host and a slash.
        val imagePath = path ?: ""
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) return imagePath
        // Type 1 picks the first host and types 2 and 3 share the second. Any other value, 0 or
        // unknown, picks the storage host.
        val host = when (type) {
            1 -> "https://lama.studio.example"
            2, 3 -> "https://galberio.studio.example"
            else -> "https://storage.artapp.example"
        }
        // A slash is added only when missing: "img/a.png" and "/img/a.png" both give host +
        // "/img/a.png".
        return host + (if (imagePath.startsWith("/")) "" else "/") + imagePath
    }

    /** Rounds a token amount up to the next whole thousand, e.g. 14112 gives 15000. */
    fun roundUpToNearestUpValue(value: Int): Int = ((value + 999) / 1000) * 1000

    fun getPackageName(context: Context?): String = context?.packageName ?: ""

    fun getTimeZone(): String = TimeZone.getDefault().id

    // ---- Prompts ----

    private val adultWords = setOf("nsfw", "nude", "nudes", "naked", "porn", "porno", "sex", "sexy", "xxx", "hentai", "erotic")

    /** Passes true to [onResult] when the prompt holds none of the blocked words. */
    fun isAdultContent(prompt: String, onResult: (Boolean) -> Unit) {
        // The prompt is lowercased, then split on runs of anything but letters and digits, so
        // "Sexy-Cat!" gives sexy and cat. Only whole words match, so "sexual" passes.
        val words = prompt.lowercase().split(Regex("[^\\p{L}\\p{N}]+"))
        onResult(words.none { it in adultWords })
    }

    /** The bundled prompt keywords, used when the server sends none; null when missing. */
    fun readJsonFromAssets(context: Context): String? = try {
        // use closes the reader even if reading fails, and any failure, a missing file included,
        // gives null.
        context.assets.open("prompt_keywords.json").bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }

    fun parseJsonToDataClasses(json: String?): PromptsKeywords? = try {
        // A null json passes through as null, and bad JSON is caught and gives null too, so
        // callers cannot tell the two apart.
        json?.let { Gson().fromJson(it, PromptsKeywords::class.java) }
    } catch (e: Exception) {
        null
    }

    // ---- Links and sharing ----

    fun openPrivacy(context: Context) = openLink(context, context.getString(R.string.privacy_policy_link))

    fun openTermOfUse(context: Context) = openLink(context, context.getString(R.string.terms_of_use_link))

    private fun openLink(context: Context, link: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. With
            // no app to open the link, the tap has no effect.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Opens an e-mail to the feedback address with [text] as its body. */
    fun shareFeedBack(context: Context, text: String) {
        // A mailto: with no address keeps the choice to e-mail apps, and EXTRA_EMAIL takes an
        // array of recipients.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email)))
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
            putExtra(Intent.EXTRA_TEXT, text)
        }
        try {
            context.startActivity(Intent.createChooser(intent, null))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Shares one saved image, straight to the app [packageName] when one is given. */
    fun shareImage(context: Context, imagePath: String?, packageName: String?) {
        // A null path or a missing file returns quietly, and the caller gets no signal.
        val file = File(imagePath ?: return)
        if (!file.exists()) return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            // The content uri comes from the app's FileProvider, and the read grant lets the
            // receiving app open it.
            putExtra(Intent.EXTRA_STREAM, fileUri(context, file))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (packageName != null) setPackage(packageName)
        }
        try {
            // With a package, the intent goes straight to that app without a chooser; if that app
            // is not installed, nothing opens.
            context.startActivity(if (packageName != null) intent else Intent.createChooser(intent, null))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Shares saved images; [onResult] gets false when none could be shared. */
    fun shareMultipleImages(context: Context, imagePaths: List<String>, onResult: (Boolean) -> Unit) {
        try {
            // Missing files are dropped. An ArrayList is built because putParcelableArrayListExtra
            // requires one.
            val uris = ArrayList(imagePaths.map { File(it) }.filter { it.exists() }.map { fileUri(context, it) })
            if (uris.isEmpty()) {
                onResult(false)
                return
            }
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "image/*"
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, null))
            // true means the chooser opened, not that anything was sent.
            onResult(true)
        } catch (e: Exception) {
            onResult(false)
        }
    }

    /**
     * The authority is the package name plus ".provider" and must match the provider the app
     * declares, or getUriForFile throws.
     */
    private fun fileUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", file)

    // ---- Text styling ----

    fun TextView.underLineText() {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * The JVM name keeps this from clashing with the extension above, which also compiles to
     * underLineText(TextView) on the object.
     */
    @JvmName("underLineTextOf")
    fun underLineText(textView: TextView) = textView.underLineText()

    /** Paints the text with a left-to-right gradient between two colour resources. */
    fun TextView.gradientText(startColor: Int, endColor: Int) {
        // The gradient is sized to the current text, so it must be applied again after the text
        // changes. It runs from (0, 0) to (width, textSize).
        val width = paint.measureText(text.toString())
        // The colours are resource ids resolved through ContextCompat, and CLAMP holds the end
        // colours past the gradient's ends.
        paint.shader = LinearGradient(
            0f, 0f, width, textSize,
            intArrayOf(ContextCompat.getColor(context, startColor), ContextCompat.getColor(context, endColor)),
            null, Shader.TileMode.CLAMP
        )
        invalidate()
    }
}
