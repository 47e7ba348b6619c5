/*
 * Declares Retrofit HTTP endpoints under the EventInfo, missyou, index, account, push and user
 * paths. Retrofit turns each method into a request built from its annotation and resolves it
 * against the base URL of the Retrofit instance that creates the interface. Every GET here sends
 * the user id under the query key uid, and every POST sends exactly one object as its request body
 * through the configured converter. Listing endpoints take page and size, and their history
 * counterparts add a hisId key. All responses are wrapped in BaseResult except fetchPoisonSoups,
 * which yields PoisonChickenSoup directly.
 */
package api;

import com.melvoza.greasy.http.api.model.DynamicEventDel;
import com.melvoza.greasy.http.api.model.DynamicSendRoseResult;
import com.melvoza.greasy.http.api.model.HomeTopData;
import com.melvoza.greasy.http.api.model.MainItemData;
import com.melvoza.greasy.http.api.model.MissYouData;
import com.melvoza.greasy.http.api.model.MissYouInfo;
import com.melvoza.greasy.http.api.model.MissYouRecord;
import com.melvoza.greasy.http.api.model.MissYouSendRoseResult;
import com.melvoza.greasy.http.api.model.PoisonChickenSoup;
import com.melvoza.greasy.http.api.model.PostShare;
import com.melvoza.greasy.http.api.model.PushToken;
import com.melvoza.greasy.http.api.model.SysTipData;
import com.melvoza.greasy.http.api.model.UpdateDynamicEvent;
import com.melvoza.greasy.http.api.model.UpdateDynamicEventResult;
import com.melvoza.greasy.http.api.model.UpdateInLoveStartDate;
import com.melvoza.greasy.http.api.model.UpdateMemorialBgPicture;
import com.melvoza.greasy.http.api.model.UpdateMyBirthday;
import com.melvoza.greasy.http.model.BaseResult;
import com.melvoza.greasy.persistence.entity.DynamicData;
import com.melvoza.greasy.persistence.entity.DynamicEvent;
import com.melvoza.greasy.persistence.entity.DynamicMessage;
import com.melvoza.greasy.persistence.entity.MemorialBean;
import com.melvoza.greasy.persistence.entity.MissYouBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

/**
 * Methods returning Call do nothing until execute (blocking) or enqueue (callback) is called, and
 * each Call instance can run only once, so a retry needs clone(). Methods returning Observable
 * need an RxJava call adapter for io.reactivex types registered on the Retrofit builder, or
 * calling them throws, and each subscription starts a fresh request. Query values are primitives
 * except confirmMissYou's serialNo, so they are always sent, while a null serialNo is left out of
 * the URL. The key, not the parameter name, is what the server sees: fetchMissYouDetailHistory
 * sends liked as id and received as hisId.
 */
public interface DynamicApi {
    /**
     * 检查重要事件
     */
    @GET("EventInfo/getimportantevent")
    Call<BaseResult<DynamicEvent>> fetchImportantEvent(@Query("uid") long uid);

    /**
     * 保存动态
     *
     * @param dynamicData 动态数据
     */
    @POST("EventInfo/Post")
    Call<BaseResult<Void>> postDynamicData(@Body DynamicData dynamicData);

    /**
     * @param uid 用户id
     */
    @GET("EventInfo/CategoryFrontList")
    Observable<BaseResult<List<String>>> fetchCategoryNames(@Query("uid") long uid);

    /**
     * 分组列表
     *
     * @param uid 使用用户id
     */
    @GET("EventInfo/CategoryList")
    Call<BaseResult<List<DynamicEvent>>> fetchCategoryList(@Query("uid") long uid);

    /**
     * @param userId   用户id
     * @param groupId  历史记录标识
     * @param datas    日期筛选
     * @param received 是否读取收到的
     */
    @GET("missyou/listhistory")
    Call<BaseResult<MissYouData>> fetchMissYouHistory(@Query("uid") long userId,
                                                      @Query("hisId") long groupId,
                                                      @Query("date") long datas,
                                                      @Query("receive") boolean received,
                                                      @Query("like") boolean sent,
                                                      @Query("page") int page,
                                                      @Query("size") int size);

    /**
     * Paged read of the memorial list keyed by a history id. It sends uid, hisId, page and size to
     * EventInfo/importantlisthistory, while fetchImportantList sends the same request to
     * EventInfo/importantlist without hisId. For example, fetchImportantHistory(7, 3, 1, 20)
     * requests EventInfo/importantlisthistory?uid=7&hisId=3&page=1&size=20. Both return a
     * BaseResult holding a list of MemorialBean, so one response handler can serve either call.
     */
    @GET("EventInfo/importantlisthistory")
    Call<BaseResult<List<MemorialBean>>> fetchImportantHistory(@Query("uid") long uid,
                                                               @Query("hisId") long historyId,
                                                               @Query("page") int page,
                                                               @Query("size") int size);

    /**
     * @param userId 当前使用者id
     */
    @GET("EventInfo/CategoryRecommend")
    Observable<BaseResult<List<DynamicEvent>>> fetchRecommendCategories(@Query("uid") long userId, @Query("topNum") int sort);

    /**
     * 删除指定事件
     *
     * @param userId    使用者id
     * @param dynamicID 事件id
     */
    @GET("EventInfo/delete")
    Call<BaseResult<Void>> deleteEvent(@Query("uid") long userId, @Query("eid") long dynamicID);

    /**
     * 修改背景图片
     *
     * @param updateMemorialBgPicture 需要修改背景图片的bean
     */
    @POST("EventInfo/UpdateBgPic")
    Observable<BaseResult<Void>> updateBgPicture(@Body UpdateMemorialBgPicture updateMemorialBgPicture);

    /**
     * 想你了鸡汤语
     */
    @GET("missyou/soupall")
    Observable<PoisonChickenSoup> fetchPoisonSoups(@Query("uid")long userId,@Query("version")int version);

    /**
     * @param userId 使用用户id
     */
    @GET("EventInfo/getdefaultevent")
    Call<BaseResult<DynamicEvent>> fetchDefaultEvent(@Query("uid") long userId);

    /**
     * 后台获取详情数据
     * @param userId 当前用户id
     * @param id 想你了记录id
     * @return {@link MissYouRecord}
     */
    @GET("missyou/detail")
    Observable<BaseResult<MissYouRecord>> fetchMissYouRecord(@Query("uid")long userId,@Query("id")long id);

    /**
     * @param pid 分组Id
     */
    @GET("EventInfo/List")
    Call<BaseResult<List<DynamicData>>> fetchDynamicList(@Query("uid") long userId, @Query("id") long pid,
                                                         @Query("page") int page, @Query("size") int size);

    /**
     * 修改分组信息
     *
     * @param dynamicEvent 需要修改的数据
     */
    @POST("EventInfo/UpdateCategory")
    Call<BaseResult<UpdateDynamicEventResult>> updateCategory(@Body UpdateDynamicEvent dynamicEvent);

    /**
     * @param updateInLoveStartDate 修改热恋开始时间
     */
    @POST("account/UpdateNiyDate")
    Observable<BaseResult<Void>> updateLoveStartDate(@Body UpdateInLoveStartDate updateInLoveStartDate);

    /**
     * @param postShare 分享数据
     */
    @POST("index/share")
    Observable<BaseResult<String>> sharePost(@Body PostShare postShare);


    /**
     * @param uid 使用用户id
     */
    @GET("index/topdata")
    Call<BaseResult<HomeTopData>> fetchHomeTopData(@Query("uid") long uid);

    /**
     * 发送玫瑰花
     *
     * @param eid 动态id
     */
    @GET("EventInfo/SendRose")
    Call<BaseResult<DynamicSendRoseResult>> sendRose(@Query("uid") long uid,
                                                     @Query("eid") long eid);

    /**
     * 获取后一条详情
     * @param did 记录id
     * @return 想你了模型
     */
    @GET("missyou/nexthistory")
    Observable<BaseResult<MissYouRecord>> fetchNextHistoryRecord(@Query("uid") long pid, @Query("id") long did, @Query("hisId") long hisId, @Query("nextOne") boolean nextOne);

    /**
     * 想你了信息
     */
    @GET("missyou/todayinfo")
    Observable<BaseResult<MissYouInfo>> fetchTodayInfo(@Query("uid") long fid, @Query("date") int date);

    /**
     * 重要事件背景推荐
     *
     * @param uid 用户id
     */
    @GET("EventInfo/ImportantBgRecommend")
    Observable<BaseResult<List<String>>> fetchImportantBgRecommend(@Query("uid") long uid, @Query("topNum") int groupId);

    /**
     * fetchNextMissYou
     * 获取后一条详情
     *
     * @param did 记录id
     * @return 想你了模型
     */
    @GET("missyou/next")
    Observable<BaseResult<MissYouRecord>> fetchNextMissYou(@Query("uid") long pid, @Query("id") long did, @Query("nextOne") boolean nextOne);

    /**
     * @param userId 使用用户id
     * @param pid    分组id
     */
    @GET("EventInfo/CategoryDetail")
    Call<BaseResult<DynamicEvent>> fetchCategoryDetail(@Query("uid") long userId, @Query("id") long pid);

    /**
     * 修改指定分组
     *
     * @param dynamicEvent 需要修改分组的bean
     */
    @POST("EventInfo/CategoryModify")
    Call<BaseResult<Void>> modifyCategory(@Body DynamicEvent dynamicEvent);

    /**
     * 发送消息
     *
     * @param dynamicMessage 要发送的信息对象
     */
    @POST("EventInfo/MessagePost")
    Observable<BaseResult<Void>> postMessage(@Body DynamicMessage dynamicMessage);

    /**
     * @param uid 使用用户id
     */
    @GET("index/systipsclose")
    Call<BaseResult<Void>> closeSysTips(@Query("uid") long uid);

    /**
     * 获取所有记录
     *
     * @param date 日期筛选
     */
    @GET("missyou/list")
    Call<BaseResult<MissYouData>> fetchMissYouList(@Query("uid") long uid, @Query("date") long date, @Query("receive") boolean isReceiver,
                                                   @Query("like") boolean isSender, @Query("page") int page,
                                                   @Query("size") int size);

    /**
     * @param page 页数
     * @param size 大小
     */
    @GET("index/list")
    Call<BaseResult<List<MainItemData>>> fetchMainItems(@Query("uid") long uid,
                                                        @Query("page") int page,
                                                        @Query("size") int size);

    /**
     * Sends the MissYouBean as the body of a POST to missyou/post and emits one BaseResult
     * carrying a MissYouSendRoseResult. Because the Observable performs the request on
     * subscription, subscribing twice posts the record twice, so share or cache the stream if
     * several observers need the result. A non-2xx status or a failed connection arrives through
     * onError rather than as an exception thrown by this method.
     */
    @POST("missyou/post")
    Observable<BaseResult<MissYouSendRoseResult>> postMissYou(@Body MissYouBean missYou);

    /**
     * @param uid 使用用户id
     */
    @GET("index/systips")
    Call<BaseResult<SysTipData>> fetchSysTips(@Query("uid") long uid);

    /**
     * 删除分组
     */
    @POST("EventInfo/CategoryDel")
    Call<BaseResult<List<DynamicEventDel>>> deleteCategories(@Body List<DynamicEventDel> dynamicEventDels);

    /**
     * 获取历史详情
     */
    @GET("missyou/detailhistory")
    Observable<BaseResult<MissYouRecord>> fetchMissYouDetailHistory(@Query("uid")long uid,@Query("id")long liked,@Query("hisId")long received);

    /**
     * Posts a DynamicEvent to EventInfo/CategoryAdd and returns a Call whose BaseResult payload is
     * a Long. The same DynamicEvent type is the body of modifyCategory and the payload of
     * fetchCategoryDetail, so one object can carry values across these calls. The Call runs only
     * once through execute or enqueue, so a retry after a failure must use clone() or call
     * addCategory again.
     */
    @POST("EventInfo/CategoryAdd")
    Call<BaseResult<Long>> addCategory(@Body DynamicEvent dynamicEvent);

    /**
     * 想你了
     *
     * @param uid   用户id
     * @param mooId 想你了记录id
     */
    @GET("missyou/like")
    Observable<BaseResult<Void>> likeMissYou(@Query("uid") long uid, @Query("id") long mooId);

    //保存推送ID
    @POST("push/save")
    Observable<BaseResult<Void>> savePushToken(@Body PushToken pushToken);

    /**
     * 想你了已读请求
     *
     * @param uid      自己id
     * @param serialNo 想你了序列号
     */
    @GET("missyou/confirmpost")
    Observable<BaseResult<Void>> confirmMissYou(@Query("uid") long uid,
                                         @Query("serialNo") String serialNo);

    /**
     * Posts UpdateMyBirthday to user/UpdateBirthday, a path outside the EventInfo and missyou
     * groups, resolved like the others against the base URL. Retrofit requires that base URL to
     * end with a slash, so this relative path is appended under it. The returned Observable emits
     * the BaseResult only after a subscription starts the request.
     */
    @POST("user/UpdateBirthday")
    Observable<BaseResult<Void>> updateBirthday(@Body UpdateMyBirthday updatemybirthday);

    /**
     * 获取主页历史数据
     *
     * @param uid   使用用户id
     * @param hisId 来源于{@link MainItemData}#id
     */
    @GET("index/ListHistory")
    Call<BaseResult<List<MainItemData>>> fetchMainHistory(@Query("uid") long uid,
                                                          @Query("hisId") long hisId,
                                                          @Query("page") int page,
                                                          @Query("size") int size);

    /**
     * @param pid 动态id
     */
    @GET("EventInfo/Detail")
    Call<BaseResult<DynamicData>> fetchDynamicDetail(@Query("uid")long uid,@Query("eid") long pid);

    /**
     * @param userId 当前使用用户id
     */
    @GET("EventInfo/importantlist")
    Call<BaseResult<List<MemorialBean>>> fetchImportantList(@Query("uid") long userId,
                                                            @Query("page") int page,
                                                            @Query("size") int size);

}
