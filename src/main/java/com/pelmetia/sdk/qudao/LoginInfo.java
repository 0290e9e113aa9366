/*
 * Plain holder of a uid and a token string. Both start null, and the setters store any value
 * without checks.
 */
package com.pelmetia.sdk.qudao;

/**
 * The signed-in account handed to the game.
 */
public class LoginInfo {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
