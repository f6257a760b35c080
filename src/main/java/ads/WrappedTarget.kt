package ads

/**
 * Holds one target object for the code that is handed it: the application for the dependency
 * root, a fragment for the saved-images adapter. The library branches of the merged class stand
 * in WrappedTarget.library.kt, which the build leaves out.
 */
class WrappedTarget(var target: Any?)
