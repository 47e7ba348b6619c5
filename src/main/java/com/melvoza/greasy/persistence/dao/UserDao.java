/*
 * Room access to the stored User row.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.melvoza.greasy.persistence.entity.User;

@Dao
public interface UserDao {

    // 返回的用户数据只有一条
    @Query("SELECT * FROM User LIMIT 1")
    User findFirstUser();

    /**
     * Null both when no User row exists and when cp_uid is NULL.
     */
    @Query("SELECT cp_uid FROM User LIMIT 1")
    Integer findCpUserId();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertUser(User user);

    /**
     * Returns the number of rows changed; 0 when no row has the entity's uid.
     */
    @Update
    int updateUser(User user);

    @Delete
    void deleteUser(User user);
}
