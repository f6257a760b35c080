/*
 * Gives blocking Room access to two tables: inserting prompt history, and saving, finding,
 * upscale-updating and deleting generated images. Inserts go through EntityInsertionAdapter
 * objects whose bind methods fill the placeholders in column order, while updates and the delete
 * reuse SharedSQLiteStatement objects that must be acquired and released in pairs. Every method
 * first asserts it is not inside a suspending transaction, then wraps its write in begin,
 * setTransactionSuccessful and end, so an exception rolls the write back.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage

/**
 * AppDatabase.swapDao(): the prompt history (GenerateImage) and the saved generated images
 * (GeneratedImageModel), hand-written the way Room writes a DAO.
 */
class SwapDao(private val __db: RoomDatabase) {
    /**
     * INSERT OR ABORT: a row that breaks a key or constraint throws, and since insertImages then
     * ends the transaction without success, none of that batch is kept.
     */
    private val __insertionAdapterOfGenerateImage = object : EntityInsertionAdapter<GenerateImage>(__db) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `GenerateImage` (`id`,`batch_size`,`generation_id`,`generation_prompt`,`generation_seed`,`generation_steps`,`guidance_scale`,`hit_point`,`img_ratio`,`negative_prompt`,`sampler_index`,`sampler_name`,`sid`,`tz`,`user_uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Indexes start at 1 and follow the column list in createQuery, so the two must change
        // together.
        override fun bind(statement: SupportSQLiteStatement, entity: GenerateImage) {
            val id = entity.id
            // Only id may be null here; the other fields go through non-null bind calls.
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id.toLong())
            statement.bindLong(2, entity.batch_size.toLong())
            statement.bindLong(3, entity.generation_id.toLong())
            statement.bindString(4, entity.generation_prompt)
            statement.bindLong(5, entity.generation_seed)
            statement.bindLong(6, entity.generation_steps.toLong())
            statement.bindLong(7, entity.guidance_scale.toLong())
            statement.bindString(8, entity.hit_point)
            statement.bindString(9, entity.img_ratio)
            statement.bindString(10, entity.negative_prompt)
            statement.bindString(11, entity.sampler_index)
            statement.bindString(12, entity.sampler_name)
            statement.bindLong(13, entity.sid.toLong())
            statement.bindString(14, entity.tz)
            statement.bindString(15, entity.user_uuid)
        }
    }

    /**
     * INSERT OR REPLACE: a row that clashes on a key replaces the stored one instead of failing.
     */
    private val __insertionAdapterOfGeneratedImageModel = object : EntityInsertionAdapter<GeneratedImageModel>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `GeneratedImageModel` (`pid`,`id`,`prompt`,`aspect_ratio`,`generated_by`,`image`,`is_nsfw`,`watermark`,`upscaled2`,`watermark_upscaled2`,`upscaled3`,`watermark_upscaled3`,`upscaled4`,`watermark_upscaled4`,`all_seeds`,`cfg_scale`,`height`,`width`,`negative_prompt`,`sampler_index`,`sampler_name`,`seed`,`steps`,`styles`,`isWatermarkRemoved`,`savedPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: GeneratedImageModel) {
            // Local helpers that bind SQL NULL for a null value, so each nullable field takes one
            // call.
            fun text(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindString(index, value)
            fun number(index: Int, value: Long?) = if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
            number(1, entity.pid?.toLong())
            number(2, entity.id?.toLong())
            text(3, entity.prompt)
            text(4, entity.aspect_ratio)
            number(5, entity.generated_by?.toLong())
            text(6, entity.image)
            // Booleans become 1 or 0, with null kept as NULL; findImage reads any non-zero value
            // back as true.
            number(7, entity.is_nsfw?.let { if (it) 1L else 0L })
            text(8, entity.watermark)
            text(9, entity.upscaled2)
            text(10, entity.watermark_upscaled2)
            text(11, entity.upscaled3)
            text(12, entity.watermark_upscaled3)
            text(13, entity.upscaled4)
            text(14, entity.watermark_upscaled4)
            number(15, entity.all_seeds)
            // cfg_scale is the only column bound with bindDouble; the null test lets the compiler
            // smart-cast it.
            if (entity.cfg_scale == null) statement.bindNull(16) else statement.bindDouble(16, entity.cfg_scale)
            number(17, entity.height?.toLong())
            number(18, entity.width?.toLong())
            text(19, entity.negative_prompt)
            text(20, entity.sampler_index)
            text(21, entity.sampler_name)
            number(22, entity.seed)
            number(23, entity.steps?.toLong())
            text(24, entity.styles)
            // isWatermarkRemoved is a non-null Boolean, so this column always holds 1 or 0, the
            // form findImage compares against.
            statement.bindLong(25, if (entity.isWatermarkRemoved) 1L else 0L)
            text(26, entity.savedPath)
        }
    }

    /**
     * Compiled once and reused; acquire hands out the statement, and release must give it back
     * after each use.
     */
    private val __preparedStmtOfDeleteImage = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM GeneratedImageModel WHERE pid = ?"
    }

    /** UPDATE statements for one upscaled column of the saved images, by result id. */
    private fun upscaledStatement(column: String) = object : SharedSQLiteStatement(__db) {
        // The column name is spliced into the SQL, so only the three fixed names below are passed
        // in.
        override fun createQuery() = "UPDATE GeneratedImageModel SET $column = ? WHERE id = ?"
    }

    private val __preparedStmtOfUpdateUpscaled2 = upscaledStatement("upscaled2")
    private val __preparedStmtOfUpdateUpscaled3 = upscaledStatement("upscaled3")
    private val __preparedStmtOfUpdateUpscaled4 = upscaledStatement("upscaled4")

    /**
     * Matches on the id column, not pid, so every saved row with that id gets the path: two rows
     * with id 7 both change.
     */
    private fun updateUpscaled(statementHolder: SharedSQLiteStatement, path: String, id: Int) {
        // Throws if the current thread is inside a suspending Room transaction, since this method
        // blocks.
        __db.assertNotSuspendingTransaction()
        val statement = statementHolder.acquire()
        // Parameters are bound before the transaction starts: the path fills SET and the id fills
        // WHERE.
        statement.bindString(1, path)
        // id is widened to Long because bindLong takes only Long.
        statement.bindLong(2, id.toLong())
        try {
            __db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Released whether the update succeeded or threw, so the shared statement can be
            // acquired again.
            statementHolder.release(statement)
        }
    }

    /** Stores the x2 upscale's address on the saved rows of result [id]. */
    fun updateUpscaled2(path: String, id: Int) = updateUpscaled(__preparedStmtOfUpdateUpscaled2, path, id)

    /**
     * Same as updateUpscaled2, for the x3 column.
     */
    fun updateUpscaled3(path: String, id: Int) = updateUpscaled(__preparedStmtOfUpdateUpscaled3, path, id)

    /**
     * Same again, for the x4 column.
     */
    fun updateUpscaled4(path: String, id: Int) = updateUpscaled(__preparedStmtOfUpdateUpscaled4, path, id)

    /**
     * With no arguments, the transaction opens and commits with nothing inserted.
     */
    fun insertImages(vararg images: GenerateImage) {
        __db.assertNotSuspendingTransaction()
        // endTransaction sits in finally, so it runs whether the insert or
        // setTransactionSuccessful throws; the latter is reached only when the insert returns.
        __db.beginTransaction()
        try {
            // The whole list goes through one insert call inside one transaction, so it is kept or
            // dropped as a unit.
            __insertionAdapterOfGenerateImage.insert(images.asList())
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /** Stores a saved result (a row of the saved images). */
    fun save(model: GeneratedImageModel) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // A replace deletes the clashing row and inserts the new one, both inside this
            // transaction.
            __insertionAdapterOfGeneratedImageModel.insert(model)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * In SQL, = with NULL is never true, so a null image or watermark finds no row and the method
     * returns null.
     */
    fun findImage(image: String?, watermark: String?, isWatermarkRemoved : Boolean): GeneratedImageModel? {
        // The 3 is the placeholder count and must match the three '?' in the SQL.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM GeneratedImageModel WHERE image = ? AND watermark = ? AND isWatermarkRemoved = ?",
            3
        )
        if (image == null) query.bindNull(1) else query.bindString(1, image)
        if (watermark == null) query.bindNull(2) else query.bindString(2, watermark)
        // The Boolean is bound as a number, 1 for true and 0 for false, to match how the column is
        // compared.
        query.bindLong(3, (if (isWatermarkRemoved) 1 else 0).toLong())

        __db.assertNotSuspendingTransaction()
        // false leaves the cursor as returned, without copying it, and null means no cancellation
        // signal.
        val cursor = queryDatabase(__db, query, false, null)
        try {
            // Indexes are found by name once, so the column order of SELECT * does not matter; a
            // missing column throws before any row is read.
            val pidIndex = getColumnIndexOrThrow(cursor, "pid")
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val promptIndex = getColumnIndexOrThrow(cursor, "prompt")
            val aspectRatioIndex = getColumnIndexOrThrow(cursor, "aspect_ratio")
            val generatedByIndex = getColumnIndexOrThrow(cursor, "generated_by")
            val imageIndex = getColumnIndexOrThrow(cursor, "image")
            val isNsfwIndex = getColumnIndexOrThrow(cursor, "is_nsfw")
            val watermarkIndex = getColumnIndexOrThrow(cursor, "watermark")
            val upscaled2Index = getColumnIndexOrThrow(cursor, "upscaled2")
            val watermarkUpscaled2Index = getColumnIndexOrThrow(cursor, "watermark_upscaled2")
            val upscaled3Index = getColumnIndexOrThrow(cursor, "upscaled3")
            val watermarkUpscaled3Index = getColumnIndexOrThrow(cursor, "watermark_upscaled3")
            val upscaled4Index = getColumnIndexOrThrow(cursor, "upscaled4")
            val watermarkUpscaled4Index = getColumnIndexOrThrow(cursor, "watermark_upscaled4")
            val allSeedsIndex = getColumnIndexOrThrow(cursor, "all_seeds")
            val cfgScaleIndex = getColumnIndexOrThrow(cursor, "cfg_scale")
            val heightIndex = getColumnIndexOrThrow(cursor, "height")
            val widthIndex = getColumnIndexOrThrow(cursor, "width")
            val negativePromptIndex = getColumnIndexOrThrow(cursor, "negative_prompt")
            val samplerIndexIndex = getColumnIndexOrThrow(cursor, "sampler_index")
            val samplerNameIndex = getColumnIndexOrThrow(cursor, "sampler_name")
            val seedIndex = getColumnIndexOrThrow(cursor, "seed")
            val stepsIndex = getColumnIndexOrThrow(cursor, "steps")
            val stylesIndex = getColumnIndexOrThrow(cursor, "styles")
            val isWatermarkRemovedIndex = getColumnIndexOrThrow(cursor, "isWatermarkRemoved")
            val savedPathIndex = getColumnIndexOrThrow(cursor, "savedPath")
            // Only the first matching row is used; no match returns null. isWatermarkRemoved is
            // the one column read without a null check, so the model always gets a non-null value
            // for it.
            val generatedImageModel: GeneratedImageModel? = if (cursor.moveToFirst()) {
                // Arguments are positional and must follow GeneratedImageModel's constructor
                // order; each nullable column turns SQL NULL into null instead of a zero value.
                GeneratedImageModel(
                    if (cursor.isNull(pidIndex)) null else cursor.getInt(pidIndex),
                    if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex),
                    if (cursor.isNull(promptIndex)) null else cursor.getString(promptIndex),
                    if (cursor.isNull(aspectRatioIndex)) null else cursor.getString(aspectRatioIndex),
                    if (cursor.isNull(generatedByIndex)) null else cursor.getInt(generatedByIndex),
                    if (cursor.isNull(imageIndex)) null else cursor.getString(imageIndex),
                    if (cursor.isNull(isNsfwIndex)) null else (cursor.getInt(isNsfwIndex) != 0),
                    if (cursor.isNull(watermarkIndex)) null else cursor.getString(watermarkIndex),
                    if (cursor.isNull(upscaled2Index)) null else cursor.getString(upscaled2Index),
                    if (cursor.isNull(watermarkUpscaled2Index)) null else cursor.getString(watermarkUpscaled2Index),
                    if (cursor.isNull(upscaled3Index)) null else cursor.getString(upscaled3Index),
                    if (cursor.isNull(watermarkUpscaled3Index)) null else cursor.getString(watermarkUpscaled3Index),
                    if (cursor.isNull(upscaled4Index)) null else cursor.getString(upscaled4Index),
                    if (cursor.isNull(watermarkUpscaled4Index)) null else cursor.getString(watermarkUpscaled4Index),
                    if (cursor.isNull(allSeedsIndex)) null else cursor.getLong(allSeedsIndex),
                    if (cursor.isNull(cfgScaleIndex)) null else cursor.getDouble(cfgScaleIndex),
                    if (cursor.isNull(heightIndex)) null else cursor.getInt(heightIndex),
                    if (cursor.isNull(widthIndex)) null else cursor.getInt(widthIndex),
                    if (cursor.isNull(negativePromptIndex)) null else cursor.getString(negativePromptIndex),
                    if (cursor.isNull(samplerIndexIndex)) null else cursor.getString(samplerIndexIndex),
                    if (cursor.isNull(samplerNameIndex)) null else cursor.getString(samplerNameIndex),
                    if (cursor.isNull(seedIndex)) null else cursor.getLong(seedIndex),
                    if (cursor.isNull(stepsIndex)) null else cursor.getInt(stepsIndex),
                    if (cursor.isNull(stylesIndex)) null else cursor.getString(stylesIndex),
                    cursor.getInt(isWatermarkRemovedIndex) != 0,
                    if (cursor.isNull(savedPathIndex)) null else cursor.getString(savedPathIndex)
                )
            } else {
                null
            }
            // The finally block below still runs before this value reaches the caller.
            return generatedImageModel
        } finally {
            // Runs on both the return and the exception path, so the cursor and query are always
            // released.
            cursor.close()
            // release returns the query to Room's shared pool, so it must not be used afterwards.
            query.release()
        }
    }

    /**
     * The parameter is matched against pid, the column the delete statement uses, not against the
     * id column.
     */
    fun deleteImage(id: Int){
        __db.assertNotSuspendingTransaction()
        // The statement goes back to the holder in the outer finally, even if the delete or the
        // transaction calls throw.
        val statement = __preparedStmtOfDeleteImage.acquire()
        // id is bound to the first placeholder as a Long.
        statement.bindLong(1, id.toLong())
        try {
            __db.beginTransaction()
            try {
                // Deletes the row whose pid matches, if there is one; no match changes nothing and
                // does not throw.
                statement.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteImage.release(statement)
        }
    }

    companion object {
        /** No type converters: every column is a plain SQLite type. */
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
