/*
 * Onboarding screens extend GenerateFragment and must implement onSlidesFinished, their
 * end-of-slides hook.
 */
package onboarding

import base.GenerateFragment

/** Base of the onboarding slide screens: a fragment told when its slides have run out. */
abstract class OnBoardingScreenFragment : GenerateFragment() {
    abstract fun onSlidesFinished()
}
