/*
 * Shows one of five star drawables in holder.imageView to match the RatingBar's current value.
 */
package app.ui.callbacks

import android.widget.ImageView
import android.widget.RatingBar
import app.util.misc.CertificateLoader
import com.dorlania.ai.image.generator.art.generator.R

class StarRatingListener(private val holder: CertificateLoader) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {

        when {
            // The bands are closed ranges, so 2.0 gives start_2 and 2.5 gives start_3. Any value
            // outside the four bands, such as 1.2, 4.5 or 5.0, reaches the else branch and shows
            // start_5.
            rating in (0.0f..1.0f) -> {
                holder.imageView.setImageResource(R.drawable.start_1)
            }

            rating.toDouble() in (1.5..2.0) -> {
                holder.imageView.setImageResource(R.drawable.start_2)
            }

            rating.toDouble() in (2.5..3.0) -> {
                holder.imageView.setImageResource(R.drawable.start_3)
            }

            rating.toDouble() in (3.5..4.0) -> {
                holder.imageView.setImageResource(R.drawable.start_4)
            }

            else -> {
                holder.imageView.setImageResource(R.drawable.start_5)
            }
        }
    }
}
