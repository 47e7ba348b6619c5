/*
 * Declares the to-do, calendar and weather endpoints as a Retrofit service. Each method returns a
 * Call that sends its request only when executed or enqueued, and decodes the reply into a
 * BaseResult around the named payload.
 */
package api;

import com.melvoza.greasy.http.api.model.PostTodoWeather;
import com.melvoza.greasy.http.api.model.TodoListWeatherData;
import com.melvoza.greasy.http.api.model.TodoPanelData;
import com.melvoza.greasy.http.api.model.TodoTopData;
import com.melvoza.greasy.http.api.model.Weather;
import com.melvoza.greasy.http.model.BaseResult;
import com.melvoza.greasy.persistence.entity.Todo;
import com.haibin.calendarview.Calendar;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

public interface TodoApi {

    @POST("todo/post")
    Call<BaseResult<Void>> postTodo(@Body Todo todo);

    @POST("todo/modify")
    Call<BaseResult<Void>> modifyTodo(@Body Todo todo);

    @GET("todo/topdata")
    Call<BaseResult<TodoTopData>> getTodoTopData(@Query("uid") long uid);

    @POST("index/pushweather")
    Call<BaseResult<Void>> pushWeather(@Body PostTodoWeather body);

    /**
     * The last argument goes out under the key remind. Year, month and day are sent as given, with
     * no range check here.
     */
    @GET("todo/list")
    Call<BaseResult<TodoListWeatherData>> getTodoList(@Query("uid") long uid, @Query("year") int year, @Query("month") int month, @Query("day") int day, @Query("type") int type, @Query("remind") int remindType);

    @GET("todo/icon")
    Call<BaseResult<TodoPanelData>> getTodoIcon(@Query("uid") long uid);

    /**
     * The converter fills the calendar view library's Calendar objects directly from the reply.
     */
    @GET("todo/calendar")
    Call<BaseResult<List<Calendar>>> getCalendar(@Query("uid") long uid, @Query("year") int year, @Query("month") int month, @Query("type") int type);

    /**
     * As in the chat history call, the argument named page is sent as hisId and the one named type
     * as page.
     */
    @GET("todo/listhistory")
    Call<BaseResult<List<Todo>>> listHistoryTodo(@Query("uid") long uid, @Query("year") int year, @Query("month") int month, @Query("hisId") long page, @Query("page") int type, @Query("size") int size);

    @GET("todo/del")
    Call<BaseResult<Void>> deleteTodo(@Query("uid") long uid, @Query("id") long id);

    @GET("todo/unread")
    Call<BaseResult<Integer>> getUnreadCount(@Query("uid") long uid);

    @GET("index/weather")
    Call<BaseResult<Weather>> getWeather(@Query("city") String city, @Query("location") String location);
}
