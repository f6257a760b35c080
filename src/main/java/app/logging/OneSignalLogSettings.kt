/*
 * Exposes OneSignal's log level and visual log level as read-write properties backed by Logging.
 * Creating an instance sets them to WARN and NONE.
 */
package app.logging

import O8.a_2
import O8.c_2
import com.onesignal.debug.internal.logging.Logging

/**
 * Configure the log levels for OneSignal logging.
 */

class OneSignalLogSettings : a_2 {

    override var logLevel: c_2
        get() = Logging.logLevel
        set(value) {
            Logging.logLevel = value
        }

    override var alertLevel: c_2
        get() = Logging.visualLogLevel
        set(value) {
            Logging.visualLogLevel = value
        }

    init {
        logLevel = c_2.WARN
        alertLevel = c_2.NONE
    }

}
