package app.layout.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.card.MaterialCardView

/**
 * View binding of fragment_swap_selection (built by SwapSelectionAction type 1): the target and
 * reference slots, the swap button, the cost groups and the policy links.
 */
class FragmentSwapSelectionBinding(
    val root: ConstraintLayout,
    val btnAdd1st: ImageFilterView,
    val btnAdd2nd: ImageFilterView,
    val btnBack: ImageView,
    val btnDeleteReference: ImageView,
    val btnPrivacyPolicy: TextView,
    val btnStartSwap: MaterialCardView,
    val btnSwap: ImageView,
    val btnTermsOfUse: TextView,
    val btnUploadRef: ConstraintLayout,
    val btnUploadTarget: ConstraintLayout,
    val startSwapLayout: ConstraintLayout,
    val groupWithAd: LinearLayout,
    val groupWithCoins: Group,
    val refCardView: CardView,
    val refImageView: ImageFilterView,
    val refImageViewBg: ImageFilterView,
    val targetCardView: CardView,
    val targetImageView: ImageFilterView,
    val targetImageViewBg: ImageFilterView,
    val tvNoOfGenerations: TextView,
    val tvCreationsLeft: TextView
)
