/*
 * Room adapter that writes a PairingCode with INSERT OR REPLACE, so a row that clashes on a unique
 * key is replaced.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.PairingCode;

public final class PairingCodeInsertionAdapter extends EntityInsertionAdapter<PairingCode> {
  public PairingCodeInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `PairingCode` (`userId`,`inviteCode`,`createTime`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PairingCode value) {
    // Indices are 1-based and follow the column order in createQuery: userId, inviteCode,
    // createTime.
    stmt.bindLong(1, value.getUserId());
    stmt.bindLong(2, value.getInviteCode());
    stmt.bindLong(3, value.getCreateTime());
  }
}
