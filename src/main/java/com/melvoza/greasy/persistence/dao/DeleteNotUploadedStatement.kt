/*
 * Shared Room statement deleting every FileUploadInfo row whose uploadState is 0, for all users
 * alike.
 */
package com.melvoza.greasy.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteNotUploadedStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "delete from FileUploadInfo where uploadState = 0"
    }
}
