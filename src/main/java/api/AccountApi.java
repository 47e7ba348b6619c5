/*
 * Declares the account endpoints as a Retrofit service interface. Retrofit builds the
 * implementation, joins each relative path to the configured base URL, sends arguments as query
 * parameters or a serialized body, and decodes most replies into a BaseResult. Methods returning
 * an Observable send nothing until subscribed and need an RxJava call adapter on the Retrofit
 * instance. Methods returning a Call run only when executed or enqueued, and a Call can run only
 * once, so a retry needs clone().
 */
package api;

import com.melvoza.greasy.http.api.model.AccountCenter;
import com.melvoza.greasy.http.api.model.AccountSetting;
import com.melvoza.greasy.http.api.model.BindThirdPartyLogin;
import com.melvoza.greasy.http.api.model.CancellationAccount;
import com.melvoza.greasy.http.api.model.ChangeMobile;
import com.melvoza.greasy.http.api.model.CheckVerUpdate;
import com.melvoza.greasy.http.api.model.CpHistory;
import com.melvoza.greasy.http.api.model.CpRelation;
import com.melvoza.greasy.http.api.model.CpSessionMessage;
import com.melvoza.greasy.http.api.model.FeedbackBean;
import com.melvoza.greasy.http.api.model.ModifyPassword;
import com.melvoza.greasy.http.api.model.PostBindingThirdPartyLoginMobile;
import com.melvoza.greasy.http.api.model.PostSecVerifyLoginData;
import com.melvoza.greasy.http.api.model.PostThirdPartyLoginBindingSecVerifyLoginData;
import com.melvoza.greasy.http.api.model.PostThirdPartyLoginInfo;
import com.melvoza.greasy.http.api.model.RecommendFriendsData;
import com.melvoza.greasy.http.api.model.UnBindThirdPartyLogin;
import com.melvoza.greasy.http.api.model.UpdateInLoveStartDate;
import com.melvoza.greasy.http.api.model.UpgradeVip;
import com.melvoza.greasy.http.model.BaseResult;
import com.melvoza.greasy.persistence.entity.AliSts;
import com.melvoza.greasy.persistence.entity.PairingCode;
import com.melvoza.greasy.persistence.entity.User;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;
import retrofit2.Call;

public interface AccountApi {

    /**
     * Returns the raw body with no BaseResult decoding, so the caller reads it itself and must
     * close the ResponseBody.
     */
    @GET("push/feedbackvalicode")
    Observable<ResponseBody> getFeedbackValidCode(@Query("uid") long uid);

    @POST("push/feedbacksave")
    Observable<BaseResult<Void>> saveFeedback(@Body FeedbackBean bean);

    /**
     * The second argument goes out under the key channel. Retrofit leaves out a query parameter
     * whose value is null, so a null name sends only verCode.
     */
    @GET("user/checkVerUpdate")
    Observable<BaseResult<CheckVerUpdate>> checkVerUpdate(@Query("verCode") int verCode, @Query("channel") String packerVersionName);

    @POST("account/cancel")
    Observable<BaseResult<Void>> cancelAccount(@Body CancellationAccount bean);

    /**
     * Boolean query values are sent as the text true or false.
     */
    @GET("account/setLocate")
    Observable<BaseResult<Void>> setLocate(@Query("uid") long uid, @Query("locate") boolean locate);

    @GET("spread/recommend")
    Observable<BaseResult<RecommendFriendsData>> getRecommendFriends(@Query("uid") long uid);

    @GET("spread/invite")
    Observable<BaseResult<Void>> inviteSpread(@Query("uid") long uid, @Query("code") String code);

    /**
     * The map is serialized by the Retrofit instance's converter, so its keys become the field
     * names the server reads. Nothing here limits which keys are present.
     */
    @POST("v2/account/UserLogin")
    Observable<BaseResult<User>> userLogin(@Body HashMap<String, String> hashMap);

    /**
     * This method and the next post to the same OneKeyLogin path. Only the body type differs, so
     * the server gets whatever fields the chosen request model serializes.
     */
    @POST("v2/account/OneKeyLogin")
    Observable<BaseResult<User>> oneKeyLogin(@Body PostSecVerifyLoginData bean);

    @POST("v2/account/OneKeyLogin")
    Observable<BaseResult<User>> oneKeyLoginBinding(@Body PostThirdPartyLoginBindingSecVerifyLoginData bean);

    @POST("v2/account/BindThirdPartyLoginInfo")
    Observable<BaseResult<User>> bindThirdPartyLoginInfo(@Body PostBindingThirdPartyLoginMobile bean);

    @POST("v2/account/CheckThirdPartyLoginInfo")
    Observable<BaseResult<User>> checkThirdPartyLoginInfo(@Body PostThirdPartyLoginInfo bean);

    @POST("v2/account/Register")
    Observable<BaseResult<User>> register(@Body HashMap<String, String> hashMap);

    @POST("v2/account/ForgotPassword")
    Observable<BaseResult<User>> forgotPassword(@Body HashMap<String, String> hashMap);

    @POST("v2/account/ForgotPassword_SendCode")
    Observable<BaseResult<Void>> sendForgotPasswordCode(@Body HashMap<String, String> hashMap);

    @GET("account/ModifyPsw_SendCode")
    Observable<BaseResult<Void>> sendModifyPswCode(@Query("uid") long uid);

    @POST("account/ModifyPassword")
    Observable<BaseResult<Void>> modifyPassword(@Body ModifyPassword bean);

    @POST("v2/account/Register_SendCode")
    Observable<BaseResult<Void>> sendRegisterCode(@Body HashMap<String, String> hashMap);

    @POST("v2/account/ThirdPartyLogin_SendCode")
    Observable<BaseResult<Void>> sendThirdPartyLoginCode(@Body HashMap<String, String> hashMap);

    @POST("account/BindThirdPartyLogin")
    Observable<BaseResult<Void>> bindThirdPartyLogin(@Body BindThirdPartyLogin bean);

    @POST("v2/account/ChangeMobile_SendCode")
    Observable<BaseResult<Void>> sendChangeMobileCode(@Body HashMap<String, String> hashMap);

    @POST("v2/account/ChangeMobile")
    Observable<BaseResult<Void>> changeMobile(@Body ChangeMobile bean);

    @POST("account/UnBindThirdPartyLogin")
    Observable<BaseResult<Void>> unbindThirdPartyLogin(@Body UnBindThirdPartyLogin bean);

    /**
     * Returns a Call rather than an Observable, so the caller runs it with execute() on a
     * background thread or with enqueue() for a callback.
     */
    @GET("account/OverView")
    Call<BaseResult<AccountCenter>> getAccountOverview(@Query("uid") long uid);

    @GET("member/list")
    Call<BaseResult<List<UpgradeVip>>> getVipMemberList(@Query("ios") boolean ios);

    @GET("push/report")
    Observable<BaseResult<Void>> reportPush(@Query("uid") long uid, @Query("ruid") long ruid, @Query("type") int type);

    @GET("account/GetAccountSetting")
    Observable<BaseResult<AccountSetting>> getAccountSetting(@Query("uid") long uid);

    /**
     * The payload is a boxed Integer, so code that unboxes it must allow for null.
     */
    @POST("account/CpJoin")
    Observable<BaseResult<Integer>> joinCp(@Body HashMap<String, String> hashMap);

    @GET("account/cphistory")
    Call<BaseResult<List<Long>>> getCpHistory(@Query("uid") long uid);

    @GET("account/cphistorylist")
    Call<BaseResult<List<CpHistory>>> getCpHistoryList(@Query("uid") long uid);

    @GET("account/cpDetail")
    Observable<BaseResult<CpRelation>> getCpDetail(@Query("uid") long uid);

    @POST("account/UpdateNiyDate")
    Observable<BaseResult<Void>> updateInLoveStartDate(@Body UpdateInLoveStartDate bean);

    @GET("account/unCpPair")
    Observable<BaseResult<Void>> unpairCp(@Query("uid") long uid);

    @POST("user/UserInfoAddOrUpdate")
    Observable<BaseResult<Void>> saveUserInfo(@Body User bean);

    /**
     * Query keys come from the annotations, not the parameter names. The second argument goes out
     * as hisId, the third and fourth as startTime and endTime, and the fifth as page.
     */
    @GET("chat/listhistory")
    Call<BaseResult<List<CpSessionMessage>>> listChatHistory(@Query("uid") long uid, @Query("hisId") long page, @Query("startTime") long cpBindTimeMs, @Query("endTime") long cpBreakTimeMs, @Query("page") int type, @Query("size") int size);

    @GET("user/GetUserInfoById")
    Observable<BaseResult<User>> getUserInfoById(@Query("userId") long userId);

    @GET("account/BgRecommend")
    Observable<BaseResult<List<String>>> getBgRecommend(@Query("uid") long uid, @Query("topNum") long topNum);

    /**
     * Decodes the reply straight into AliSts, without the BaseResult wrapper the other calls use.
     */
    @GET("aliyun/GetAliStsToken")
    Observable<AliSts> getAliStsToken();

    /**
     * Takes the id as an int, unlike the long ids elsewhere, so a caller holding a long must
     * narrow it.
     */
    @GET("account/CpCodeCreate")
    Observable<BaseResult<PairingCode>> createCpCode(@Query("userId") int userId);

    @POST("v2/account/SMSLogin_SendCode")
    Observable<BaseResult<Void>> sendSmsLoginCode(@Body HashMap<String, String> hashMap);

    @POST("v2/account/SMSLogin")
    Observable<BaseResult<User>> smsLogin(@Body HashMap<String, String> hashMap);

    /**
     * This call and the three after it carry a boxed Boolean payload, which code that unboxes it
     * must allow to be null.
     */
    @POST("v2/account/acrossset")
    Call<BaseResult<Boolean>> setAcrossPwd(@Body HashMap<String, String> hashMap);

    @GET("v2/account/acrosspwdenable")
    Call<BaseResult<Boolean>> isAcrossPwdEnabled(@Query("uid") long uid);

    @POST("v2/account/acrosscheck")
    Call<BaseResult<Boolean>> checkAcrossCode(@Body HashMap<String, String> hashMap);

    @POST("v2/account/acrosspwdclose")
    Call<BaseResult<Boolean>> closeAcrossPwd(@Body HashMap<String, String> hashMap);
}
