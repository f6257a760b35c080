/*
 * Tells Room how to build and tear down the app database's schema at version 6. Room's open helper
 * calls createAllTables on a fresh database, dropAllTables before a rebuild, and onOpen after
 * every open, which passes the database on to AppDatabase_Impl. The create and drop lists must
 * name the same six tables, or a rebuild leaves stale tables behind or leaves some out.
 */
package schema

import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase_Impl
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDatabase's schema, version 6: the tables that AppDatabase_Impl names (the entities carry no
 * Room annotations, so no processor writes this). A version change without a migration rebuilds
 * the database (the builder falls back to destructive migration).
 */
class MigrationCallback(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(6) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets each statement run on a database that already holds some of these
        // tables without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GeneratedImageModel` (`pid` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `prompt` TEXT, `aspect_ratio` TEXT, `generated_by` INTEGER, `image` TEXT, `is_nsfw` INTEGER, `watermark` TEXT, `upscaled2` TEXT, `watermark_upscaled2` TEXT, `upscaled3` TEXT, `watermark_upscaled3` TEXT, `upscaled4` TEXT, `watermark_upscaled4` TEXT, `all_seeds` INTEGER, `cfg_scale` REAL, `height` INTEGER, `width` INTEGER, `negative_prompt` TEXT, `sampler_index` TEXT, `sampler_name` TEXT, `seed` INTEGER, `steps` INTEGER, `styles` TEXT, `isWatermarkRemoved` INTEGER NOT NULL, `savedPath` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `GenModelData` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `GenStyleData` (`id` INTEGER NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `order` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `GenerateImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `batch_size` INTEGER NOT NULL, `generation_id` INTEGER NOT NULL, `generation_prompt` TEXT NOT NULL, `generation_seed` INTEGER NOT NULL, `generation_steps` INTEGER NOT NULL, `guidance_scale` INTEGER NOT NULL, `hit_point` TEXT NOT NULL, `img_ratio` TEXT NOT NULL, `negative_prompt` TEXT NOT NULL, `sampler_index` TEXT NOT NULL, `sampler_name` TEXT NOT NULL, `sid` INTEGER NOT NULL, `tz` TEXT NOT NULL, `user_uuid` TEXT NOT NULL)")
        // output_path is the primary key here, which is what makes SwapResponseDao's INSERT OR
        // REPLACE overwrite a row that has the same path.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SwapResponse` (`output_path` TEXT NOT NULL, `URL` TEXT, `User_ID` TEXT, `status` TEXT, `upscale2` TEXT NOT NULL, `upscale3` TEXT NOT NULL, `upscale4` TEXT NOT NULL, `isAllDownloaded` INTEGER NOT NULL, PRIMARY KEY(`output_path`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Faces` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `imagePath` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Created and filled at creation, as Room expects, so that later opens find the stored
        // identity hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '822ca0eb5a64987d022e3e63297ddb52')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // IF EXISTS lets a partly built database be torn down without error; room_master_table is
        // not dropped here.
        for (table in listOf("GeneratedImageModel", "GenModelData", "GenStyleData", "GenerateImage", "SwapResponse", "Faces")) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        // Hands the open database to Room, as generated code does, so its invalidation tracker
        // and transactions use it.
        database.onOpened(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {}

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    /**
     * Always reports the schema as valid, so Room opens the database without checking these tables
     * against the entities.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)
}
