package ryw.condition

/**
 * Holds token data
 */
data class RywData(val rywToken: String, val rywDelay: Long?)
