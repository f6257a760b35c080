/*
 * Builds a Room Flow over one SELECT, watching the GeneratedImageModel table.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.database.query.QueryCallable
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import kotlinx.coroutines.flow.Flow

/**
 * The Room DAO over the saved generated images (GeneratedImageModel); its queries come in with the screens that call them.
 */
class GeneratedImageDao(val database: RoomDatabase) {
    /** Every saved image, emitted again whenever the table changes. */
    @Suppress("UNCHECKED_CAST")
    fun getAllImages(): Flow<List<GeneratedImageModel>> {
        // The 0 is the placeholder count, matching the query's lack of '?' arguments.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM GeneratedImageModel", 0)
        // false runs the query outside a transaction; the cast is unchecked, so a wrong element
        // type would fail only where an element is used.
        return CoroutinesRoom.createFlow(database, false, arrayOf("GeneratedImageModel"), QueryCallable(this, query, 1)) as Flow<List<GeneratedImageModel>>
    }

    companion object {
        /** No type converters: every column is a plain SQLite type. */
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
