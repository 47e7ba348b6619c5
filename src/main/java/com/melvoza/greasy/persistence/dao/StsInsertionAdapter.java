/*
 * Binds an AliSts to Room's prepared INSERT OR REPLACE on the Sts table; EntityInsertionAdapter
 * compiles the SQL from createQuery and calls bind with each entity before executing it.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.AliSts;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StsInsertionAdapter extends EntityInsertionAdapter<AliSts> {
  public StsInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // Nine placeholders, one per column in this order; StsDaoImpl reads the same names back, so
    // renaming a column means updating both.
    return "INSERT OR REPLACE INTO `Sts` (`key`,`StatusCode`,`Bucket`,`BucketEndpoint`,`HttpHost`,`AccessKeyId`,`AccessKeySecret`,`SecurityToken`,`Expiration`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, AliSts value) {
    // Every string field is null-checked and bound as SQL NULL when absent, so a partly filled
    // record still inserts; only StatusCode is bound unconditionally.
    if (value.getKey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getKey());
    }
    // Position 2 matches StatusCode, the second column in createQuery, and the value is widened to
    // a long for bindLong.
    statement.bindLong(2, value.getStatusCode());
    if (value.getBucket() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getBucket());
    }
    if (value.getBucketEndpoint() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getBucketEndpoint());
    }
    if (value.getHttpHost() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getHttpHost());
    }
    if (value.getAccessKeyId() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getAccessKeyId());
    }
    if (value.getAccessKeySecret() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getAccessKeySecret());
    }
    if (value.getSecurityToken() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getSecurityToken());
    }
    if (value.getExpiration() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getExpiration());
    }
  }
}
