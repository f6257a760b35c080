/*
 * Chooses which object to build by checking the device type, and resolves each constructor's
 * dependencies from the service container passed in.
 */
package app.push

import com.onesignal.core.internal.config.D_2
import com.onesignal.notifications.internal.registration.impl.c_2
import com.onesignal.notifications.internal.registration.impl.g_2
import com.onesignal.notifications.internal.registration.impl.n_2
import com.onesignal.notifications.internal.registration.impl.s_2
import com.onesignal.notifications.internal.registration.impl.t_2

object RegistrationFactory : (v8.b_2) -> Any {
    override fun invoke(it: v8.b_2): Any {
        val deviceService = it.getService(D8.c_2::class.java) as com.onesignal.core.internal.device.impl.b_2

        return when {
            // Fire OS is tested first, so it wins over the Android check if both return true.
            deviceService.isFireOSDeviceType() -> g_2(
                it.getService(y8.f_2::class.java)
            )

            // Android devices get n_2 only when the FCM library is present and otherwise the
            // dependency-free t_2; every other device type falls through to s_2.
            deviceService.isAndroidDeviceType() ->
                if (deviceService.getHasFCMLibrary())
                    n_2(
                        it.getService(D_2::class.java),
                        it.getService(y8.f_2::class.java),
                        it.getService(c_2::class.java),
                        deviceService
                    )
                else t_2()

            else -> s_2(deviceService, it.getService(y8.f_2::class.java))
        }
    }
}
