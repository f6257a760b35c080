/*
 * Drives a CountdownView against an elapsedRealtime deadline: start stores endTime and posts
 * message 1 to the handler, pause sets paused and removes that message, and finish zeroes the view
 * and calls onCancel.
 */
package app.countdown

import android.os.SystemClock
import cn.iwgang.countdownview.CountdownView
import timer.CountdownHandler

class CountdownController(
    val countdownView: CountdownView,
    val duration: Long
) {
    val handler = CountdownHandler(this)
    /**
     * Example: duration 5000 gives 30015 ms, while duration 1000 gives 30000 ms.
     */
    val interval = if (duration > 1000) 1000L * 30 + 15 else 1000L * 30
    var paused = false
    var endTime: Long = 0

    fun finish() {
        countdownView.mCountdown.mDay =0
        countdownView.mCountdown.mHour= 0
        countdownView.mCountdown.mMinute= 0
        countdownView.mCountdown.mSecond= 0
        countdownView.mCountdown.mMillisecond= 0
        countdownView.invalidate()
        countdownView.mOnCountdownEndListener?.onCancel()
    }

    @Synchronized
    fun start(millis: Long) {
        paused = false
        // Zero or negative time finishes at once without posting a message.
        if (millis <= 0) {
            finish()
            return
        }
        endTime = SystemClock.elapsedRealtime() + millis
        handler.sendMessage(handler.obtainMessage(1))
    }

    @Synchronized
    fun pause() {
        paused = true
        handler.removeMessages(1)
    }

}
