/*
 * Reads and writes the SwapResponse table of the app's Room database by hand, in the way Room's
 * generated DAOs do. Rows go in through insertionAdapter, which binds each entity's eight columns
 * in the order of its INSERT statement. getResponse and getAll read through QueryCallable; getAll
 * wraps it in a flow that Room runs again whenever the table is invalidated. Deletes and upscale
 * updates all pass through write, which runs raw SQL inside a Room transaction.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.query.QueryCallable
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import kotlinx.coroutines.flow.Flow

/**
 * AppDatabase.swapResponseDao(): the saved face-swap results (SwapResponse) and their upscaled
 * variants, hand-written the way Room writes a DAO.
 */
class SwapResponseDao(@JvmField val database: RoomDatabase) {
    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<SwapResponse>(database) {
        // With OR REPLACE, a row whose output_path (the table's primary key) already exists is
        // overwritten whole instead of failing.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `SwapResponse` (`output_path`,`URL`,`User_ID`,`status`,`upscale2`,`upscale3`,`upscale4`,`isAllDownloaded`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SwapResponse) {
            // Placeholders are 1-based and follow the column list above; a null string is bound as
            // SQL NULL, because bindString takes no null.
            fun text(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindString(index, value)
            text(1, entity.output_path)
            text(2, entity.URL)
            text(3, entity.User_ID)
            text(4, entity.status)
            text(5, entity.upscale2)
            text(6, entity.upscale3)
            text(7, entity.upscale4)
            statement.bindLong(8, if (entity.isAllDownloaded) 1L else 0L)
        }
    }

    /** The saved result of this output path, or null when it was never saved. */
    fun getResponse(outputPath: String): SwapResponse? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM SwapResponse WHERE output_path = ?", 1)
        query.bindString(1, outputPath)
        // Only the first row is returned, and output_path is the primary key, so at most one row
        // can match; an empty result gives null.
        return (QueryCallable(this, query, 0).call() as List<*>).firstOrNull() as SwapResponse?
    }

    /** Every saved swap, emitted again whenever the table changes. */
    @Suppress("UNCHECKED_CAST")
    fun getAll(): Flow<List<SwapResponse>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM SwapResponse", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("SwapResponse"), QueryCallable(this, query, 0)) as Flow<List<SwapResponse>>
    }

    fun deleteByPath(path: String) = write("DELETE FROM SwapResponse WHERE output_path = ?", path)

    /**
     * The first argument is the value written to the column, and the second picks the row by
     * output_path; a path that matches no row changes nothing.
     */
    fun setUpscale2(path: String, outputPath: String?) = write("UPDATE swapresponse SET upscale2 = ? WHERE output_path = ?", path, outputPath)
    fun setUpscale3(path: String, outputPath: String?) = write("UPDATE swapresponse SET upscale3 = ? WHERE output_path = ?", path, outputPath)
    fun setUpscale4(path: String, outputPath: String?) = write("UPDATE swapresponse SET upscale4 = ? WHERE output_path = ?", path, outputPath)

    /**
     * Room's invalidation tracker is notified when the transaction ends, so getAll's flow emits
     * again after each write.
     */
    private fun write(sql: String, vararg args: Any?) = database.runInTransaction { database.openHelper.writableDatabase.execSQL(sql, args) }
}
