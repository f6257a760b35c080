package app.ui.handlers

import androidx.core.os.bundleOf
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment2
import kotlinx.coroutines.delay

@Suppress("unused", "UNUSED_PARAMETER")
private suspend fun navigateAfterDelay(fragment: NewPremiumFragment2) {
    delay(100)
    val bundle = bundleOf(kotlin.Pair("new_premium", false))
    fragment.navigateTo(null, R.id.miveVanFragment, bundle, true)
}
