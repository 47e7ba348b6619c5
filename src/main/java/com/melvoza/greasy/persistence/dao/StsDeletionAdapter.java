/*
 * Binds an AliSts to a DELETE on the Sts table keyed by the key column; a null key binds SQL NULL,
 * and since key = NULL is never true in SQL, such a delete matches no row.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.AliSts;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StsDeletionAdapter extends EntityDeletionOrUpdateAdapter<AliSts> {
  public StsDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `Sts` WHERE `key` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, AliSts value) {
    if (value.getKey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getKey());
    }
  }
}
