package app.layout.binding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutCoinsBinding

/** View binding of the saved screen's top bar: coins, help and settings. */
class SavedAppBarBinding(
    val root: ConstraintLayout,
    val coinsLayout: LayoutCoinsBinding,
    val ivHelp: ImageView,
    val ivSettings: ImageView
)
