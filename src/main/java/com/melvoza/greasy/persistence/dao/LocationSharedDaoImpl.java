/*
 * Implements LocationSharedDao by hand on top of Room's runtime: writes go through the insertion
 * and update adapters inside a transaction, and reads run raw SQL through DBUtil and copy cursor
 * columns into a LocationShared. Both reads take the current user as the uid in one row of the
 * User table via LIMIT 1, and hasSharedLocation is built on countSharedLocations. Every method
 * asserts it is not inside a suspending transaction before touching the database.
 */
package com.melvoza.greasy.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melvoza.greasy.persistence.entity.LocationShared;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationSharedDaoImpl implements LocationSharedDao {
  public final RoomDatabase __db;

  public final LocationSharedInsertionAdapter __insertionAdapterOfLocationShared;

  public final LocationSharedUpdateAdapter __updateAdapterOfLocationShared;

  public LocationSharedDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationShared = new LocationSharedInsertionAdapter(__db);
    this.__updateAdapterOfLocationShared = new LocationSharedUpdateAdapter(__db);
    // The state reset statement is built, but no method here uses it
    new LocationSharedStateResetStatement(__db);
  }

  @Override
  public long insertSharedLocation(LocationShared info) {
    // The transaction wraps the single statement so it commits only when setTransactionSuccessful
    // is reached; an exception skips that call and endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the statement is INSERT OR REPLACE, a row clashing on a uniqueness constraint is
      // replaced rather than failing, and the new rowid is returned.
      long _result = __insertionAdapterOfLocationShared.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSharedLocation(LocationShared info) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows matched by the entity's userId, so the result is 0 when
      // no row has that userId.
      _total +=__updateAdapterOfLocationShared.handle(info);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocationShared getSharedLocation() {
    final String _sql = "SELECT * FROM LocationShared WHERE userId=(SELECT uid FROM User LIMIT 1)";
    // Acquires a pooled statement with zero bind arguments; it must be released in finally so the
    // pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Queries without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once before reading, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfCpUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpUserId");
      final int _cursorIndexOfCpState = CursorUtil.getColumnIndexOrThrow(_cursor, "cpState");
      final int _cursorIndexOfCpAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cpAvatarUrl");
      final int _cursorIndexOfCpLat = CursorUtil.getColumnIndexOrThrow(_cursor, "cpLat");
      final int _cursorIndexOfCpLng = CursorUtil.getColumnIndexOrThrow(_cursor, "cpLng");
      final int _cursorIndexOfCpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "cpAddress");
      final int _cursorIndexOfCpLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cpLastUpdateTime");
      final LocationShared _result;
      // Only the first row is read, so any further matches are ignored; with no row the result is
      // null.
      if(_cursor.moveToFirst()) {
        _result = new LocationShared();
        _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setCpUserId(_cursor.getInt(_cursorIndexOfCpUserId));
        _result.setCpState(_cursor.getInt(_cursorIndexOfCpState));
        final String _tmpCpAvatarUrl;
        // Text columns are checked for SQL NULL so a missing avatar URL or address stays null;
        // numeric columns are read directly.
        if (_cursor.isNull(_cursorIndexOfCpAvatarUrl)) {
          _tmpCpAvatarUrl = null;
        } else {
          _tmpCpAvatarUrl = _cursor.getString(_cursorIndexOfCpAvatarUrl);
        }
        _result.setCpAvatarUrl(_tmpCpAvatarUrl);
        _result.setCpLat(_cursor.getDouble(_cursorIndexOfCpLat));
        _result.setCpLng(_cursor.getDouble(_cursorIndexOfCpLng));
        final String _tmpCpAddress;
        if (_cursor.isNull(_cursorIndexOfCpAddress)) {
          _tmpCpAddress = null;
        } else {
          _tmpCpAddress = _cursor.getString(_cursorIndexOfCpAddress);
        }
        _result.setCpAddress(_tmpCpAddress);
        _result.setCpLastUpdateTime(_cursor.getLong(_cursorIndexOfCpLastUpdateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  public int countSharedLocations() {
    final String _sql = "SELECT COUNT(*) FROM LocationShared WHERE userId=(SELECT uid FROM User LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row, so the fallback of 0 only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasSharedLocation() {
    // Turns the count into a yes or no: any count above zero means the current user has a record.
    return countSharedLocations() > 0;
  }
}
