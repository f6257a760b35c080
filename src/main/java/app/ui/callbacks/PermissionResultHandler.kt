/*
 * Receives the outcome of a permission request as a map from permission name to granted flag, and
 * reacts according to tim and the device's SDK level. When the needed permission is present, it
 * shows the notification group or calls parentSheet.onPermissionGranted(). Otherwise it hands
 * control back through fragment.requestPermissionIfNeeded, passing an optional message and a
 * boolean flag. The analytics branch only records events and makes no new request.
 */
package app.ui.callbacks

import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.dorlania.ai.image.generator.art.generator.R
import androidx.core.app.ActivityCompat

// 0 = for notification
// 1 = for img
// 2 = for media access check
// otherwise = for notification analytics
class PermissionResultHandler(private val fragment: BottomSheetFragment, private val tim:Int):
    ActivityResultCallback<Any> {
    /**
     * Each branch casts result to Map<String, Boolean>, so result must be a Map; any other type
     * throws ClassCastException.
     */
    override fun onActivityResult(result: Any) {
        if(tim==0){
            val permissions = result as Map<String, Boolean>
            // Below SDK 33 this branch does nothing at all, because POST_NOTIFICATIONS is only a
            // runtime permission from that level on.
            if (Build.VERSION.SDK_INT >= 33) {
                val isGranted = permissions["android.permission.POST_NOTIFICATIONS"] == true
                if (isGranted) {
                    fragment.miveVanFragment?.setNotificationGroupVisible(true)
                } else {
                    // A denial does two things: it asks for the permission again with the
                    // notification_dis text, and it hides the notification group.
                    fragment.requestPermissionIfNeeded(
                        fragment.getString(R.string.notification_dis),
                        true
                    )
                    fragment.miveVanFragment?.setNotificationGroupVisible(false)
                }
            }
        }
        else if(tim==1){
            val permissions= result as Map<String,Boolean>
            // The ladder picks the permissions to check by SDK level: 32 and below need both
            // storage permissions, exactly 33 needs READ_MEDIA_IMAGES, and 34 and up are decided
            // by READ_MEDIA_VISUAL_USER_SELECTED.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                //  Android 12 and below logic
                Log.e(
                    "checkingperm",
                    "I am 12 called in  private val activityResultLauncher = registerForActivityResult  for 12"
                )
                // A permission missing from the map counts as denied, because null == true is
                // false.
                val isGranted1 = permissions["android.permission.READ_EXTERNAL_STORAGE"] == true
                val isGranted2 = permissions["android.permission.WRITE_EXTERNAL_STORAGE"] == true
                // Both flags must be true; for example, read granted and write denied leads to a
                // new request with the read-and-write message.
                if (isGranted1 && isGranted2) {
                    // run the code for select img fragment
                    fragment.parentSheet?.onPermissionGranted()
                } else {
                    fragment.requestPermissionIfNeeded(
                        fragment.getString(R.string.need_read_and_write_access_of_photos_to_perform_this_task),
                        false
                    )
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                //  Android 13 logic
                Log.e(
                    "checkingperm",
                    "I am 13 called in  private val activityResultLauncher = registerForActivityResult  for 13"
                )
                val isGranted1 = permissions["android.permission.READ_MEDIA_IMAGES"] == true
                // if it have is granded the run the code for select img fragment
                if (isGranted1) {
                    // run the code for select img fragment
                    fragment.parentSheet?.onPermissionGranted()
                } else {
                    Log.e(
                        "checkingperm",
                        "I am else in  private val activityResultLauncher = registerForActivityResult  for 13"
                    )
                    // Unlike the 12-and-below branch, no message is passed here, only null.
                    fragment.requestPermissionIfNeeded(
                        null,
                        false
                    )
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                //  Android 14 logic
                val readMediaImagesGranted =
                    permissions["android.permission.READ_MEDIA_IMAGES"] == true
                val readMediaVisualUserSelectedGranted =
                    permissions["android.permission.READ_MEDIA_VISUAL_USER_SELECTED"] == true
                val cameraGranted = permissions["android.permission.CAMERA"] == true
                Log.e(
                    "checkingperm",
                    "I am 14 called in  private val activityResultLauncher = registerForActivityResult  for 14"
                )
                // On 14 and up, only the user-selected media flag decides the outcome. For
                // example, READ_MEDIA_IMAGES true with READ_MEDIA_VISUAL_USER_SELECTED false still
                // leads to a new request.
                if (permissions["android.permission.READ_MEDIA_VISUAL_USER_SELECTED"] == true) {
                    // run the code for select img fragment
                    fragment.parentSheet?.onPermissionGranted()
                } else {
                    Log.e(
                        "checkingperm",
                        "I am else in  private val activityResultLauncher = registerForActivityResult  for 14"
                    )
                    // These three checks only write logs and do not change which path is taken.
                    if (!readMediaImagesGranted) {
                        Log.e("checkingperm", "READ_MEDIA_IMAGES permission not granted")
                    }
                    if (!readMediaVisualUserSelectedGranted) {
                        Log.e(
                            "checkingperm",
                            "READ_MEDIA_VISUAL_USER_SELECTED permission not granted"
                        )
                    }
                    if (!cameraGranted) {
                        Log.e("checkingperm", "CAMERA permission not granted")
                    }
                    fragment.requestPermissionIfNeeded(
                        null,
                        false
                    )
                }
            } else {
                // fallback logic
                Log.e("checkingperm", "I am else in  private val activityResultLauncher = registerForActivityResult")
                fragment.requestPermissionIfNeeded(
                    null,
                    false
                )
            }
        }
        else if(tim==2){
            val permissions= result as Map<String,Boolean>


            // Starts as false, and each version branch sets it, so the single check after the
            // ladder decides whether to ask again.
            var isAllGranted=false
            // Logs every entry the result holds, including permissions that no branch looks at.
            permissions.forEach { p ->
                Log.d("checkingperm","YourPermission: ${p.key} Status: ${p.value}")
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                //  Android 12 and below logic
                Log.e(
                    "checkingperm",
                    "I am 12 called in  private val activityResultLauncher = registerForActivityResult  for 12"
                )
                val isGranted1 = permissions["android.permission.READ_EXTERNAL_STORAGE"] == true
                val isGranted2 = permissions["android.permission.WRITE_EXTERNAL_STORAGE"] == true
                // Both storage flags are required, so one denial is enough to trigger the request
                // below.
                isAllGranted = isGranted1&&isGranted2

            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                //  Android 13 logic
                Log.e(
                    "checkingperm",
                    "I am 13 called in  private val activityResultLauncher = registerForActivityResult  for 13"
                )
                isAllGranted = permissions["android.permission.READ_MEDIA_IMAGES"] == true
                if (!isAllGranted) {
                    Log.e(
                        "checkingperm",
                        "I am else in  private val activityResultLauncher = registerForActivityResult  for 13"
                    )
                }



            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                //  Android 14 logic
                val readMediaImagesGranted =
                    permissions["android.permission.READ_MEDIA_IMAGES"] == true
                val readMediaVisualUserSelectedGranted =
                    permissions["android.permission.READ_MEDIA_VISUAL_USER_SELECTED"] == true

                Log.e(
                    "checkingperm",
                    "I am 14 called in  private val activityResultLauncher = registerForActivityResult  for 14"
                )
                // Unlike tim 1, this check uses READ_MEDIA_IMAGES, so partial access through
                // READ_MEDIA_VISUAL_USER_SELECTED alone still counts as not granted and leads to a
                // new request.
                isAllGranted = permissions["android.permission.READ_MEDIA_IMAGES"] == true

                if (!isAllGranted) {
                    Log.e(
                        "checkingperm",
                        "I am else in  private val activityResultLauncher = registerForActivityResult  for 14"
                    )
                    if (!readMediaImagesGranted) {
                        Log.e("checkingperm", "READ_MEDIA_IMAGES permission not granted")
                    }
                    if (!readMediaVisualUserSelectedGranted) {
                        Log.e(
                            "checkingperm",
                            "READ_MEDIA_VISUAL_USER_SELECTED permission not granted"
                        )
                    }
                }
            }
            else {
                // fallback logic
                Log.e("checkingperm", "I am else in  private val activityResultLauncher = registerForActivityResult")
                // Any SDK level outside the ladder is treated as not granted, so it always leads
                // to a new request.
                isAllGranted = false
            }
            if (!isAllGranted)
            { // Sending Permission Requests based on android versions
                // Here the flag passed is true, while the tim 1 image branches pass false.
                fragment.requestPermissionIfNeeded(
                    null,
                    true
                )
            }
        }
        else {
            // Any tim other than 0, 1 or 2 lands here and only sends analytics events.
            val permissions = result as Map<String, Boolean>
            // the granted event is sent only once per result
            var grantedLogged = false
            // The denied event fires once for each false entry. For example, {A: true, B: true, C:
            // false} sends one granted event and one denied event.
            permissions.forEach { p ->
                if (p.value) {
                    if (!grantedLogged) {
                        fragment.sendAnalyticsEvent("notification_permission_granted")
                        grantedLogged = true
                    }
                } else {
                    fragment.sendAnalyticsEvent("notification_permission_denied")
                    val activity = fragment.activity
                    if (activity != null) {
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")
                    }
                }
            }
        }
    }
}
