/*
 * Ignores its Context argument and always supplies an empty migration list.
 */
package app.datastore

import android.content.Context

val EmptyMigrationsFactory: (Context) -> List<Any?> =
    { emptyList() }
