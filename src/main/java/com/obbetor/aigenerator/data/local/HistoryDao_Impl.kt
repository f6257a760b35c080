/*
 * Stores, clears and streams History rows through Room. One insertion adapter and one shared
 * delete statement are built once in the constructor and reused by every call. saveHistory and
 * deleteHistory run on Room's coroutine executor inside an explicit transaction. getAllHistory
 * returns a Flow that reruns its SELECT whenever Room reports a change to the history table, so
 * each write reaches collectors as a fresh full list rather than as a single change.
 */
package com.obbetor.aigenerator.data.local

import android.database.Cursor

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import com.obbetor.aigenerator.domain.model.History

import java.util.ArrayList
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Implements HistoryDao against the RoomDatabase passed in; every adapter, statement and query
 * here shares that one __db.
 */
@Suppress("UNCHECKED_CAST")
internal class HistoryDao_Impl(
  __db: RoomDatabase,
) : HistoryDao {
  private val __db: RoomDatabase

  /**
   * Built once in init; binds a History to the eight placeholders of its INSERT and executes it.
   */
  private val __insertionAdapterOfHistory: EntityInsertionAdapter<History>

  /**
   * Reused statement for clearing the table; each use pairs acquire with release so it can be
   * handed out again.
   */
  private val __preparedStmtOfDeleteHistory: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfHistory = object : EntityInsertionAdapter<History>(__db) {
      // nullif(?, 0) sends NULL for the key when id is 0, while an id of 7 is bound unchanged. OR
      // ABORT makes a constraint clash, such as a key already present, fail the statement rather
      // than replace the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `History` (`id`,`prompt`,`negativePrompt`,`cfgScale`,`sampleSteps`,`styleId`,`methodName`,`ratioName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Placeholder indexes are 1-based and follow the column list above; nullable strings are
      // bound as SQL NULL because bindString takes only non-null text.
      protected override fun bind(statement: SupportSQLiteStatement, entity: History) {
        statement.bindLong(1, entity.id.toLong())
        if (entity.prompt == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.prompt)
        }
        if (entity.negativePrompt == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.negativePrompt)
        }
        // The three Int fields go through bindLong and are stored as SQLite INTEGER values.
        statement.bindLong(4, entity.cfgScale.toLong())
        statement.bindLong(5, entity.sampleSteps.toLong())
        statement.bindLong(6, entity.styleId.toLong())
        if (entity.methodName == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.methodName)
        }
        if (entity.ratioName == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.ratioName)
        }
      }
    }
    this.__preparedStmtOfDeleteHistory = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // No WHERE clause, so every row is removed; SQLite matches table names regardless of case,
        // so this reaches the `History` table.
        val _query: String = "Delete from history"
        return _query
      }
    }
  }

  /**
   * Runs the insert off the caller's thread in a transaction; if insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the work back.
   */
  public override suspend fun saveHistory(history: History): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfHistory.insert(history)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteHistory(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // Acquired before the transaction and released in finally after endTransaction, so the
      // shared statement is returned even when the delete fails.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteHistory.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteHistory.release(_stmt)
      }
    }
  })

  public override fun getAllHistory(): Flow<List<History>> {
    // Descending id puts the highest ids first; stored ids 1, 3, 2 come out as 3, 2, 1.
    val _sql: String = "Select * from history order by id desc"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Observes the history table: each invalidation reruns call() and emits a newly built list,
    // and false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("history"), object : Callable<List<History>> {
      public override fun call(): List<History> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up once per run, and a missing column throws before any row
          // is read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfPrompt: Int = getColumnIndexOrThrow(_cursor, "prompt")
          val _cursorIndexOfNegativePrompt: Int = getColumnIndexOrThrow(_cursor, "negativePrompt")
          val _cursorIndexOfCfgScale: Int = getColumnIndexOrThrow(_cursor, "cfgScale")
          val _cursorIndexOfSampleSteps: Int = getColumnIndexOrThrow(_cursor, "sampleSteps")
          val _cursorIndexOfStyleId: Int = getColumnIndexOrThrow(_cursor, "styleId")
          val _cursorIndexOfMethodName: Int = getColumnIndexOrThrow(_cursor, "methodName")
          val _cursorIndexOfRatioName: Int = getColumnIndexOrThrow(_cursor, "ratioName")
          // Pre-sized to the row count; an empty table yields an empty list, not null.
          val _result: MutableList<History> = ArrayList<History>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: History
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpPrompt: String?
            if (_cursor.isNull(_cursorIndexOfPrompt)) {
              _tmpPrompt = null
            } else {
              _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt)
            }
            val _tmpNegativePrompt: String?
            if (_cursor.isNull(_cursorIndexOfNegativePrompt)) {
              _tmpNegativePrompt = null
            } else {
              _tmpNegativePrompt = _cursor.getString(_cursorIndexOfNegativePrompt)
            }
            val _tmpCfgScale: Int
            _tmpCfgScale = _cursor.getInt(_cursorIndexOfCfgScale)
            val _tmpSampleSteps: Int
            _tmpSampleSteps = _cursor.getInt(_cursorIndexOfSampleSteps)
            val _tmpStyleId: Int
            _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId)
            val _tmpMethodName: String?
            if (_cursor.isNull(_cursorIndexOfMethodName)) {
              _tmpMethodName = null
            } else {
              _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName)
            }
            val _tmpRatioName: String?
            if (_cursor.isNull(_cursorIndexOfRatioName)) {
              _tmpRatioName = null
            } else {
              _tmpRatioName = _cursor.getString(_cursorIndexOfRatioName)
            }
            // Values are passed positionally, so their order must match the History constructor's
            // parameter order.
            _item = History(_tmpId, _tmpPrompt, _tmpNegativePrompt, _tmpCfgScale, _tmpSampleSteps,
                _tmpStyleId, _tmpMethodName, _tmpRatioName)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The same query object serves every rerun of the flow, so it is released only when this
      // Callable is finalized rather than after each call.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public companion object {
    /**
     * Empty because every History field maps to a plain SQL type and needs no converter.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
