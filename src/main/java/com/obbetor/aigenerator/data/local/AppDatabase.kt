/*
 * Declares the Room database over seven entity tables at schema version 3 and exposes one abstract
 * accessor per DAO. The concrete subclass supplies the table SQL, the schema checks and the DAO
 * instances behind these accessors.
 */
package com.obbetor.aigenerator.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.obbetor.aigenerator.domain.model.History
import com.obbetor.aigenerator.domain.model.RandomPrompt
import com.obbetor.aigenerator.domain.model.RecentImage
import com.obbetor.aigenerator.domain.model.SavedImageData
import com.obbetor.aigenerator.domain.model.SingleSample
import com.obbetor.aigenerator.domain.model.SingleStyle
import com.obbetor.aigenerator.domain.model.UserPreference

/**
 * Any change to an entity's columns, keys or table name needs a raised version, because opening
 * compares the stored tables with the entity definitions.
 */
@Database(
    entities = [
        SingleStyle::class,
        SingleSample::class,
        UserPreference::class,
        History::class,
        RecentImage::class,
        SavedImageData::class,
        RandomPrompt::class],
    version = 3,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun stylesDao(): StylesDao

    abstract fun samplesDao(): SamplesDao

    abstract fun userPrefDao(): UserPreferenceDao

    abstract fun historyDao(): HistoryDao

    abstract fun recentDao(): RecentDao

    abstract fun promptSaveImageDao(): PromptSaveImageDao

    abstract fun autoPromptDao(): AutoPromptDao

    companion object {
        const val DATABASE_NAME: String = "app_db"
    }
}
