package dao

import androidx.room.RoomDatabase

/**
 * The Room DAO over the styles (GenStyleData); its queries come in with the screens that call them.
 */
class StyleDao(val database: RoomDatabase) {
    companion object {
        /** No type converters: every column is a plain SQLite type. */
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
