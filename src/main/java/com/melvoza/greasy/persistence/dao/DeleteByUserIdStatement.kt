/*
 * Shared Room statement whose one placeholder takes a userId; executing it removes every
 * FileUploadInfo row of that user.
 */
package com.melvoza.greasy.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * 根据用户ID删除上传信息
 * @param database RoomDatabase
 */
class DeleteByUserIdStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "delete from FileUploadInfo where userId=?"
    }
}
