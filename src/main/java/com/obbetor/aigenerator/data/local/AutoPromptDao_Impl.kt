/*
 * Backs AutoPromptDao with SQL on the RandomPrompt table: a batch upsert writes prompts, and a
 * Flow reads every prompt text. The upsert pairs an INSERT with an UPDATE by id, both binding the
 * same fields, and insertAll runs it for the whole list in one transaction. The read re-runs one
 * pooled query whenever the invalidation tracker reports a change to the table and emits the full
 * list each time.
 */
package com.obbetor.aigenerator.data.local

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.obbetor.aigenerator.domain.model.RandomPrompt
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class AutoPromptDao_Impl(
    __db: RoomDatabase,
) : AutoPromptDao {
    private val __db: RoomDatabase

    private val __upsertionAdapterOfRandomPrompt: EntityUpsertionAdapter<RandomPrompt>

    init {
        this.__db = __db
        this.__upsertionAdapterOfRandomPrompt = EntityUpsertionAdapter<RandomPrompt>(object :
                    EntityInsertionAdapter<RandomPrompt>(__db) {
            // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns the next id. For
            // example, id 0 gets a fresh id, while id 7 is inserted as 7, or goes to the UPDATE
            // below if row 7 already exists.
            public override fun createQuery(): String =
                "INSERT INTO `RandomPrompt` (`id`,`prompt`) VALUES (nullif(?, 0),?)"

            public override fun bind(statement: SupportSQLiteStatement, entity: RandomPrompt) {
                statement.bindLong(1, entity.id.toLong())
                val _tmpPrompt: String? = entity.prompt
                if (_tmpPrompt == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpPrompt)
                }
            }
        }, object : EntityDeletionOrUpdateAdapter<RandomPrompt>(__db) {
            // The id is set to its own value and matched on that same id, so bind fills parameter
            // 3 with the id again.
            public override fun createQuery(): String = "UPDATE `RandomPrompt` SET `id` = ?,`prompt` = ? WHERE `id` = ?"

            public override fun bind(statement: SupportSQLiteStatement, entity: RandomPrompt) {
                statement.bindLong(1, entity.id.toLong())
                val _tmpPrompt: String? = entity.prompt
                if (_tmpPrompt == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpPrompt)
                }
                statement.bindLong(3, entity.id.toLong())
            }
        })
    }

    /**
     * Suspends while the upsert runs inside one transaction. If any row throws, endTransaction
     * runs without success, so none of the list is kept.
     */
    public override suspend fun insertAll(promptList: List<RandomPrompt>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __upsertionAdapterOfRandomPrompt.upsert(promptList)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override fun getRandomPrompt(): Flow<List<String>> {
        val _sql: String = "SELECT prompt FROM randomprompt"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // false keeps the read outside a transaction. The callable re-runs and emits a new list
        // each time the tracker reports a write to the named table.
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("randomprompt"), object :
                    Callable<List<String>> {
            public override fun call(): List<String> {
                // The cursor holds only the prompt column, hence index 0. The SQL has no ORDER BY,
                // so row order is whatever SQLite returns.
                val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                try {
                    val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: String?
                        val _tmp: String?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(0)
                        }
                        _item = _tmp
                        _result.add(_item)
                    }
                    return _result as List<String>
                } finally {
                    _cursor.close()
                }
            }

            // Returns the pooled query once the flow's callable is no longer reachable
            public fun finalize() {
                _statement.release()
            }
        })
    }

    public companion object {
        public fun getRequiredConverters(): List<Class<out Any>> = emptyList()
    }
}
