package com.melvoza.greasy.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.melvoza.greasy.persistence.entity.LocationShared;

/**
 * Every read is scoped to the first User row. With no user row, getSharedLocation returns null and
 * hasSharedLocation returns false.
 */
@Dao
public interface LocationSharedDao {

    /**
     * 插入/替换位置分享信息
     *
     * @param info 位置分享信息
     * @return 插入的行号
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSharedLocation(LocationShared info);

    /**
     * 获取当前用户的位置分享信息
     *
     * @return LocationShared 对象，如果无数据则返回 null
     */
    @Query("SELECT * FROM LocationShared WHERE userId=(SELECT uid FROM User LIMIT 1)")
    LocationShared getSharedLocation();

    /**
     * 当前用户是否有位置分享信息
     */
    boolean hasSharedLocation();

    /**
     * 更新位置分享信息
     *
     * @param info 位置分享信息
     * @return 更新成功的行数
     */
    @Update
    int updateSharedLocation(LocationShared info);
}
