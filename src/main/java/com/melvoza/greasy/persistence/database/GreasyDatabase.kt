/*
 * Declares the Room database with ten entity tables at schema version 2, UploadStateConverter for
 * column conversion, and seven DAOs that Room implements as abstract properties. One shared
 * instance is built lazily in getInstance using double-checked locking. The builder allows
 * main-thread queries, shares table invalidation across instances and upgrades version 1 files by
 * adding the nickName column.
 */
package com.melvoza.greasy.persistence.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.melvoza.greasy.GreasyApp
import converter.UploadStateConverter
import com.melvoza.greasy.persistence.dao.FileUploadInfoDao
import com.melvoza.greasy.persistence.dao.GalleryDao
import com.melvoza.greasy.persistence.dao.LocationSharedDao
import com.melvoza.greasy.persistence.dao.PairingCodeDao
import com.melvoza.greasy.persistence.dao.StsDao
import com.melvoza.greasy.persistence.dao.UserDao
import com.melvoza.greasy.persistence.dao.WLSMessageDao
import com.melvoza.greasy.persistence.entity.AliSts
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.GalleryMediaGalleryPhotoAlbumCrossRef
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.persistence.entity.LocationShared
import com.melvoza.greasy.persistence.entity.PairingCode
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.persistence.entity.WLSMessage

/**
 * The version must agree with the migrations: a version 1 file is moved up by MIGRATION_1_2.
 * Because exportSchema is false, no schema JSON is written at build time.
 */
@Database(
    entities = [
        User::class,
        AliSts::class,
        PairingCode::class,
        LocationShared::class,
        WLSMessage::class,
        FileUploadInfo::class,
        GalleryGroup::class,
        GalleryPhotoAlbum::class,
        GalleryMedia::class,
        GalleryMediaGalleryPhotoAlbumCrossRef::class,
    ],
    version = 2,
    exportSchema = false,
)
@TypeConverters(
    UploadStateConverter::class,
)
abstract class GreasyDatabase : RoomDatabase() {

    abstract val userDao: UserDao
    abstract val aliStsDao: StsDao
    abstract val pairingCodeDao: PairingCodeDao
    abstract val locationSharedDao: LocationSharedDao
    abstract val wlsMessageDao: WLSMessageDao
    abstract val galleryMediaDao: GalleryDao
    abstract val fileUploadDao: FileUploadInfoDao

    companion object {

        /**
         * The field is volatile so that a database built inside the lock is seen by threads
         * reading it on the unlocked fast path.
         */
        @Volatile
        private var instance: GreasyDatabase? = null

        /**
         * The first read skips the lock once the database is built. The second, inside the lock,
         * stops two racing callers from both building one.
         */
        fun getInstance(app: GreasyApp): GreasyDatabase =
            instance ?: synchronized(this) {
                // allowMainThreadQueries lets DAO calls block the main thread without Room
                // throwing. enableMultiInstanceInvalidation tells other instances opened on
                // greasy.db when tables change.
                instance ?: Room.databaseBuilder(app.applicationContext, GreasyDatabase::class.java, "greasy.db")
                    .allowMainThreadQueries()
                    .enableMultiInstanceInvalidation()
                    .addMigrations(MIGRATION_1_2)
                    .build()
                    .also { instance = it }
            }

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable TEXT, so existing rows get a NULL nickName, which the
                // DAO reads back as null.
                database.execSQL("alter table WLSMessage add nickName TEXT")
            }
        }
    }

}
