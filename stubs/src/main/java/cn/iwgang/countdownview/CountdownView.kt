// Stand-in for the iwgang CountdownView widget, which no registry serves here: a text view that
// counts down the seconds left and calls its end listener at zero.
package cn.iwgang.countdownview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun interface OnCountdownEndListener {
        fun onEnd(cv: CountdownView)
    }

    private var endListener: OnCountdownEndListener? = null
    private var timer: CountDownTimer? = null

    fun setOnCountdownEndListener(listener: OnCountdownEndListener?) {
        endListener = listener
    }

    fun start(millis: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Shows only the whole seconds left as plain text; the iwgang CountdownView is a
                // View that draws formatted time itself.
                text = (millisUntilFinished / 1000L).toString()
            }

            override fun onFinish() {
                text = "0"
                endListener?.onEnd(this@CountdownView)
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
