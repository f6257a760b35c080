/*
 * Enables the fragment's exit dialog after 200 ms, unless the coroutine is cancelled first.
 */
package app.mivevan.actions

import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import kotlinx.coroutines.delay

internal suspend fun delayedFlagCoroutine(fragment: MiveVanFragment) { delay(200); fragment.isExitDialogEnabled = true }
