package app.layout.binding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutCoinsBinding
import com.google.android.material.card.MaterialCardView

/** View binding of fragment_coins, built by CoinsFragmentAction kind 0. */
class CoinsFragmentBinding(
    val root: ConstraintLayout,
    val btnPremium: ConstraintLayout,
    val ivBack: ImageView,
    val ivInfo: ImageView,
    val coinsCard: LayoutCoinsBinding,
    val premiumCard: MaterialCardView,
    val recyclerView: RecyclerView,
    val watchAdCard: ConstraintLayout,
)
