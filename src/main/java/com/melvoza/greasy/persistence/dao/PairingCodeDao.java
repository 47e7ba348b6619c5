/*
 * Room access for pairing codes: a lookup of the stored user's code and an insert.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melvoza.greasy.persistence.entity.PairingCode;

/**
 * description:配对码Dao
 */
@Dao
public interface PairingCodeDao {

    /**
     * No User row makes the inner select NULL, so nothing matches and null comes back.
     */
    @Query(value = "SELECT * FROM PairingCode WHERE userId=(SELECT uid FROM User LIMIT 1) LIMIT 1")
    PairingCode findCurrentPairingCode();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertPairingCode(PairingCode pairingCode);
}
