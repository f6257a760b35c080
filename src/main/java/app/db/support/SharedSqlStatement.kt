package app.db.support

import ads.SqlBufferHolder
import ads.ThreadLocalHolder
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A SQLite statement that can be shared across threads as long as they don't use it
 * simultaneously.
 */
abstract class SharedSqlStatement {
    val inUse: AtomicBoolean
    val database: Any
    val statement: Any

    constructor(n: Int, s: String) {
        inUse = AtomicBoolean()
        database = SqlBufferHolder(n, s)
        statement = ThreadLocalHolder(n)
    }

    /**
     * @param database The (not-owned) database for this statement.
     */
    constructor(database: RoomDatabase) {
        this.database = database
        inUse = AtomicBoolean(false)
        // The shared statement is compiled on first acquire, not at construction.
        statement = lazy(DispatchLambda(this, 0))
    }

    /**
     * Returns a statement this wrapper manages.
     *
     * Can return the same statement multiple times if the statement has been [release]d;
     * otherwise, it will create a new one.
     *
     * @return One of the statements this class is managing.
     */
    fun acquire(): SupportSQLiteStatement {
        (database as RoomDatabase).assertNotMainThread()

        // Only the thread that flips inUse from false gets the shared statement; any concurrent
        // caller gets a new one, which release then ignores.
        return if (inUse
                .compareAndSet(false, true)
        ) {
            (statement as Lazy<*>).value as SupportSQLiteStatement
        } else create()
    }

    fun create(): SupportSQLiteStatement {
        val sql = createSql()
        return (database as RoomDatabase).run {
            assertNotMainThread()
            assertNotSuspendingTransaction()
            openHelper.writableDatabase.compileStatement(sql)
        }
    }

    /**
     * Must be called when the statement will not be used anymore.
     *
     * @param statement The statement that is no longer used.
     */
    fun release(statement: SupportSQLiteStatement) {
        // Identity check: releasing a statement made by create leaves the shared one marked in
        // use.
        if (statement === (this.statement as Lazy<*>).value) {
            inUse.set(false)
        }
    }

    abstract fun createSql(): String
}
