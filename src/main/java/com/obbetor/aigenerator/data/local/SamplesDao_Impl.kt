/*
 * Maps SingleSample objects to rows of one SQLite table through Room: an adapter pair built in
 * init holds an INSERT and an UPDATE keyed by id, a separate adapter deletes by id, and two
 * readers turn rows back into objects. Each write opens its own transaction, runs the matching
 * adapter and marks success only if nothing threw, so a failure rolls the whole call back. Both
 * readers share one column-to-field mapping. getAll keeps its query open across repeated runs and
 * frees it at finalization, while getSampleInBg frees it right after its single run.
 */
package com.obbetor.aigenerator.data.local

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.os.CancellationSignal
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import cg.e_2
import com.obbetor.aigenerator.domain.model.SingleSample
import g4.i_2
import g6.a_2
import kotlin.jvm.internal.k_2
import xf.j_2
import java.util.concurrent.Callable

/**
 * Implementation class for [SamplesDao].
 *
 * Design notes:
 * - Writes are wrapped in transactions; inserts fall back to an update when the row already exists.
 * - [getAll] is observable and re-runs its query when the `singlesample` table changes.
 */
@Suppress("CAST_NEVER_SUCCEEDS")
public class SamplesDao_Impl(
  private val db: RoomDatabase,
) : SamplesDao {
  /**
   * Holds the INSERT adapter and the UPDATE adapter together; insertSample tries the INSERT first
   * and uses the UPDATE only after a constraint failure whose message passes the "1555" check.
   */
  private val upsertionAdapterOfSingleSample: EntityUpsertionAdapter<SingleSample>
  init {
    this.upsertionAdapterOfSingleSample = EntityUpsertionAdapter<SingleSample>(object : EntityInsertionAdapter<SingleSample>(db) {
      protected override fun createQuery(): String = "INSERT INTO `SingleSample` (`description`,`id`,`title`) VALUES (?,?,?)"

      // Placeholders 1 to 3 follow the INSERT column list (description, id, title); each nullable
      // field takes its own branch, so a null never goes through the call used for a present
      // value.
      protected override fun bind(statement: i_2, `value`: SingleSample) {
        if (`value`.description == null) {
          statement.p(1)
        } else {
          statement.j(1, `value`.description)
        }
        statement.n(2, `value`.id.toLong())
        if (`value`.title == null) {
          statement.p(3)
        } else {
          statement.j(3, `value`.title)
        }
      }
    }, object : EntityDeletionOrUpdateAdapter<SingleSample>(db) {
      protected override fun createQuery(): String =
          "UPDATE `SingleSample` SET `description` = ?,`id` = ?,`title` = ? WHERE `id` = ?"

      // Index 4 is the WHERE id placeholder, so id is given twice: once to set the column to its
      // own value and once to pick the row.
      protected override fun bind(statement: i_2, `value`: SingleSample) {
        if (`value`.description == null) {
          statement.p(1)
        } else {
          statement.j(1, `value`.description)
        }
        statement.n(2, `value`.id.toLong())
        if (`value`.title == null) {
          statement.p(3)
        } else {
          statement.j(3, `value`.title)
        }
        statement.n(4, `value`.id.toLong())
      }
    })
  }

  /**
   * Only id is bound, so an object whose id matches but whose description and title are stale
   * still removes the row.
   */
  private val deletionAdapterOfSingleSample: EntityDeletionOrUpdateAdapter<SingleSample> = object :
      EntityDeletionOrUpdateAdapter<SingleSample>(db) {
    protected override fun createQuery(): String = "DELETE FROM `SingleSample` WHERE `id` = ?"

    protected override fun bind(statement: i_2, `value`: SingleSample) {
      statement.n(1, `value`.id.toLong())
    }
  }

  /**
   * Upsert a list of items into the table.
   *
   * Runs inside a transaction.
   */
  public override suspend fun insertAll(samples: List<SingleSample>) {
    return k_2.D0(db, object : Callable<Unit> {
      public override fun call() {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back, so in a list of five where the fourth fails, none of the five stays written.
        db.beginTransaction()
        try {
          upsertionAdapterOfSingleSample.a(samples)
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Insert a single item, or update it when a row with the same primary key exists.
   */
  public override suspend fun insertSample(sample: SingleSample) {
    return k_2.D0(db, object : Callable<Unit> {
      public override fun call() {
        db.beginTransaction()
        try {
          val adapter: EntityUpsertionAdapter<SingleSample> = upsertionAdapterOfSingleSample
          try {
            // A null message, or one failing the "1555" check, rethrows the original exception and
            // the transaction rolls back; exceptions of any other type are not caught here at all.
            adapter.a.insert(sample)
          } catch (e: SQLiteConstraintException) {
            // Only a primary-key conflict (SQLite error 1555) turns into an update.
            val message: String = e.message ?: throw e
            if (!j_2.j3(message, "1555", true)) {
              throw e
            }
            // The update matches on id, so the existing row takes the description and title
            // carried by sample.
            adapter.b.handle(sample)
          }
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * An id with no row is not an error; the DELETE simply matches nothing and the transaction still
   * commits.
   */
  public override suspend fun delete(sample: SingleSample) {
    return k_2.D0(db, object : Callable<Unit> {
      public override fun call() {
        db.beginTransaction()
        try {
          deletionAdapterOfSingleSample.handle(sample)
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Reactive query.
   *
   * Re-emits whenever the `singlesample` table changes.
   */
  public override fun getAll(): e_2<List<SingleSample>> {
    val _sql: String = "SELECT * FROM singlesample"
    // Zero arguments, because the SQL has no placeholders.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.c(0, _sql)
    // SQLite matches table names without regard to case, so singlesample here is the same table
    // the writes call `SingleSample`.
    return k_2.n0(db, arrayOf("singlesample"), object : Callable<List<SingleSample>> {
      public override fun call(): List<SingleSample> {
        val _cursor: Cursor = a_2.U(db, _statement)
        try {
          // The three indexes are computed once from the column names before the loop and reused
          // for every row, so the mapping does not rest on the column order of SELECT *.
          val _cursorIndexOfDescription: Int = a_2.y(_cursor, "description")
          val _cursorIndexOfId: Int = a_2.y(_cursor, "id")
          val _cursorIndexOfTitle: Int = a_2.y(_cursor, "title")
          // Presized from the row count; an empty table yields an empty list, never null.
          val _result: MutableList<SingleSample> = ArrayList<SingleSample>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SingleSample
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpId: Int
            // id is read with no null check, matching its non-null Int field.
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            // Arguments go in constructor order: description, id, title.
            _item = SingleSample(_tmpDescription,_tmpId,_tmpTitle)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // call() leaves _statement open so it can run again, so the query is released only when this
      // callable object is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Suspend one-shot read (no Flow).
   *
   * Returns a snapshot of the table at the time of the call.
   */
  public override suspend fun getSampleInBg(): List<SingleSample> {
    val _sql: String = "SELECT * FROM singlesample"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.c(0, _sql)
    // A new CancellationSignal is made on each call and handed over together with the callable.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return k_2.C0(db, _cancellationSignal, object : Callable<List<SingleSample>> {
      public override fun call(): List<SingleSample> {
        val _cursor: Cursor = a_2.U(db, _statement)
        try {
          val _cursorIndexOfDescription: Int = a_2.y(_cursor, "description")
          val _cursorIndexOfId: Int = a_2.y(_cursor, "id")
          val _cursorIndexOfTitle: Int = a_2.y(_cursor, "title")
          val _result: MutableList<SingleSample> = ArrayList<SingleSample>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SingleSample
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            _item = SingleSample(_tmpDescription,_tmpId,_tmpTitle)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Released right after the single run, since this callable is not run again.
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * The list is empty because every column maps straight to text or an integer.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
