/*
 * Room adapter that overwrites all columns of the User row whose uid equals the entity's userId;
 * handle returns how many rows changed.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.User;

public final class UserUpdateAdapter extends EntityDeletionOrUpdateAdapter<User> {
  public UserUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation fail the statement with an exception and leaves the
    // row as it was.
    return "UPDATE OR ABORT `User` SET `uid` = ?,`account` = ?,`state` = ?,`cp_uid` = ?,`token` = ?,`cp_t` = ?,`pic` = ?,`nick_name` = ?,`birthday` = ?,`sex` = ?,`sync_state` = ? WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, User value) {
    // Parameters 1 to 11 mirror the binding in UserInsertionAdapter, null checks included, so a
    // field added to one must be added to the other.
    stmt.bindLong(1, value.getUserId());
    if (value.getUserAccount() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUserAccount());
    }
    if (value.getAccountState() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getAccountState());
    }
    if (value.getCpUserId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.getCpUserId());
    }
    if (value.getToken() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getToken());
    }
    if (value.getCpTitle() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getCpTitle());
    }
    if (value.getHeadPic() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getHeadPic());
    }
    if (value.getNickName() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getNickName());
    }
    if (value.getBirthday() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, value.getBirthday());
    }
    if (value.getSex() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getSex());
    }
    stmt.bindLong(11, value.getSyncState());
    // Parameter 12 feeds the WHERE clause and repeats the uid, so uid 5 gives SET uid = 5 ...
    // WHERE uid = 5 and the id itself is not changed.
    stmt.bindLong(12, value.getUserId());
  }
}
