package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.util.misc.AdItemBinding
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** View binding of fragment_on_boarding: the feature pager, its dots, skip/next buttons, ad slot and bottom spacer. */
class OnBoardingBinding(
    val root: ConstraintLayout,
    val bottomView: View,
    val btnNext: TextView,
    val btnSkip: TextView,
    val dotsIndicator: DotsIndicator,
    val nativeAdContainer: AdItemBinding,
    val viewPager: ViewPager2
)
