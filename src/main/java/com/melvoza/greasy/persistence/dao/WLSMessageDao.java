/*
 * Room access for WLSMessage rows: insert one message, and fetch the newest message that matches
 * an account and a session.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.melvoza.greasy.persistence.entity.WLSMessage;

/**
 * description:消息dao
 */
@Dao
public interface WLSMessageDao {

    /**
     * No conflict strategy is given, so Room's default ABORT applies.
     */
    @Insert
    long insertMessage(WLSMessage wlsMessage);

    @Query(value = "select * from WLSMessage where fromAccount = :userId and sessionId = :cpUserId and " +
            "direct = 0 order by time desc limit 1")
    WLSMessage findLatestReceivedMessage(int userId, int cpUserId);
}
