package app.listeners

import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment

/** The prompt-history adapter's listener: the text-to-image screen that takes a chosen prompt. */
class PromptHelperListener(val fragment: MiveVanFragment)
