/*
 * Implements UserDao on a RoomDatabase. Writes go through three adapters created in the
 * constructor. Each write runs in its own transaction, which commits only if the adapter returns
 * without throwing. The two reads run a LIMIT 1 query and map the first row, or give null on an
 * empty table. Both reads always close the cursor and release the pooled statement. Every method
 * first asserts that it is not called from inside a suspending transaction.
 */
package com.melvoza.greasy.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melvoza.greasy.persistence.entity.User;

@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
  public final RoomDatabase database;

  public final UserInsertionAdapter __insertionAdapterOfUser;

  public final UserDeletionAdapter __deletionAdapterOfUser;

  public final UserUpdateAdapter __updateAdapterOfUser;

  /**
   * The adapters are built once per DAO and kept in final fields, so every write reuses them.
   */
  public UserDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfUser = new UserInsertionAdapter(database);
    this.__deletionAdapterOfUser = new UserDeletionAdapter(database);
    this.__updateAdapterOfUser = new UserUpdateAdapter(database);
  }

  @Override
  public long insertUser(User user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnId returns the row id that SQLite assigns; REPLACE deletes a row with the
      // same uid first.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateUser(User user) {
    // handle returns the rows changed by the UPDATE, for example 1 for a matching uid and 0 when
    // no row has it; that total is returned.
    int _total = 0;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      _total +=__updateAdapterOfUser.handle(user);
      // Without this, endTransaction rolls the change back.
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteUser(User user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes by uid only; the count from handle is dropped because deleteUser is void.
      __deletionAdapterOfUser.handle(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public User findFirstUser() {
    final String _sql = "SELECT * FROM User LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column names differ from the User property names: uid feeds userId, cp_t feeds cpTitle and
      // pic feeds headPic. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfAccountState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCpUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_uid");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfCpTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_t");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
      final User _result;
      if(_cursor.moveToFirst()) {
        // uid and sync_state are read straight into int values with no null check, unlike the
        // nullable columns below.
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpUserAccount;
        // Each nullable column is tested with isNull first, so SQL NULL maps to a Java null
        // instead of whatever getString or getInt would return.
        if (_cursor.isNull(_cursorIndexOfUserAccount)) {
          _tmpUserAccount = null;
        } else {
          _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
        }
        final Integer _tmpAccountState;
        if (_cursor.isNull(_cursorIndexOfAccountState)) {
          _tmpAccountState = null;
        } else {
          _tmpAccountState = _cursor.getInt(_cursorIndexOfAccountState);
        }
        final Integer _tmpCpUserId;
        if (_cursor.isNull(_cursorIndexOfCpUserId)) {
          _tmpCpUserId = null;
        } else {
          _tmpCpUserId = _cursor.getInt(_cursorIndexOfCpUserId);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpCpTitle;
        if (_cursor.isNull(_cursorIndexOfCpTitle)) {
          _tmpCpTitle = null;
        } else {
          _tmpCpTitle = _cursor.getString(_cursorIndexOfCpTitle);
        }
        final String _tmpHeadPic;
        if (_cursor.isNull(_cursorIndexOfHeadPic)) {
          _tmpHeadPic = null;
        } else {
          _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        // birthday is read with getLong into a Long, so the full 64-bit value is kept.
        final Long _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
        }
        final String _tmpSex;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmpSex = null;
        } else {
          _tmpSex = _cursor.getString(_cursorIndexOfSex);
        }
        final int _tmpSyncState;
        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
        // Arguments follow the order of the User constructor; swapping two of the String columns
        // here would still compile but would put the values into the wrong fields.
        _result = new User(_tmpUserId,_tmpUserAccount,_tmpAccountState,_tmpCpUserId,_tmpToken,_tmpCpTitle,_tmpHeadPic,_tmpNickName,_tmpBirthday,_tmpSex,_tmpSyncState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer findCpUserId() {
    // Only cp_uid is selected, so it sits at column index 0 and no name lookup is needed.
    final String _sql = "SELECT cp_uid FROM User LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        // A NULL cp_uid and an empty table both give null, so callers cannot tell them apart from
        // the result alone.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
