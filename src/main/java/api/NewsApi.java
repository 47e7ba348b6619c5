/*
 * Declares Retrofit GET endpoints under news/ for unread counts, the latest notification, marking
 * as read, clearing and paged history. Every method sends the user id as uid and returns a Call.
 */
package api;

import com.melvoza.greasy.http.api.model.NotifyMessage;
import com.melvoza.greasy.http.api.model.NotifyMessageCount;
import com.melvoza.greasy.http.api.model.NotifyMsgUnread;
import com.melvoza.greasy.http.model.BaseResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * markReaded, clearNews and fetchNewsHistory share an int type query key. markReaded also sends
 * the entry id as dataId and answers with a list of NotifyMessage rather than an empty result.
 */
public interface NewsApi {
    /**
     * 通知消息已读
     */
    @GET("news/readed")
    Call<BaseResult<List<NotifyMessage>>> markReaded(@Query("uid") long userId,
                                                     @Query("type") int type, @Query("dataId") long id);

    /**
     * 获取未读个数
     *
     * @param userId 使用用户id
     */
    @GET("news/topunread")
    Call<BaseResult<NotifyMessageCount>> fetchTopUnread(@Query("uid") long userId);

    /**
     * 清除通知
     */
    @GET("news/clear")
    Call<BaseResult<Void>> clearNews(@Query("uid") long userId, @Query("type") int type);

    /**
     * 获取最新通知
     */
    @GET("news/latestNew")
    Call<BaseResult<NotifyMessage>> fetchLatestNews(@Query("uid") long userId);

    /**
     * 获取未读提醒
     *
     * @param userId 使用用户id
     */
    @GET("news/unread")
    Call<BaseResult<NotifyMsgUnread>> fetchUnread(@Query("uid") long userId);

    /**
     * 获取通知历史列表
     */
    @GET("news/history")
    Call<BaseResult<List<NotifyMessage>>> fetchNewsHistory(@Query("uid") long uid,
                                                           @Query("type") int type,
                                                           @Query("page") int page,
                                                           @Query("size") int size);
}
