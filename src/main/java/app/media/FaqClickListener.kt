package app.media

/**
 * A callback holder: kind picks what target is. Kind 2 holds the language screen for its list
 * adapter, kind 4 the face-swap list and kind 6 the FAQ page for the FAQ adapter. The library branches of the merged class stand in FaqClickListener.library.kt, which
 * the build leaves out.
 */
open class FaqClickListener(var target: Any?, val kind: Int)
