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

import http.Body;
import http.Get;
import http.Post;
import http.Query;
import reactive.Observable2;
import retrofit2.Call;

/**
 * Most endpoints return Observable2 and a few return retrofit2 Call, so callers must use the
 * matching style. Results come wrapped in BaseResult, except for the two raw ones noted below.
 */
public interface AccountApi {

    /**
     * Returns the raw body rather than a BaseResult, so the caller reads it and must close it.
     */
    @Get("push/feedbackvalicode")
    Observable2<ResponseBody> getFeedbackValidCode(@Query("uid") long uid);

    @Post("push/feedbacksave")
    Observable2<BaseResult<Void>> saveFeedback(@Body FeedbackBean bean);

    /**
     * The server sees this value as channel, whatever the parameter is called.
     */
    @Get("user/checkVerUpdate")
    Observable2<BaseResult<CheckVerUpdate>> checkVerUpdate(@Query("verCode") int verCode, @Query("channel") String packerVersionName);

    @Post("account/cancel")
    Observable2<BaseResult<Void>> cancelAccount(@Body CancellationAccount bean);

    @Get("account/setLocate")
    Observable2<BaseResult<Void>> setLocate(@Query("uid") long uid, @Query("locate") boolean locate);

    @Get("spread/recommend")
    Observable2<BaseResult<RecommendFriendsData>> getRecommendFriends(@Query("uid") long uid);

    @Get("spread/invite")
    Observable2<BaseResult<Void>> inviteSpread(@Query("uid") long uid, @Query("code") String code);

    /**
     * HashMap bodies carry untyped string fields. Nothing here checks the key names, so they must
     * match what each endpoint expects.
     */
    @Post("v2/account/UserLogin")
    Observable2<BaseResult<User>> userLogin(@Body HashMap<String, String> hashMap);

    /**
     * Both one-key login methods post to this same endpoint and differ only in the body type sent.
     */
    @Post("v2/account/OneKeyLogin")
    Observable2<BaseResult<User>> oneKeyLogin(@Body PostSecVerifyLoginData bean);

    @Post("v2/account/OneKeyLogin")
    Observable2<BaseResult<User>> oneKeyLoginBinding(@Body PostThirdPartyLoginBindingSecVerifyLoginData bean);

    @Post("v2/account/BindThirdPartyLoginInfo")
    Observable2<BaseResult<User>> bindThirdPartyLoginInfo(@Body PostBindingThirdPartyLoginMobile bean);

    @Post("v2/account/CheckThirdPartyLoginInfo")
    Observable2<BaseResult<User>> checkThirdPartyLoginInfo(@Body PostThirdPartyLoginInfo bean);

    @Post("v2/account/Register")
    Observable2<BaseResult<User>> register(@Body HashMap<String, String> hashMap);

    @Post("v2/account/ForgotPassword")
    Observable2<BaseResult<User>> forgotPassword(@Body HashMap<String, String> hashMap);

    @Post("v2/account/ForgotPassword_SendCode")
    Observable2<BaseResult<Void>> sendForgotPasswordCode(@Body HashMap<String, String> hashMap);

    @Get("account/ModifyPsw_SendCode")
    Observable2<BaseResult<Void>> sendModifyPswCode(@Query("uid") long uid);

    @Post("account/ModifyPassword")
    Observable2<BaseResult<Void>> modifyPassword(@Body ModifyPassword bean);

    @Post("v2/account/Register_SendCode")
    Observable2<BaseResult<Void>> sendRegisterCode(@Body HashMap<String, String> hashMap);

    @Post("v2/account/ThirdPartyLogin_SendCode")
    Observable2<BaseResult<Void>> sendThirdPartyLoginCode(@Body HashMap<String, String> hashMap);

    @Post("account/BindThirdPartyLogin")
    Observable2<BaseResult<Void>> bindThirdPartyLogin(@Body BindThirdPartyLogin bean);

    @Post("v2/account/ChangeMobile_SendCode")
    Observable2<BaseResult<Void>> sendChangeMobileCode(@Body HashMap<String, String> hashMap);

    @Post("v2/account/ChangeMobile")
    Observable2<BaseResult<Void>> changeMobile(@Body ChangeMobile bean);

    @Post("account/UnBindThirdPartyLogin")
    Observable2<BaseResult<Void>> unbindThirdPartyLogin(@Body UnBindThirdPartyLogin bean);

    @Get("account/OverView")
    Call<BaseResult<AccountCenter>> getAccountOverview(@Query("uid") long uid);

    @Get("member/list")
    Call<BaseResult<List<UpgradeVip>>> getVipMemberList(@Query("ios") boolean ios);

    @Get("push/report")
    Observable2<BaseResult<Void>> reportPush(@Query("uid") long uid, @Query("ruid") long ruid, @Query("type") int type);

    @Get("account/GetAccountSetting")
    Observable2<BaseResult<AccountSetting>> getAccountSetting(@Query("uid") long uid);

    @Post("account/CpJoin")
    Observable2<BaseResult<Integer>> joinCp(@Body HashMap<String, String> hashMap);

    /**
     * Returns only a list of Long ids; getCpHistoryList below returns full CpHistory records.
     */
    @Get("account/cphistory")
    Call<BaseResult<List<Long>>> getCpHistory(@Query("uid") long uid);

    @Get("account/cphistorylist")
    Call<BaseResult<List<CpHistory>>> getCpHistoryList(@Query("uid") long uid);

    @Get("account/cpDetail")
    Observable2<BaseResult<CpRelation>> getCpDetail(@Query("uid") long uid);

    @Post("account/UpdateNiyDate")
    Observable2<BaseResult<Void>> updateInLoveStartDate(@Body UpdateInLoveStartDate bean);

    @Get("account/unCpPair")
    Observable2<BaseResult<Void>> unpairCp(@Query("uid") long uid);

    @Post("user/UserInfoAddOrUpdate")
    Observable2<BaseResult<Void>> saveUserInfo(@Body User bean);

    @Get("chat/listhistory")
    Call<BaseResult<List<CpSessionMessage>>> listChatHistory(@Query("uid") long uid, @Query("hisId") long page, @Query("startTime") long cpBindTimeMs, @Query("endTime") long cpBreakTimeMs, @Query("page") int type, @Query("size") int size);

    @Get("user/GetUserInfoById")
    Observable2<BaseResult<User>> getUserInfoById(@Query("userId") long userId);

    @Get("account/BgRecommend")
    Observable2<BaseResult<List<String>>> getBgRecommend(@Query("uid") long uid, @Query("topNum") long topNum);

    /**
     * Returns AliSts directly, with no BaseResult wrapper and no parameters.
     */
    @Get("aliyun/GetAliStsToken")
    Observable2<AliSts> getAliStsToken();

    /**
     * userId is an int here, while the other endpoints send user ids as long.
     */
    @Get("account/CpCodeCreate")
    Observable2<BaseResult<PairingCode>> createCpCode(@Query("userId") int userId);

    @Post("v2/account/SMSLogin_SendCode")
    Observable2<BaseResult<Void>> sendSmsLoginCode(@Body HashMap<String, String> hashMap);

    @Post("v2/account/SMSLogin")
    Observable2<BaseResult<User>> smsLogin(@Body HashMap<String, String> hashMap);

    /**
     * The across endpoints return Call of BaseResult<Boolean>. Set, check and close post HashMap
     * bodies, while the enabled query sends only uid.
     */
    @Post("v2/account/acrossset")
    Call<BaseResult<Boolean>> setAcrossPwd(@Body HashMap<String, String> hashMap);

    @Get("v2/account/acrosspwdenable")
    Call<BaseResult<Boolean>> isAcrossPwdEnabled(@Query("uid") long uid);

    @Post("v2/account/acrosscheck")
    Call<BaseResult<Boolean>> checkAcrossCode(@Body HashMap<String, String> hashMap);

    @Post("v2/account/acrosspwdclose")
    Call<BaseResult<Boolean>> closeAcrossPwd(@Body HashMap<String, String> hashMap);
}
