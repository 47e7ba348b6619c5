/*
 * Room DAO for AliSts records in the Sts table: insertSts replaces a row that clashes on a
 * constraint and returns its rowid, and getSts reads a single row or null.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melvoza.greasy.persistence.entity.AliSts;

@Dao
public interface StsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSts(AliSts aliSts);

    @Query("SELECT * FROM Sts LIMIT 1")
    AliSts getSts();
}
