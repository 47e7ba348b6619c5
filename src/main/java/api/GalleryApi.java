/*
 * Declares Retrofit HTTP endpoints under the gallery path for albums, pictures and videos, recall
 * entries, messages and music settings. Each method becomes a GET with query parameters or a POST
 * carrying one body object. The user id key varies: the GET category endpoints and SendRose send
 * uid, while the other GETs send userId. Paged lists take page and size, history variants add
 * hisId, and the recall navigation endpoints also send a nextOne flag. CategoryDel, DropData and
 * importdata each post a list and get back a list of the same element type.
 */
package api;

import com.melvoza.greasy.http.api.model.GalleryMediaDel;
import com.melvoza.greasy.http.api.model.GalleryMusic;
import com.melvoza.greasy.http.api.model.GallerySendRoseResult;
import com.melvoza.greasy.http.api.model.GetGalleryHomeData;
import com.melvoza.greasy.http.api.model.GetGalleryPicture;
import com.melvoza.greasy.http.api.model.GetRecommendPhotoAlbum;
import com.melvoza.greasy.http.api.model.MediaToEvent;
import com.melvoza.greasy.http.api.model.PhotoAlbumDel;
import com.melvoza.greasy.http.api.model.PostGalleryMusicFavorite;
import com.melvoza.greasy.http.api.model.PostGalleryRecallMusicSetting;
import com.melvoza.greasy.http.model.BaseResult;
import com.melvoza.greasy.persistence.entity.GalleryGroup;
import com.melvoza.greasy.persistence.entity.GalleryMedia;
import com.melvoza.greasy.persistence.entity.GalleryMessage;
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

/**
 * Call-returning methods run once via execute or enqueue. Observable-returning ones need an RxJava
 * call adapter on the Retrofit builder and send a new request for each subscription.
 * fetchGalleryMessages is the only method here that takes the user id as an int; every other user
 * id is a long, so a caller holding a long id must narrow it. Parameter names do not always match
 * the keys sent: fetchRecallNextHistory sends liked as recallId and received as hisId, and
 * fetchRecallNext sends groupId as recallId.
 */
public interface GalleryApi {
    /**
     * 获取分组详情
     *
     * @param userId 使用用户id
     * @param cateid 分组id
     */
    @GET("gallery/CategoryDetail")
    Call<BaseResult<GalleryPhotoAlbum>> fetchAlbumDetail(@Query("uid") long userId,
                                                         @Query("cateid") long cateid);

    /**
     * 图集导入
     */
    @POST("gallery/importdata")
    Call<BaseResult<List<GalleryGroup>>> importGalleryData(@Body List<GalleryGroup> pictureGroupV2s);

    /**
     * 个人图集的首页
     */
    @GET("gallery/indexhistory")
    Call<BaseResult<GetGalleryHomeData>> fetchGalleryHome(@Query("userId") long userId,
                                                          @Query("hisId") long groupId);

    /**
     * 召回笔记提醒音乐设置
     */
    @POST("gallery/RecallMusicSet")
    Observable<BaseResult<Void>> updateRecallMusic(@Body PostGalleryRecallMusicSetting recallMusicSetting);

    /**
     * 添加到事件
     */
    @POST("gallery/PictureVideoAddTo")
    Observable<BaseResult<Void>> addMediaToEvent(@Body MediaToEvent mediaToEvent);

    /**
     * 获取分组列表
     *
     * @param userId 使用用户id
     */
    @GET("gallery/CategoryList")
    Call<BaseResult<List<GalleryPhotoAlbum>>> fetchAlbumList(@Query("uid") long userId, @Query("allowImport") boolean allowSearch);

    /**
     * 召回音乐推荐
     */
    @GET("gallery/RecallMusicRecommend")
    Observable<BaseResult<List<GalleryMusic>>> fetchRecallMusicRecommend(@Query("userId") long userId,
                                                                  @Query("topNum") int topNum);

    /**
     * 照片 发送玫瑰
     *
     * @param pid 照片id
     */
    @GET("gallery/SendRose")
    Call<BaseResult<GallerySendRoseResult>> sendGalleryRose(@Query("uid") long userId,
                                                            @Query("pid")long pid);

    /**
     * 分组中图片和视频列表
     */
    @GET("gallery/PictureList")
    Call<BaseResult<List<GalleryMedia>>> fetchMediaList(@Query("userId") long userId, @Query("categoryId") long categoryId,
                                                        @Query("page") int page, @Query("size") int size);

    //回复甜言蜜语
    @POST("gallery/MessagePost")
    Observable<BaseResult<Void>> postGalleryMessage(@Body GalleryMessage galleryMessage);

    //获得甜言蜜语
    @GET("gallery/MessageAll")
    Observable<BaseResult<List<GalleryMessage>>> fetchGalleryMessages(@Query("userId") int userId, @Query("pid") long pid);

    /**
     * 音乐喜好列表
     */
    @GET("gallery/MusicFavoriteList")
    Observable<BaseResult<List<GalleryMusic>>> fetchFavoriteMusic(@Query("userId") long userId,
                                                           @Query("page") int page,
                                                           @Query("size") int size);

    /**
     * 分组中图片和视频历史列表
     *
     * @param groupId 历史标识
     */
    @GET("gallery/PictureListHistory")
    Call<BaseResult<List<GalleryMedia>>> fetchMediaListHistory(@Query("userId") long userId, @Query("categoryId") long categoryId,
                                                               @Query("hisId") long groupId, @Query("page") int page,
                                                               @Query("size") int size);

    /**
     * 获取推荐分组
     *
     * @param uid 使用用户id
     */
    @GET("gallery/CategoryRecommend")
    Observable<BaseResult<List<GetRecommendPhotoAlbum>>> fetchAlbumRecommend(@Query("uid") long uid,
                                                                      @Query("topNum") int groupId);

    //修改分组
    @POST("gallery/CategoryModify")
    Call<BaseResult<Void>> modifyAlbum(@Body GalleryPhotoAlbum galleryPhotoAlbums);

    /**
     * 获取分组列表
     *
     * @param userId            使用用户id
     * @param isShowImprotAlbum 是否显示导入的分组
     * @param groupId           历史标识
     */
    @GET("gallery/CategoryListHistory")
    Call<BaseResult<List<GalleryPhotoAlbum>>> fetchAlbumListHistory(@Query("uid") long userId,
                                                                    @Query("hisId") long groupId,
                                                                    @Query("allowImport") boolean isShowImprotAlbum);

    /**
     * 获取全部图片
     *
     * @param userId 用户id
     */
    @GET("gallery/PictureAllList")
    Call<BaseResult<GetGalleryPicture>> fetchAllPictures(@Query("userId") long userId, @Query("page") int page, @Query("size") int size);

    /**
     * 获取后一条召回笔记
     */
    @GET("gallery/RecallDetailNextHistory")
    Observable<BaseResult<GalleryGroup>> fetchRecallNextHistory(@Query("userId") long userId, @Query("recallId") long liked,
                                                         @Query("hisId") long received, @Query("nextOne")boolean useRecommend);

    /**
     * 获取后一条召回笔记
     */
    @GET("gallery/RecallDetailNext")
    Observable<BaseResult<GalleryGroup>> fetchRecallNext(@Query("userId")long uid, @Query("recallId")long groupId,@Query("nextOne")boolean isInMine);

    /**
     * 个人图集首页
     */
    @GET("gallery/index")
    Call<BaseResult<GetGalleryHomeData>> fetchGalleryIndex(@Query("userId") long userId);

    /**
     * 删除分组
     */
    @POST("gallery/CategoryDel")
    Call<BaseResult<List<PhotoAlbumDel>>> deleteAlbums(@Body List<PhotoAlbumDel> photoAlbumDelList);

    /**
     * 获取历史召回详情
     */
    @GET("gallery/RecallDetailHistory")
    Observable<BaseResult<GalleryGroup>> fetchRecallHistory(@Query("userId") long userId, @Query("recallId") long liked,
                                                     @Query("hisId") long received);

    /**
     * 召回笔记列表
     */
    @GET("gallery/RecallList")
    Call<BaseResult<List<GalleryGroup>>> fetchRecallList(@Query("userId")long userId,
                                                         @Query("page") int page,
                                                         @Query("size") int size);

    /**
     * 召回笔记历史列表
     *
     * @param hisId 历史标识
     */
    @GET("gallery/RecallListHistory")
    Call<BaseResult<List<GalleryGroup>>> fetchRecallListHistory(@Query("userId")long userId,
                                                                @Query("hisId") long hisId,
                                                                @Query("page") int page,
                                                                @Query("size") int size);

    /**
     * 喜欢或取消喜欢音乐
     */
    @POST("gallery/MusicFavoriteOrCancel")
    Observable<BaseResult<Void>> toggleMusicFavorite(@Body PostGalleryMusicFavorite galleryMusicFavorite);
    /**
     * 删除图片或视频
     */
    @POST("gallery/DropData")
    Call<BaseResult<List<GalleryMediaDel>>> dropMedia(@Body List<GalleryMediaDel>mediaDels);

    /**
     * 添加分组
     */
    @POST("gallery/CategoryAdd")
    Call<BaseResult<Long>> addAlbum(@Body GalleryPhotoAlbum album);


    /**
     * 获取召回笔记详情
     */
    @GET("gallery/RecallDetail")
    Observable<BaseResult<GalleryGroup>> fetchRecallDetail(@Query("userId")long userId,
                                                    @Query("recallId")long receivedPost);

    /**
     * 获取全部图片历史列表
     */
    @GET("gallery/PictureAllListHistory")
    Call<BaseResult<GetGalleryPicture>> fetchAllPicturesHistory(@Query("userId") long userId,
                                                                @Query("hisId") long groupId,
                                                                @Query("page") int page,
                                                                @Query("size") int size);

    /**
     * Fetches gallery/CategoryFrontList for the given uid and emits a BaseResult holding a list of
     * strings. Unlike the picture and recall lists, it sends no page or size. It mirrors
     * DynamicApi.fetchCategoryNames, which calls EventInfo/CategoryFrontList with the same uid key
     * and return type. The request starts only when the Observable is subscribed.
     */
    @GET("gallery/CategoryFrontList")
    Observable<BaseResult<List<String>>> fetchAlbumNames(@Query("uid") long uid);
}
