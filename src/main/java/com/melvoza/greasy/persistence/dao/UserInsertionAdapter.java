/*
 * Room adapter that writes a full User row with INSERT OR REPLACE; bind copies each property into
 * its placeholder and turns null properties into SQL NULL.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.User;

public final class UserInsertionAdapter extends EntityInsertionAdapter<User> {
  public UserInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // Placeholder i matches the i-th listed column, so the 5th ? is token; the column order here
    // and the bind indices must change together.
    return "INSERT OR REPLACE INTO `User` (`uid`,`account`,`state`,`cp_uid`,`token`,`cp_t`,`pic`,`nick_name`,`birthday`,`sex`,`sync_state`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, User value) {
    // userId and syncState are bound as plain longs with no null branch.
    stmt.bindLong(1, value.getUserId());
    // bindLong takes a primitive long, so unboxing a null Integer or Long would throw; null
    // properties go through bindNull instead.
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
      // birthday is a Long bound whole, which keeps values beyond int range.
      stmt.bindLong(9, value.getBirthday());
    }
    if (value.getSex() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getSex());
    }
    stmt.bindLong(11, value.getSyncState());
  }
}
