/*
 * Room delete adapter that matches FileUploadInfo rows by id alone; every other field of the
 * passed entity is ignored.
 */
package com.melvoza.greasy.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.melvoza.greasy.persistence.entity.FileUploadInfo

class FileUploadInfoDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<FileUploadInfo>(database) {

    override fun createQuery(): String {
        return "DELETE FROM `FileUploadInfo` WHERE `id` = ?"
    }

    /**
     * 占位符绑定
     * @param statement SupportSQLiteStatement
     * @param entity FileUploadInfo
     */
    override fun bind(statement: SupportSQLiteStatement, entity: FileUploadInfo) {
        // The id fills the single placeholder; an id with no matching row deletes nothing and
        // raises no error.
        statement.bindLong(1, entity.id.toLong())
    }
}
