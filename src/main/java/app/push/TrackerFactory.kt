/*
 * Builds m9.b_2 from three container services when m9.b_2.canTrack() allows it, otherwise a
 * dependency-free m9.c_2.
 */
package app.push

import com.onesignal.core.internal.config.D_2

object TrackerFactory : (v8.b_2) -> l9.a_2 {
    override fun invoke(it: v8.b_2): l9.a_2 {
        return if (m9.b_2.canTrack())
            m9.b_2(
                it.getService(y8.f_2::class.java),
                it.getService(D_2::class.java),
                it.getService(M8.a_2::class.java),
            )
        else m9.c_2()
    }
}
