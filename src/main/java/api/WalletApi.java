/*
 * Declares Retrofit endpoints under user/ for balance, the bill list and bill detail, recharge,
 * cash-out and order payment. Every method returns Call, so each request runs once through execute
 * or enqueue. The GETs send the user id as uid, and payOrder, postRecharge and postCashOut each
 * post one body object through the configured converter.
 */
package api;

import com.melvoza.greasy.http.api.model.AssetsBalance;
import com.melvoza.greasy.http.api.model.BillDetail;
import com.melvoza.greasy.http.api.model.CashOutData;
import com.melvoza.greasy.http.api.model.CashOutPost;
import com.melvoza.greasy.http.api.model.CashOutResult;
import com.melvoza.greasy.http.api.model.MyAssetsBean;
import com.melvoza.greasy.http.api.model.OrderPayment;
import com.melvoza.greasy.http.api.model.OrderPaymentInfo;
import com.melvoza.greasy.http.api.model.RechargeData;
import com.melvoza.greasy.http.api.model.RechargePost;
import com.melvoza.greasy.http.api.model.RechargeResult;
import com.melvoza.greasy.http.model.BaseResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Recharge and cash-out each have a GET (fetchRechargeInfo, fetchCashOutInfo) alongside the POST
 * that submits (postRecharge, postCashOut). fetchBillPage pages with page and size plus an int
 * type key, and fetchBillDetail reads one bill by its id together with uid.
 */
public interface WalletApi {
    //---------assets-----------
    /**
     * 获取余额
     */
    @GET("user/getBlance")
    Call<BaseResult<AssetsBalance>> fetchBalance(@Query("uid") long userId);

    /**
     * 订单支付
     */
    @POST("user/OrderAppPay")
    Call<BaseResult<OrderPaymentInfo>> payOrder(@Body OrderPayment orderPayment);

    /**
     * @param id 账单id
     */
    @GET("user/moneyDetailShow")
    Call<BaseResult<BillDetail>> fetchBillDetail(@Query("uid") long userId, @Query("id") long id);

    /**
     * 获取提现信息
     */
    @GET("user/moneyCashPre")
    Call<BaseResult<CashOutData>> fetchCashOutInfo(@Query("uid") long userId);

    /**
     * @param uid 使用用户id
     */
    //准备支付
    @GET("user/recharge")
    Call<BaseResult<RechargeData>> fetchRechargeInfo(@Query("uid") long uid);

    /**
     * @param rechargePost 充值
     */
    //支付
    @POST("user/rechargePost")
    Call<BaseResult<RechargeResult>> postRecharge(@Body RechargePost rechargePost);

    /**
     * @param cashOutPost 提现
     */
    //提现
    @POST("user/moneyCashPost")
    Call<BaseResult<CashOutResult>> postCashOut(@Body CashOutPost cashOutPost);

    /**
     * 获取账单列表
     */
    @GET("user/moneyDetailPage")
    Call<BaseResult<MyAssetsBean>> fetchBillPage(@Query("uid") long userId,
                                                 @Query("type") int type,
                                                 @Query("page") int page,
                                                 @Query("size") int size);
}
