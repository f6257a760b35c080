package app.device

object SdkVersion {

    /** Build.VERSION.SDK_INT read reflectively; null off Android or when the value is not positive. */
    @JvmField
    val sdkInt: Int? =
        try {
            // Looked up by name so the object loads without Android classes on the classpath; any
            // failure yields null.
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = versionClass.getField("SDK_INT")
            sdkIntField.get(null) as? Int
        } catch (ignored: Throwable) {
            null
        }?.takeIf { it > 0 }
}
