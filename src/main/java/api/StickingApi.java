/*
 * Declares one Retrofit GET, index/sticking, which sends uid and returns a Call of StickingData.
 */
package api;

import com.melvoza.greasy.http.api.model.StickingData;
import com.melvoza.greasy.http.model.BaseResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StickingApi {
    @GET("index/sticking")
    Call<BaseResult<StickingData>> fetchStickingData(@Query("uid") long uid);
}
