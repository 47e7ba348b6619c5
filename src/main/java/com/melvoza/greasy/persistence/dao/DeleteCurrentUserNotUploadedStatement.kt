/*
 * Shared Room statement deleting rows with uploadState 0 that belong to the uid of the user
 * table's first row; an empty user table matches nothing.
 */
package com.melvoza.greasy.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * 删除当前用户未上传的文件
 * @param database RoomDatabase
 */
class DeleteCurrentUserNotUploadedStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE FROM FileUploadInfo WHERE userId=(select uid from user limit 1) AND uploadState=0"
    }
}
