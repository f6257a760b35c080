/*
 * Reads and clears the GenerateImage table with raw SQL, mapping each cursor row to a
 * GenerateImage by column name.
 */
package dao

import androidx.room.RoomDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage

/** The Room DAO over the prompt history: the generation requests in the GenerateImage table. */
class HistoryDao(val database: RoomDatabase) {

    /** The history, newest first. */
    fun getAll(): List<GenerateImage> = database.query("SELECT * FROM `GenerateImage` ORDER BY `id` DESC", null).use { c ->
        List(c.count) {
            // The list has exactly c.count entries and each one advances the cursor once, so entry
            // i is row i; the cursor starts before the first row.
            c.moveToNext()
            // Columns are looked up by name on every row, so their order in the table does not
            // matter, but a missing column throws IllegalArgumentException.
            GenerateImage(
                c.getInt(c.getColumnIndexOrThrow("id")), c.getInt(c.getColumnIndexOrThrow("batch_size")),
                c.getInt(c.getColumnIndexOrThrow("generation_id")), c.getString(c.getColumnIndexOrThrow("generation_prompt")),
                c.getLong(c.getColumnIndexOrThrow("generation_seed")), c.getInt(c.getColumnIndexOrThrow("generation_steps")),
                c.getInt(c.getColumnIndexOrThrow("guidance_scale")), c.getString(c.getColumnIndexOrThrow("hit_point")),
                c.getString(c.getColumnIndexOrThrow("img_ratio")), c.getString(c.getColumnIndexOrThrow("negative_prompt")),
                c.getString(c.getColumnIndexOrThrow("sampler_index")), c.getString(c.getColumnIndexOrThrow("sampler_name")),
                c.getInt(c.getColumnIndexOrThrow("sid")), c.getString(c.getColumnIndexOrThrow("tz")),
                c.getString(c.getColumnIndexOrThrow("user_uuid"))
            )
        }
    }

    fun clearAll() {
        // Runs directly on the writable database, outside any Room transaction, and blocks the
        // calling thread until the delete ends.
        database.openHelper.writableDatabase.execSQL("DELETE FROM `GenerateImage`")
    }
}
