package dao

import androidx.room.RoomDatabase

/**
 * The Room DAO over the favourite models and styles (GenModelData, GenStyleData) and the saved faces (Faces); its queries come in with the screens that call them.
 */
class FaceDao(val database: RoomDatabase) {
    companion object {
        /** No type converters: every column is a plain SQLite type. */
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
