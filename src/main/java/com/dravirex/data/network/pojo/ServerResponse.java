/*
 * Gson fills these public fields from the sign-in answer, mapping the token keys through
 * SerializedName; fields the answer leaves out stay null, or false for registered.
 */
package com.dravirex.data.network.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the sign-in calls: a message, and after a successful sign-in the token pair and user.
 */
public class ServerResponse {
    public String message;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;
    // email check: true when the user has a password, false when a security key was mailed
    public boolean registered;
    public User user;

    /**
     * Nested object for the answer's user, its four strings mapped by field name.
     */
    public static class User {
        public String id, name, mobile, email;
    }
}
