/*
 * Implements StsDao on Room's runtime: insertSts writes through StsInsertionAdapter inside a
 * transaction, and getSts runs a raw LIMIT 1 query and maps the cursor to an AliSts through its
 * constructor. The column names read here match those the insertion adapter writes, so the two
 * classes must be edited together.
 */
package com.melvoza.greasy.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melvoza.greasy.persistence.entity.AliSts;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StsDaoImpl implements StsDao {
  public final RoomDatabase __db;

  public final StsInsertionAdapter __insertionAdapterOfAliSts;

  public StsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAliSts = new StsInsertionAdapter(__db);
    // The deletion adapter is built, but no method here uses it
    new StsDeletionAdapter(__db);
  }

  @Override
  public long insertSts(AliSts aliSts) {
    // Rejects calls from within a suspending transaction, then commits only if insertAndReturnId
    // finishes; a throw skips setTransactionSuccessful and endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR REPLACE means a row that violates a uniqueness constraint is replaced rather
      // than making the insert fail.
      long _result = __insertionAdapterOfAliSts.insertAndReturnId(aliSts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AliSts getSts() {
    // LIMIT 1 without ORDER BY returns whichever row SQLite yields first when more than one is
    // stored.
    final String _sql = "SELECT * FROM Sts LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookups happen before moveToFirst, so a table lacking any named column throws even
      // when it holds no rows.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "StatusCode");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "Bucket");
      final int _cursorIndexOfBucketEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "BucketEndpoint");
      final int _cursorIndexOfHttpHost = CursorUtil.getColumnIndexOrThrow(_cursor, "HttpHost");
      final int _cursorIndexOfAccessKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "AccessKeyId");
      final int _cursorIndexOfAccessKeySecret = CursorUtil.getColumnIndexOrThrow(_cursor, "AccessKeySecret");
      final int _cursorIndexOfSecurityToken = CursorUtil.getColumnIndexOrThrow(_cursor, "SecurityToken");
      final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "Expiration");
      final AliSts _result;
      if(_cursor.moveToFirst()) {
        final String _tmpKey;
        // Each text column maps SQL NULL to a Java null; StatusCode is the only column read as an
        // int.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final int _tmpStatusCode;
        _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
        final String _tmpBucket;
        if (_cursor.isNull(_cursorIndexOfBucket)) {
          _tmpBucket = null;
        } else {
          _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        }
        final String _tmpBucketEndpoint;
        if (_cursor.isNull(_cursorIndexOfBucketEndpoint)) {
          _tmpBucketEndpoint = null;
        } else {
          _tmpBucketEndpoint = _cursor.getString(_cursorIndexOfBucketEndpoint);
        }
        final String _tmpHttpHost;
        if (_cursor.isNull(_cursorIndexOfHttpHost)) {
          _tmpHttpHost = null;
        } else {
          _tmpHttpHost = _cursor.getString(_cursorIndexOfHttpHost);
        }
        final String _tmpAccessKeyId;
        if (_cursor.isNull(_cursorIndexOfAccessKeyId)) {
          _tmpAccessKeyId = null;
        } else {
          _tmpAccessKeyId = _cursor.getString(_cursorIndexOfAccessKeyId);
        }
        final String _tmpAccessKeySecret;
        if (_cursor.isNull(_cursorIndexOfAccessKeySecret)) {
          _tmpAccessKeySecret = null;
        } else {
          _tmpAccessKeySecret = _cursor.getString(_cursorIndexOfAccessKeySecret);
        }
        final String _tmpSecurityToken;
        if (_cursor.isNull(_cursorIndexOfSecurityToken)) {
          _tmpSecurityToken = null;
        } else {
          _tmpSecurityToken = _cursor.getString(_cursorIndexOfSecurityToken);
        }
        final String _tmpExpiration;
        if (_cursor.isNull(_cursorIndexOfExpiration)) {
          _tmpExpiration = null;
        } else {
          _tmpExpiration = _cursor.getString(_cursorIndexOfExpiration);
        }
        // Values go to the constructor in its parameter order, so reordering the AliSts
        // constructor means matching this call.
        _result = new AliSts(_tmpKey,_tmpStatusCode,_tmpBucket,_tmpBucketEndpoint,_tmpHttpHost,_tmpAccessKeyId,_tmpAccessKeySecret,_tmpSecurityToken,_tmpExpiration);
      } else {
        // An empty table yields null, so callers must handle the case of no stored record.
        _result = null;
      }
      return _result;
    } finally {
      // Releasing in finally returns the pooled statement even when a column read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
