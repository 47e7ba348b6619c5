/*
 * Implements GalleryDao over a Room database that stores gallery groups, media rows, photo albums,
 * and the cross-ref rows linking media to albums. Writes use insertion adapters, update adapters
 * and shared statements built once in init, and each write runs inside its own short transaction.
 * Reads build a RoomSQLiteQuery, look up cursor columns by name, rebuild entities, then close the
 * cursor and release the query. Most queries limit rows to the user returned by select uid from
 * user limit 1, so results follow whichever user row comes first. getAllMedia and getLocalMedia
 * load groups first, then run one more query per group and per media, while
 * importSystemGalleryData chains inserts so each new id is written onto the objects used by the
 * next step.
 */
package com.melvoza.greasy.persistence.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.GalleryMediaGalleryPhotoAlbumCrossRef
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.persistence.entity.UploadState
import com.netease.nim.uikit.common.util.file.FileUtil
import converter.UploadStateConverter

/**
 * Every adapter, statement and query below runs against the RoomDatabase passed in here, and no
 * method opens or closes that database itself.
 */
class GalleryDaoImpl(private val database: RoomDatabase) : GalleryDao {
    /**
     * Turns the stored integer uploadState back into an UploadState when rows are read. Writes
     * skip it and bind uploadState.value directly, so the two mappings have to agree.
     */
    private val uploadStateConverter = UploadStateConverter()

    /**
     * There is one insertion adapter per table. Each pairs an INSERT from createQuery with a bind
     * method whose placeholder order must match that column list exactly.
     */
    private val mediaInsertionAdapter: EntityInsertionAdapter<GalleryMedia>
    private val albumInsertionAdapter: EntityInsertionAdapter<GalleryPhotoAlbum>
    private val groupInsertionAdapter: EntityInsertionAdapter<GalleryGroup>
    private val crossRefInsertionAdapter: EntityInsertionAdapter<GalleryMediaGalleryPhotoAlbumCrossRef>
    /**
     * Update adapters rewrite every column of a row and find the row by its key column. That key
     * is bound a second time as the last parameter.
     */
    private val mediaUpdateAdapter: EntityDeletionOrUpdateAdapter<GalleryMedia>
    private val albumUpdateAdapter: EntityDeletionOrUpdateAdapter<GalleryPhotoAlbum>
    private val groupUpdateAdapter: EntityDeletionOrUpdateAdapter<GalleryGroup>
    /**
     * Each SharedSQLiteStatement compiles its SQL on first use and is reused afterwards. A caller
     * acquires it, binds its own arguments, executes it and releases it.
     */
    private val deleteAlbumStatement: SharedSQLiteStatement
    private val deleteCrossRefByMediaIdStatement: SharedSQLiteStatement
    private val deleteCrossRefByGroupIdStatement: SharedSQLiteStatement
    private val deleteCrossRefByPhotoIdStatement: SharedSQLiteStatement
    private val deleteMediaByServerIdStatement: SharedSQLiteStatement
    private val deleteMediaByGroupIdStatement: SharedSQLiteStatement
    private val deleteGroupByIdStatement: SharedSQLiteStatement
    private val updateUploadStateStatement: SharedSQLiteStatement

    /**
     * All adapters and statements are assigned here so the non-null vals are set before any DAO
     * method runs. SQL is only compiled when a statement is first acquired.
     */
    init {
        this.mediaInsertionAdapter = object : EntityInsertionAdapter<GalleryMedia>(database) {
            public override fun createQuery(): String {
                // With OR ABORT, a constraint conflict throws. Every caller wraps the insert in a
                // transaction that is then never marked successful, so the whole batch rolls back.
                // nullif(?, 0) turns a mediaId of 0 into NULL, so a fresh entity receives a row id
                // chosen by SQLite, which insertAndReturnIdsList returns; a mediaId of 42 would be
                // stored as 42.
                return "INSERT OR ABORT INTO `GalleryMedia` (`serverId`,`userId`,`serverEId`,`groupId`,`serverGId`,`name`,`type`,`path`,`objectKey`,`url`,`width`,`height`,`longitude`,`latitude`,`address`,`duration`,`size`,`addTime`,`uploadState`,`mediaId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
            }

            // Binds all 20 placeholders in the column order of createQuery. Nullable strings go
            // through bindNull because bindString takes only a non-null String, and Int fields are
            // widened with toLong for bindLong.
            public override fun bind(statement: SupportSQLiteStatement, media: GalleryMedia) {
                statement.bindLong(1, media.serverId)
                statement.bindLong(2, media.userId.toLong())
                statement.bindLong(3, media.serverEId)
                statement.bindLong(4, media.groupId)
                statement.bindLong(5, media.serverGId)
                if (media.name == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, media.name!!)
                }
                statement.bindLong(7, media.type.toLong())
                if (media.path == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, media.path!!)
                }
                if (media.objectKey == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, media.objectKey)
                }
                if (media.url == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, media.url!!)
                }
                statement.bindLong(11, media.width.toLong())
                statement.bindLong(12, media.height.toLong())
                statement.bindDouble(13, media.longitude)
                statement.bindDouble(14, media.latitude)
                if (media.address == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, media.address!!)
                }
                statement.bindLong(16, media.duration)
                statement.bindLong(17, media.size)
                statement.bindLong(18, media.addTime)
                // Stores the enum as its numeric value; the read paths map it back with
                // uploadStateConverter.fromValue.
                statement.bindLong(19, media.uploadState.value.toLong())
                // This fills the nullif(?, 0) placeholder, so a zero id here asks SQLite for a new
                // row id rather than storing 0.
                statement.bindLong(20, media.mediaId)
            }
        }
        this.albumInsertionAdapter = object : EntityInsertionAdapter<GalleryPhotoAlbum>(database) {
            public override fun createQuery(): String {
                // Follows the same nullif(?, 0) rule as media. An album with photoId 0 gets a new
                // id from SQLite, which insertAlbums returns and importSystemGalleryData writes
                // back into photoId.
                return "INSERT OR ABORT INTO `GalleryPhotoAlbum` (`serverId`,`userId`,`name`,`url`,`isSys`,`addTime`,`photoId`) VALUES (?,?,?,?,?,?,nullif(?, 0))"
            }

            public override fun bind(statement: SupportSQLiteStatement, album: GalleryPhotoAlbum) {
                statement.bindLong(1, album.serverId)
                statement.bindLong(2, album.userId.toLong())
                if (album.name == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, album.name)
                }
                if (album.url == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, album.url!!)
                }
                // The boolean is stored as 1 or 0; every read treats any non-zero value as true.
                val tmp: Int = if (album.isSys) 1 else 0
                statement.bindLong(5, tmp.toLong())
                statement.bindLong(6, album.addTime)
                statement.bindLong(7, album.photoId)
            }
        }
        this.groupInsertionAdapter = object : EntityInsertionAdapter<GalleryGroup>(database) {
            public override fun createQuery(): String {
                // Here the key groupId comes first in the column list, so nullif wraps the first
                // placeholder instead of the last. A group with groupId 0 gets a new id.
                return "INSERT OR ABORT INTO `GalleryGroup` (`groupId`,`serverId`,`userId`,`title`,`address`,`syncState`,`addTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
            }

            public override fun bind(statement: SupportSQLiteStatement, group: GalleryGroup) {
                // Position 1 must stay groupId to line up with the nullif in the first
                // placeholder.
                statement.bindLong(1, group.groupId)
                statement.bindLong(2, group.serverId)
                statement.bindLong(3, group.userId.toLong())
                if (group.title == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, group.title!!)
                }
                if (group.address == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, group.address!!)
                }
                // syncState is stored as a plain number. getSyncedGroups later selects only groups
                // whose value is exactly 1.
                statement.bindLong(6, group.syncState.toLong())
                statement.bindLong(7, group.addTime)
            }
        }
        this.crossRefInsertionAdapter =
            object : EntityInsertionAdapter<GalleryMediaGalleryPhotoAlbumCrossRef>(database) {
                public override fun createQuery(): String {
                    // Unlike the other inserts, a constraint conflict here replaces the existing
                    // row instead of aborting. A repeated link therefore does not roll back the
                    // calling transaction.
                    return "INSERT OR REPLACE INTO `GalleryMediaGalleryPhotoAlbumCrossRef` (`mediaId`,`photoId`) VALUES (?,?)"
                }

                public override fun bind(
                    statement: SupportSQLiteStatement,
                    ref: GalleryMediaGalleryPhotoAlbumCrossRef
                ) {
                    statement.bindLong(1, ref.mediaId)
                    statement.bindLong(2, ref.photoId)
                }
            }
        this.mediaUpdateAdapter = object : EntityDeletionOrUpdateAdapter<GalleryMedia>(database) {
            public override fun createQuery(): String {
                // Every column is rewritten, including mediaId itself. The WHERE uses the same
                // mediaId, so the key never changes, and an entity with no matching row updates
                // nothing without raising.
                return "UPDATE OR ABORT `GalleryMedia` SET `serverId` = ?,`userId` = ?,`serverEId` = ?,`groupId` = ?,`serverGId` = ?,`name` = ?,`type` = ?,`path` = ?,`objectKey` = ?,`url` = ?,`width` = ?,`height` = ?,`longitude` = ?,`latitude` = ?,`address` = ?,`duration` = ?,`size` = ?,`addTime` = ?,`uploadState` = ?,`mediaId` = ? WHERE `mediaId` = ?"
            }

            public override fun bind(statement: SupportSQLiteStatement, media: GalleryMedia) {
                statement.bindLong(1, media.serverId)
                statement.bindLong(2, media.userId.toLong())
                statement.bindLong(3, media.serverEId)
                statement.bindLong(4, media.groupId)
                statement.bindLong(5, media.serverGId)
                if (media.name == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, media.name!!)
                }
                statement.bindLong(7, media.type.toLong())
                if (media.path == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, media.path!!)
                }
                if (media.objectKey == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, media.objectKey)
                }
                if (media.url == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, media.url!!)
                }
                statement.bindLong(11, media.width.toLong())
                statement.bindLong(12, media.height.toLong())
                statement.bindDouble(13, media.longitude)
                statement.bindDouble(14, media.latitude)
                if (media.address == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, media.address!!)
                }
                statement.bindLong(16, media.duration)
                statement.bindLong(17, media.size)
                statement.bindLong(18, media.addTime)
                statement.bindLong(19, media.uploadState.value.toLong())
                // Positions 20 and 21 both take mediaId, one for SET mediaId = ? and one for WHERE
                // mediaId = ?. Removing either leaves a placeholder without its value.
                statement.bindLong(20, media.mediaId)
                statement.bindLong(21, media.mediaId)
            }
        }
        this.albumUpdateAdapter =
            object : EntityDeletionOrUpdateAdapter<GalleryPhotoAlbum>(database) {
                public override fun createQuery(): String {
                    // Finds the album by photoId, so callers must set photoId before updating.
                    // importSystemGalleryData copies photoId from the stored album before it calls
                    // updateAlbums.
                    return "UPDATE OR ABORT `GalleryPhotoAlbum` SET `serverId` = ?,`userId` = ?,`name` = ?,`url` = ?,`isSys` = ?,`addTime` = ?,`photoId` = ? WHERE `photoId` = ?"
                }

                public override fun bind(
                    statement: SupportSQLiteStatement,
                    album: GalleryPhotoAlbum
                ) {
                    statement.bindLong(1, album.serverId)
                    statement.bindLong(2, album.userId.toLong())
                    if (album.name == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, album.name)
                    }
                    if (album.url == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, album.url!!)
                    }
                    val tmp: Int = if (album.isSys) 1 else 0
                    statement.bindLong(5, tmp.toLong())
                    statement.bindLong(6, album.addTime)
                    statement.bindLong(7, album.photoId)
                    // Position 7 feeds SET photoId and position 8 feeds the WHERE clause, both
                    // taken from the same field.
                    statement.bindLong(8, album.photoId)
                }
            }
        this.groupUpdateAdapter = object : EntityDeletionOrUpdateAdapter<GalleryGroup>(database) {
            public override fun createQuery(): String {
                // Keyed by groupId, which is both the first SET value and the WHERE value, bound
                // at positions 1 and 8.
                return "UPDATE OR ABORT `GalleryGroup` SET `groupId` = ?,`serverId` = ?,`userId` = ?,`title` = ?,`address` = ?,`syncState` = ?,`addTime` = ? WHERE `groupId` = ?"
            }

            public override fun bind(statement: SupportSQLiteStatement, group: GalleryGroup) {
                statement.bindLong(1, group.groupId)
                statement.bindLong(2, group.serverId)
                statement.bindLong(3, group.userId.toLong())
                if (group.title == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, group.title!!)
                }
                if (group.address == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, group.address!!)
                }
                statement.bindLong(6, group.syncState.toLong())
                statement.bindLong(7, group.addTime)
                statement.bindLong(8, group.groupId)
            }
        }
        this.deleteAlbumStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                // Deletes only an album of the current user, meaning the first row of the user
                // table. An album with the same serverId under another userId is left in place.
                return "delete from GalleryPhotoAlbum where userId=(select uid from user limit 1) and serverId=?"
            }
        }
        this.deleteCrossRefByMediaIdStatement =
            object : SharedSQLiteStatement(database) {
                public override fun createQuery(): String {
                    return "delete from GalleryMediaGalleryPhotoAlbumCrossRef where mediaId=?"
                }
            }
        this.deleteCrossRefByGroupIdStatement =
            object : SharedSQLiteStatement(database) {
                public override fun createQuery(): String {
                    // Finds the links through GalleryMedia, so it only catches them while the
                    // group's media rows still exist; clearAlbum therefore runs it before deleting
                    // those rows. No user condition is applied.
                    return "delete from GalleryMediaGalleryPhotoAlbumCrossRef where mediaId in(select mediaId from GalleryMedia where groupId = ?)"
                }
            }
        this.deleteCrossRefByPhotoIdStatement =
            object : SharedSQLiteStatement(database) {
                public override fun createQuery(): String {
                    return "delete from GalleryMediaGalleryPhotoAlbumCrossRef where photoId=?"
                }
            }
        this.deleteMediaByServerIdStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                return "delete from GalleryMedia where userId=(select uid from user limit 1) and serverId=?"
            }
        }
        this.deleteMediaByGroupIdStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                // There is no userId condition, so every media row in the group is removed
                // whichever user it belongs to.
                return "delete from GalleryMedia where groupId = ?"
            }
        }
        this.deleteGroupByIdStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                // Like the media delete, this matches on groupId alone without a user check.
                return "delete from GalleryGroup where groupId = ?"
            }
        }
        this.updateUploadStateStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                // Because of the user condition, a mediaId owned by another user matches no row,
                // and updateUploadState then returns 0.
                return "UPDATE GalleryMedia SET uploadState=? WHERE userId=(select uid from user limit 1) and mediaId=?"
            }
        }
    }

    /**
     * Inserts all albums in one transaction and returns their row ids in argument order. An OR
     * ABORT conflict on any album throws before setTransactionSuccessful, so the whole batch rolls
     * back. An empty argument list returns an empty list.
     */
    override fun insertAlbums(vararg albums: GalleryPhotoAlbum): List<Long> {
        // Room's guard throws if this blocking call is made from inside one of its suspending
        // transactions. The same check opens every method here that touches the database directly.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result: List<Long> = albumInsertionAdapter.insertAndReturnIdsList(albums)
            // Marking success before endTransaction is what commits the inserts. If the insert
            // throws, endTransaction in finally rolls them back.
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the current user's groups that hold at least one media, newest addTime first, with
     * each group's medias filled by a separate query. With 5 groups this runs 1 + 5 queries, and
     * an empty group list comes back unchanged.
     */
    override fun getAllMedia(): ArrayList<GalleryGroup> {
        var result: ArrayList<GalleryGroup> = getNonEmptyGroups()
        if (!result.isEmpty()) {
            for (group: GalleryGroup? in result) {
                // A new ArrayList replaces whatever the group already held. The loop variable is
                // typed nullable, so !! is what allows group.groupId to be read.
                group!!.medias = ArrayList<GalleryMedia>(getMediasByGroup(group.groupId))
            }
        }
        return result
    }

    /**
     * Reads every media of the current user in one query, newest addTime first, without loading
     * group or album data.
     */
    override fun getUserMedia(): ArrayList<GalleryMedia> {
        val sql = "select g.* from GalleryMedia as g where g.userId=(select uid from user limit 1) order by g.addTime desc"
        // The 0 is the number of bind arguments. acquire can return a pooled query object, which
        // is why finally calls release.
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0)
        database.assertNotSuspendingTransaction()
        // Passing false returns the cursor uncopied, and null means there is no cancellation
        // signal. The cursor is closed in finally.
        val _cursor: Cursor = DBUtil.query(database, statement, false, null)
        try {
            // Column indexes are looked up once by name before the loop. A missing column throws
            // IllegalArgumentException rather than reading the wrong column.
            val _cursorIndexOfServerId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfUserId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfServerEId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEId")
            val _cursorIndexOfGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId")
            val _cursorIndexOfServerGId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverGId")
            val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfPath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "path")
            val _cursorIndexOfObjectKey: Int =
                CursorUtil.getColumnIndexOrThrow(_cursor, "objectKey")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfWidth: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "width")
            val _cursorIndexOfHeight: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "height")
            val _cursorIndexOfLongitude: Int =
                CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")
            val _cursorIndexOfLatitude: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")
            val _cursorIndexOfAddress: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "address")
            val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
            val _cursorIndexOfAddTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime")
            val _cursorIndexOfUploadState: Int =
                CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState")
            val _cursorIndexOfMediaId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId")
            // The list is pre-sized with the cursor's row count so it does not regrow while rows
            // are added.
            val _result: ArrayList<GalleryMedia> = ArrayList<GalleryMedia>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: GalleryMedia
                val _tmpServerId: Long = _cursor.getLong(_cursorIndexOfServerId)
                val _tmpUserId: Int = _cursor.getInt(_cursorIndexOfUserId)
                val _tmpServerEId: Long = _cursor.getLong(_cursorIndexOfServerEId)
                val _tmpGroupId: Long = _cursor.getLong(_cursorIndexOfGroupId)
                val _tmpServerGId: Long = _cursor.getLong(_cursorIndexOfServerGId)
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpType: Int = _cursor.getInt(_cursorIndexOfType)
                val _tmpPath: String?
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath)
                }
                val _tmpObjectKey: String?
                if (_cursor.isNull(_cursorIndexOfObjectKey)) {
                    _tmpObjectKey = null
                } else {
                    _tmpObjectKey = _cursor.getString(_cursorIndexOfObjectKey)
                }
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _tmpWidth: Int = _cursor.getInt(_cursorIndexOfWidth)
                val _tmpHeight: Int = _cursor.getInt(_cursorIndexOfHeight)
                val _tmpLongitude: Double = _cursor.getDouble(_cursorIndexOfLongitude)
                val _tmpLatitude: Double = _cursor.getDouble(_cursorIndexOfLatitude)
                val _tmpAddress: String?
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
                }
                val _tmpDuration: Long = _cursor.getLong(_cursorIndexOfDuration)
                val _tmpSize: Long = _cursor.getLong(_cursorIndexOfSize)
                val _tmpAddTime: Long = _cursor.getLong(_cursorIndexOfAddTime)
                val _tmp: Int = _cursor.getInt(_cursorIndexOfUploadState)
                // This is the inverse of the uploadState.value used in the insert and update
                // bindings.
                val _tmpUploadState: UploadState = uploadStateConverter.fromValue(_tmp)
                // objectKey is the only nullable column passed with !!. A row whose objectKey is
                // NULL throws NullPointerException and ends the whole read, while the other
                // nullable strings pass through as null.
                _item = GalleryMedia(
                    _tmpServerId, _tmpUserId, _tmpServerEId, _tmpGroupId, _tmpServerGId, _tmpName,
                    _tmpType, _tmpPath, _tmpObjectKey!!, _tmpUrl, _tmpWidth, _tmpHeight, _tmpLongitude,
                    _tmpLatitude, _tmpAddress, _tmpDuration, _tmpSize, _tmpAddTime, _tmpUploadState
                )
                // mediaId is not a constructor argument, so it is set after the object is built.
                _item.mediaId = _cursor.getLong(_cursorIndexOfMediaId)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed before the query is released back to its pool, and both steps
            // run even when reading throws.
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Returns the current user's groups with syncState 1 and no media whose uploadState is above
     * 0, each with its media and each media's albums. The query count grows as 1 + groups + media:
     * 3 groups of 10 media each need 1 + 3 + 30 = 34 queries.
     */
    override fun getLocalMedia(): ArrayList<GalleryGroup> {
        var result: ArrayList<GalleryGroup> = getSyncedGroups()
        if (!result.isEmpty()) {
            for (group: GalleryGroup? in result) {
                group!!.medias = ArrayList<GalleryMedia>(getMediasByGroup(group.groupId))
                for (media in group.medias) {
                    // Albums are reached through the cross-ref table, and each media's list is
                    // replaced by a fresh copy.
                    media.photoAlbums = ArrayList<GalleryPhotoAlbum>(getAlbumsByMedia(media.mediaId))
                }
            }
        }
        return result
    }

    /**
     * Returns the current user's media linked to album photoId, newest first.
     */
    override fun getMediaByAlbum(photoId: Long): ArrayList<GalleryMedia> {
        // Although written as a left join, the WHERE on r.photoId drops every media without a
        // matching link, because unmatched rows carry NULL there. The user check sits in the ON
        // clause, so another user's media never match a link and are dropped the same way. For
        // example, media 5 linked to albums 2 and 3 appears once when photoId is 2.
        val sql =
            "select g.* from GalleryMedia as g left join GalleryMediaGalleryPhotoAlbumCrossRef as r on g.userId=(select uid from user limit 1) and g.mediaId = r.mediaId where r.photoId = ? order by g.addTime desc"
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)
        // Binds the single placeholder declared by the 1 passed to acquire.
        statement.bindLong(1, photoId)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, statement, false, null)
        try {
            val _cursorIndexOfServerId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfUserId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfServerEId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEId")
            val _cursorIndexOfGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId")
            val _cursorIndexOfServerGId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverGId")
            val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfPath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "path")
            val _cursorIndexOfObjectKey: Int =
                CursorUtil.getColumnIndexOrThrow(_cursor, "objectKey")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfWidth: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "width")
            val _cursorIndexOfHeight: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "height")
            val _cursorIndexOfLongitude: Int =
                CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")
            val _cursorIndexOfLatitude: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")
            val _cursorIndexOfAddress: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "address")
            val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
            val _cursorIndexOfAddTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime")
            val _cursorIndexOfUploadState: Int =
                CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState")
            val _cursorIndexOfMediaId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId")
            val _result: ArrayList<GalleryMedia> = ArrayList<GalleryMedia>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: GalleryMedia
                val _tmpServerId: Long = _cursor.getLong(_cursorIndexOfServerId)
                val _tmpUserId: Int = _cursor.getInt(_cursorIndexOfUserId)
                val _tmpServerEId: Long = _cursor.getLong(_cursorIndexOfServerEId)
                val _tmpGroupId: Long = _cursor.getLong(_cursorIndexOfGroupId)
                val _tmpServerGId: Long = _cursor.getLong(_cursorIndexOfServerGId)
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpType: Int = _cursor.getInt(_cursorIndexOfType)
                val _tmpPath: String?
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath)
                }
                val _tmpObjectKey: String?
                if (_cursor.isNull(_cursorIndexOfObjectKey)) {
                    _tmpObjectKey = null
                } else {
                    _tmpObjectKey = _cursor.getString(_cursorIndexOfObjectKey)
                }
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _tmpWidth: Int = _cursor.getInt(_cursorIndexOfWidth)
                val _tmpHeight: Int = _cursor.getInt(_cursorIndexOfHeight)
                val _tmpLongitude: Double = _cursor.getDouble(_cursorIndexOfLongitude)
                val _tmpLatitude: Double = _cursor.getDouble(_cursorIndexOfLatitude)
                val _tmpAddress: String?
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
                }
                val _tmpDuration: Long = _cursor.getLong(_cursorIndexOfDuration)
                val _tmpSize: Long = _cursor.getLong(_cursorIndexOfSize)
                val _tmpAddTime: Long = _cursor.getLong(_cursorIndexOfAddTime)
                val _tmp: Int = _cursor.getInt(_cursorIndexOfUploadState)
                val _tmpUploadState: UploadState = uploadStateConverter.fromValue(_tmp)
                // Rows map exactly as in getUserMedia. The join adds no columns because only g.*
                // is selected.
                _item = GalleryMedia(
                    _tmpServerId, _tmpUserId, _tmpServerEId, _tmpGroupId, _tmpServerGId, _tmpName,
                    _tmpType, _tmpPath, _tmpObjectKey!!, _tmpUrl, _tmpWidth, _tmpHeight, _tmpLongitude,
                    _tmpLatitude, _tmpAddress, _tmpDuration, _tmpSize, _tmpAddTime, _tmpUploadState
                )
                _item.mediaId = _cursor.getLong(_cursorIndexOfMediaId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Deletes a group and everything under it in three steps, each in its own transaction, so a
     * failure part way leaves the earlier deletes committed. The order matters: links are found
     * through GalleryMedia rows, so deleting the media first would leave their links behind with
     * nothing left to find them by.
     */
    override fun clearAlbum(groupId: Long) {
        deleteMediaRefsOfGroup(groupId)
        deleteMediasOfGroup(groupId)
        deleteGroupRow(groupId)
    }

    /**
     * Looks up the current user's album with this serverId together with photoCount, the number of
     * cross-ref rows pointing at it. Returns the first match or null, and use closes the cursor
     * even when reading throws.
     */
    override fun getAlbum(serverId: Long): GalleryPhotoAlbum? {
        queryAlbumCursorByServerId(serverId).use {
                _cursor ->
            val _cursorIndexOfServerId: Int = _cursor.getColumnIndexOrThrow("serverId")
            val _cursorIndexOfUserId: Int = _cursor.getColumnIndexOrThrow("userId")
            val _cursorIndexOfName: Int = _cursor.getColumnIndexOrThrow("name")
            val _cursorIndexOfUrl: Int = _cursor.getColumnIndexOrThrow("url")
            val _cursorIndexOfIsSys: Int = _cursor.getColumnIndexOrThrow("isSys")
            val _cursorIndexOfAddTime: Int = _cursor.getColumnIndexOrThrow("addTime")
            val _cursorIndexOfPhotoId: Int = _cursor.getColumnIndexOrThrow("photoId")
            // photoCount is not a table column but the alias computed by the subquery in
            // queryAlbumCursorByServerId, so renaming it there breaks this lookup.
            val _cursorIndexOfPhotoCount: Int = _cursor.getColumnIndexOrThrow("photoCount")
            var _result: GalleryPhotoAlbum? = null
            // On a fresh cursor, moveToNext lands on the first row, and any further matches are
            // ignored.
            if (_cursor.moveToNext()) {
                val _tmpServerId: Long = _cursor.getLong(_cursorIndexOfServerId)
                val _tmpUserId: Long = _cursor.getLong(_cursorIndexOfUserId)
                val _tmpName: String = _cursor.getString(_cursorIndexOfName)
                val _tmpUrl: String? = _cursor.getString(_cursorIndexOfUrl)
                val _tmpIsSys: Boolean
                val _tmp: Int = _cursor.getInt(_cursorIndexOfIsSys)
                _tmpIsSys = _tmp != 0
                val _tmpAddTime: Long = _cursor.getLong(_cursorIndexOfAddTime)
                _result = GalleryPhotoAlbum(
                    _tmpServerId, _tmpUserId, _tmpName, _tmpUrl, _tmpIsSys, _tmpAddTime
                )
                _result.photoId = _cursor.getLong(_cursorIndexOfPhotoId)
                // Only this method fills photoCount; getAlbumByName and getAlbumsByMedia never set
                // it.
                _result.photoCount = _cursor.getInt(_cursorIndexOfPhotoCount)
            }
            return _result
        }
    }

    /**
     * Sets uploadState on one of the current user's media and returns the number of rows changed,
     * which is 0 when no row matches. The raw Int is stored as given, without going through
     * UploadState.
     */
    override fun updateUploadState(uploadState: Int, mediaId: Long) : Int{
        database.assertNotSuspendingTransaction()
        // acquire returns the shared compiled statement, or a new one while the shared one is in
        // use. Arguments are bound between acquire and execute, and release in finally returns the
        // statement for reuse.
        val _stmt: SupportSQLiteStatement = updateUploadStateStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, uploadState.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, mediaId)
        // The transaction starts only after binding, and the statement is released only after
        // endTransaction has run.
        database.beginTransaction()
        try {
            val effectRows = _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
            return effectRows
        } finally {
            database.endTransaction()
            updateUploadStateStatement.release(_stmt)
        }
    }

    /**
     * Stores a batch of new groups with their media, links every media to every album in
     * photoAlbums, and returns one FileUploadInfo per stored media. New ids flow forward by being
     * written onto the passed objects: group ids into each media's groupId, media ids into mediaId
     * and the links, album ids into photoId. Callers therefore see those changes. Each insert,
     * update and link runs in its own transaction, so a failure part way keeps whatever was
     * written before it.
     */
    override fun importSystemGalleryData(
        newGroups: ArrayList<GalleryGroup>,
        photoAlbums: ArrayList<GalleryPhotoAlbum>
    ) : ArrayList<FileUploadInfo>{
        val result = ArrayList<FileUploadInfo>()
        // Ids come back in the same order as newGroups, which is what lets the index pair each
        // group with its id below. An empty newGroups gives an empty id list and an empty result.
        val groupIds = insertGroups(*newGroups.toTypedArray())
        if (groupIds.isNotEmpty()) {
            newGroups.forEachIndexed { index: Int, group: GalleryGroup ->
                val groupId = groupIds[index]
                group.medias.forEach {
                    // This must happen before insertMedias so that the stored media rows carry the
                    // new group's id.
                    it.groupId = groupId
                }
                // Media are inserted per group, one transaction each, and their ids come back in
                // the order of group.medias.
                val mediaIds = insertMedias(*group.medias.toTypedArray())
                if (mediaIds.isNotEmpty()) {
                    // This index shadows the group index. It counts media within the group,
                    // matching positions in mediaIds.
                    group.medias.forEachIndexed { index, media ->
                        media.mediaId = mediaIds[index]
                        //插入相册
                        val uploadToDesc: (GalleryPhotoAlbum) -> CharSequence = { it.name ?: "" }
                        // tags depends only on photoAlbums, so every media gets the same text.
                        // Names Travel and Family give Travel、Family, and a null name adds an
                        // empty entry.
                        val tags = addingAlbumsDesc(photoAlbums, uploadToDesc)
                        // Every media is linked to every album in photoAlbums, and albums are
                        // resolved again for each media. With two media and one new album of
                        // serverId 7, the first media finds nothing, inserts it and gets, say,
                        // photoId 12. The second finds it by serverId, copies photoId 12 and
                        // updates it, so both links point at 12.
                        photoAlbums.forEach {
                            val sysAlbum = it.isSys
                            // System albums are matched by name and others by serverId, both
                            // within the current user only.
                            if (sysAlbum) {
                                // If the user has several albums with this name, the first row
                                // returned is used.
                                val album = getAlbumByName(it.name)
                                if (album == null) {
                                    val photoIds = insertAlbums(it)
                                    if (photoIds.isNotEmpty()) {
                                        // The returned row id becomes photoId so that the link
                                        // below points at the new album.
                                        it.photoId = photoIds.first()
                                    }
                                } else {
                                    // Copying the stored photoId first is required, because
                                    // updateAlbums finds the row by photoId and then overwrites
                                    // the stored album's columns with the values passed in.
                                    it.photoId = album.photoId
                                    updateAlbums(it)
                                }
                            } else {
                                val album = getAlbum(it.serverId)
                                if (album == null) {
                                    val photoIds = insertAlbums(it)
                                    if (photoIds.isNotEmpty()) {
                                        it.photoId = photoIds.first()
                                    }
                                }else {
                                    // Both ids are copied so the update keeps the keys of the
                                    // stored row.
                                    it.photoId = album.photoId
                                    it.serverId = album.serverId
                                    updateAlbums(it)
                                }
                            }
                            // Links the media to the resolved album. If the pair conflicts with an
                            // existing row, that row is replaced rather than raising.
                            insertCrossRef(GalleryMediaGalleryPhotoAlbumCrossRef(
                                mediaId = mediaIds[index],
                                photoId = it.photoId
                            ))
                        }
                        // relationType 1 and UploadState.WAIT are fixed for every entry, and the
                        // MIME type is derived from the media path. name and path are read with
                        // !!, so a media where either is null throws here, after its rows and
                        // links are already committed.
                        result.add(FileUploadInfo(
                            userId = media.userId,
                            relationId = media.mediaId,
                            relationType = 1,
                            fileName = media.name!!,
                            filePath = media.path!!,
                            objectKey = media.objectKey,
                            mimeType = FileUtil.getMimeType(media.path),
                            fileSize = media.size,
                            duration = media.duration,
                            uploadState = UploadState.WAIT,
                            uploadToDesc = tags,
                            createTime = media.addTime
                        ))
                    }
                }
            }
        }
        return result
    }

    /**
     * Joins album names with the character 、 using the supplied transform, and an empty list gives
     * an empty string.
     */
    private fun addingAlbumsDesc(
        photoAlbums: ArrayList<GalleryPhotoAlbum>,
        uploadToDesc: (GalleryPhotoAlbum) -> CharSequence
    ): String {
        return photoAlbums.joinToString(separator = "、", transform = uploadToDesc)
    }

    /**
     * Updates each album by its photoId in one transaction. Albums with no matching row are
     * skipped without error, and the count returned by handleMultiple is discarded.
     */
    override fun updateAlbums(vararg albums: GalleryPhotoAlbum) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            albumUpdateAdapter.handleMultiple(albums)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes the current user's album with this serverId in one transaction, and nothing changes
     * when none matches.
     */
    override fun deleteAlbumByServerId(serverId: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = deleteAlbumStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, serverId)
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteAlbumStatement.release(_stmt)
        }
    }

    /**
     * Returns the current user's media in one group, in no set order because the query has no
     * ORDER BY. getAllMedia and getLocalMedia use it to fill group.medias.
     */
    fun getMediasByGroup(groupId: Long): ArrayList<GalleryMedia> {
        val sql = "select * from GalleryMedia where userId=(select uid from user limit 1) and groupId=?"
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, groupId)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, statement, false, null)
        try {
            val _cursorIndexOfServerId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfUserId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfServerEId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEId")
            val _cursorIndexOfGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId")
            val _cursorIndexOfServerGId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverGId")
            val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfPath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "path")
            val _cursorIndexOfObjectKey: Int =
                CursorUtil.getColumnIndexOrThrow(_cursor, "objectKey")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfWidth: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "width")
            val _cursorIndexOfHeight: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "height")
            val _cursorIndexOfLongitude: Int =
                CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")
            val _cursorIndexOfLatitude: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")
            val _cursorIndexOfAddress: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "address")
            val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
            val _cursorIndexOfAddTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime")
            val _cursorIndexOfUploadState: Int =
                CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState")
            val _cursorIndexOfMediaId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId")
            val _result: ArrayList<GalleryMedia> = ArrayList<GalleryMedia>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: GalleryMedia
                val _tmpServerId: Long = _cursor.getLong(_cursorIndexOfServerId)
                val _tmpUserId: Int = _cursor.getInt(_cursorIndexOfUserId)
                val _tmpServerEId: Long = _cursor.getLong(_cursorIndexOfServerEId)
                val _tmpGroupId: Long = _cursor.getLong(_cursorIndexOfGroupId)
                val _tmpServerGId: Long = _cursor.getLong(_cursorIndexOfServerGId)
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpType: Int = _cursor.getInt(_cursorIndexOfType)
                val _tmpPath: String?
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath)
                }
                val _tmpObjectKey: String?
                if (_cursor.isNull(_cursorIndexOfObjectKey)) {
                    _tmpObjectKey = null
                } else {
                    _tmpObjectKey = _cursor.getString(_cursorIndexOfObjectKey)
                }
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _tmpWidth: Int = _cursor.getInt(_cursorIndexOfWidth)
                val _tmpHeight: Int = _cursor.getInt(_cursorIndexOfHeight)
                val _tmpLongitude: Double = _cursor.getDouble(_cursorIndexOfLongitude)
                val _tmpLatitude: Double = _cursor.getDouble(_cursorIndexOfLatitude)
                val _tmpAddress: String?
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
                }
                val _tmpDuration: Long = _cursor.getLong(_cursorIndexOfDuration)
                val _tmpSize: Long = _cursor.getLong(_cursorIndexOfSize)
                val _tmpAddTime: Long = _cursor.getLong(_cursorIndexOfAddTime)
                val _tmp: Int = _cursor.getInt(_cursorIndexOfUploadState)
                val _tmpUploadState: UploadState = uploadStateConverter.fromValue(_tmp)
                _item = GalleryMedia(
                    _tmpServerId, _tmpUserId, _tmpServerEId, _tmpGroupId, _tmpServerGId, _tmpName,
                    _tmpType, _tmpPath, _tmpObjectKey!!, _tmpUrl, _tmpWidth, _tmpHeight, _tmpLongitude,
                    _tmpLatitude, _tmpAddress, _tmpDuration, _tmpSize, _tmpAddTime, _tmpUploadState
                )
                _item.mediaId = _cursor.getLong(_cursorIndexOfMediaId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Returns the albums linked to one media by walking from the cross-ref rows to
     * GalleryPhotoAlbum.
     */
    fun getAlbumsByMedia(mediaId: Long): ArrayList<GalleryPhotoAlbum> {
        // Every link row survives the left join; the user check in ON only leaves the album
        // columns NULL when it fails.
        val sql =
            "SELECT g.* FROM GalleryMediaGalleryPhotoAlbumCrossRef as f left join GalleryPhotoAlbum as g on g.userId=(select uid from user limit 1) and g.photoId = f.photoId WHERE f.mediaId = ?"
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, mediaId)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, statement, false, null)
        try {
            val _cursorIndexOfServerId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfUserId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfIsSys: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isSys")
            val _cursorIndexOfPhotoId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId")
            val _cursorIndexOfAddTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime")
            val _result: ArrayList<GalleryPhotoAlbum> = ArrayList<GalleryPhotoAlbum>(_cursor.count)
            while (_cursor.moveToNext()) {
                // A link whose album is gone or another user's joins no album row.
                if (_cursor.isNull(_cursorIndexOfPhotoId)) continue
                val _item: GalleryPhotoAlbum
                val _tmpServerId: Long
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId)
                val _tmpUserId: Long
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _tmpIsSys: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsSys)
                _tmpIsSys = _tmp != 0
                val _tmpAddTime: Long
                _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime)
                // name is passed with !!, so a joined album with a NULL name throws
                // NullPointerException.
                _item = GalleryPhotoAlbum(
                    _tmpServerId, _tmpUserId, _tmpName!!, _tmpUrl, _tmpIsSys, _tmpAddTime
                )
                _item.photoId = _cursor.getLong(_cursorIndexOfPhotoId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Returns the current user's first album with exactly this name, or null. A null name is bound
     * as NULL, and name = NULL is never true in SQL, so a null name always returns null.
     */
    fun getAlbumByName(name: String?): GalleryPhotoAlbum? {
        val _sql = "SELECT * FROM GalleryPhotoAlbum WHERE userId=(select uid from user limit 1) AND name=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (name == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, name)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfServerId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfUserId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfIsSys: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isSys")
            val _cursorIndexOfAddTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime")
            val _cursorIndexOfPhotoId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId")
            var _result: GalleryPhotoAlbum? = null
            if (_cursor.moveToFirst()) {
                val _tmpServerId: Long
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId)
                val _tmpUserId: Long
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _tmpIsSys: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsSys)
                _tmpIsSys = _tmp != 0
                val _tmpAddTime: Long
                _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime)
                _result = GalleryPhotoAlbum(
                    _tmpServerId, _tmpUserId, _tmpName!!, _tmpUrl, _tmpIsSys, _tmpAddTime
                )
                _result.photoId = _cursor.getLong(_cursorIndexOfPhotoId)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Deletes one GalleryGroup row by id in its own transaction, with no user check. clearAlbum
     * calls it last.
     */
    fun deleteGroupRow(groupId: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = deleteGroupByIdStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteGroupByIdStatement.release(_stmt)
        }
    }

    /**
     * Deletes all media of a group, whatever their user. It must run after deleteMediaRefsOfGroup,
     * whose subquery still needs these rows.
     */
    fun deleteMediasOfGroup(groupId: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = deleteMediaByGroupIdStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteMediaByGroupIdStatement.release(_stmt)
        }
    }

    /**
     * Deletes the album links of every media in the group, and must run before
     * deleteMediasOfGroup.
     */
    fun deleteMediaRefsOfGroup(groupId: Long) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = deleteCrossRefByGroupIdStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteCrossRefByGroupIdStatement.release(_stmt)
        }
    }

    /**
     * Returns the current user's groups with at least one media, newest addTime first. mediaNum
     * counts every GalleryMedia row with that groupId whatever its userId, and it is not read into
     * GalleryGroup.
     */
    fun getNonEmptyGroups(): ArrayList<GalleryGroup> {
        val sql =
            "SELECT G.*,(select count(1) from GalleryMedia where groupId=g.groupId) AS mediaNum FROM GalleryGroup AS G WHERE G.userId=(select uid from user limit 1) AND mediaNum > 0 ORDER BY G.addTime DESC"
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, statement, false, null)
        try {
            val _cursorIndexOfGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId")
            val _cursorIndexOfServerId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfUserId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfAddress: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "address")
            val _cursorIndexOfSyncState: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState")
            val _cursorIndexOfAddTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime")
            val _result: ArrayList<GalleryGroup> = ArrayList<GalleryGroup>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: GalleryGroup
                val _tmpGroupId: Long
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId)
                val _tmpServerId: Long
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId)
                val _tmpUserId: Int
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpAddress: String?
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
                }
                val _tmpSyncState: Int
                _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState)
                val _tmpAddTime: Long
                _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime)
                _item = GalleryGroup(
                    _tmpGroupId, _tmpServerId, _tmpUserId, _tmpTitle, _tmpAddress, _tmpSyncState,
                    _tmpAddTime
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Returns the current user's groups whose syncState is 1 and that have no media with
     * uploadState above 0, which is what needUploadNum counts. A group with no media passes
     * because its count is 0, and with no ORDER BY the row order is left to SQLite.
     */
    fun getSyncedGroups(): ArrayList<GalleryGroup> {
        val sql =
            "select g.*,(select count(1) from GalleryMedia where groupId=g.groupId and uploadState>0) as needUploadNum from GalleryGroup as g where g.userId=(select uid from user limit 1) and g.syncState=1 and needUploadNum=0"
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, statement, false, null)
        try {
            val _cursorIndexOfGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId")
            val _cursorIndexOfServerId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfUserId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfAddress: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "address")
            val _cursorIndexOfSyncState: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState")
            val _cursorIndexOfAddTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime")
            val _result: ArrayList<GalleryGroup> = ArrayList<GalleryGroup>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: GalleryGroup
                val _tmpGroupId: Long
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId)
                val _tmpServerId: Long
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId)
                val _tmpUserId: Int
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpAddress: String?
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
                }
                val _tmpSyncState: Int
                _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState)
                val _tmpAddTime: Long
                _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime)
                _item = GalleryGroup(
                    _tmpGroupId, _tmpServerId, _tmpUserId, _tmpTitle, _tmpAddress, _tmpSyncState,
                    _tmpAddTime
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            statement.release()
        }
    }

    /**
     * Returns the album query's open cursor, which the caller owns and must close, as getAlbum
     * does with use. photoCount counts the cross-ref rows for the album without checking their
     * media's user.
     */
    fun queryAlbumCursorByServerId(serverId: Long): Cursor {
        val sql =
            "select p.*, (select count(*) from GalleryMediaGalleryPhotoAlbumCrossRef as f where f.photoId = p.photoId) as photoCount from GalleryPhotoAlbum as p  where p.userId=(select uid from user limit 1) and p.serverId = ?"
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, serverId)
        return database.query(statement)
    }

    /**
     * Inserts one link in its own transaction, and import calls it once for each media and album
     * pair.
     */
    fun insertCrossRef(ref: GalleryMediaGalleryPhotoAlbumCrossRef) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            crossRefInsertionAdapter.insert(ref)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Counts the current user's albums with isSys 1. COUNT(*) always yields one row, so the else
     * branch returning 0 only covers an empty cursor.
     */
    fun countSystemAlbums(): Int {
        val _sql = "SELECT COUNT(*) FROM GalleryPhotoAlbum WHERE userId=(select uid from user limit 1) and isSys = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Inserts groups in one transaction and returns their ids in argument order. A groupId of 0
     * gets a new id through nullif, and a conflict rolls back the whole batch.
     */
    fun insertGroups(vararg groups: GalleryGroup): List<Long> {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result: List<Long> = groupInsertionAdapter.insertAndReturnIdsList(groups)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Inserts media in one transaction and returns their ids in argument order. A mediaId of 0
     * gets a new id, and any conflict rolls back every media in the call.
     */
    fun insertMedias(vararg medias: GalleryMedia): List<Long> {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result: List<Long> = mediaInsertionAdapter.insertAndReturnIdsList(medias)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns true when the current user has at least one system album, as counted by
     * countSystemAlbums.
     */
    override fun isEmpty2(): Boolean {
        return countSystemAlbums() > 0
    }
}
