package app.ui

// Callback that ignores the value it receives
object NoOpBooleanFunction : Function1<Boolean, Unit> {
    /**
     * Does nothing with the value.
     */
    override fun invoke(value: Boolean) {
    }

}
