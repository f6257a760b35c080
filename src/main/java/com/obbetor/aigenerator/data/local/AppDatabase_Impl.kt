/*
 * Implements AppDatabase for Room: it supplies the open helper that creates, drops and validates
 * the seven tables, the invalidation tracker that watches them, bulk clearing, and lazily built
 * DAO instances. On open, RoomOpenHelper compares the stored version and identity hash with the
 * ones given here. A fresh file runs createAllTables, and a version change runs migrations; either
 * path is then checked by onValidateSchema before onOpen runs. onOpen stores the connection and
 * starts the invalidation tracker, which DAO flows rely on to re-run their queries. The table
 * names in createAllTables, dropAllTables, onValidateSchema, the tracker and clearAllTables must
 * stay in step.
 */
package com.obbetor.aigenerator.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO is built on first access and then reused. The default synchronized mode of lazy
     * makes concurrent first calls share one instance, and every DAO is bound to this database
     * object.
     */
    private val _samplesDao: Lazy<SamplesDao> = lazy {
        SamplesDao_Impl(this)
    }

    private val _stylesDao: Lazy<StylesDao> = lazy {
        StylesDao_Impl(this)
    }

    private val _userPreferenceDao: Lazy<UserPreferenceDao> = lazy {
        UserPreferenceDao_Impl(this)
    }

    private val _historyDao: Lazy<HistoryDao> = lazy {
        HistoryDao_Impl(this)
    }

    private val _recentDao: Lazy<RecentDao> = lazy {
        RecentDao_Impl(this)
    }

    private val _promptSaveImageDao: Lazy<PromptSaveImageDao> = lazy {
        PromptSaveImageDao_Impl(this)
    }

    private val _autoPromptDao: Lazy<AutoPromptDao> = lazy {
        AutoPromptDao_Impl(this)
    }

    /**
     * Wraps the Delegate below in a RoomOpenHelper and hands it to the configured factory, so the
     * create, migrate and validate hooks run when the factory opens the file named in config.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 3 passed to Delegate is the schema version written to a new file and compared on
        // later opens; it must equal the version in the @Database annotation.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
            public override fun createAllTables(connection: SupportSQLiteDatabase) {
                // These definitions are what TableInfo.read later reports, so the expectations in
                // onValidateSchema must describe exactly these columns. tbl_styles is the table
                // behind SingleStyle, while the other tables use their entity class names.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `tbl_styles` (`description` TEXT, `id` INTEGER NOT NULL, `image` TEXT, `order` INTEGER, `title` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `SingleSample` (`description` TEXT, `id` INTEGER NOT NULL, `title` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `UserPreference` (`id` INTEGER NOT NULL, `selectedStyleId` INTEGER NOT NULL, `sampleMethodName` TEXT NOT NULL, `ratioName` TEXT NOT NULL, `samplingSteps` INTEGER NOT NULL, `cfgScale` INTEGER NOT NULL, `seed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // History and RandomPrompt use AUTOINCREMENT, so SQLite does not reuse a deleted
                // id for them. RecentImage and SavedImageData are keyed by a text column, not by
                // an id.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL, `negativePrompt` TEXT, `cfgScale` INTEGER NOT NULL, `sampleSteps` INTEGER NOT NULL, `styleId` INTEGER NOT NULL, `methodName` TEXT NOT NULL, `ratioName` TEXT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `RecentImage` (`imageUri` TEXT NOT NULL, `imagePath` TEXT, PRIMARY KEY(`imageUri`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `SavedImageData` (`cfg_scale` INTEGER NOT NULL, `height` INTEGER NOT NULL, `id` INTEGER NOT NULL, `imagePath` TEXT NOT NULL, `negative_prompt` TEXT NOT NULL, `prompt` TEXT NOT NULL, `sampler_index` TEXT NOT NULL, `sampling_method` TEXT NOT NULL, `sampling_steps` INTEGER NOT NULL, `seed` INTEGER NOT NULL, `style` TEXT NOT NULL, `width` INTEGER NOT NULL, `aspect_ratio` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`imagePath`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `RandomPrompt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL)")
                // room_master_table holds one row with id 42, whose identity_hash must equal the
                // first hash passed to RoomOpenHelper below. On later opens the stored value is
                // compared with that hash to catch a schema change made without a version bump.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ab0a6e8ce06914088149003340e2b02b')")
            }

            // Used on a destructive fallback: it removes every entity table and then notifies each
            // registered callback through onDestructiveMigration, after which createAllTables can
            // rebuild an empty schema.
            public override fun dropAllTables(connection: SupportSQLiteDatabase) {
                connection.execSQL("DROP TABLE IF EXISTS `tbl_styles`")
                connection.execSQL("DROP TABLE IF EXISTS `SingleSample`")
                connection.execSQL("DROP TABLE IF EXISTS `UserPreference`")
                connection.execSQL("DROP TABLE IF EXISTS `History`")
                connection.execSQL("DROP TABLE IF EXISTS `RecentImage`")
                connection.execSQL("DROP TABLE IF EXISTS `SavedImageData`")
                connection.execSQL("DROP TABLE IF EXISTS `RandomPrompt`")
                // mCallbacks is nullable, so each notification loop here runs only when it is set;
                // callbacks fire in list order.
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_i: Int in _callbacks.indices) {
                        _callbacks.get(_i).onDestructiveMigration(connection)
                    }
                }
            }

            // Runs for a newly created file after the tables have been created, and only forwards
            // to the registered callbacks.
            public override fun onCreate(connection: SupportSQLiteDatabase) {
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_i: Int in _callbacks.indices) {
                        _callbacks.get(_i).onCreate(connection)
                    }
                }
            }

            public override fun onOpen(connection: SupportSQLiteDatabase) {
                // The connection is stored and the invalidation tracker is started before the user
                // callbacks run, so the tracker is ready by the time a callback or a DAO query
                // touches the database.
                mDatabase = connection
                internalInitInvalidationTracker(connection)
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_i: Int in _callbacks.indices) {
                        _callbacks.get(_i).onOpen(connection)
                    }
                }
            }

            // Runs before any migration step. None of the tables created above is an FTS table, so
            // dropping FTS sync triggers finds nothing of this schema's own to remove.
            public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(connection)
            }

            // Nothing runs after a migration; the schema check in onValidateSchema is what
            // confirms the migrated tables.
            public override fun onPostMigrate(connection: SupportSQLiteDatabase) {
            }

            // Checks the tables one at a time in a fixed order and returns at the first mismatch,
            // so the error text names only that table. For each table, the expected columns,
            // foreign keys and indices are built from the entity and compared with what
            // TableInfo.read finds in the live file. A false result makes the open fail with the
            // Expected and Found text, and a true result needs all seven tables to match.
            public override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Capacity 6 equals the number of tbl_styles columns; each map below is sized the
                // same way for its own table.
                val _columnsTblStyles: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
                // TableInfo.Column takes the name, type, not-null flag, position in the primary
                // key (0 means not in the key), default value and origin. For example, id below is
                // not null with position 1, the sole key column, which matches PRIMARY KEY(`id`)
                // in createAllTables.
                _columnsTblStyles.put("description", TableInfo.Column("description", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTblStyles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTblStyles.put("image", TableInfo.Column("image", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTblStyles.put("order", TableInfo.Column("order", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTblStyles.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTblStyles.put("isSelected", TableInfo.Column("isSelected", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                // No table declares foreign keys or indices, so these sets stay empty. Adding
                // either to an entity would need a matching entry here and a version bump.
                val _foreignKeysTblStyles: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesTblStyles: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoTblStyles: TableInfo = TableInfo("tbl_styles", _columnsTblStyles,
                        _foreignKeysTblStyles, _indicesTblStyles)
                // TableInfo.read inspects the existing table in SQLite, so a missing table or any
                // column differing in type, nullability or key position makes the equals check
                // below fail.
                val _existingTblStyles: TableInfo = TableInfo.read(connection, "tbl_styles")
                if (!_infoTblStyles.equals(_existingTblStyles)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "tbl_styles(com.obbetor.aigenerator.domain.model.SingleStyle).\n Expected:\n$_infoTblStyles\n Found:\n$_existingTblStyles")
                }
                val _columnsSingleSample: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                _columnsSingleSample.put("description", TableInfo.Column("description", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSingleSample.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSingleSample.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSingleSample: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesSingleSample: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoSingleSample: TableInfo = TableInfo("SingleSample", _columnsSingleSample,
                        _foreignKeysSingleSample, _indicesSingleSample)
                val _existingSingleSample: TableInfo = TableInfo.read(connection, "SingleSample")
                if (!_infoSingleSample.equals(_existingSingleSample)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "SingleSample(com.obbetor.aigenerator.domain.model.SingleSample).\n Expected:\n$_infoSingleSample\n Found:\n$_existingSingleSample")
                }
                val _columnsUserPreference: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
                _columnsUserPreference.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsUserPreference.put("selectedStyleId", TableInfo.Column("selectedStyleId",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserPreference.put("sampleMethodName", TableInfo.Column("sampleMethodName",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserPreference.put("ratioName", TableInfo.Column("ratioName", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserPreference.put("samplingSteps", TableInfo.Column("samplingSteps",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserPreference.put("cfgScale", TableInfo.Column("cfgScale", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUserPreference.put("seed", TableInfo.Column("seed", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysUserPreference: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesUserPreference: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoUserPreference: TableInfo = TableInfo("UserPreference", _columnsUserPreference,
                        _foreignKeysUserPreference, _indicesUserPreference)
                val _existingUserPreference: TableInfo = TableInfo.read(connection, "UserPreference")
                if (!_infoUserPreference.equals(_existingUserPreference)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "UserPreference(com.obbetor.aigenerator.domain.model.UserPreference).\n Expected:\n$_infoUserPreference\n Found:\n$_existingUserPreference")
                }
                val _columnsHistory: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                // History's id is also AUTOINCREMENT in the CREATE statement, but the Column entry
                // records only INTEGER, not null and key position 1.
                _columnsHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsHistory.put("prompt", TableInfo.Column("prompt", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsHistory.put("negativePrompt", TableInfo.Column("negativePrompt", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHistory.put("cfgScale", TableInfo.Column("cfgScale", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHistory.put("sampleSteps", TableInfo.Column("sampleSteps", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHistory.put("styleId", TableInfo.Column("styleId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsHistory.put("methodName", TableInfo.Column("methodName", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHistory.put("ratioName", TableInfo.Column("ratioName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysHistory: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesHistory: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoHistory: TableInfo = TableInfo("History", _columnsHistory, _foreignKeysHistory,
                        _indicesHistory)
                val _existingHistory: TableInfo = TableInfo.read(connection, "History")
                if (!_infoHistory.equals(_existingHistory)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "History(com.obbetor.aigenerator.domain.model.History).\n Expected:\n$_infoHistory\n Found:\n$_existingHistory")
                }
                val _columnsRecentImage: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                // RecentImage is keyed by the text imageUri (position 1), while imagePath may be
                // null.
                _columnsRecentImage.put("imageUri", TableInfo.Column("imageUri", "TEXT", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecentImage.put("imagePath", TableInfo.Column("imagePath", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRecentImage: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRecentImage: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoRecentImage: TableInfo = TableInfo("RecentImage", _columnsRecentImage,
                        _foreignKeysRecentImage, _indicesRecentImage)
                val _existingRecentImage: TableInfo = TableInfo.read(connection, "RecentImage")
                if (!_infoRecentImage.equals(_existingRecentImage)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "RecentImage(com.obbetor.aigenerator.domain.model.RecentImage).\n Expected:\n$_infoRecentImage\n Found:\n$_existingRecentImage")
                }
                val _columnsSavedImageData: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
                _columnsSavedImageData.put("cfg_scale", TableInfo.Column("cfg_scale", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("height", TableInfo.Column("height", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // In SavedImageData, id has key position 0 and imagePath has position 1. Two rows
                // may share an id but not a path, which matches PRIMARY KEY(`imagePath`).
                _columnsSavedImageData.put("id", TableInfo.Column("id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("imagePath", TableInfo.Column("imagePath", "TEXT", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("negative_prompt", TableInfo.Column("negative_prompt",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("prompt", TableInfo.Column("prompt", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("sampler_index", TableInfo.Column("sampler_index", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("sampling_method", TableInfo.Column("sampling_method", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("sampling_steps", TableInfo.Column("sampling_steps",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("seed", TableInfo.Column("seed", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("style", TableInfo.Column("style", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("width", TableInfo.Column("width", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("aspect_ratio", TableInfo.Column("aspect_ratio", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSavedImageData.put("isSelected", TableInfo.Column("isSelected", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSavedImageData: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesSavedImageData: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoSavedImageData: TableInfo = TableInfo("SavedImageData", _columnsSavedImageData,
                        _foreignKeysSavedImageData, _indicesSavedImageData)
                val _existingSavedImageData: TableInfo = TableInfo.read(connection, "SavedImageData")
                if (!_infoSavedImageData.equals(_existingSavedImageData)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "SavedImageData(com.obbetor.aigenerator.domain.model.SavedImageData).\n Expected:\n$_infoSavedImageData\n Found:\n$_existingSavedImageData")
                }
                val _columnsRandomPrompt: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsRandomPrompt.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRandomPrompt.put("prompt", TableInfo.Column("prompt", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRandomPrompt: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRandomPrompt: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoRandomPrompt: TableInfo = TableInfo("RandomPrompt", _columnsRandomPrompt,
                        _foreignKeysRandomPrompt, _indicesRandomPrompt)
                val _existingRandomPrompt: TableInfo = TableInfo.read(connection, "RandomPrompt")
                if (!_infoRandomPrompt.equals(_existingRandomPrompt)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "RandomPrompt(com.obbetor.aigenerator.domain.model.RandomPrompt).\n Expected:\n$_infoRandomPrompt\n Found:\n$_existingRandomPrompt")
                }
                // Reached only when all seven tables matched their expected definitions.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "ab0a6e8ce06914088149003340e2b02b", "224e31b438bfc4fba563e702bb0f441a")
        // The fourth argument is the no-backup-directory flag. Passing false keeps the file in the
        // regular database location under config.name.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * No shadow tables or views exist, so both maps are empty. Writes to the seven listed tables
     * notify the observers registered on them, such as the Flow built in
     * AutoPromptDao_Impl.getRandomPrompt.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
        val _viewTables: MutableMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_styles", "SingleSample",
                "UserPreference", "History", "RecentImage", "SavedImageData", "RandomPrompt")
    }

    public override fun clearAllTables() {
        // These are blocking deletes, so the call throws on the main thread unless main-thread
        // queries were allowed.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // All seven DELETEs share one transaction. If any statement throws, endTransaction
            // runs without setTransactionSuccessful, and none of the tables is emptied.
            super.beginTransaction()
            // DELETE keeps the table definitions and the stored identity hash, so the schema still
            // validates afterwards. SQLite keeps AUTOINCREMENT counters in sqlite_sequence, so new
            // History and RandomPrompt ids continue past the old ones.
            _db.execSQL("DELETE FROM `tbl_styles`")
            _db.execSQL("DELETE FROM `SingleSample`")
            _db.execSQL("DELETE FROM `UserPreference`")
            _db.execSQL("DELETE FROM `History`")
            _db.execSQL("DELETE FROM `RecentImage`")
            _db.execSQL("DELETE FROM `SavedImageData`")
            _db.execSQL("DELETE FROM `RandomPrompt`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction runs even after a failed delete, and the checkpoint and VACUUM below
            // run in that case too.
            super.endTransaction()
            // A FULL checkpoint copies the write-ahead log back into the main file. The cursor is
            // closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside an open transaction
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file to give back the space freed by the deletes. When this
                // method runs inside an outer transaction, inTransaction is still true after
                // endTransaction, so the shrink is skipped.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes it needs, so Room can check that they were
     * supplied. Each list comes from the companion object of that DAO's implementation;
     * AutoPromptDao's list is empty.
     */
    public override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
        val _typeConvertersMap: MutableMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out Any>, List<Class<out Any>>>()
        _typeConvertersMap.put(SamplesDao::class.java, SamplesDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(StylesDao::class.java, StylesDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(UserPreferenceDao::class.java,
                UserPreferenceDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(HistoryDao::class.java, HistoryDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(RecentDao::class.java, RecentDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(PromptSaveImageDao::class.java,
                PromptSaveImageDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AutoPromptDao::class.java, AutoPromptDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs or auto-migrations are declared, so this method and
     * getAutoMigrations both return empty collections, and Room takes no automatic migration steps
     * from this class.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
        return _autoMigrations
    }

    /**
     * Each accessor returns the single lazily created instance, so repeated calls give the same
     * DAO object.
     */
    public override fun samplesDao(): SamplesDao = _samplesDao.value

    public override fun stylesDao(): StylesDao = _stylesDao.value

    public override fun userPrefDao(): UserPreferenceDao = _userPreferenceDao.value

    public override fun historyDao(): HistoryDao = _historyDao.value

    public override fun recentDao(): RecentDao = _recentDao.value

    public override fun promptSaveImageDao(): PromptSaveImageDao = _promptSaveImageDao.value

    public override fun autoPromptDao(): AutoPromptDao = _autoPromptDao.value
}
