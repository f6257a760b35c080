/*
 * Stores RecentImage rows through Room, turning each Uri into text and back through UriConverters.
 * Inserts replace conflicting rows, deleteRecent empties the table, getAllRecentImage streams the
 * full table as a Flow that refreshes when the table changes, and countRows does a one-shot COUNT.
 * Writes run in explicit transactions on Room's executor, while the reads run without one.
 */
package com.obbetor.aigenerator.data.local

import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import com.obbetor.aigenerator.data.local.converters.UriConverters
import com.obbetor.aigenerator.domain.model.RecentImage

import java.util.ArrayList
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Implements RecentDao on the given RoomDatabase; the insertion adapter, the shared delete
 * statement and both queries all use that one database.
 */
@Suppress("UNCHECKED_CAST")
internal class RecentDao_Impl(
  __db: RoomDatabase,
) : RecentDao {
  private val __db: RoomDatabase

  /**
   * Created by this field, which is why getRequiredConverters can return an empty list; used both
   * when writing and when reading imageUri.
   */
  private val __uriConverters: UriConverters = UriConverters()

  private val __insertionAdapterOfRecentImage: EntityInsertionAdapter<RecentImage>

  private val __preparedStmtOfDeleteRecent: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfRecentImage = object : EntityInsertionAdapter<RecentImage>(__db) {
      // OR REPLACE removes any existing row that breaks a uniqueness constraint before inserting,
      // so inserting a RecentImage whose key is already present overwrites it.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `RecentImage` (`imageUri`,`imagePath`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RecentImage) {
        // The Uri is converted to text first, and a null result is stored as SQL NULL.
        val _tmp: String? = __uriConverters.toString(entity.imageUri)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmp)
        }
        if (entity.imagePath == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.imagePath)
        }
      }
    }
    this.__preparedStmtOfDeleteRecent = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Clears every row; SQLite ignores case in table names, so this reaches `RecentImage`.
        val _query: String = "Delete from recentimage"
        return _query
      }
    }
  }

  public override suspend fun insertRecentImage(recentImage: RecentImage): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfRecentImage.insert(recentImage)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteRecent(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // Acquired outside the transaction and released in finally after it ends, so the shared
      // statement is returned even if the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteRecent.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteRecent.release(_stmt)
      }
    }
  })

  public override fun getAllRecentImage(): Flow<List<RecentImage>> {
    val _sql: String = "SELECT * FROM recentImage"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Reruns call() whenever Room records a change to recentImage and emits a new list each time;
    // false means no transaction around the read.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("recentImage"), object :
        Callable<List<RecentImage>> {
      public override fun call(): List<RecentImage> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfImageUri: Int = getColumnIndexOrThrow(_cursor, "imageUri")
          val _cursorIndexOfImagePath: Int = getColumnIndexOrThrow(_cursor, "imagePath")
          val _result: MutableList<RecentImage> = ArrayList<RecentImage>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RecentImage
            val _tmpImageUri: Uri
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfImageUri)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImageUri)
            }
            // The text is mapped back through UriConverters. RecentImage needs a non-null Uri, so
            // a NULL cell or a null conversion throws IllegalStateException, and that exception
            // reaches the flow's collector.
            val _tmp_1: Uri? = __uriConverters.fromString(_tmp)
            if (_tmp_1 == null) {
              error("Expected non-null android.net.Uri, but it was null.")
            } else {
              _tmpImageUri = _tmp_1
            }
            val _tmpImagePath: String?
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath)
            }
            _item = RecentImage(_tmpImageUri, _tmpImagePath)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Shared by each rerun of the flow, so it is released only on finalize.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * One-shot read rather than a Flow: its query is released in finally after its single use,
   * unlike the query behind the flow.
   */
  public override suspend fun countRows(): Int {
    val _sql: String = "SELECT COUNT(*) FROM recentimage"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // COUNT(*) yields one row even for an empty table, with the value 0; the else branch
          // still returns 0 if no row comes back at all.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0)
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * Empty because this class creates its own UriConverters in __uriConverters.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
