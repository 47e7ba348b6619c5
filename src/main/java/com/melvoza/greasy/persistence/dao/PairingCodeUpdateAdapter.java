/*
 * Room adapter that rewrites all columns of the PairingCode row with the entity's userId.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.PairingCode;

public final class PairingCodeUpdateAdapter extends EntityDeletionOrUpdateAdapter<PairingCode> {
  public PairingCodeUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT: a constraint violation makes the statement fail and throw.
    return "UPDATE OR ABORT `PairingCode` SET `userId` = ?,`inviteCode` = ?,`createTime` = ? WHERE `userId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PairingCode value) {
    stmt.bindLong(1, value.getUserId());
    stmt.bindLong(2, value.getInviteCode());
    stmt.bindLong(3, value.getCreateTime());
    // Parameter 4 repeats getUserId for the WHERE clause, so the row updated is the one keyed by
    // the entity's current userId.
    stmt.bindLong(4, value.getUserId());
  }
}
