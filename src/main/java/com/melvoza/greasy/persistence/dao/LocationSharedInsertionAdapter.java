/*
 * Binds a LocationShared to Room's prepared INSERT OR REPLACE statement; EntityInsertionAdapter
 * compiles the SQL from createQuery and calls bind with each entity before executing it.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.LocationShared;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationSharedInsertionAdapter extends EntityInsertionAdapter<LocationShared> {
  public LocationSharedInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `LocationShared` (`userId`,`state`,`endTime`,`cpUserId`,`cpState`,`cpAvatarUrl`,`cpLat`,`cpLng`,`cpAddress`,`cpLastUpdateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, LocationShared value) {
    // Placeholder positions follow the column list in createQuery, 1 for userId through 10 for
    // cpLastUpdateTime, so both must change together.
    statement.bindLong(1, value.getUserId());
    statement.bindLong(2, value.getState());
    statement.bindLong(3, value.getEndTime());
    statement.bindLong(4, value.getCpUserId());
    statement.bindLong(5, value.getCpState());
    // Null strings are bound as SQL NULL explicitly, so the column stores NULL rather than a
    // string.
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
  }
}
