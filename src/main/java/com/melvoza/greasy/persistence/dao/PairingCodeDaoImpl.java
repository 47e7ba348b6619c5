/*
 * Implements PairingCodeDao on a RoomDatabase. The insert passes the entity to
 * PairingCodeInsertionAdapter inside a transaction. The lookup runs its query and maps the first
 * row to a PairingCode, or returns null.
 */
package com.melvoza.greasy.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melvoza.greasy.persistence.entity.PairingCode;

@SuppressWarnings("unchecked")
public final class PairingCodeDaoImpl implements PairingCodeDao {
  public final RoomDatabase database;

  public final PairingCodeInsertionAdapter __insertionAdapterOfPairingCode;

  public PairingCodeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfPairingCode = new PairingCodeInsertionAdapter(database);
    new PairingCodeDeletionAdapter(database);
    new PairingCodeUpdateAdapter(database);
  }

  @Override
  public long insertPairingCode(PairingCode pairingCode) {
    // Room refuses blocking access from a thread that holds a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the new row id; with INSERT OR REPLACE, an existing row with the same key is
      // deleted first.
      long _result = __insertionAdapterOfPairingCode.insertAndReturnId(pairingCode);
      // Marking success before endTransaction commits the insert; if insertAndReturnId throws,
      // this is skipped and the finally block rolls back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public PairingCode findCurrentPairingCode() {
    final String _sql = "SELECT * FROM PairingCode WHERE userId=(SELECT uid FROM User LIMIT 1) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Throws IllegalArgumentException if the result lacks one of these columns.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final PairingCode _result;
      // Only the first row is read; an empty result gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpInviteCode;
        _tmpInviteCode = _cursor.getInt(_cursorIndexOfInviteCode);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result = new PairingCode(_tmpUserId,_tmpInviteCode,_tmpCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
