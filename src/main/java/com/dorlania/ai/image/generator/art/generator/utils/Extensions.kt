/*
 * Extension helpers for activities, fragments, views and contexts: click debouncing, system bar
 * and keyboard sizing, clipboard copies, scale animations, a speech recognition intent, and Play
 * in-app review and immediate update flows. Two pieces of state are shared. Every debounced click
 * reads and writes MainActivity.startTimestamp, and animateView stores its animators in animateX
 * and animateY so that a later stopAnimation call can cancel them. The Play calls are
 * asynchronous, and their results arrive in task listeners.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.speech.RecognizerIntent
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import app.ui.listeners.TouchDispatcher

object Extensions {

    /**
     * Only the most recent animators are kept, so a second animateView call replaces these and
     * stopAnimation then cancels only the latest view's animation.
     */
    var animateX: ObjectAnimator? = null
    var animateY: ObjectAnimator? = null

    /**
     * The debounce window is global because all views share one timestamp. For example, if an
     * action finishes at 1000 ms, a click on any view at 1400 ms is dropped (400 < 600) and a
     * click at 1700 ms runs.
     */
    fun View.setOnOneClickListener(debounceTime: Long = 600L, action: () -> Unit) {
        this.setOnClickListener {
            // elapsedRealtime is monotonic, so changes to the wall clock cannot reopen or extend
            // the window.
            if (SystemClock.elapsedRealtime() - MainActivity.startTimestamp < debounceTime) {
                return@setOnClickListener
            }
            action()
            // The timestamp is stored after the action returns, so a slow action starts its window
            // at its end.
            MainActivity.startTimestamp = SystemClock.elapsedRealtime()

        }
    }




    @Suppress("DEPRECATION")
    @SuppressLint("InternalInsetResource")
    fun Activity.getStatusBarHeight(): Int {
        var result: Int = 0
        // getIdentifier returns 0 when the resource does not exist, and the height then stays 0.
        val resourceId: Int = this.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = this.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    @SuppressLint("InternalInsetResource")
    fun Activity.getBottomNavHeight(): Int {
        var result: Int = 0
        val resourceId: Int = this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        Log.i("getNaveGestuersView", "height: ${this.getNavigationBarInteractionMode()}")
        // 2 = gesture navigation
        if (this.getNavigationBarInteractionMode() == 2){
             result = 66
        }
        else if (resourceId > 0) {
            result = this.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    @Suppress("DEPRECATION")
    private fun Context.getNavigationBarInteractionMode(): Int {
        val resources: Resources = this.resources
        val resourceId: Int =
            resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
        var result = 0 // Assume navigation as default
        if (resourceId > 0) {

            // This value is 0 when the resource cannot be found.
            result = resources.getInteger(resourceId)
        }
        return result
    }

    fun Fragment.hideKeyboard() {
        // Nothing happens when the fragment has no view or is not attached to an activity.
        view?.let { activity?.hideKeyboard(it) }
    }

    fun Activity.inAppReview() {
        val reviewManager =
            applicationContext?.let { ReviewManagerFactory.create(it) } ?: ReviewManagerFactory.create(
                this
            )
        val request = reviewManager.requestReviewFlow()
        Log.i("check_can_show_in_app_review", "inAppReview: ")
        // The review flow is launched only when the request succeeds, and a failed request is
        // dropped without a log.
        request.addOnCompleteListener { reviewInfoTask ->
            if (reviewInfoTask.isSuccessful) {
                // task completed and show the in-app review.
                val reviewInfo = reviewInfoTask.result
                reviewManager.launchReviewFlow(this, reviewInfo)
                    .addOnCompleteListener {
                        // in-app review flow has finished.
                    }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun EditText.setupScroll() {
        setOnTouchListener(TouchDispatcher(this, 3))
    }

    /** The touch listener setupScroll registers (TouchDispatcher kind 3). */
    fun onEditTextTouch(editText: EditText, view: View, event: MotionEvent): Boolean {
        // While the EditText is touched, its parent is told not to intercept, so the text can
        // scroll inside a scrolling container. ACTION_MASK removes the pointer index bits so that
        // ACTION_UP still matches. The method returns false so the EditText still handles the
        // event itself.
        if (view.id == editText.id) {
            view.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    fun View.copyToClipBoard(
        text: String,
        withToast: Boolean = false
    ) {
        val clip = ClipData.newPlainText("User Prompt", text)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text gets the clip label "User Prompt", and the toast is shown after every
        // copy.
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
    }

    fun Activity.setFullScreen(
        window1: View?,
        window2: View?,
        withToast: Boolean = true
    ) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges. removeFullScreen
        // clears this same flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    fun Activity.removeFullScreen(
        window1: View?,
        window2: View?
    ) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    fun String.copyText(activity: Activity) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("label", this)
        // If the clipboard service is missing, the copy is skipped, but the toast still appears.
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(activity, activity.getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }

    fun Activity.openWifiSettings() {
        // startActivity throws ActivityNotFoundException when no app handles the Wi-Fi settings
        // action.
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * fromX is the start scale for both axes. With repeat set, a 0.7 start goes 0.7→1→0.7 and
     * keeps going, with 800 ms per leg until it is cancelled. Without repeat, the view plays once
     * and ends at full size. Any exception is swallowed.
     */
    fun View.animateView(repeat: Boolean = false, duration: Long = 800L, fromX: Float = 0.7f) {
        try {
            animateX = ObjectAnimator.ofFloat(this, "scaleX", fromX, 1f).apply {
                this.duration = duration
                if (repeat) {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                }
            }

            animateX?.start()

            animateY = ObjectAnimator.ofFloat(this, "scaleY", fromX, 1f).apply {
                this.duration = duration
                if (repeat) {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                }
            }

            animateY?.start()
        } catch (ignored: Exception) {
        }
    }

    fun Window.keyBoardStateListener(isKeyboardOpen: ((Boolean) -> Unit)) {
    }

    fun Context.showKeyboard(view: View) {
        // The keyboard is requested only if the view accepts focus.
        if (view.requestFocus()) {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    /**
     * The visible height comes from calling the method by reflection. A height above 0 counts as
     * visible, and reflection failures reach the caller as the declared exceptions.
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun Activity.isKeyboardVisible(): Boolean {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val getInputMethodWindowVisibleHeight = InputMethodManager::class.java.getMethod(
            "getInputMethodWindowVisibleHeight"
        )
        val windowInsetHeight =
            getInputMethodWindowVisibleHeight.invoke(imm) as Int
        return windowInsetHeight > 0
    }

    fun Context.hideKeyboard(view: View) {
        val inputMethodManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        // Focus is cleared after hiding so the view does not keep the cursor.
        view.clearFocus()
    }

    fun View.setAnimation(duration: Long = 700L) {
        // The view grows from half size to full size around its center. This is a view Animation
        // and is not stored in animateX or animateY, so stopAnimation does not cancel it.
        val scale = ScaleAnimation(
            /* fromX = */ 0.5f,
            /* toX = */ 1f,
            /* fromY = */ 0.5f,
            /* toY = */ 1f,
            /* pivotXType = */ Animation.RELATIVE_TO_SELF,
            /* pivotXValue = */ 0.5f,
            /* pivotYType = */ Animation.RELATIVE_TO_SELF,
            /* pivotYValue = */ 0.5f
        )
        scale.duration = duration
        this.startAnimation(scale)
    }

    fun Context.setSpeechRecognizer(
        onCall: (Intent?) -> Unit
    ) {
        // On success, onCall gets the intent without it being started, so the caller must launch
        // it.
        val intent = try {
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...")
                // The extra holds a Locale object, which goes through the Serializable putExtra
                // overload.
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            }
        } catch (e: Exception) {
            // If the intent cannot be built, the Play Store page for the TTS package is opened
            // with the market scheme, and the web URL is used when no app handles that scheme.
            // onCall then gets null.
            try {
                startActivity(Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.google.android.tts")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")))
            }
            null
        }
        onCall.invoke(intent)
    }


    fun View.stopAnimation() {
        // cancel stops each animator at its current scale rather than jumping to the end value.
        animateX?.cancel()
        animateY?.cancel()
    }


//forceupdate

    fun Activity.forceUpdate(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        Log.i("check_update_checker_new", "forceUpdate: extension")

        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext ?: this)

        // Only a success listener is attached, so a failed lookup produces no log.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(OnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                try {
                    Log.i("check_update_checker_new", "forceUpdate: available ")
                    // Any exception from starting the flow is logged and swallowed, so the caller
                    // is not notified.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, launcher,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                    )
                } catch (e: Exception) {
                    Log.i("check_update_checker_new", "forceUpdate: Exception-> $e")
                }
            } else {
                Log.i("check_update_checker_new", "forceUpdate: not available")
            }
        })

    }

}
