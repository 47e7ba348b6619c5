/*
 * Shared Room statement deleting rows for the user table's first uid whose relationId and
 * relationType match the two bound arguments.
 */
package com.melvoza.greasy.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteByRelationStatement(database: RoomDatabase): SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE FROM FileUploadInfo WHERE userId=(select uid from user limit 1) AND relationId=? AND relationType=?"
    }
}
