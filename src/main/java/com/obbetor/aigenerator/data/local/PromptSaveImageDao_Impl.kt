/*
 * Persists SavedImageData rows through Room. An insert-or-replace adapter, a delete adapter keyed
 * on imagePath and a shared statement that clears the table are all created once in the
 * constructor. Each of the three suspend writers runs on Room's coroutine executor inside a
 * begin/success/end transaction, so a throw leaves the table unchanged. getAllPromptImage returns
 * a Flow that rereads the whole savedimagedata table whenever Room sees it change, so every write
 * made here reaches collectors as a new complete list. isSelected travels as an integer in both
 * directions.
 */
package com.obbetor.aigenerator.data.local

import android.database.Cursor

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.SharedSQLiteStatement
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import com.obbetor.aigenerator.domain.model.SavedImageData

import java.util.ArrayList
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Implements PromptSaveImageDao on the RoomDatabase given to the constructor; all adapters and the
 * shared statement are bound to that same database.
 */
@Suppress("UNCHECKED_CAST")
internal class PromptSaveImageDao_Impl(
  __db: RoomDatabase,
) : PromptSaveImageDao {
  private val __db: RoomDatabase

  /**
   * Writes a whole SavedImageData row, replacing any row it conflicts with.
   */
  private val __insertionAdapterOfSavedImageData: EntityInsertionAdapter<SavedImageData>

  /**
   * Deletes by imagePath only; the other fields of the object passed in play no part.
   */
  private val __deletionAdapterOfSavedImageData: EntityDeletionOrUpdateAdapter<SavedImageData>

  /**
   * Shared statement that empties the table; each use acquires it and gives it back.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfSavedImageData = object : EntityInsertionAdapter<SavedImageData>(__db) {
      // OR REPLACE removes any existing row that breaks a uniqueness constraint and then inserts
      // the new one, so saving an object whose key is already present overwrites that row instead
      // of failing. The id is bound as given, with no nullif, so an id of 0 is sent as 0.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SavedImageData` (`cfg_scale`,`height`,`id`,`imagePath`,`negative_prompt`,`prompt`,`sampler_index`,`sampling_method`,`sampling_steps`,`seed`,`style`,`width`,`aspect_ratio`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indexes 1 to 14 follow the column order in createQuery; adding or moving a column there
      // means renumbering every bind below.
      protected override fun bind(statement: SupportSQLiteStatement, entity: SavedImageData) {
        statement.bindLong(1, entity.cfg_scale.toLong())
        statement.bindLong(2, entity.height.toLong())
        statement.bindLong(3, entity.id.toLong())
        if (entity.imagePath == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.imagePath)
        }
        if (entity.negative_prompt == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.negative_prompt)
        }
        if (entity.prompt == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.prompt)
        }
        if (entity.sampler_index == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.sampler_index)
        }
        if (entity.sampling_method == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.sampling_method)
        }
        statement.bindLong(9, entity.sampling_steps.toLong())
        // seed is already a Long, so it is bound without conversion and keeps its full 64-bit
        // range.
        statement.bindLong(10, entity.seed)
        if (entity.style == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.style)
        }
        statement.bindLong(12, entity.width.toLong())
        if (entity.aspect_ratio == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.aspect_ratio)
        }
        // SQLite has no boolean type, so isSelected is stored as 1 or 0; the reader maps any
        // non-zero value back to true.
        val _tmp: Int = if (entity.isSelected) 1 else 0
        statement.bindLong(14, _tmp.toLong())
      }
    }
    this.__deletionAdapterOfSavedImageData = object : EntityDeletionOrUpdateAdapter<SavedImageData>(__db) {
      // Matching uses SQL equality, so every row with that imagePath is removed; two rows sharing
      // one path both go. A null imagePath binds NULL, and `= NULL` matches no row.
      protected override fun createQuery(): String = "DELETE FROM `SavedImageData` WHERE `imagePath` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SavedImageData) {
        if (entity.imagePath == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.imagePath)
        }
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Removes every row; SQLite does not compare table names by case, so this reaches
        // `SavedImageData`.
        val _query: String = "Delete from savedimagedata"
        return _query
      }
    }
  }

  /**
   * Inserts inside a transaction on Room's executor; a failed insert skips
   * setTransactionSuccessful, so endTransaction rolls it back.
   */
  public override suspend fun insertPromptImage(promptImage: SavedImageData): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSavedImageData.insert(promptImage)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handle binds the entity through the deletion adapter and runs the DELETE; finding no matching
   * row is not an error.
   */
  public override suspend fun delete(promptImage: SavedImageData): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfSavedImageData.handle(promptImage)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // Taken before the transaction and handed back in finally after endTransaction, so it is
      // released whether or not the delete succeeds.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  public override fun getAllPromptImage(): Flow<List<SavedImageData>> {
    // No ORDER BY, so row order is whatever SQLite returns, and callers should not rely on it.
    val _sql: String = "SELECT * FROM savedimagedata"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Watches savedimagedata: any change Room tracks in that table reruns call() and emits a fresh
    // list, with no transaction around the read because the flag is false.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("savedimagedata"), object : Callable<List<SavedImageData>> {
      public override fun call(): List<SavedImageData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // All fourteen indexes are resolved once per run; a column missing from the result
          // throws here before any row is read.
          val _cursorIndexOfCfgScale: Int = getColumnIndexOrThrow(_cursor, "cfg_scale")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfImagePath: Int = getColumnIndexOrThrow(_cursor, "imagePath")
          val _cursorIndexOfNegativePrompt: Int = getColumnIndexOrThrow(_cursor, "negative_prompt")
          val _cursorIndexOfPrompt: Int = getColumnIndexOrThrow(_cursor, "prompt")
          val _cursorIndexOfSamplerIndex: Int = getColumnIndexOrThrow(_cursor, "sampler_index")
          val _cursorIndexOfSamplingMethod: Int = getColumnIndexOrThrow(_cursor, "sampling_method")
          val _cursorIndexOfSamplingSteps: Int = getColumnIndexOrThrow(_cursor, "sampling_steps")
          val _cursorIndexOfSeed: Int = getColumnIndexOrThrow(_cursor, "seed")
          val _cursorIndexOfStyle: Int = getColumnIndexOrThrow(_cursor, "style")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfAspectRatio: Int = getColumnIndexOrThrow(_cursor, "aspect_ratio")
          val _cursorIndexOfIsSelected: Int = getColumnIndexOrThrow(_cursor, "isSelected")
          // Sized from the row count; no rows gives an empty list.
          val _result: MutableList<SavedImageData> = ArrayList<SavedImageData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SavedImageData
            val _tmpCfg_scale: Int
            _tmpCfg_scale = _cursor.getInt(_cursorIndexOfCfgScale)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpImagePath: String?
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath)
            }
            val _tmpNegative_prompt: String?
            if (_cursor.isNull(_cursorIndexOfNegativePrompt)) {
              _tmpNegative_prompt = null
            } else {
              _tmpNegative_prompt = _cursor.getString(_cursorIndexOfNegativePrompt)
            }
            val _tmpPrompt: String?
            if (_cursor.isNull(_cursorIndexOfPrompt)) {
              _tmpPrompt = null
            } else {
              _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt)
            }
            val _tmpSampler_index: String?
            if (_cursor.isNull(_cursorIndexOfSamplerIndex)) {
              _tmpSampler_index = null
            } else {
              _tmpSampler_index = _cursor.getString(_cursorIndexOfSamplerIndex)
            }
            val _tmpSampling_method: String?
            if (_cursor.isNull(_cursorIndexOfSamplingMethod)) {
              _tmpSampling_method = null
            } else {
              _tmpSampling_method = _cursor.getString(_cursorIndexOfSamplingMethod)
            }
            val _tmpSampling_steps: Int
            _tmpSampling_steps = _cursor.getInt(_cursorIndexOfSamplingSteps)
            val _tmpSeed: Long
            // Read with getLong to match the Long written at placeholder 10.
            _tmpSeed = _cursor.getLong(_cursorIndexOfSeed)
            val _tmpStyle: String?
            if (_cursor.isNull(_cursorIndexOfStyle)) {
              _tmpStyle = null
            } else {
              _tmpStyle = _cursor.getString(_cursorIndexOfStyle)
            }
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpAspect_ratio: String?
            if (_cursor.isNull(_cursorIndexOfAspectRatio)) {
              _tmpAspect_ratio = null
            } else {
              _tmpAspect_ratio = _cursor.getString(_cursorIndexOfAspectRatio)
            }
            val _tmpIsSelected: Boolean
            val _tmp: Int
            // Any stored non-zero value, such as 1 or 5, becomes true, and 0 becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfIsSelected)
            _tmpIsSelected = _tmp != 0
            // Values are passed positionally and must stay in the SavedImageData constructor's
            // parameter order.
            _item = SavedImageData(_tmpCfg_scale, _tmpHeight, _tmpId, _tmpImagePath,
                _tmpNegative_prompt, _tmpPrompt, _tmpSampler_index, _tmpSampling_method,
                _tmpSampling_steps, _tmpSeed, _tmpStyle, _tmpWidth, _tmpAspect_ratio, _tmpIsSelected)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query object is shared by every rerun of the flow, so it goes back to Room only when
      // this Callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public companion object {
    /**
     * Empty because no SavedImageData field needs a type converter.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
