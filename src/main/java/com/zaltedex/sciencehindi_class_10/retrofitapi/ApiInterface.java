/*
 * Declares the app's HTTP endpoints for Retrofit: each method maps to a relative PHP path, and
 * Retrofit builds the implementation through create(ApiInterface.class), which the view models
 * here call on ApiClient.getClient(). Calling a method only builds a Call, and nothing is sent
 * until execute or enqueue runs it. Nine methods post form-encoded fields, three are GETs with no
 * parameters, one sends query parameters and one sends a serialized body. Typed results are parsed
 * by the Retrofit instance's converter, while ResponseBody results come back raw and must be
 * closed by the caller.
 */
package com.zaltedex.sciencehindi_class_10.retrofitapi;

import com.zaltedex.sciencehindi_class_10.alerts.AlertsListModel;
import com.zaltedex.sciencehindi_class_10.content_new.chapters.ChaptersModel;
import com.zaltedex.sciencehindi_class_10.content_new.mcqs.MCQModel;
import com.zaltedex.sciencehindi_class_10.content_new.notes_new.NotesModel;
import com.zaltedex.sciencehindi_class_10.leaderboard.TestToppersModel;
import com.zaltedex.sciencehindi_class_10.pdfd.PdfsModel;
import com.zaltedex.sciencehindi_class_10.points.ViewPointsModel;
import com.zaltedex.sciencehindi_class_10.signin.BasicInfoModel;
import com.zaltedex.sciencehindi_class_10.signin.ResultSignInModel;
import com.zaltedex.sciencehindi_class_10.signin.UserInfoAddModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL of the Retrofit
 * instance that created this interface.
 */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("profile_data_api.php")
    Call<List<UserInfoAddModel>> usersinfo(@Field("userid") String STR_USERID);

    /**
     * Retrofit turns the Boolean and Integer fields into strings with String.valueOf, so self goes
     * out as "true" or "false". A null value for any field leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("reg_api.php")
    Call<List<ResultSignInModel>> dosignin(@Field("name") String STR_NAME, @Field("email") String STR_EMAIL, @Field("photo") String STR_PROFILE_PIC, @Field("phonenumber") String STR_PHONE_NUMBER, @Field("appversion") String STR_APPVERSION, @Field("self") Boolean STR_SELF, @Field("usercurrentid") Integer USER_CURRENT_ID, @Field("uid") String STR_UID, @Field("userid") String STR_USERID);

    @FormUrlEncoded
    @POST("profile_api.php")
    Call<List<ResultSignInModel>> addusersinfo(@Field("username") String STR_USERNAME, @Field("email") String STR_GMAIL, @Field("gender") String STR_GENDER, @Field("dob") String STR_DOB, @Field("state") String STR_STATE, @Field("district") String STR_DISTRICT, @Field("phone") String STR_PHONE, @Field("apikey") String KEY_API);

    @GET("chapters_api.php")
    Call<List<ChaptersModel>> getChaptersData();

    /**
     * The offsetvalue and itemcount fields are sent as plain decimal strings, such as "20" and
     * "10".
     */
    @FormUrlEncoded
    @POST("oldpapers_api.php")
    Call<List<PdfsModel>> getPDFsData(@Field("userid") String STR_USERID, @Field("lessonid") String STR_LESSONID,
                                      @Field("offsetvalue") Integer INT_OFFSET_VALUE, @Field("itemcount") Integer INTITEMCOUNT, @Field("apikey") String KEY_API);

    @FormUrlEncoded
    @POST("apps_noti_api.php")
    Call<List<AlertsListModel>> getAlertsData(@Field("apipin") String STR_API_PIN, @Field("applink") String STR_APP_LINK);

    @FormUrlEncoded
    @POST("basicinfo_api.php")
    Call<List<BasicInfoModel>> getBasicInfoData(@Field("apikey") String KEY_API);

    @FormUrlEncoded
    @POST("add_feedback_api.php")
    Call<ResponseBody> addFeedbackData(@Field("apipin") String STR_API_PIN, @Field("applink") String STR_APP_LINK,
                                       @Field("userid") String STR_USERID, @Field("rating") String STR_RATING,
                                       @Field("message") String STR_MESSAGE, @Field("username") String STR_USERNAME);

    @POST("addviewpoints_api.php")
    Call<ResponseBody> addPointsData(@Body List<ViewPointsModel> viewPointsModels);

    @FormUrlEncoded
    @POST("leaderboard_api_new.php")
    Call<List<TestToppersModel>> getLeaderboard(@Field("userid") String STR_USERID, @Field("apikey") String KEY_API);

    @FormUrlEncoded
    @POST("sendpoint_api.php")
    Call<List<ViewPointsModel>> retrivePointsData(@Field("userid") String STR_USERID);

    /**
     * Both values are appended to the URL as a query string, not sent in a body.
     */
    @GET("firebasetoken_api.php")
    Call<ResponseBody> firebaseTokenUpdate(@Query("fbtoken") String fbtoken,
                                           @Query("userkey") String userkey);

    @GET("notes_api.php")
    Call<List<NotesModel>> getNotesData();

    @GET("mcq_api.php")
    Call<List<MCQModel>> getMCQsData();
}
