/*
 * After a half-second delay, creates a TypewriterRunnable for the prompt field, stores it as the
 * fragment's hintRunnable and posts it on the fragment's handler. The runnable also receives a
 * PromptVisibilityAction in mode 0. A CharCountWatcher is then attached to the same field.
 */
package app.ui.handlers

import androidx.fragment.app.FragmentActivity
import app.layout.binding.SpotLightBinding
import app.ui.CharCountWatcher
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class SpotLightPromptSetup(private val fragment: SpotLightFragment, private val binding: SpotLightBinding, private val activity: FragmentActivity) {

    suspend fun setup() {
        delay(500L)
        val s = fragment.defaultPrompt
        val m1 = binding.etPrompt
        val j1 = app.ui.handlers.PromptVisibilityAction(binding, 0)
        // Ref.IntRef starts at zero and is shared by reference with the runnable.
        val ref = Ref.IntRef()
        val typewriter = TypewriterRunnable(ref, s, m1, fragment, j1)
        fragment.hintRunnable = typewriter
        // maxLength serves as the initial posting delay in milliseconds.
        fragment.handler.postDelayed(typewriter, fragment.maxLength.toLong())
        m1.addTextChangedListener(CharCountWatcher(3, binding, activity))
    }
}
