/*
 * Room DAO for upload records, scoped to the user whose uid is read from a single row of the user
 * table via LIMIT 1. Rows with uploadState above zero and rows equal to zero are read separately,
 * newest addTime first, either once as a list or as LiveData that re-emits when the table changes.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.melvoza.greasy.persistence.entity.FileUploadInfo;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface FileUploadInfoDao {

    @Query("SELECT * FROM FileUploadInfo WHERE userId=(select uid from user limit 1) AND uploadState > 0 ORDER BY addTime DESC;")
    ArrayList<FileUploadInfo> getUploadingInfos();

    @Query("SELECT * FROM FileUploadInfo WHERE userId=(select uid from user limit 1) AND uploadState > 0 ORDER BY addTime DESC;")
    LiveData<List<FileUploadInfo>> observeUploading();

    @Query("SELECT * FROM FileUploadInfo WHERE userId=(select uid from user limit 1) AND uploadState = 0 ORDER BY addTime DESC;")
    LiveData<List<FileUploadInfo>> observePending();

    @Insert
    void insert(FileUploadInfo... infos);

    @Update
    int updateUploadInfo(FileUploadInfo info);

    @Delete
    void delete(FileUploadInfo... infos);

    /**
     * Removes only rows with uploadState 0, and for every user, since no userId filter applies;
     * rows in any other state stay.
     */
    @Query("delete from FileUploadInfo where uploadState = 0")
    void deleteAll();

    @Query("delete from FileUploadInfo where userId=:userId")
    void deleteByUserId(int userId);
}
