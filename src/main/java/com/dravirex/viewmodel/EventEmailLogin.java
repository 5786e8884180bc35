/*
 * Value the intro posts for email sign-in; both fields are fixed in the constructor and only read
 * back.
 */
package com.dravirex.viewmodel;

/**
 * Where email sign-in goes on: the stored email (null or empty: none yet) and whether it has a password.
 */
public class EventEmailLogin {
    private final String email;
    private final boolean registered;

    public EventEmailLogin(String email, boolean registered) {
        this.email = email;
        this.registered = registered;
    }

    public String getEmail() {
        return email;
    }

    public boolean isRegistered() {
        return registered;
    }
}
