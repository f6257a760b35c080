package com.dorlania.ai.image.generator.art.generator.databases

import androidx.room.RoomDatabase
import app.database.query.AppBarBinding
import app.database.query.AskBoxBinding
import app.database.query.FaceStore
import app.database.query.FaqItemBinding
import javax.inject.Singleton

/**
 * Room database with four DAO getters. AppDatabase_Impl creates each DAO once and reuses it.
 */
@Singleton
abstract class AppDatabase : RoomDatabase() {
    abstract fun generatedImageDao(): FaqItemBinding
    abstract fun faceDao(): AppBarBinding
    abstract fun swapDao(): AskBoxBinding
    abstract fun styleDao(): FaceStore
}
