/*
 * Room adapter that deletes a PairingCode row by matching its userId.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvoza.greasy.persistence.entity.PairingCode;

public final class PairingCodeDeletionAdapter extends EntityDeletionOrUpdateAdapter<PairingCode> {
  public PairingCodeDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `PairingCode` WHERE `userId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PairingCode value) {
    // Only userId is bound; inviteCode and createTime play no part in which row is deleted.
    stmt.bindLong(1, value.getUserId());
  }
}
