/*
 * Turns a Retrofit Response into either its body or an ApiException that carries the HTTP code and
 * the best available message. This lets RxJava chains fail with a single error type.
 */
package com.dravirex.data.network;

import com.dravirex.data.network.pojo.ServerResponse;
import com.google.gson.Gson;

import retrofit2.Response;

/**
 * A refusal of the server: its HTTP code and message.
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The body of a successful answer; otherwise the server's message is thrown. */
    public static <T> T check(Response<T> response) throws ApiException {
        // A successful status with a null body also counts as a failure. For example, an empty 200
        // becomes ApiException(200, "HTTP 200").
        if (response.isSuccessful() && response.body() != null) return response.body();
        String message = "HTTP " + response.code();
        try {
            // If the error body is missing, empty or not JSON, the exception is swallowed and the
            // "HTTP <code>" text is kept. Parsed JSON without a message field yields a null
            // message.
            message = new Gson().fromJson(response.errorBody().charStream(), ServerResponse.class).message;
        } catch (Exception ignored) {
        }
        throw new ApiException(response.code(), message);
    }
}
