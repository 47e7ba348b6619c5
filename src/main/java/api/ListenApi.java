/*
 * Declares Retrofit endpoints under listen/ to list, post, delete and mark audio entries as read.
 * All four return Call, so each request runs once through execute or enqueue.
 */
package api;

import com.melvoza.greasy.http.api.model.ListenAudio;
import com.melvoza.greasy.http.api.model.ListenAudioData;
import com.melvoza.greasy.http.model.BaseResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * fetchListenList pages with page and size and sends the isSend flag as true or false.
 * deleteListen and markListenRead identify an entry by uid plus id.
 */
public interface ListenApi {
    /**
     * 获取听语音
     *
     * @param uid 使用用户id
     */
    @GET("listen/list")
    Call<BaseResult<ListenAudioData>> fetchListenList(@Query("uid") long uid,
                                                      @Query("isSend") boolean isSend, @Query("page") int page, @Query("size") int size);

    /**
     * @param id 听语音id
     */
    @GET("listen/delete")
    Call<BaseResult<Void>> deleteListen(@Query("uid") long uid, @Query("id") long id);

    /**
     * 标记听语音已读
     *
     * @param uid 使用用户id
     * @param id  听语音id
     */
    @GET("listen/read")
    Call<BaseResult<Void>> markListenRead(@Query("uid") long uid,
                                          @Query("id") long id);

    /**
     * 发送语音
     */
    @POST("listen/post")
    Call<BaseResult<Void>> postListen(@Body ListenAudio data);
}
