/*
 * Reads the favourite model and style tables into lists with raw SQL, taking columns by position.
 * Each generateSequence step moves the cursor once and ends at the first false, and toList runs
 * before use closes the cursor.
 */
package dao

import androidx.room.RoomDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData

/**
 * The Room DAO over the styles (GenStyleData); its queries come in with the screens that call them.
 */
class StyleDao(val database: RoomDatabase) {
    /** The favourite models (the rows of GenModelData), in the order they were saved. */
    fun getFavoriteModels(): List<GenModelData> =
        database.query("SELECT `id`,`image`,`name` FROM `GenModelData`", null).use { c ->
            generateSequence { if (c.moveToNext()) GenModelData(id = c.getInt(0), image = c.getString(1), name = c.getString(2)) else null }.toList()
        }

    /** The favourite styles (the rows of GenStyleData), in the order they were saved. */
    fun getFavoriteStyles(): List<GenStyleData> =
        database.query("SELECT `id`,`description`,`image`,`order`,`title` FROM `GenStyleData`", null).use { c ->
            generateSequence {
                // Positions 0 to 4 follow the SELECT list, so reordering that list means
                // reordering these reads; order is back-quoted in the SQL because it is a keyword.
                if (c.moveToNext()) GenStyleData(id = c.getInt(0), description = c.getString(1), image = c.getString(2), order = c.getInt(3), title = c.getString(4)) else null
            }.toList()
        }

    companion object {
        /** No type converters: every column is a plain SQLite type. */
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
