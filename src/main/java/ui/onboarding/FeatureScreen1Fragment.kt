/*
 * One onboarding page that shows a TitleRowBinding layout and colours its title from the
 * configured text colour. Each time the page becomes visible, it reports an analytics event.
 */
package ui.onboarding

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.GenerateFragment
import config.AdConfig2
import app.layout.binding.TitleRowBinding

class FeatureScreen1Fragment : GenerateFragment() {
    /**
     * Inflated on first access and then reused by every onCreateView call.
     */
    val binding by lazy { TitleRowBinding.inflate(layoutInflater) }
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Color.parseColor throws IllegalArgumentException if the configured string is not a
        // recognised colour.
        binding.titleText.setTextColor(Color.parseColor(AdConfig2.textColor))
    }

    override fun refreshEthereumStatus() {
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Fires on every switch to visible, so returning to the page logs it again.
        if (menuVisible) sendAnalyticsEvent("feature_screen_1")
    }
}
