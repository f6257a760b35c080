/*
 * Runs raw SQL through the Room database: favourite checks, upserts and deletes by id for the
 * model and style tables, and insert and path lookup for faces.
 */
package dao

import androidx.room.RoomDatabase
import com.dorlania.ai.image.generator.art.generator.databases.models.Faces
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData

/**
 * The Room DAO over the favourite models and styles (GenModelData, GenStyleData) and the saved faces (Faces); its queries come in with the screens that call them.
 */
class FaceDao(val database: RoomDatabase) {
    fun isModelFavorite(id: Int) = exists("GenModelData", id)
    fun isStyleFavorite(id: Int) = exists("GenStyleData", id)
    /**
     * INSERT OR REPLACE, so saving a model whose id is already stored overwrites that row instead
     * of failing.
     */
    fun insertModel(m: GenModelData) = write("INSERT OR REPLACE INTO `GenModelData` (`id`,`image`,`name`) VALUES (?,?,?)", m.id, m.image, m.name)
    fun deleteModel(id: Int) = write("DELETE FROM `GenModelData` WHERE `id` = ?", id)
    fun insertStyle(s: GenStyleData) = write("INSERT OR REPLACE INTO `GenStyleData` (`id`,`description`,`image`,`order`,`title`) VALUES (?,?,?,?,?)", s.id, s.description, s.image, s.order, s.title)
    fun deleteStyle(id: Int) = write("DELETE FROM `GenStyleData` WHERE `id` = ?", id)
    fun insertFace(f: Faces) = write("INSERT OR REPLACE INTO `Faces` (`id`,`name`,`imagePath`) VALUES (?,?,?)", f.id, f.name, f.imagePath)
    /**
     * Reads the first matching row's path, or null when no face has this id; use closes the cursor
     * either way.
     */
    fun getImagePath(id: Int): String? = database.query("SELECT `imagePath` FROM `Faces` WHERE `id` = ?", arrayOf(id)).use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * The table name is spliced into the SQL, so it takes only the two fixed names above; the
     * result is true when at least one row matches.
     */
    private fun exists(table: String, id: Int) = database.query("SELECT 1 FROM `$table` WHERE `id` = ?", arrayOf(id)).use { it.moveToFirst() }
    /**
     * Each write runs in its own transaction on the writable database, with args bound to the '?'
     * placeholders in order.
     */
    private fun write(sql: String, vararg args: Any) = database.runInTransaction { database.openHelper.writableDatabase.execSQL(sql, args) }

    companion object {
        /** No type converters: every column is a plain SQLite type. */
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
