/*
 * Defines the SQLite schema behind GreasyDatabase and returns one shared DAO object for each DAO
 * interface. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop, open
 * and validate ten tables. RoomOpenHelper uses the delegate's version 2 and the identity hash
 * stored in room_master_table to choose between creating, migrating or only validating the file.
 * createInvalidationTracker lists the same ten tables so observers are told about writes, and
 * clearAllTables empties them all in one transaction. Each DAO getter builds its implementation
 * once, passing this database to it, and caches it in a volatile field using double-checked
 * locking on this.
 */
package com.melvoza.greasy.persistence.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melvoza.greasy.persistence.dao.FileUploadInfoDao;
import com.melvoza.greasy.persistence.dao.FileUploadInfoDaoImpl;
import com.melvoza.greasy.persistence.dao.GalleryDao;
import com.melvoza.greasy.persistence.dao.GalleryDaoImpl;
import com.melvoza.greasy.persistence.dao.LocationSharedDao;
import com.melvoza.greasy.persistence.dao.LocationSharedDaoImpl;
import com.melvoza.greasy.persistence.dao.PairingCodeDao;
import com.melvoza.greasy.persistence.dao.PairingCodeDaoImpl;
import com.melvoza.greasy.persistence.dao.StsDao;
import com.melvoza.greasy.persistence.dao.StsDaoImpl;
import com.melvoza.greasy.persistence.dao.UserDao;
import com.melvoza.greasy.persistence.dao.UserDaoImpl;
import com.melvoza.greasy.persistence.dao.WLSMessageDao;
import com.melvoza.greasy.persistence.dao.WlsMessageDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class is final and overrides GreasyDatabase's abstract DAO getters and its schema hooks.
 * Every table name below appears in the same ten-name set in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding or renaming a table
 * means editing each of these places together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GreasyDatabase_Impl extends GreasyDatabase {
  // Holds the UserDaoImpl returned by getUserDao. It is null until the first call and is then set
  // once under the lock on this. Because it is volatile, a thread reading it outside the lock sees
  // either null or a fully constructed instance.
  public volatile UserDaoImpl fileUploadDao;

  // Holds the StsDaoImpl returned by getAliStsDao.
  public volatile StsDaoImpl userDao;

  // Holds the PairingCodeDaoImpl returned by getPairingCodeDao, and follows the same
  // null-until-first-call, set-once-under-lock rule as the other DAO fields.
  public volatile PairingCodeDaoImpl wlsMessageDao;

  // Holds the LocationSharedDaoImpl returned by getLocationSharedDao. It is set once, under the
  // lock on this.
  public volatile LocationSharedDaoImpl locationSharedDao;

  // Holds the WlsMessageDaoImpl returned by getWlsMessageDao. Any code that reads these fields
  // directly must go by the type each one holds, not by its name.
  public volatile WlsMessageDaoImpl galleryDao;

  // Holds the FileUploadInfoDaoImpl returned by getFileUploadDao.
  public volatile FileUploadInfoDaoImpl stsDao;

  // Holds the GalleryDaoImpl returned by getGalleryMediaDao.
  public volatile GalleryDaoImpl pairingCodeDao;

  // Room calls this once while building the database. The helper it returns opens the file named
  // by config.name and sends every lifecycle event through the RoomOpenHelper callback built
  // below. No tables are touched until a readable or writable database is first requested from the
  // helper.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The 2 passed to Delegate is the schema version. When a stored file has a different version,
    // RoomOpenHelper looks for migrations in config. If none apply and destructive fallback is
    // allowed, it calls dropAllTables and then createAllTables; otherwise opening fails. The two
    // hash strings passed after the delegate are compared with the hash stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Runs only when the file has no tables yet, and again after a destructive drop. uid is a
        // plain INTEGER primary key with no AUTOINCREMENT, so callers supply it, and inserting a
        // second row with the same uid conflicts. sync_state is NOT NULL with DEFAULT 0, so a raw
        // insert that leaves it out stores 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` INTEGER NOT NULL, `account` TEXT, `state` INTEGER, `cp_uid` INTEGER, `token` TEXT, `cp_t` TEXT, `pic` TEXT, `nick_name` TEXT, `birthday` INTEGER, `sex` TEXT, `sync_state` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uid`))");
        // key is a TEXT primary key with a fixed default. Rows inserted without a key therefore
        // all share that one key, which keeps at most one such row. StatusCode is the only other
        // NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sts` (`key` TEXT NOT NULL DEFAULT 'ali_sts', `StatusCode` INTEGER NOT NULL, `Bucket` TEXT, `BucketEndpoint` TEXT, `HttpHost` TEXT, `AccessKeyId` TEXT, `AccessKeySecret` TEXT, `SecurityToken` TEXT, `Expiration` TEXT, PRIMARY KEY(`key`))");
        // userId is the primary key, so each user has at most one PairingCode row. All three
        // columns are NOT NULL with no default, so every insert must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PairingCode` (`userId` INTEGER NOT NULL, `inviteCode` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // LocationShared keeps one row per userId. cpAvatarUrl is NOT NULL but cpAddress may be
        // null, and the onValidateSchema entries below mirror exactly that split.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationShared` (`userId` INTEGER NOT NULL, `state` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `cpUserId` INTEGER NOT NULL, `cpState` INTEGER NOT NULL, `cpAvatarUrl` TEXT NOT NULL, `cpLat` REAL NOT NULL, `cpLng` REAL NOT NULL, `cpAddress` TEXT, `cpLastUpdateTime` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // msgId uses AUTOINCREMENT, so SQLite never reuses the id of a deleted message: new ids
        // always exceed the largest one ever issued. Only nickName may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WLSMessage` (`msgId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `fromAccount` INTEGER NOT NULL, `direct` INTEGER NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, `msgStatus` INTEGER NOT NULL, `msgType` INTEGER NOT NULL, `attach` TEXT NOT NULL, `audioLength` INTEGER NOT NULL, `nickName` TEXT)");
        // id uses AUTOINCREMENT. mimeType, duration, uploadToDesc and addTime may be null, while
        // every other column must be supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileUploadInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `relationId` INTEGER NOT NULL, `relationType` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `objectKey` TEXT NOT NULL, `mimeType` TEXT, `fileLength` INTEGER NOT NULL, `duration` INTEGER, `uploadState` INTEGER NOT NULL, `uploadToDesc` TEXT, `addTime` INTEGER)");
        // serverId, syncState and addTime default to 0, so a row created locally without them
        // stores 0 in each.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GalleryGroup` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL DEFAULT 0, `userId` INTEGER NOT NULL, `title` TEXT, `address` TEXT, `syncState` INTEGER NOT NULL DEFAULT 0, `addTime` INTEGER NOT NULL DEFAULT 0)");
        // photoId is declared last but is still the AUTOINCREMENT primary key. Column order in
        // this statement does not affect validation, because TableInfo compares columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GalleryPhotoAlbum` (`serverId` INTEGER NOT NULL DEFAULT 0, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT, `isSys` INTEGER NOT NULL, `addTime` INTEGER NOT NULL DEFAULT 0, `photoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unlike GalleryGroup and GalleryPhotoAlbum, addTime here has no DEFAULT and must be
        // supplied. serverId, serverEId and serverGId default to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GalleryMedia` (`serverId` INTEGER NOT NULL DEFAULT 0, `userId` INTEGER NOT NULL, `serverEId` INTEGER NOT NULL DEFAULT 0, `groupId` INTEGER NOT NULL, `serverGId` INTEGER NOT NULL DEFAULT 0, `name` TEXT, `type` INTEGER NOT NULL, `path` TEXT, `objectKey` TEXT NOT NULL, `url` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `address` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `addTime` INTEGER NOT NULL, `uploadState` INTEGER NOT NULL, `mediaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GalleryMediaGalleryPhotoAlbumCrossRef` (`mediaId` INTEGER NOT NULL, `photoId` INTEGER NOT NULL, PRIMARY KEY(`mediaId`, `photoId`), FOREIGN KEY(`mediaId`) REFERENCES `GalleryMedia`(`mediaId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`photoId`) REFERENCES `GalleryPhotoAlbum`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The composite key index already serves lookups that lead with mediaId. This separate
        // single-column index must still exist, because onValidateSchema expects it by name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GalleryMediaGalleryPhotoAlbumCrossRef_mediaId` ON `GalleryMediaGalleryPhotoAlbumCrossRef` (`mediaId`)");
        // photoId is the second column of the composite key, so without this index, lookups and
        // cascade checks by album would scan the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GalleryMediaGalleryPhotoAlbumCrossRef_photoId` ON `GalleryMediaGalleryPhotoAlbumCrossRef` (`photoId`)");
        // room_master_table holds the schema identity. Room reads it when opening an existing file
        // to detect a schema that changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. It must equal the first hash string passed to the
        // RoomOpenHelper constructor, or opening an existing file fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d7052bf74d7346a7bc20149227ed5ef')");
      }

      // Used by destructive migration: every table is dropped, then each registered callback hears
      // onDestructiveMigration with the same database. IF EXISTS lets a partly created file be
      // dropped without error.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Sts`");
        _db.execSQL("DROP TABLE IF EXISTS `PairingCode`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationShared`");
        _db.execSQL("DROP TABLE IF EXISTS `WLSMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `FileUploadInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `GalleryGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `GalleryPhotoAlbum`");
        _db.execSQL("DROP TABLE IF EXISTS `GalleryMedia`");
        _db.execSQL("DROP TABLE IF EXISTS `GalleryMediaGalleryPhotoAlbumCrossRef`");
        // mCallbacks is null when the database builder registered no callbacks, so every callback
        // loop first checks for null. The loops index by position and read the size once.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file and forwards the event to each registered
      // callback in order. No schema work is needed here.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration alters tables, this removes FTS content-sync triggers so they cannot
      // fire against tables mid-change.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after a migration. The schema has no FTS tables whose triggers would
      // need recreating.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Runs after creation or migration. For each of the ten tables in turn, it builds the
      // expected TableInfo and compares it with what TableInfo.read finds in the file. It returns
      // at the first mismatch with an "Expected/Found" message, and RoomOpenHelper turns that into
      // an exception that stops the open, so later tables are not checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, here 11. Each Column takes the name, the
        // declared type, notNull, the primary key position (0 when not part of the key) and the
        // default value text. For example, uid is notNull with position 1.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(11);
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("cp_uid", new TableInfo.Column("cp_uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("cp_t", new TableInfo.Column("cp_t", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" must match DEFAULT 0 in the CREATE statement. Changing either one
        // without the other makes validation fail on every open.
        _columnsUser.put("sync_state", new TableInfo.Column("sync_state", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // On a mismatch, the message names the table, its entity class, and both descriptions,
        // giving the maintainer the exact difference.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.melvoza.greasy.persistence.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsSts = new HashMap<String, TableInfo.Column>(9);
        // The default is kept with its SQL quotes because it is compared with the default text
        // SQLite reports for the column, which includes the quotes.
        _columnsSts.put("key", new TableInfo.Column("key", "TEXT", true, 1, "'ali_sts'", TableInfo.CREATED_FROM_ENTITY));
        _columnsSts.put("StatusCode", new TableInfo.Column("StatusCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSts.put("Bucket", new TableInfo.Column("Bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSts.put("BucketEndpoint", new TableInfo.Column("BucketEndpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSts.put("HttpHost", new TableInfo.Column("HttpHost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSts.put("AccessKeyId", new TableInfo.Column("AccessKeyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSts.put("AccessKeySecret", new TableInfo.Column("AccessKeySecret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSts.put("SecurityToken", new TableInfo.Column("SecurityToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSts.put("Expiration", new TableInfo.Column("Expiration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Sts has no foreign keys or indices, so both sets are empty with capacity 0. An index
        // added later to the CREATE statements would have to appear here as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSts = new TableInfo("Sts", _columnsSts, _foreignKeysSts, _indicesSts);
        final TableInfo _existingSts = TableInfo.read(_db, "Sts");
        if (! _infoSts.equals(_existingSts)) {
          return new RoomOpenHelper.ValidationResult(false, "Sts(com.melvoza.greasy.persistence.entity.AliSts).\n"
                  + " Expected:\n" + _infoSts + "\n"
                  + " Found:\n" + _existingSts);
        }
        final HashMap<String, TableInfo.Column> _columnsPairingCode = new HashMap<String, TableInfo.Column>(3);
        // userId carries primary key position 1 and is the only key column, which matches PRIMARY
        // KEY(`userId`).
        _columnsPairingCode.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairingCode.put("inviteCode", new TableInfo.Column("inviteCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairingCode.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPairingCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPairingCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPairingCode = new TableInfo("PairingCode", _columnsPairingCode, _foreignKeysPairingCode, _indicesPairingCode);
        final TableInfo _existingPairingCode = TableInfo.read(_db, "PairingCode");
        if (! _infoPairingCode.equals(_existingPairingCode)) {
          return new RoomOpenHelper.ValidationResult(false, "PairingCode(com.melvoza.greasy.persistence.entity.PairingCode).\n"
                  + " Expected:\n" + _infoPairingCode + "\n"
                  + " Found:\n" + _existingPairingCode);
        }
        // Ten entries follow, matching the ten LocationShared columns. cpLat and cpLng are REAL
        // and not null.
        final HashMap<String, TableInfo.Column> _columnsLocationShared = new HashMap<String, TableInfo.Column>(10);
        _columnsLocationShared.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationShared.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationShared.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationShared.put("cpUserId", new TableInfo.Column("cpUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationShared.put("cpState", new TableInfo.Column("cpState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationShared.put("cpAvatarUrl", new TableInfo.Column("cpAvatarUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationShared.put("cpLat", new TableInfo.Column("cpLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationShared.put("cpLng", new TableInfo.Column("cpLng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationShared.put("cpAddress", new TableInfo.Column("cpAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationShared.put("cpLastUpdateTime", new TableInfo.Column("cpLastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationShared = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationShared = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationShared = new TableInfo("LocationShared", _columnsLocationShared, _foreignKeysLocationShared, _indicesLocationShared);
        final TableInfo _existingLocationShared = TableInfo.read(_db, "LocationShared");
        if (! _infoLocationShared.equals(_existingLocationShared)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationShared(com.melvoza.greasy.persistence.entity.LocationShared).\n"
                  + " Expected:\n" + _infoLocationShared + "\n"
                  + " Found:\n" + _existingLocationShared);
        }
        final HashMap<String, TableInfo.Column> _columnsWLSMessage = new HashMap<String, TableInfo.Column>(11);
        // msgId is key position 1. The AUTOINCREMENT keyword has no field of its own in this
        // Column entry.
        _columnsWLSMessage.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWLSMessage.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWLSMessage.put("fromAccount", new TableInfo.Column("fromAccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWLSMessage.put("direct", new TableInfo.Column("direct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWLSMessage.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWLSMessage.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWLSMessage.put("msgStatus", new TableInfo.Column("msgStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWLSMessage.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWLSMessage.put("attach", new TableInfo.Column("attach", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWLSMessage.put("audioLength", new TableInfo.Column("audioLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // nickName is the only WLSMessage column expected to allow null, matching the CREATE
        // statement.
        _columnsWLSMessage.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWLSMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWLSMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWLSMessage = new TableInfo("WLSMessage", _columnsWLSMessage, _foreignKeysWLSMessage, _indicesWLSMessage);
        final TableInfo _existingWLSMessage = TableInfo.read(_db, "WLSMessage");
        if (! _infoWLSMessage.equals(_existingWLSMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "WLSMessage(com.melvoza.greasy.persistence.entity.WLSMessage).\n"
                  + " Expected:\n" + _infoWLSMessage + "\n"
                  + " Found:\n" + _existingWLSMessage);
        }
        // The capacity of 13 equals the FileUploadInfo column count. Four of these columns are
        // nullable, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFileUploadInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsFileUploadInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("relationId", new TableInfo.Column("relationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("relationType", new TableInfo.Column("relationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("objectKey", new TableInfo.Column("objectKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("fileLength", new TableInfo.Column("fileLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("uploadState", new TableInfo.Column("uploadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadInfo.put("uploadToDesc", new TableInfo.Column("uploadToDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // addTime is INTEGER, nullable and without a default here. That differs from the gallery
        // tables, whose addTime entries carry "0".
        _columnsFileUploadInfo.put("addTime", new TableInfo.Column("addTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileUploadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileUploadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileUploadInfo = new TableInfo("FileUploadInfo", _columnsFileUploadInfo, _foreignKeysFileUploadInfo, _indicesFileUploadInfo);
        final TableInfo _existingFileUploadInfo = TableInfo.read(_db, "FileUploadInfo");
        if (! _infoFileUploadInfo.equals(_existingFileUploadInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "FileUploadInfo(com.melvoza.greasy.persistence.entity.FileUploadInfo).\n"
                  + " Expected:\n" + _infoFileUploadInfo + "\n"
                  + " Found:\n" + _existingFileUploadInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsGalleryGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsGalleryGroup.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // serverId, syncState and addTime carry the default "0", matching the DEFAULT 0 clauses in
        // createAllTables.
        _columnsGalleryGroup.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryGroup.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryGroup.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryGroup.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryGroup.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryGroup.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGalleryGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGalleryGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGalleryGroup = new TableInfo("GalleryGroup", _columnsGalleryGroup, _foreignKeysGalleryGroup, _indicesGalleryGroup);
        final TableInfo _existingGalleryGroup = TableInfo.read(_db, "GalleryGroup");
        if (! _infoGalleryGroup.equals(_existingGalleryGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "GalleryGroup(com.melvoza.greasy.persistence.entity.GalleryGroup).\n"
                  + " Expected:\n" + _infoGalleryGroup + "\n"
                  + " Found:\n" + _existingGalleryGroup);
        }
        // The capacity is 7 for seven columns. The photoId entry comes last but has key position
        // 1, and position, not insertion order, is what equals compares.
        final HashMap<String, TableInfo.Column> _columnsGalleryPhotoAlbum = new HashMap<String, TableInfo.Column>(7);
        _columnsGalleryPhotoAlbum.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryPhotoAlbum.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryPhotoAlbum.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryPhotoAlbum.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryPhotoAlbum.put("isSys", new TableInfo.Column("isSys", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryPhotoAlbum.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryPhotoAlbum.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGalleryPhotoAlbum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGalleryPhotoAlbum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGalleryPhotoAlbum = new TableInfo("GalleryPhotoAlbum", _columnsGalleryPhotoAlbum, _foreignKeysGalleryPhotoAlbum, _indicesGalleryPhotoAlbum);
        final TableInfo _existingGalleryPhotoAlbum = TableInfo.read(_db, "GalleryPhotoAlbum");
        if (! _infoGalleryPhotoAlbum.equals(_existingGalleryPhotoAlbum)) {
          return new RoomOpenHelper.ValidationResult(false, "GalleryPhotoAlbum(com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum).\n"
                  + " Expected:\n" + _infoGalleryPhotoAlbum + "\n"
                  + " Found:\n" + _existingGalleryPhotoAlbum);
        }
        // The capacity is 20, one per GalleryMedia column. This is the widest table in the schema.
        final HashMap<String, TableInfo.Column> _columnsGalleryMedia = new HashMap<String, TableInfo.Column>(20);
        _columnsGalleryMedia.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("serverEId", new TableInfo.Column("serverEId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("serverGId", new TableInfo.Column("serverGId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("objectKey", new TableInfo.Column("objectKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // addTime has a null default here, matching its CREATE column, which has no DEFAULT
        // clause.
        _columnsGalleryMedia.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryMedia.put("uploadState", new TableInfo.Column("uploadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mediaId is key position 1. The cross-reference table's foreign key targets this column.
        _columnsGalleryMedia.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGalleryMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGalleryMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGalleryMedia = new TableInfo("GalleryMedia", _columnsGalleryMedia, _foreignKeysGalleryMedia, _indicesGalleryMedia);
        final TableInfo _existingGalleryMedia = TableInfo.read(_db, "GalleryMedia");
        if (! _infoGalleryMedia.equals(_existingGalleryMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "GalleryMedia(com.melvoza.greasy.persistence.entity.GalleryMedia).\n"
                  + " Expected:\n" + _infoGalleryMedia + "\n"
                  + " Found:\n" + _existingGalleryMedia);
        }
        // Only the two key columns exist in this table.
        final HashMap<String, TableInfo.Column> _columnsGalleryMediaGalleryPhotoAlbumCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsGalleryMediaGalleryPhotoAlbumCrossRef.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions 1 and 2 follow the order in PRIMARY KEY(`mediaId`, `photoId`). Swapping them
        // would fail validation even though the columns are the same.
        _columnsGalleryMediaGalleryPhotoAlbumCrossRef.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGalleryMediaGalleryPhotoAlbumCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        // The ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns. These are CASCADE and NO ACTION,
        // as in the CREATE statement.
        _foreignKeysGalleryMediaGalleryPhotoAlbumCrossRef.add(new TableInfo.ForeignKey("GalleryMedia", "CASCADE", "NO ACTION", Arrays.asList("mediaId"), Arrays.asList("mediaId")));
        _foreignKeysGalleryMediaGalleryPhotoAlbumCrossRef.add(new TableInfo.ForeignKey("GalleryPhotoAlbum", "CASCADE", "NO ACTION", Arrays.asList("photoId"), Arrays.asList("photoId")));
        final HashSet<TableInfo.Index> _indicesGalleryMediaGalleryPhotoAlbumCrossRef = new HashSet<TableInfo.Index>(2);
        // Index arguments: the index name, unique = false, the indexed columns, and one sort order
        // per column. Both indices are ascending and single-column.
        _indicesGalleryMediaGalleryPhotoAlbumCrossRef.add(new TableInfo.Index("index_GalleryMediaGalleryPhotoAlbumCrossRef_mediaId", false, Arrays.asList("mediaId"), Arrays.asList("ASC")));
        _indicesGalleryMediaGalleryPhotoAlbumCrossRef.add(new TableInfo.Index("index_GalleryMediaGalleryPhotoAlbumCrossRef_photoId", false, Arrays.asList("photoId"), Arrays.asList("ASC")));
        final TableInfo _infoGalleryMediaGalleryPhotoAlbumCrossRef = new TableInfo("GalleryMediaGalleryPhotoAlbumCrossRef", _columnsGalleryMediaGalleryPhotoAlbumCrossRef, _foreignKeysGalleryMediaGalleryPhotoAlbumCrossRef, _indicesGalleryMediaGalleryPhotoAlbumCrossRef);
        final TableInfo _existingGalleryMediaGalleryPhotoAlbumCrossRef = TableInfo.read(_db, "GalleryMediaGalleryPhotoAlbumCrossRef");
        if (! _infoGalleryMediaGalleryPhotoAlbumCrossRef.equals(_existingGalleryMediaGalleryPhotoAlbumCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "GalleryMediaGalleryPhotoAlbumCrossRef(com.melvoza.greasy.persistence.entity.GalleryMediaGalleryPhotoAlbumCrossRef).\n"
                  + " Expected:\n" + _infoGalleryMediaGalleryPhotoAlbumCrossRef + "\n"
                  + " Found:\n" + _existingGalleryMediaGalleryPhotoAlbumCrossRef);
        }
        // Reached only when all ten tables match, and a true result lets the open proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d7052bf74d7346a7bc20149227ed5ef", "e1237b92adae314779528ff8443fcf3a");
    // The configuration passes the context, the file name and the callback built above to the open
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the database configuration, so the SQLite implementation behind the
    // helper is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The schema has no FTS shadow tables and no views, so both maps are empty. Only the ten tables
  // listed can be observed, and they must match the names created in createAllTables.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","Sts","PairingCode","LocationShared","WLSMessage","FileUploadInfo","GalleryGroup","GalleryPhotoAlbum","GalleryMedia","GalleryMediaGalleryPhotoAlbumCrossRef");
  }

  // Deletes every row but keeps the schema. Calling it on the main thread triggers the base-class
  // assertion.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // This defers foreign key checks until commit, so the order of the DELETE statements cannot
      // fail on an intermediate state. Cascades from GalleryMedia and GalleryPhotoAlbum still
      // remove cross-reference rows as those tables are emptied.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Sts`");
      _db.execSQL("DELETE FROM `PairingCode`");
      _db.execSQL("DELETE FROM `LocationShared`");
      _db.execSQL("DELETE FROM `WLSMessage`");
      _db.execSQL("DELETE FROM `FileUploadInfo`");
      _db.execSQL("DELETE FROM `GalleryGroup`");
      _db.execSQL("DELETE FROM `GalleryPhotoAlbum`");
      _db.execSQL("DELETE FROM `GalleryMedia`");
      _db.execSQL("DELETE FROM `GalleryMediaGalleryPhotoAlbumCrossRef`");
      // Success is marked only after all ten deletes run. If any delete throws, endTransaction
      // rolls back and no table is left half-cleared.
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, whether the deletes committed or were
      // rolled back.
      super.endTransaction();
      // A full WAL checkpoint copies the write-ahead log into the main file. The cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, the
      // file is not compacted and the rows stay deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each DAO interface maps to an empty list, so none of them needs a type converter to be
  // supplied when the database is built.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PairingCodeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocationSharedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WLSMessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FileUploadInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GalleryDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto-migration specs are required, so the set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto migrations are declared. Version changes rely on migrations passed in the
  // configuration or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // This uses double-checked locking. The fast path reads the volatile field without a lock. When
  // two threads both see null, the first to enter the lock creates the UserDaoImpl, and the second
  // finds it set on the inner check and returns the same object. So every caller shares one
  // instance per database.
  @Override
  public UserDao getUserDao() {
    if (fileUploadDao != null) {
      return fileUploadDao;
    } else {
      synchronized(this) {
        if(fileUploadDao == null) {
          fileUploadDao = new UserDaoImpl(this);
        }
        return fileUploadDao;
      }
    }
  }

  // The same double-checked pattern applies, with the StsDaoImpl cached in the field named
  // userDao.
  @Override
  public StsDao getAliStsDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new StsDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  // This returns one shared PairingCodeDaoImpl, built on first use under the lock on this.
  @Override
  public PairingCodeDao getPairingCodeDao() {
    if (wlsMessageDao != null) {
      return wlsMessageDao;
    } else {
      synchronized(this) {
        if(wlsMessageDao == null) {
          wlsMessageDao = new PairingCodeDaoImpl(this);
        }
        return wlsMessageDao;
      }
    }
  }

  // The lock on this is shared by all seven getters, so first-time creation of different DAOs is
  // serialized. After that, the fast path needs no lock.
  @Override
  public LocationSharedDao getLocationSharedDao() {
    if (locationSharedDao != null) {
      return locationSharedDao;
    } else {
      synchronized(this) {
        if(locationSharedDao == null) {
          locationSharedDao = new LocationSharedDaoImpl(this);
        }
        return locationSharedDao;
      }
    }
  }

  // The WlsMessageDaoImpl is cached in the field named galleryDao and is created at most once per
  // database instance.
  @Override
  public WLSMessageDao getWlsMessageDao() {
    if (galleryDao != null) {
      return galleryDao;
    } else {
      synchronized(this) {
        if(galleryDao == null) {
          galleryDao = new WlsMessageDaoImpl(this);
        }
        return galleryDao;
      }
    }
  }

  // The FileUploadInfoDaoImpl is cached in the field named stsDao. The inner null check stops a
  // second construction when two threads race here.
  @Override
  public FileUploadInfoDao getFileUploadDao() {
    if (stsDao != null) {
      return stsDao;
    } else {
      synchronized(this) {
        if(stsDao == null) {
          stsDao = new FileUploadInfoDaoImpl(this);
        }
        return stsDao;
      }
    }
  }

  // The GalleryDaoImpl is cached in the field named pairingCodeDao. Like every getter here, it
  // never returns null, because the inner branch always assigns before returning.
  @Override
  public GalleryDao getGalleryMediaDao() {
    if (pairingCodeDao != null) {
      return pairingCodeDao;
    } else {
      synchronized(this) {
        if(pairingCodeDao == null) {
          pairingCodeDao = new GalleryDaoImpl(this);
        }
        return pairingCodeDao;
      }
    }
  }
}
