/*
 * Implements FileUploadInfoDao against Room's low-level API: insert, update and delete adapters
 * bind an entity's fields into SQL on the FileUploadInfo table, and cursor loops map result rows
 * back into FileUploadInfo objects. Every write asserts it is not inside a suspending transaction,
 * runs inside beginTransaction, marks success and ends the transaction in finally, so an exception
 * rolls the whole call back. Reads cover only the uid of the user table's first row and split rows
 * by uploadState, 0 for pending and above 0 for uploading, either as a one-off list or as LiveData
 * that re-queries whenever FileUploadInfo or user changes.
 */
package com.melvoza.greasy.persistence.dao

import android.annotation.SuppressLint
import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.entity.UploadState
import converter.UploadStateConverter
import java.util.concurrent.Callable

/**
 * RestrictedApi is suppressed because DBUtil, CursorUtil and RoomSQLiteQuery are Room-internal
 * helpers that this class calls directly.
 */
@Suppress("unused", "UNCHECKED_CAST")
@SuppressLint("RestrictedApi")
class FileUploadInfoDaoImpl(val database: RoomDatabase) : FileUploadInfoDao {

    /**
     * 插入
     */
    val insertAdapter: EntityInsertionAdapter<FileUploadInfo> =
        object : EntityInsertionAdapter<FileUploadInfo>(database) {
            // nullif(?, 0) stores a NULL id for an entity whose id is 0, leaving the key to the
            // database, while any other id is inserted as given; OR ABORT turns a constraint
            // conflict into an exception.
            override fun createQuery(): String =
                "INSERT OR ABORT INTO `FileUploadInfo` (`id`,`userId`,`relationId`,`relationType`,`fileName`,`filePath`,`objectKey`,`mimeType`,`fileLength`,`duration`,`uploadState`,`uploadToDesc`,`addTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

            // Placeholders 1 to 13 follow the column list in createQuery, so adding or reordering
            // a column means renumbering every bind here and in the update adapter.
            override fun bind(statement: SupportSQLiteStatement, entity: FileUploadInfo) {
                // id is widened from Int; a value of 0 reaches the nullif in the query and becomes
                // NULL.
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.userId.toLong())
                statement.bindLong(3, entity.relationId)
                statement.bindLong(4, entity.relationType.toLong())
                // Each nullable text field takes bindNull when absent, so a missing value is
                // stored as SQL NULL rather than handed to bindString.
                if (entity.fileName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.fileName)
                }
                if (entity.filePath == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.filePath)
                }
                if (entity.objectKey == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.objectKey)
                }
                if (entity.mimeType == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.mimeType!!)
                }
                // The entity's fileSize goes into the fileLength column; the readers map it back
                // by that column name.
                statement.bindLong(9, entity.fileSize)
                if (entity.duration == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, entity.duration!!)
                }
                // uploadState is stored as its integer value; the readers decode it with
                // uploadStateConverter, so both encodings must agree.
                statement.bindLong(11, entity.uploadState.value.toLong())
                if (entity.uploadToDesc == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, entity.uploadToDesc!!)
                }
                // createTime is stored in the addTime column, which the read queries sort by,
                // newest first.
                if (entity.createTime == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, entity.createTime!!)
                }
            }

        }

    /**
     * Used only when decoding uploadState from a cursor; the write adapters bind uploadState.value
     * directly instead.
     */
    private val uploadStateConverter = UploadStateConverter()

    /**
     * 更新
     */
    val updateAdapter: EntityDeletionOrUpdateAdapter<FileUploadInfo> =
        object : EntityDeletionOrUpdateAdapter<FileUploadInfo>(database) {
            // Overwrites every column, id included, of the row whose id equals the entity's id; OR
            // ABORT makes a constraint conflict throw.
            override fun createQuery(): String =
                "UPDATE OR ABORT `FileUploadInfo` SET `id` = ?,`userId` = ?,`relationId` = ?,`relationType` = ?,`fileName` = ?,`filePath` = ?,`objectKey` = ?,`mimeType` = ?,`fileLength` = ?,`duration` = ?,`uploadState` = ?,`uploadToDesc` = ?,`addTime` = ? WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: FileUploadInfo) {
                // Placeholder 1 sets id to the entity's own id, the same value bound at 14, so the
                // key is rewritten to itself.
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.userId.toLong())
                statement.bindLong(3, entity.relationId)
                statement.bindLong(4, entity.relationType.toLong())
                if (entity.fileName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.fileName)
                }
                if (entity.filePath == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.filePath)
                }
                if (entity.objectKey == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.objectKey)
                }
                if (entity.mimeType == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.mimeType!!)
                }
                statement.bindLong(9, entity.fileSize)
                if (entity.duration == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, entity.duration!!)
                }
                statement.bindLong(11, entity.uploadState.value.toLong())
                if (entity.uploadToDesc == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, entity.uploadToDesc!!)
                }
                if (entity.createTime == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, entity.createTime!!)
                }
                // Placeholder 14 is the WHERE id, so an entity with no stored row changes nothing
                // and handle reports 0.
                statement.bindLong(14, entity.id.toLong())
            }

        }

    /**
     * 删除
     */
    val deleteAdapter: EntityDeletionOrUpdateAdapter<FileUploadInfo> =
        FileUploadInfoDeleteAdapter(database)

    /**
     * Shared statement; acquire and release must be paired so the cached compiled statement can be
     * handed out again.
     */
    val deleteByUserIdStatement: SharedSQLiteStatement = DeleteByUserIdStatement(database)

    /**
     * Backs deleteAll; its query removes rows with uploadState 0 for every user.
     */
    private val deleteNotUploadedStatement: SharedSQLiteStatement =
        DeleteNotUploadedStatement(database)

    init {
        DeleteCurrentUserNotUploadedStatement(database)
        DeleteByRelationStatement(database)
    }

    /**
     * Returns the count of rows whose id matched the entity, 0 when none did.
     */
    override fun updateUploadInfo(entity: FileUploadInfo): Int {
        var total = 0
        // Fails when called from inside a suspending Room transaction; every blocking method below
        // opens with the same check.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls the update back.
            total += updateAdapter.handle(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return total
    }

    /**
     * All entities are removed in one transaction; an exception on any of them rolls back those
     * already deleted.
     */
    override fun delete(vararg entity: FileUploadInfo) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // handleMultiple runs the id-based delete once per entity; an empty vararg commits an
            // empty transaction.
            deleteAdapter.handleMultiple(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Removes only rows with uploadState 0, of every user; rows in any other state are kept.
     */
    override fun deleteAll() {
        database.assertNotSuspendingTransaction()
        // The statement is acquired before the transaction opens and released in finally after it
        // ends, so it goes back even when the delete throws.
        val acquire = deleteNotUploadedStatement.acquire()
        database.beginTransaction()
        try {
            // Runs the delete; the affected row count is discarded.
            acquire.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // Released only after endTransaction, so the statement stays locked for the whole
            // delete.
            deleteNotUploadedStatement.release(acquire)
        }
    }


    /**
     * Inserts the whole vararg in one transaction: if one row hits a constraint conflict, OR ABORT
     * throws and none of the rows are kept.
     */
    override fun insert(vararg entities: FileUploadInfo) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(entities)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes every row of the given userId, whichever user that is; the id is bound before the
     * transaction starts.
     */
    override fun deleteByUserId(userId: Int) {
        database.assertNotSuspendingTransaction()
        val acquire = deleteByUserIdStatement.acquire()
        // The lone placeholder is bound on the acquired statement, so this must happen between
        // acquire and release.
        acquire.bindLong(1, userId.toLong())
        database.beginTransaction()
        try {
            acquire.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // Hands the compiled statement back for the next deleteByUserId call.
            deleteByUserIdStatement.release(acquire)
        }
    }

    /**
     * Shared by getUploadingInfos and observeUploading: the user is whichever uid the user table
     * returns first, and an empty user table yields no rows because userId = NULL never matches.
     * Rows come newest addTime first, with NULL addTime sorted last.
     */
    private var _sqlTxt =
        "SELECT * FROM FileUploadInfo WHERE userId=(select uid from user limit 1) AND uploadState > 0 ORDER BY addTime DESC;"

    /**
     * Blocking one-shot read of the first user's rows with uploadState above 0; rows in state 0 or
     * below are not returned.
     */
    override fun getUploadingInfos(): ArrayList<FileUploadInfo> {
        // Takes a pooled query object with zero arguments; release in finally hands it back.
        val _statement = RoomSQLiteQuery.acquire(_sqlTxt, 0)
        database.assertNotSuspendingTransaction()

        // maybeCopy is false and no cancellation signal is passed, so the cursor is the plain
        // query result.
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // before any row is read.
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationId")
            val _cursorIndexOfRelationType =
                CursorUtil.getColumnIndexOrThrow(_cursor, "relationType")
            val _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName")
            val _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath")
            val _cursorIndexOfObjectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "objectKey")
            val _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType")
            // The fileLength column feeds the entity's fileSize, mirroring bind position 9.
            val _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength")
            val _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState")
            val _cursorIndexOfUploadToDesc =
                CursorUtil.getColumnIndexOrThrow(_cursor, "uploadToDesc")
            // addTime feeds the entity's createTime, mirroring bind position 13.
            val _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime")

            // The list is pre-sized to the cursor's row count.
            val _result = ArrayList<FileUploadInfo>(_cursor.count)
            // An empty result skips the loop and returns an empty list, never null.
            while (_cursor.moveToNext()) {
                val _item: FileUploadInfo
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpUserId: Int
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
                val _tmpRelationId: Long
                _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId)
                val _tmpRelationType: Int
                _tmpRelationType = _cursor.getInt(_cursorIndexOfRelationType)
                val _tmpFileName: String?
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
                }
                val _tmpFilePath: String?
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath)
                }
                val _tmpObjectKey: String?
                if (_cursor.isNull(_cursorIndexOfObjectKey)) {
                    _tmpObjectKey = null
                } else {
                    _tmpObjectKey = _cursor.getString(_cursorIndexOfObjectKey)
                }
                val _tmpMimeType: String?
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType)
                }
                val _tmpFileSize: Long
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
                // Checking isNull keeps a stored NULL duration as null; getLong alone would give 0
                // for it.
                val _tmpDuration: Long?
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null
                } else {
                    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
                }
                val _tmpUploadState: UploadState
                val _tmp: Int
                // uploadState is read as an int and converted with uploadStateConverter, the
                // inverse of the .value the adapters write.
                _tmp = _cursor.getInt(_cursorIndexOfUploadState)
                _tmpUploadState = uploadStateConverter.fromValue(_tmp)
                val _tmpUploadToDesc: String?
                if (_cursor.isNull(_cursorIndexOfUploadToDesc)) {
                    _tmpUploadToDesc = null
                } else {
                    _tmpUploadToDesc = _cursor.getString(_cursorIndexOfUploadToDesc)
                }
                val _tmpCreateTime: Long?
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
                }
                // fileName, filePath and objectKey are forced non-null with !!, so a row holding
                // NULL in any of them throws a NullPointerException and the whole call fails,
                // while finally still frees the cursor.
                _item = FileUploadInfo(
                    _tmpId,
                    _tmpUserId,
                    _tmpRelationId,
                    _tmpRelationType,
                    _tmpFileName!!,
                    _tmpFilePath!!,
                    _tmpObjectKey!!,
                    _tmpMimeType,
                    _tmpFileSize,
                    _tmpDuration,
                    _tmpUploadState,
                    _tmpUploadToDesc,
                    _tmpCreateTime
                )
                _result.add(_item)
            }
            // Returned before finally runs, but the cursor and query object are still freed.
            return _result
        } finally {
            // Runs on every exit, including an exception from the mapping.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * LiveData of the same rows as getUploadingInfos, re-queried while observed whenever
     * FileUploadInfo or user is invalidated; user is watched because the subquery picks the uid
     * from it.
     */
    override fun observeUploading(): LiveData<List<FileUploadInfo>> {
        // One query object is acquired per LiveData and reused by every re-query, so it is not
        // released after each run.
        val _statement = RoomSQLiteQuery.acquire(_sqlTxt, 0)
        // inTransaction is false, so each re-run queries outside a transaction.
        return database.invalidationTracker.createLiveData(
            arrayOf(
                "FileUploadInfo",
                "user"
            ), false, object : Callable<List<FileUploadInfo>> {
                override fun call(): List<FileUploadInfo> {
                    // Room runs this on its query executor each time a watched table changes, not
                    // on the main thread.
                    val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
                    try {
                        val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId")
                        val _cursorIndexOfRelationId =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "relationId")
                        val _cursorIndexOfRelationType =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "relationType")
                        val _cursorIndexOfFileName =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "fileName")
                        val _cursorIndexOfFilePath =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "filePath")
                        val _cursorIndexOfObjectKey =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "objectKey")
                        val _cursorIndexOfMimeType =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType")
                        val _cursorIndexOfFileSize =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength")
                        val _cursorIndexOfDuration =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
                        val _cursorIndexOfUploadState =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState")
                        val _cursorIndexOfUploadToDesc =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "uploadToDesc")
                        val _cursorIndexOfCreateTime =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "addTime")
                        // The mapping below mirrors getUploadingInfos field by field; a column
                        // change must be made in all three readers.
                        val _result = ArrayList<FileUploadInfo>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: FileUploadInfo
                            val _tmpId: Int
                            _tmpId = _cursor.getInt(_cursorIndexOfId)
                            val _tmpUserId: Int
                            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
                            val _tmpRelationId: Long
                            _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId)
                            val _tmpRelationType: Int
                            _tmpRelationType = _cursor.getInt(_cursorIndexOfRelationType)
                            val _tmpFileName: String?
                            if (_cursor.isNull(_cursorIndexOfFileName)) {
                                _tmpFileName = null
                            } else {
                                _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
                            }
                            val _tmpFilePath: String?
                            if (_cursor.isNull(_cursorIndexOfFilePath)) {
                                _tmpFilePath = null
                            } else {
                                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath)
                            }
                            val _tmpObjectKey: String?
                            if (_cursor.isNull(_cursorIndexOfObjectKey)) {
                                _tmpObjectKey = null
                            } else {
                                _tmpObjectKey = _cursor.getString(_cursorIndexOfObjectKey)
                            }
                            val _tmpMimeType: String?
                            if (_cursor.isNull(_cursorIndexOfMimeType)) {
                                _tmpMimeType = null
                            } else {
                                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType)
                            }
                            val _tmpFileSize: Long
                            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
                            val _tmpDuration: Long?
                            if (_cursor.isNull(_cursorIndexOfDuration)) {
                                _tmpDuration = null
                            } else {
                                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
                            }
                            val _tmpUploadState: UploadState
                            val _tmp: Int
                            // State comes back through the same converter, so only rows above 0
                            // reach here.
                            _tmp = _cursor.getInt(_cursorIndexOfUploadState)
                            _tmpUploadState = uploadStateConverter.fromValue(_tmp)
                            val _tmpUploadToDesc: String?
                            if (_cursor.isNull(_cursorIndexOfUploadToDesc)) {
                                _tmpUploadToDesc = null
                            } else {
                                _tmpUploadToDesc = _cursor.getString(_cursorIndexOfUploadToDesc)
                            }
                            val _tmpCreateTime: Long?
                            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                                _tmpCreateTime = null
                            } else {
                                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
                            }
                            // The same !! checks apply: a NULL fileName, filePath or objectKey
                            // makes call() throw.
                            _item = FileUploadInfo(
                                _tmpId, _tmpUserId, _tmpRelationId, _tmpRelationType, _tmpFileName!!,
                                _tmpFilePath!!, _tmpObjectKey!!, _tmpMimeType, _tmpFileSize, _tmpDuration,
                                _tmpUploadState, _tmpUploadToDesc, _tmpCreateTime
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Only the cursor is closed; the query object must survive for the next
                        // re-query.
                        _cursor.close()
                    }
                }

                // Returns the query object to the pool only once the collector finalizes this
                // callable, after the LiveData is no longer referenced.
                protected fun finalize() {
                    _statement.release()
                }
            }
        )
    }

    /**
     * Same filter as _sqlTxt but with uploadState = 0, so the two LiveData streams split the first
     * user's rows with no overlap; negative states appear in neither.
     */
    private var pendingSql =
        "SELECT * FROM FileUploadInfo WHERE userId=(select uid from user limit 1) AND uploadState = 0 ORDER BY addTime DESC;"

    /**
     * LiveData of the first user's pending rows, newest addTime first, refreshed whenever
     * FileUploadInfo or user changes.
     */
    override fun observePending(): LiveData<List<FileUploadInfo>> {
        // Held for the LiveData's lifetime and released in finalize, as in observeUploading.
        val statement = RoomSQLiteQuery.acquire(pendingSql, 0)
        return database.invalidationTracker.createLiveData(
            arrayOf(
                "FileUploadInfo",
                "user"
            ), false, object : Callable<List<FileUploadInfo>> {
                override fun call(): List<FileUploadInfo> {
                    // Each refresh executes the same pooled query and builds a fresh list.
                    val cursor: Cursor = DBUtil.query(database, statement, false, null)
                    try {
                        val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                        val _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId")
                        val _cursorIndexOfRelationId =
                            CursorUtil.getColumnIndexOrThrow(cursor, "relationId")
                        val _cursorIndexOfRelationType =
                            CursorUtil.getColumnIndexOrThrow(cursor, "relationType")
                        val _cursorIndexOfFileName =
                            CursorUtil.getColumnIndexOrThrow(cursor, "fileName")
                        val _cursorIndexOfFilePath =
                            CursorUtil.getColumnIndexOrThrow(cursor, "filePath")
                        val _cursorIndexOfObjectKey =
                            CursorUtil.getColumnIndexOrThrow(cursor, "objectKey")
                        val _cursorIndexOfMimeType =
                            CursorUtil.getColumnIndexOrThrow(cursor, "mimeType")
                        val _cursorIndexOfFileSize =
                            CursorUtil.getColumnIndexOrThrow(cursor, "fileLength")
                        val _cursorIndexOfDuration =
                            CursorUtil.getColumnIndexOrThrow(cursor, "duration")
                        val _cursorIndexOfUploadState =
                            CursorUtil.getColumnIndexOrThrow(cursor, "uploadState")
                        val _cursorIndexOfUploadToDesc =
                            CursorUtil.getColumnIndexOrThrow(cursor, "uploadToDesc")
                        val _cursorIndexOfCreateTime =
                            CursorUtil.getColumnIndexOrThrow(cursor, "addTime")
                        // Capacity matches this run's row count.
                        val _result = ArrayList<FileUploadInfo>(cursor.count)
                        while (cursor.moveToNext()) {
                            val _item: FileUploadInfo
                            val _tmpId: Int
                            _tmpId = cursor.getInt(_cursorIndexOfId)
                            val _tmpUserId: Int
                            _tmpUserId = cursor.getInt(_cursorIndexOfUserId)
                            val _tmpRelationId: Long
                            _tmpRelationId = cursor.getLong(_cursorIndexOfRelationId)
                            val _tmpRelationType: Int
                            _tmpRelationType = cursor.getInt(_cursorIndexOfRelationType)
                            val _tmpFileName: String?
                            if (cursor.isNull(_cursorIndexOfFileName)) {
                                _tmpFileName = null
                            } else {
                                _tmpFileName = cursor.getString(_cursorIndexOfFileName)
                            }
                            val _tmpFilePath: String?
                            if (cursor.isNull(_cursorIndexOfFilePath)) {
                                _tmpFilePath = null
                            } else {
                                _tmpFilePath = cursor.getString(_cursorIndexOfFilePath)
                            }
                            val _tmpObjectKey: String?
                            if (cursor.isNull(_cursorIndexOfObjectKey)) {
                                _tmpObjectKey = null
                            } else {
                                _tmpObjectKey = cursor.getString(_cursorIndexOfObjectKey)
                            }
                            val _tmpMimeType: String?
                            if (cursor.isNull(_cursorIndexOfMimeType)) {
                                _tmpMimeType = null
                            } else {
                                _tmpMimeType = cursor.getString(_cursorIndexOfMimeType)
                            }
                            val _tmpFileSize: Long
                            _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize)
                            val _tmpDuration: Long?
                            if (cursor.isNull(_cursorIndexOfDuration)) {
                                _tmpDuration = null
                            } else {
                                _tmpDuration = cursor.getLong(_cursorIndexOfDuration)
                            }
                            val _tmpUploadState: UploadState
                            val _tmp: Int
                            _tmp = cursor.getInt(_cursorIndexOfUploadState)
                            // Pending rows decode through the same converter as the uploading
                            // readers.
                            _tmpUploadState = uploadStateConverter.fromValue(_tmp)
                            val _tmpUploadToDesc: String?
                            if (cursor.isNull(_cursorIndexOfUploadToDesc)) {
                                _tmpUploadToDesc = null
                            } else {
                                _tmpUploadToDesc = cursor.getString(_cursorIndexOfUploadToDesc)
                            }
                            val _tmpCreateTime: Long?
                            if (cursor.isNull(_cursorIndexOfCreateTime)) {
                                _tmpCreateTime = null
                            } else {
                                _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime)
                            }
                            // A NULL fileName, filePath or objectKey throws here, as in the other
                            // readers.
                            _item = FileUploadInfo(
                                _tmpId,
                                _tmpUserId,
                                _tmpRelationId,
                                _tmpRelationType,
                                _tmpFileName!!,
                                _tmpFilePath!!,
                                _tmpObjectKey!!,
                                _tmpMimeType,
                                _tmpFileSize,
                                _tmpDuration,
                                _tmpUploadState,
                                _tmpUploadToDesc,
                                _tmpCreateTime
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Closing the cursor keeps the query object for the next refresh.
                        cursor.close()
                    }
                }

                // Hands the pooled query back once the callable is finalized.
                protected fun finalize() {
                    statement.release()
                }

            })
    }
}
