/*
 * Implements UserPreferenceDao on a Room database whose reads all target the row with id 1. An
 * upsert adapter writes whole rows, a shared statement rewrites selectedStyleId, and several
 * queries read the row back. The suspend upsert and the two Flow queries run through
 * CoroutinesRoom. The other reads and updateStyle block the caller's thread after asserting that
 * no suspending transaction is active. The Flows re-run whenever the userpreference table is
 * invalidated, so a write through either write method pushes a fresh value to collectors. Every
 * read maps a missing row to null or 0 instead of throwing.
 */
package com.obbetor.aigenerator.data.local

import android.database.Cursor

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement

import com.obbetor.aigenerator.domain.model.UserPreference

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserPreferenceDao_Impl(
    __db: RoomDatabase,
) : UserPreferenceDao {
    private val db: RoomDatabase

    /**
     * Tries the INSERT first and falls back to the UPDATE adapter when the insert hits a
     * unique-constraint conflict, so one call both creates and overwrites the row.
     */
    private val __upsertionAdapterOfUserPreference: EntityUpsertionAdapter<UserPreference>

    /**
     * Holds the compiled updateStyle statement for reuse; each use must pair acquire with release
     * so the single instance is handed back.
     */
    private val __preparedStmtOfUpdateStyle: SharedSQLiteStatement
    init {
        this.db = __db
        this.__upsertionAdapterOfUserPreference = EntityUpsertionAdapter<UserPreference>(
            insertionAdapter = object : EntityInsertionAdapter<UserPreference>(__db) {
                protected override fun createQuery(): String =
                    "INSERT INTO `UserPreference` (`id`,`selectedStyleId`,`sampleMethodName`,`ratioName`,`samplingSteps`,`cfgScale`,`seed`) VALUES (?,?,?,?,?,?,?)"

                // Binds values in the INSERT's column order, 1 through 7; the two nullable strings
                // go through bindNull because bindString takes only non-null text.
                protected override fun bind(statement: SupportSQLiteStatement, entity: UserPreference) {
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindLong(2, entity.selectedStyleId.toLong())
                    val _tmpSampleMethodName: String? = entity.sampleMethodName
                    if (_tmpSampleMethodName == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, _tmpSampleMethodName)
                    }
                    val _tmpRatioName: String? = entity.ratioName
                    if (_tmpRatioName == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, _tmpRatioName)
                    }
                    statement.bindLong(5, entity.samplingSteps.toLong())
                    statement.bindLong(6, entity.cfgScale.toLong())
                    // seed is already a Long and is bound unchanged; the reads use getLong so all
                    // 64 bits survive the round trip.
                    statement.bindLong(7, entity.seed)
                }
            },
            updateAdapter = object : EntityDeletionOrUpdateAdapter<UserPreference>(__db) {
                // Rewrites every column, id included, on the row whose id matches the eighth
                // placeholder.
                protected override fun createQuery(): String =
                    "UPDATE `UserPreference` SET `id` = ?,`selectedStyleId` = ?,`sampleMethodName` = ?,`ratioName` = ?,`samplingSteps` = ?,`cfgScale` = ?,`seed` = ? WHERE `id` = ?"

                protected override fun bind(statement: SupportSQLiteStatement, entity: UserPreference) {
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindLong(2, entity.selectedStyleId.toLong())
                    val _tmpSampleMethodName: String? = entity.sampleMethodName
                    if (_tmpSampleMethodName == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, _tmpSampleMethodName)
                    }
                    val _tmpRatioName: String? = entity.ratioName
                    if (_tmpRatioName == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, _tmpRatioName)
                    }
                    statement.bindLong(5, entity.samplingSteps.toLong())
                    statement.bindLong(6, entity.cfgScale.toLong())
                    statement.bindLong(7, entity.seed)
                    // The eighth placeholder is the WHERE key; binding the same id as placeholder
                    // 1 leaves the key unchanged.
                    statement.bindLong(8, entity.id.toLong())
                }
            },
        )
        this.__preparedStmtOfUpdateStyle = object : SharedSQLiteStatement(__db) {
            // There is no WHERE clause, so this sets selectedStyleId on every row, not only id 1;
            // on an empty table it changes nothing.
            protected override fun createQuery(): String = "UPDATE userpreference SET selectedStyleId = ?"
        }
    }

    /**
     * Runs with inTransaction = true and opens an explicit transaction, so the insert attempt and
     * any fallback update commit together or not at all.
     */
    override suspend fun upsertPreference(userPreference: UserPreference): Unit = CoroutinesRoom.execute(db, true, object : Callable<Unit> {
        public override fun call() {
            db.beginTransaction()
            try {
                __upsertionAdapterOfUserPreference.upsert(userPreference)
                // Without this mark endTransaction rolls back, so an exception thrown by upsert
                // skips it and discards the change.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    })

    public override fun updateStyle(selectedStyleId: Int) {
        // Blocking write: it must run outside a suspending transaction, which this assert checks
        // before any work is done.
        db.assertNotSuspendingTransaction()
        // The id is bound before the transaction starts; release happens in finally, so the shared
        // statement can be acquired again even if the update throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateStyle.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, selectedStyleId.toLong())
        db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            __preparedStmtOfUpdateStyle.release(_stmt)
        }
    }

    /**
     * Returns a cold Flow that queries off the caller's thread and re-emits the row each time the
     * userpreference table changes; it emits null while no row with id 1 exists.
     */
    public override fun getCurrentPref(): Flow<UserPreference?> {
        val _sql: String = "Select * from userpreference where id = 1"
        // This query object is acquired once and reused on every re-run of the Callable, so it is
        // released only in finalize, not after each call.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(db, false, arrayOf("userpreference"), object : Callable<UserPreference?> {
            public override fun call(): UserPreference? {
                val _cursor: Cursor = DBUtil.query(db, _statement, false, null)
                try {
                    // Column indexes are looked up by name because SELECT * fixes no column order;
                    // a missing column makes the lookup throw.
                    val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfSelectedStyleId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedStyleId")
                    val _cursorIndexOfSampleMethodName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleMethodName")
                    val _cursorIndexOfRatioName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioName")
                    val _cursorIndexOfSamplingSteps: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "samplingSteps")
                    val _cursorIndexOfCfgScale: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cfgScale")
                    val _cursorIndexOfSeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "seed")
                    val _result: UserPreference?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: Int
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpSelectedStyleId: Int
                        _tmpSelectedStyleId = _cursor.getInt(_cursorIndexOfSelectedStyleId)
                        val _tmpSampleMethodName: String?
                        if (_cursor.isNull(_cursorIndexOfSampleMethodName)) {
                            _tmpSampleMethodName = null
                        } else {
                            _tmpSampleMethodName = _cursor.getString(_cursorIndexOfSampleMethodName)
                        }
                        val _tmpRatioName: String?
                        if (_cursor.isNull(_cursorIndexOfRatioName)) {
                            _tmpRatioName = null
                        } else {
                            _tmpRatioName = _cursor.getString(_cursorIndexOfRatioName)
                        }
                        val _tmpSamplingSteps: Int
                        _tmpSamplingSteps = _cursor.getInt(_cursorIndexOfSamplingSteps)
                        val _tmpCfgScale: Int
                        _tmpCfgScale = _cursor.getInt(_cursorIndexOfCfgScale)
                        val _tmpSeed: Long
                        _tmpSeed = _cursor.getLong(_cursorIndexOfSeed)
                        _result = UserPreference(_tmpId, _tmpSelectedStyleId, _tmpSampleMethodName,
                            _tmpRatioName, _tmpSamplingSteps, _tmpCfgScale, _tmpSeed)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Releases the pooled query once the Callable is garbage-collected, because the Flow
            // may run it any number of times before then.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits only ratioName; null means either no row with id 1 or a stored NULL, and collectors
     * cannot tell the two apart.
     */
    public override fun getAspectRatio(): Flow<String?> {
        val _sql: String = "Select ratioName from userpreference where id = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(db, false, arrayOf("userpreference"), object : Callable<String?> {
            public override fun call(): String? {
                val _cursor: Cursor = DBUtil.query(db, _statement, false, null)
                try {
                    val _result: String?
                    if (_cursor.moveToFirst()) {
                        val _tmp: String?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Blocking read that returns 0 when no row with id 1 exists, so it looks the same as a stored
     * selectedStyleId of 0.
     */
    public override fun getSelectedStyle(): Int {
        val _sql: String = "Select selectedStyleId from userpreference where id =1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        db.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(db, _statement, false, null)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
            // Unlike the Flow queries, this statement is released right after its one use.
            _statement.release()
        }
    }

    /**
     * Blocking one-shot form of getCurrentPref with the same column mapping; returns null when no
     * row with id 1 exists.
     */
    public override fun getCurrentPrefOnBg(): UserPreference? {
        val _sql: String = "Select * from userpreference where id = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        db.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfSelectedStyleId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedStyleId")
            val _cursorIndexOfSampleMethodName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleMethodName")
            val _cursorIndexOfRatioName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioName")
            val _cursorIndexOfSamplingSteps: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "samplingSteps")
            val _cursorIndexOfCfgScale: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cfgScale")
            val _cursorIndexOfSeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "seed")
            val _result: UserPreference?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpSelectedStyleId: Int
                _tmpSelectedStyleId = _cursor.getInt(_cursorIndexOfSelectedStyleId)
                val _tmpSampleMethodName: String?
                if (_cursor.isNull(_cursorIndexOfSampleMethodName)) {
                    _tmpSampleMethodName = null
                } else {
                    _tmpSampleMethodName = _cursor.getString(_cursorIndexOfSampleMethodName)
                }
                val _tmpRatioName: String?
                if (_cursor.isNull(_cursorIndexOfRatioName)) {
                    _tmpRatioName = null
                } else {
                    _tmpRatioName = _cursor.getString(_cursorIndexOfRatioName)
                }
                val _tmpSamplingSteps: Int
                _tmpSamplingSteps = _cursor.getInt(_cursorIndexOfSamplingSteps)
                val _tmpCfgScale: Int
                _tmpCfgScale = _cursor.getInt(_cursorIndexOfCfgScale)
                val _tmpSeed: Long
                _tmpSeed = _cursor.getLong(_cursorIndexOfSeed)
                _result = UserPreference(_tmpId, _tmpSelectedStyleId, _tmpSampleMethodName,
                    _tmpRatioName, _tmpSamplingSteps, _tmpCfgScale, _tmpSeed)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns 1 when the row with id 1 exists and 0 otherwise: SELECT 1 yields the literal 1 for a
     * match, and an empty cursor falls to the else branch.
     */
    public override fun hasAnyRow(): Int {
        val _sql: String = "SELECT 1 FROM userpreference WHERE  id = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        db.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(db, _statement, false, null)
        try {
            val _result: Int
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

    /**
     * Reports that this DAO needs no type converters from the database.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<out Any>> = emptyList()
    }
}
