/*
 * Declares a Retrofit client for two JSON POST endpoints. getMessage sends app and device details,
 * and messageReaded reports a message id. Each one delivers a MessageResponse to the given
 * Callback asynchronously.
 */
package com.eldalix.android.messaging.main.http;

import com.eldalix.android.messaging.main.model.MessageResponse;
import com.eldalix.android.messaging.main.request.MessageReadedRequest;
import com.eldalix.android.messaging.main.request.MessageRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface MessageService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/getMessage")
    void getMessage(@Body MessageRequest messageRequest, Callback<MessageResponse> callback);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/messageReaded")
    void messageReaded(@Body MessageReadedRequest messageReadedRequest, Callback<MessageResponse> callback);

}
