/*
 * Top-level helpers wrap common user and shared-location reads and writes over the single
 * GreasyDatabase, reached through GreasyApp's instance on each call.
 */
package com.melvoza.greasy.persistence.database

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.persistence.entity.LocationShared
import com.melvoza.greasy.persistence.entity.User

fun getDatabase(): GreasyDatabase =
    GreasyDatabase.getInstance(GreasyApp.getInstance())

/**
 * Gives text only for a positive value from findCpUserId: 3 gives "3", while null, 0 or a negative
 * number gives null.
 */
fun getUnreadCountText(): String? {
    val ct = getDatabase().userDao.findCpUserId()
    return if (ct == null || ct <= 0) null else "$ct"
}

/**
 * A stored user is required, or the !! throws; a null cpUserId becomes 0. The result, existing or
 * new, carries the current ids but is not saved until it is passed to saveLocationShared.
 */
fun getOrCreateLocationShared(): LocationShared {
    val user = getCurrentUser()!!
    val userId = user.userId
    val cpUserId = user.cpUserId ?: 0
    return getDatabase().locationSharedDao.getSharedLocation()?.apply {
        this.cpUserId = cpUserId
        this.userId = userId
    } ?: LocationShared(userId, cpUserId = cpUserId)
}

/* update the stored locationShared, or insert it if none exists yet */
fun saveLocationShared(locationShared: LocationShared) {
    if (getDatabase().locationSharedDao.hasSharedLocation()) {
        getDatabase().locationSharedDao.updateSharedLocation(locationShared)
    } else {
        getDatabase().locationSharedDao.insertSharedLocation(locationShared)
    }
}

/**
 * Returns true when at least one row was updated.
 */
fun updateUser(user: User): Boolean =
    getDatabase().userDao.updateUser(user) > 0

fun getCurrentUser(): User? =
    getDatabase().userDao.findFirstUser()

/**
 * Returns 0 when no user row exists.
 */
fun getCurrentUserId(): Long =
    getCurrentUser()?.userId?.toLong() ?: 0L
