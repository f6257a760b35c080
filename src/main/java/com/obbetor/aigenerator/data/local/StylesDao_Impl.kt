/*
 * Stores SingleStyle objects in tbl_styles through Room: an adapter pair holds an INSERT and an
 * UPDATE keyed by id, another adapter deletes by id, and suspend writes each run in their own
 * transaction that rolls back on any throw. A reusable DELETE-all statement runs synchronously in
 * its own transaction. A reader returns rows sorted by the order column. The boolean isSelected is
 * stored as 1 or 0 and read back as true for any nonzero value, and each nullable field is stored
 * as null and read back as null.
 */
package com.obbetor.aigenerator.data.local

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import cg.e_2
import com.obbetor.aigenerator.domain.model.SingleStyle
import g4.i_2
import g6.a_2
import kotlin.jvm.internal.k_2
import xf.j_2
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS")
public class StylesDao_Impl(
  private val db: RoomDatabase,
) : StylesDao {
  /**
   * Pairs the INSERT adapter with the UPDATE adapter; insertStyles falls back from the first to
   * the second only on a constraint failure passing the "1555" check.
   */
  private val upsertionAdapterOfSingleStyle: EntityUpsertionAdapter<SingleStyle>
  init {
    this.upsertionAdapterOfSingleStyle = EntityUpsertionAdapter<SingleStyle>(object : EntityInsertionAdapter<SingleStyle>(db) {
      protected override fun createQuery(): String =
          "INSERT INTO `tbl_styles` (`description`,`id`,`image`,`order`,`title`,`isSelected`) VALUES (?,?,?,?,?,?)"

      // Six placeholders in INSERT column order: description, id, image, order, title, isSelected;
      // order is a nullable Int widened to Long when present.
      protected override fun bind(statement: i_2, `value`: SingleStyle) {
        if (`value`.description == null) {
          statement.p(1)
        } else {
          statement.j(1, `value`.description)
        }
        statement.n(2, `value`.id.toLong())
        if (`value`.image == null) {
          statement.p(3)
        } else {
          statement.j(3, `value`.image)
        }
        if (`value`.order == null) {
          statement.p(4)
        } else {
          statement.n(4, `value`.order.toLong())
        }
        if (`value`.title == null) {
          statement.p(5)
        } else {
          statement.j(5, `value`.title)
        }
        // true becomes 1 and false 0; the reader treats any nonzero as true, so a row holding 1
        // reads back as selected.
        val _tmp: Int = if (`value`.isSelected) 1 else 0
        statement.n(6, _tmp.toLong())
      }
    }, object : EntityDeletionOrUpdateAdapter<SingleStyle>(db) {
      protected override fun createQuery(): String =
          "UPDATE `tbl_styles` SET `description` = ?,`id` = ?,`image` = ?,`order` = ?,`title` = ?,`isSelected` = ? WHERE `id` = ?"

      // Index 7 is the WHERE id placeholder, so id appears at both 2 and 7.
      protected override fun bind(statement: i_2, `value`: SingleStyle) {
        if (`value`.description == null) {
          statement.p(1)
        } else {
          statement.j(1, `value`.description)
        }
        statement.n(2, `value`.id.toLong())
        if (`value`.image == null) {
          statement.p(3)
        } else {
          statement.j(3, `value`.image)
        }
        if (`value`.order == null) {
          statement.p(4)
        } else {
          statement.n(4, `value`.order.toLong())
        }
        if (`value`.title == null) {
          statement.p(5)
        } else {
          statement.j(5, `value`.title)
        }
        val _tmp: Int = if (`value`.isSelected) 1 else 0
        statement.n(6, _tmp.toLong())
        statement.n(7, `value`.id.toLong())
      }
    })
  }

  /**
   * Only id is bound; the other fields of the passed style do not affect which row goes.
   */
  private val deletionAdapterOfSingleStyle: EntityDeletionOrUpdateAdapter<SingleStyle> = object :
      EntityDeletionOrUpdateAdapter<SingleStyle>(db) {
    protected override fun createQuery(): String = "DELETE FROM `tbl_styles` WHERE `id` = ?"

    protected override fun bind(statement: i_2, `value`: SingleStyle) {
      statement.n(1, `value`.id.toLong())
    }
  }

  /**
   * Compiled once and shared: deleteAllStyles takes it out with acquire and must hand it back with
   * release.
   */
  private val preparedStmtOfDeleteAllStyles: SharedSQLiteStatement = object :
      SharedSQLiteStatement(db) {
    public override fun createQuery(): String = "DELETE FROM tbl_styles"
  }

  public override suspend fun insertAll(styles: List<SingleStyle>) {
    return k_2.D0(db, object : Callable<Unit> {
      public override fun call() {
        // A throw anywhere in the list skips setTransactionSuccessful, so endTransaction rolls
        // back every style in the call.
        db.beginTransaction()
        try {
          upsertionAdapterOfSingleStyle.a(styles)
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  public override suspend fun insertStyles(singleStyle: SingleStyle) {
    return k_2.D0(db, object : Callable<Unit> {
      public override fun call() {
        db.beginTransaction()
        try {
          val adapter: EntityUpsertionAdapter<SingleStyle> = upsertionAdapterOfSingleStyle
          try {
            // A null message, or one failing the "1555" check, rethrows the original exception and
            // rolls back; other exception types pass through uncaught.
            adapter.a.insert(singleStyle)
          } catch (e: SQLiteConstraintException) {
            // Only a primary-key conflict (SQLite error 1555) turns into an update.
            val message: String = e.message ?: throw e
            if (!j_2.j3(message, "1555", true)) {
              throw e
            }
            // Matches on id, so every column of the existing row, isSelected included, takes the
            // values from singleStyle.
            adapter.b.handle(singleStyle)
          }
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  public override suspend fun delete(style: SingleStyle) {
    return k_2.D0(db, object : Callable<Unit> {
      public override fun call() {
        db.beginTransaction()
        try {
          deletionAdapterOfSingleStyle.handle(style)
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Not suspend, so it blocks the calling thread; assertNotSuspendingTransaction is called before
   * anything else so that a call made inside a suspending transaction is rejected.
   */
  public override fun deleteAllStyles() {
    db.assertNotSuspendingTransaction()
    val _stmt: i_2 = preparedStmtOfDeleteAllStyles.acquire()
    db.beginTransaction()
    try {
      _stmt.C()
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
      // Released after endTransaction inside finally, so the shared statement goes back even when
      // the delete throws.
      preparedStmtOfDeleteAllStyles.release(_stmt)
    }
  }

  public override fun getAll(): e_2<List<SingleStyle>> {
    // `order` is backquoted because ORDER is an SQL keyword; in this ascending sort SQLite puts
    // NULL before every number, so styles with no order come first.
    val _sql: String = "SELECT * FROM tbl_styles ORDER by `order`"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.c(0, _sql)
    return k_2.n0(db, arrayOf("tbl_styles"), object : Callable<List<SingleStyle>> {
      public override fun call(): List<SingleStyle> {
        val _cursor: Cursor = a_2.U(db, _statement)
        try {
          val _cursorIndexOfDescription: Int = a_2.y(_cursor, "description")
          val _cursorIndexOfId: Int = a_2.y(_cursor, "id")
          val _cursorIndexOfImage: Int = a_2.y(_cursor, "image")
          // The indexes are computed once from the column names and reused for each row.
          val _cursorIndexOfOrder: Int = a_2.y(_cursor, "order")
          val _cursorIndexOfTitle: Int = a_2.y(_cursor, "title")
          val _cursorIndexOfIsSelected: Int = a_2.y(_cursor, "isSelected")
          val _result: MutableList<SingleStyle> = ArrayList<SingleStyle>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SingleStyle
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpOrder: Int?
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null
            } else {
              // order stays null when the column is NULL, matching the nullable Int? field.
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpIsSelected: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSelected)
            // Any nonzero value counts as true: a stored 2 reads back as selected, as does 1.
            _tmpIsSelected = _tmp != 0
            // Arguments follow constructor order: description, id, image, order, title,
            // isSelected.
            _item = SingleStyle(_tmpDescription,_tmpId,_tmpImage,_tmpOrder,_tmpTitle,_tmpIsSelected)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // call() may run many times, so the query is released only when this callable is finalized,
      // not after each run.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public companion object {
    /**
     * Empty because every column, including the 1-or-0 isSelected, maps straight to text or an
     * integer.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
