package com.prirara.publiclib.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The REST calls of the library itself (NetworkClient.getService(APIMagicService.class)).
 */
public interface APIMagicService {

    /** The user's login state: a positive "totalNum" has the caller check its token is still current. */
    @GET("lamp/user/1.0/getUserState")
    Call<JsonObject> getUserState(@Query("user_id") String userId);
}
