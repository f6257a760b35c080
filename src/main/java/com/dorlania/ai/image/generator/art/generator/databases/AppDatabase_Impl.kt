/*
 * Implements AppDatabase for Room. It builds the SQLite open helper around MigrationCallback,
 * registers six tables with the invalidation tracker, creates each DAO lazily and can wipe all
 * tables. Room calls createOpenHelper and createInvalidationTracker while it is being set up, and
 * each DAO is built with this instance and runs its work through it.
 */
package com.dorlania.ai.image.generator.art.generator.databases

import android.os.Build
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.FaceDao
import dao.GeneratedImageDao
import dao.HistoryDao
import dao.StyleDao
import dao.SwapDao
import dao.SwapResponseDao
import schema.MigrationCallback

@Suppress("UNCHECKED_CAST", "LocalVariableName", "ClassName")
class AppDatabase_Impl : AppDatabase() {
  /**
   * By default lazy initializes under a lock, so threads that race on the first getter call still
   * share one DAO.
   */
  private val _generatedImageDao: Lazy<GeneratedImageDao> = lazy {
      GeneratedImageDao(this)
  }

  private val _faceDao: Lazy<FaceDao> = lazy {
      FaceDao(this)
  }

  private val _swapDao: Lazy<SwapDao> = lazy {
      SwapDao(this)
  }

  private val _styleDao: Lazy<StyleDao> = lazy {
      StyleDao(this)
  }

  private val _historyDao: Lazy<HistoryDao> = lazy {
      HistoryDao(this)
  }

  private val _swapResponseDao: Lazy<SwapResponseDao> = lazy {
      SwapResponseDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // MigrationCallback receives this database and serves as RoomOpenHelper's delegate for the
    // create, open and validation steps; the two strings are passed through as given.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, MigrationCallback(this), "822ca0eb5a64987d022e3e63297ddb52", "1e7054c7ffb97a2cc679673ea47fc7b9")
    // A null config.name gives an in-memory database that uses the same callback.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap()
    val _viewTables: MutableMap<String, Set<String>> = HashMap()
    // The empty maps declare no FTS shadow tables and no views; observers are notified only of
    // changes to these six named tables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "GeneratedImageModel","GenModelData","GenStyleData","GenerateImage","SwapResponse","Faces")
  }

  public override fun clearAllTables() {
    // Room's check rejects this call on the main thread unless main-thread queries were allowed,
    // because the deletes and the VACUUM below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    val _supportsDeferForeignKeys: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }
      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }
      // These deletes match the tables registered with the invalidation tracker; a table added to
      // the schema needs a line here too.
      _db.execSQL("DELETE FROM `GeneratedImageModel`")
      _db.execSQL("DELETE FROM `GenModelData`")
      _db.execSQL("DELETE FROM `GenStyleData`")
      _db.execSQL("DELETE FROM `GenerateImage`")
      _db.execSQL("DELETE FROM `SwapResponse`")
      _db.execSQL("DELETE FROM `Faces`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }
      // The checkpoint first copies the write-ahead log into the main file. VACUUM runs only
      // outside a transaction because SQLite refuses it inside one, for example when
      // clearAllTables is called within an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // Maps each DAO class to the converter classes it reports, and Room checks these against the
    // converters given to the database builder. Only these four DAOs are listed.
    _typeConvertersMap.put(GeneratedImageDao::class.java, GeneratedImageDao.getRequiredConverters())
    _typeConvertersMap.put(FaceDao::class.java, FaceDao.getRequiredConverters())
    _typeConvertersMap.put(SwapDao::class.java, SwapDao.getRequiredConverters())
    _typeConvertersMap.put(StyleDao::class.java, StyleDao.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // Both collections are empty, so this database declares no auto-migrations and no specs for
    // them.
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Called by the schema delegate when the database opens, as Room's generated code does: keeps
   * the database and starts the invalidation tracker on it.
   */
  fun onOpened(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
  }

  public override fun generatedImageDao(): GeneratedImageDao {
    // Each getter returns its lazily built DAO, which is constructed with this database on the
    // first call.
    return _generatedImageDao.value
  }

  public override fun faceDao(): FaceDao {
    return _faceDao.value
  }

  public override fun swapDao(): SwapDao {
    return _swapDao.value
  }

  public override fun styleDao(): StyleDao {
    return _styleDao.value
  }

  public override fun historyDao(): HistoryDao {
    return _historyDao.value
  }

  public override fun swapResponseDao(): SwapResponseDao {
    return _swapResponseDao.value
  }
}
