/*
 * Holds a reusable SQL statement that sets state to 0 for the LocationShared row of one userId,
 * given through its single placeholder; as a SharedSQLiteStatement it can be compiled once and
 * reused.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationSharedStateResetStatement extends SharedSQLiteStatement {
  public LocationSharedStateResetStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE LocationShared SET state=0 WHERE userId=?";
    return query;
  }
}
