/*
 * Declares the Retrofit endpoints of the spin server: login, FCM token update, rewards, spin
 * points, leaderboard, transactions, levels, support messages and video earnings.
 */
package com.norrotec.spinearn.Retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every method is a GET whose arguments go into the URL query string, and every one returns a raw
 * ResponseBody, so callers must read the body text themselves and parse the JSON (VideoRewards
 * reads a "success" field with JSONObject). Each returned Call can be run only once, by enqueue or
 * execute. In getSpinLevel the Java parameter is named user_id but is sent as the "spin_point"
 * query value, so callers must pass the point count.
 */
public interface LoadInterface {

    //login api

    @GET("Spin/index.php/Api/Api/social_login")
    Call<ResponseBody> social_login(@Query("username") String username, @Query("outhid") String outhid, @Query("device_id") String device_id, @Query("device_type") String device_type, @Query("outh_provider") String outh_provider, @Query("profile_image") String profile_image, @Query("email") String email, @Query("email_varify") String email_varify, @Query("refferal_code") String refferal_code, @Query("IMEI_NO") String IMEI_NO);

    //update tokenId
    @GET("Spin/index.php/Api/Api/UpdateFCMTokenByUserId")
    Call<ResponseBody> UpdateFCMTokenByUserId(@Query("user_id") String user_id, @Query("device_id") String device_id);

    //get rewards
    @GET("Spin/index.php/Api/Api/getRewards")
    Call<ResponseBody> getRewards(@Query("user_id") String user_id);

    //get spin Point
    @GET("Spin/index.php/Api/Api/getSpin_Point")
    Call<ResponseBody> getSpin_Point(@Query("user_id") String user_id, @Query("IMEI_NO") String IMEI_NO);

    //addSpin_Point
    @GET("Spin/index.php/Api/Api/addSpin_Point")
    Call<ResponseBody> addSpin_Point(@Query("user_id") String user_id, @Query("point") String point);

    //Leader Board
    @GET("Spin/index.php/Api/Api/getuserScore")
    Call<ResponseBody> leaderboard(@Query("user_id") String user_id);

    //Transaction Details
    @GET("Spin/index.php/Api/Api/TransactionDetails")
    Call<ResponseBody> TransactionDetails(@Query("user_id") String user_id);
    //Spin Level
    @GET("Spin/index.php/Api/Api/getSpinLevel")
    Call<ResponseBody> getSpinLevel(@Query("spin_point") String user_id);
    //ConatctSupport
    @GET("Spin/index.php/Api/Api/ContactSupport")
    Call<ResponseBody> ContactSupport(@Query("username") String username, @Query("email") String email, @Query("contact") String contact, @Query("message") String message, @Query("user_id") String user_id);

    //Earn by Video

    @GET("Spin/index.php/Api/Api/EarnByVideo")
    Call<ResponseBody> EarnByVideo(@Query("user_id") String user_id);

}
