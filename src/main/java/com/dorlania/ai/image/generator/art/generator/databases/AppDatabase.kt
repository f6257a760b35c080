package com.dorlania.ai.image.generator.art.generator.databases

import androidx.room.RoomDatabase
import dao.FaceDao
import dao.GeneratedImageDao
import dao.HistoryDao
import dao.StyleDao
import dao.SwapDao
import dao.SwapResponseDao
import javax.inject.Singleton

/**
 * Room database with six DAO getters. AppDatabase_Impl creates each DAO once and reuses it.
 */
@Singleton
abstract class AppDatabase : RoomDatabase() {
    abstract fun generatedImageDao(): GeneratedImageDao
    abstract fun faceDao(): FaceDao
    abstract fun swapDao(): SwapDao
    abstract fun styleDao(): StyleDao
    abstract fun historyDao(): HistoryDao
    abstract fun swapResponseDao(): SwapResponseDao
}
