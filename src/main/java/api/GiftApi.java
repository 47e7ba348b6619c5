/*
 * Declares Retrofit endpoints for gift lists, sending gifts, gift records and totals. It also
 * declares the index/share POST found in DynamicApi, with the same body and result types.
 * fetchGiftShow and fetchGiftTotals are POSTs that carry their arguments only in the query string,
 * with no body parameter.
 */
package api;

import com.melvoza.greasy.http.api.model.GiftData;
import com.melvoza.greasy.http.api.model.GiftRecord;
import com.melvoza.greasy.http.api.model.GiftShow;
import com.melvoza.greasy.http.api.model.GiftTotal;
import com.melvoza.greasy.http.api.model.PostShare;
import com.melvoza.greasy.http.api.model.SendGiftPost;
import com.melvoza.greasy.http.api.model.SendGiftResult;
import com.melvoza.greasy.http.model.BaseResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

/**
 * The gift record calls pass the receive key as an int, unlike the boolean receive flag in
 * DynamicApi's missyou lists, so the caller must supply the numeric value the server expects.
 * fetchMyGifts adds page and size for paging.
 */
public interface GiftApi {
    /**
     * @param uid 使用用户id
     */
    @GET("user/giftList")
    Call<BaseResult<GiftData>> fetchGiftList(@Query("uid") long uid);

    /**
     * @param postShare 分享
     */
    @POST("index/share")
    Observable<BaseResult<String>> sharePost(@Body PostShare postShare);

    /**
     * 送礼页详情
     *
     * @param gid 礼物id
     */
    @POST("user/giftshow")
    Call<BaseResult<GiftShow>> fetchGiftShow(@Query("uid") long sender,@Query("id")long gid);

    /**
     * 获取我的礼物列表
     *
     * @param uid  使用用户id
     * @param page 页数
     * @param size 大小
     */
    @GET("user/myGiftInfo")
    Call<BaseResult<List<GiftRecord>>> fetchMyGifts(@Query("uid") long uid,
                                                    @Query("receive") int receive,
                                                    @Query("page") int page,
                                                    @Query("size") int size);

    /**
     * 送礼
     *
     * @param giftPost 送礼数据
     */
    @POST("user/giftSend")
    Call<BaseResult<SendGiftResult>> sendGift(@Body SendGiftPost giftPost);

    /**
     * 我的礼物数量
     *
     * @param uid 使用用户id
     */
    @POST("user/mygifttotal")
    Call<BaseResult<List<GiftTotal>>> fetchGiftTotals(@Query("uid") long uid,
                                                      @Query("receive") int isGen);
}
