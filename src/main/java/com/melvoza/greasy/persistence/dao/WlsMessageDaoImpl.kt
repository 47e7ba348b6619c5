/*
 * Stores and reads WLSMessage rows through hand-written Room adapters and queries. Inserts go
 * through an EntityInsertionAdapter inside a transaction. The lookup builds a pooled
 * RoomSQLiteQuery, runs it with DBUtil and maps cursor columns back onto a new WLSMessage.
 * Enum-typed fields travel as their integer value in both directions. In every SQL string the
 * column order must match the bind indices used with it.
 */
package com.melvoza.greasy.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import converter.UploadStateConverter
import com.melvoza.greasy.persistence.entity.WLSMessage

/**
 * Every adapter and query in this class runs against this single database.
 */
class WlsMessageDaoImpl(
    private val database: RoomDatabase,
) : WLSMessageDao {

    private val converters = UploadStateConverter()

    /**
     * The adapter maps a WLSMessage onto the eleven-column INSERT. nullif(?, 0) sends a msgId of 0
     * as NULL instead of 0. INSERT OR ABORT makes a constraint conflict fail the statement instead
     * of replacing the row.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<WLSMessage>(database) {

        override fun createQuery(): String =
            "INSERT OR ABORT INTO `WLSMessage` (`msgId`,`sessionId`,`fromAccount`,`direct`,`content`,`time`,`msgStatus`,`msgType`,`attach`,`audioLength`,`nickName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        // Indices follow the column list in createQuery, so reordering one without the other
        // writes values into the wrong columns. Null strings go through bindNull, because
        // bindString takes no null.
        override fun bind(statement: SupportSQLiteStatement, entity: WLSMessage) {
            statement.bindLong(1, entity.msgId.toLong())
            statement.bindLong(2, entity.sessionId.toLong())
            statement.bindLong(3, entity.fromAccount.toLong())
            val _tmp = entity.direct
            statement.bindLong(4, _tmp.value.toLong())
            if (entity.content == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.content)
            }
            statement.bindLong(6, entity.time)
            statement.bindLong(7, entity.msgStatus.value.toLong())
            statement.bindLong(8, entity.msgType.value.toLong())
            if (entity.attach == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.attach)
            }
            statement.bindLong(10, entity.audioLength)
            if (entity.nickName == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, entity.nickName!!)
            }
        }
    }

    init {
        WlsMessageDeletionAdapter(database)

        // The UPDATE binds the same eleven columns as the insert at indices 1 to 11, then the key
        // again for the WHERE clause.
        object : EntityDeletionOrUpdateAdapter<WLSMessage>(database) {

            override fun createQuery(): String =
                "UPDATE OR ABORT `WLSMessage` SET `msgId` = ?,`sessionId` = ?,`fromAccount` = ?,`direct` = ?,`content` = ?,`time` = ?,`msgStatus` = ?,`msgType` = ?,`attach` = ?,`audioLength` = ?,`nickName` = ? WHERE `msgId` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: WLSMessage) {
                statement.bindLong(1, entity.msgId.toLong())
                statement.bindLong(2, entity.sessionId.toLong())
                statement.bindLong(3, entity.fromAccount.toLong())
                val _tmp = entity.direct
                statement.bindLong(4, _tmp.value.toLong())
                if (entity.content == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.content)
                }
                statement.bindLong(6, entity.time)
                statement.bindLong(7, entity.msgStatus.value.toLong())
                statement.bindLong(8, entity.msgType.value.toLong())
                if (entity.attach == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.attach)
                }
                statement.bindLong(10, entity.audioLength)
                if (entity.nickName == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, entity.nickName!!)
                }
                // Index 12 is the WHERE key. The row whose msgId equals the entity's is
                // overwritten, and if no row matches, nothing changes.
                statement.bindLong(12, entity.msgId.toLong())
            }
        }
    }

    /**
     * The insert runs in its own transaction. setTransactionSuccessful is reached only if the
     * insert returns, so endTransaction in finally commits on success and rolls back if it throws.
     * The result is the new row id.
     */
    override fun insertMessage(usrMsg: WLSMessage): Long {
        // This Room check throws when the call comes from a coroutine context inherited from a
        // suspending transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = insertionAdapter.insertAndReturnId(usrMsg)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the newest row with direct = 0 for this account and session, or null when none
     * matches. Rows that tie on time come back in no defined order.
     */
    override fun findLatestReceivedMessage(fromAccount: Int, sessionId: Int): WLSMessage? {
        // The query is pooled with two arguments and must be released after use, which the finally
        // block does.
        val statement = RoomSQLiteQuery.acquire(
            "select * from WLSMessage where fromAccount = ? and sessionId = ? and direct = 0 order by time desc limit 1",
            2
        )
        var _argIndex = 1
        statement.bindLong(_argIndex, fromAccount.toLong())
        _argIndex = 2
        statement.bindLong(_argIndex, sessionId.toLong())
        database.assertNotSuspendingTransaction()
        // The query runs without copying the cursor and with no cancellation signal, so the cursor
        // reads the live result and must be closed.
        val _cursor = DBUtil.query(database, statement, false, null)
        try {
            // Indices are looked up by name once. A missing column throws IllegalArgumentException
            // before any row is read.
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId")
            val _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId")
            val _cursorIndexOfFromAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAccount")
            val _cursorIndexOfMsgDirectEnum = CursorUtil.getColumnIndexOrThrow(_cursor, "direct")
            val _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content")
            val _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time")
            val _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus")
            val _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType")
            val _cursorIndexOfAttach = CursorUtil.getColumnIndexOrThrow(_cursor, "attach")
            val _cursorIndexOfAudioLength = CursorUtil.getColumnIndexOrThrow(_cursor, "audioLength")
            val _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName")
            val _result: WLSMessage?
            if (_cursor.moveToFirst()) {
                _result = WLSMessage()
                _result.msgId = _cursor.getInt(_cursorIndexOfId)
                _result.sessionId = _cursor.getInt(_cursorIndexOfSessionId)
                _result.fromAccount = _cursor.getInt(_cursorIndexOfFromAccount)
                val _tmpMsgDirectEnum: Int
                _tmpMsgDirectEnum = _cursor.getInt(_cursorIndexOfMsgDirectEnum)
                // The stored int goes back through directionOfValue, matching the .value that the
                // adapters write.
                _result.direct = WLSMessage.WLSMsgDirectionEnum.directionOfValue(_tmpMsgDirectEnum)
                // A NULL content becomes an empty string, and attach does the same. A NULL
                // nickName below stays null, so callers see these two cases differently.
                _result.content =
                    if ((_cursor.isNull(_cursorIndexOfContent))) "" else (_cursor.getString(
                        _cursorIndexOfContent
                    ))
                _result.time = _cursor.getLong(_cursorIndexOfTime)
                val _tmpMsgStatus: Int
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus)
                _result.msgStatus =
                    WLSMessage.WLSMsgStatusEnum.statusOfValue(_tmpMsgStatus)
                val _tmpMsgType: Int
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType)
                _result.msgType =
                    WLSMessage.WLSMsgTypeEnum.typeOfValue(_tmpMsgType)
                _result.attach =
                    if ((_cursor.isNull(_cursorIndexOfAttach))) "" else (_cursor.getString(
                        _cursorIndexOfAttach
                    ))
                _result.audioLength = _cursor.getLong(_cursorIndexOfAudioLength)
                _result.nickName =
                    if ((_cursor.isNull(_cursorIndexOfNickName))) null else (_cursor.getString(
                        _cursorIndexOfNickName
                    ))
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }
}
