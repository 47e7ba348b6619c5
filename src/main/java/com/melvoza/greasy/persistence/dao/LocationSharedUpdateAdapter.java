/*
 * Binds a LocationShared to an UPDATE that overwrites all ten columns of the row whose userId
 * matches; Room's EntityDeletionOrUpdateAdapter runs it per entity, and its handle returns the
 * rows changed.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.LocationShared;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationSharedUpdateAdapter extends EntityDeletionOrUpdateAdapter<LocationShared> {
  public LocationSharedUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation fail the statement and undo its changes, and the
    // exception then keeps the caller's transaction from being marked successful.
    return "UPDATE OR ABORT `LocationShared` SET `userId` = ?,`state` = ?,`endTime` = ?,`cpUserId` = ?,`cpState` = ?,`cpAvatarUrl` = ?,`cpLat` = ?,`cpLng` = ?,`cpAddress` = ?,`cpLastUpdateTime` = ? WHERE `userId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, LocationShared value) {
    statement.bindLong(1, value.getUserId());
    statement.bindLong(2, value.getState());
    statement.bindLong(3, value.getEndTime());
    statement.bindLong(4, value.getCpUserId());
    statement.bindLong(5, value.getCpState());
    if (value.getCpAvatarUrl() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getCpAvatarUrl());
    }
    statement.bindDouble(7, value.getCpLat());
    statement.bindDouble(8, value.getCpLng());
    if (value.getCpAddress() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getCpAddress());
    }
    statement.bindLong(10, value.getCpLastUpdateTime());
    // The eleventh placeholder is the WHERE key and reuses the entity's own userId, so a row is
    // found by its current userId and this update never changes userId itself.
    statement.bindLong(11, value.getUserId());
  }
}
