/*
 * Deletes a WLSMessage row matched by its msgId.
 */
package com.melvoza.greasy.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.melvoza.greasy.persistence.entity.WLSMessage

class WlsMessageDeletionAdapter(
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<WLSMessage>(database) {

    override fun createQuery(): String =
        "DELETE FROM `WLSMessage` WHERE `msgId` = ?"

    /**
     * Only msgId is bound, so the entity's other fields do not affect which row goes; with no
     * matching id nothing is removed.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: WLSMessage) {
        statement.bindLong(1, entity.msgId.toLong())
    }
}
