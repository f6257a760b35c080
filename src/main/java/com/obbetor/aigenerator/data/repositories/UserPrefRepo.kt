/*
 * Passes every read and write straight to UserPreferenceDao. Each property is a getter, so the dao
 * is queried again on every access instead of a value being cached.
 */
package com.obbetor.aigenerator.data.repositories

import com.obbetor.aigenerator.data.local.UserPreferenceDao
import com.obbetor.aigenerator.domain.model.UserPreference
import kotlinx.coroutines.flow.Flow

class UserPrefRepo(private val userPreferenceDao: UserPreferenceDao) {
    val aspectRatio
        get() = userPreferenceDao.getAspectRatio()


    val tableHasAnyRecord: Int
        get() = userPreferenceDao.hasAnyRow()

    /**
     * Returns a single UserPreference value, whereas userPreference below returns the dao's Flow.
     */
    val userPrefOnBg: UserPreference
        get() = userPreferenceDao.getCurrentPrefOnBg()

    val userPreference: Flow<UserPreference>
        get() = userPreferenceDao.getCurrentPref()

    suspend fun upsertUserPreference(preference: UserPreference) {
        userPreferenceDao.upsertPreference(preference)
    }
}
