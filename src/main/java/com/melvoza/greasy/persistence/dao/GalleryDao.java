/*
 * Room DAO for gallery albums and media of the user whose uid comes from one row of the user
 * table. Albums are inserted with their generated row IDs returned, updated, or deleted by
 * serverId; media are listed newest first, either all of them or per album through the
 * GalleryMediaGalleryPhotoAlbumCrossRef table, and their uploadState can be set per mediaId.
 */
package com.melvoza.greasy.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.melvoza.greasy.persistence.entity.FileUploadInfo;
import com.melvoza.greasy.persistence.entity.GalleryGroup;
import com.melvoza.greasy.persistence.entity.GalleryMedia;
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface GalleryDao {

    @Insert
    List<Long> insertAlbums(GalleryPhotoAlbum... album);

    @Query("select g.* from GalleryMedia as g where g.userId=(select uid from user limit 1) order by g.addTime desc")
    ArrayList<GalleryMedia> getUserMedia();

    /**
     * The user check sits in the ON clause, so media of other users find no cross-ref row and get
     * a null photoId, which the WHERE then drops; the result is only the current user's media
     * linked to the given album.
     */
    @Query("select g.* from GalleryMedia as g left join GalleryMediaGalleryPhotoAlbumCrossRef as r on g.userId=(select uid from user limit 1) and g.mediaId = r.mediaId where r.photoId = :photoAlbumId order by g.addTime desc")
    ArrayList<GalleryMedia> getMediaByAlbum(long photoAlbumId);

    @Query("delete from GalleryPhotoAlbum where userId=(select uid from user limit 1) and serverId=:serverId")
    void deleteAlbumByServerId(long serverId);

    @Update
    void updateAlbums(GalleryPhotoAlbum... album);

    /**
     * Returns the number of rows changed, which is 0 when the mediaId belongs to another user or
     * does not exist.
     */
    @Query("UPDATE GalleryMedia SET uploadState=:uploadState WHERE userId=(select uid from user limit 1) and mediaId=:mediaId")
    int updateUploadState(int uploadState, long mediaId);

    boolean isEmpty2();

    ArrayList<GalleryGroup> getLocalMedia();

    void clearAlbum(long fromCloudType);

    GalleryPhotoAlbum getAlbum(long albumId);

    ArrayList<FileUploadInfo> importSystemGalleryData(ArrayList<GalleryGroup> newGroups, ArrayList<GalleryPhotoAlbum> photoAlbums);

    ArrayList<GalleryGroup> getAllMedia();
}
