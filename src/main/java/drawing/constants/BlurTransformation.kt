package drawing.constants

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation
import jp.wasabeef.glide.transformations.internal.FastBlur

/** Coil's blur: the image scaled down by [sampling], then blurred at radius 25. */
class BlurTransformation(val context: Context, val sampling: Float) : Transformation {

    val key: String

    override val cacheKey: String get() = key

    init {
        // The radius is fixed; only the sampling is configurable.
        val radius = 25.0f
        // The radius is the constant 25.0, so only the sampling check can fail. Sampling must be
        // strictly positive, so 0 throws.
        require(radius.toDouble() in 0.0..25.0) { "radius must be in [0, 25]." }
        require(sampling > 0) { "sampling must be > 0." }
        val javaClass = BlurTransformation::class.java
        // The key joins the class name, radius and sampling. For example, sampling 2 gives "<class
        // name>-25.0-2.0".
        this.key = "${javaClass.getName()}-${radius}-${sampling}"
    }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val scaled = Bitmap.createScaledBitmap(input, maxOf(1, (input.width / sampling).toInt()), maxOf(1, (input.height / sampling).toInt()), true)
        return FastBlur.blur(scaled, 25, true)
    }
}
