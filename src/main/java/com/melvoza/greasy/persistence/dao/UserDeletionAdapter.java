/*
 * Room adapter that deletes the User row whose uid equals the entity's userId.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.User;

public final class UserDeletionAdapter extends EntityDeletionOrUpdateAdapter<User> {
  public UserDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `User` WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, User value) {
    // Only the id is bound; the other fields of the passed User are ignored, so a stale copy still
    // deletes the row.
    stmt.bindLong(1, value.getUserId());
  }
}
