package api;

import com.melvoza.greasy.http.api.model.GetCpLastMessage;
import com.melvoza.greasy.http.api.model.PostShareLocation;
import com.melvoza.greasy.http.api.model.PostShareLocationMessage;
import com.melvoza.greasy.http.api.model.ShareLocationMessage;
import com.melvoza.greasy.http.model.BaseResult;
import com.melvoza.greasy.persistence.entity.LocationShared;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

/**
 * 位置分享接口
 */
public interface ShareLocationApi {

    /**
     * 更新位置分享
     * @param shareInfo 分享信息
     */
    @POST("sharelocation/UpdateUserShareLocation")
    Observable<BaseResult<LocationShared>> updateShareLocation(@Body PostShareLocation shareInfo);

    /**
     * 发送位置分享消息给自己的cp
     * @param message 消息
     */
    @POST("message/SendMessage")
    Observable<BaseResult<Void>> sendLocationMessage(@Body PostShareLocationMessage message);

    /**
     * 获取最后的一条信息
     * @param userId 当前用户id
     * @param cpUserId cpid
     */
    @GET("message/GetLastestMessage")
    Observable<BaseResult<GetCpLastMessage>> fetchLatestMessage(@Query("userId") int userId, @Query("cpUserId") int cpUserId);

    /**
     * 获取用户位置共享
     */
    @GET("sharelocation/GetUserShareLocation")
    Observable<BaseResult<LocationShared>> fetchShareLocation(@Query("userId")int userId,@Query("cpUserId")int cpUserId);

    /**
     * 开始分享位置
     * @param postShareData 分享数据
     */
    @POST("sharelocation/StartShareLocation")
    Observable<BaseResult<Void>> startShareLocation(@Body PostShareLocation postShareData);

    /**
     * 关闭自己的位置分享
     * @param userId 自己
     */
    @GET("sharelocation/CloseShareLocation")
    Observable<BaseResult<Void>> closeShareLocation(@Query("userId")int userId);

    /**
     * @param userId 用户
     * @param page   页码
     * @param pageSize  每页大小
     * @return 信息列表
     */
    @GET("message/GetMessageList")
    Observable<BaseResult<List<ShareLocationMessage>>> fetchLocationMessages(@Query("userId")int userId,@Query("page")int page,@Query("pageSize")int pageSize);

}
