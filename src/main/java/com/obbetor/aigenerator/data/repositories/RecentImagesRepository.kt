/*
 * Stores recent images through the DAO, checking the row count before each insert so the table
 * stays capped, and exposes all stored entries as a Flow, along with a bulk clear.
 */
package com.obbetor.aigenerator.data.repositories

import com.obbetor.aigenerator.data.local.RecentDao
import com.obbetor.aigenerator.domain.model.RecentImage
import kotlinx.coroutines.flow.Flow

class RecentImagesRepository(private val dao: RecentDao) {

    // Keeps at most 10 recent images by dropping the oldest before inserting
    suspend fun saveRecentImage(image: RecentImage) {
        // The >= check means a table already holding 10 rows drops to 9 before the insert and ends
        // back at 10.
        if (dao.countRows() >= 10) {
            dao.deleteFirst()
        }
        dao.insertRecentImage(image)
    }

     fun getGetAllRecent(): Flow<List<RecentImage>> {
        return dao.getAllRecentImage()
    }

    suspend fun deleteAllRecentImages(){
        dao.deleteRecent()
    }
}
