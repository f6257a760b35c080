/*
 * Lazily builds one l0.d_2 per delegate through O6.a_2.N from the serializer, migrations and
 * scope, then returns that same object on every later getValue call.
 */
package app.datastore

import ad.u_2
import android.content.Context
import dd.G_2
import java.io.File

/**
 * a delegate to create or get existing data store, which ensures the created DataStore is a singleton.
 *  */
class DataStoreDelegate(
    val dataStoreName: String,
    val serializer: he.b_2?,
    val produceMigrations: (Context) -> List<*>,
    val scope: G_2,
) {

    @Volatile
    var instance: l0.d_2? = null

    fun getValue(thisRef: Context, property: u_2): l0.d_2 {
        // The volatile read skips the lock once the instance exists, and the null recheck inside
        // the lock stops two racing threads from both building one.
        return instance ?: synchronized(lock) {
            if (instance == null) {
                val service = thisRef.applicationContext
                instance = O6.a_2.N(
                    serializer,
                    produceMigrations(service),
                    scope,
                ) {
                    File(service.filesDir, "datastore/$dataStoreName")
                }
            }
            instance!!
        }
    }

    val lock = Any()
}
