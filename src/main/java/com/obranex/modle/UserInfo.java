/*
 * The login result passed to onLoginResult; the example reads code first and uses the other fields
 * only when code is 0.
 */
package com.obranex.modle;

/**
 * The login result; code 0 is a success.
 */
public class UserInfo {
    /**
     * An int that stays 0 until setCode is called.
     */
    private int code;
    private String uid;
    private String token;
    private String gameUrl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }
}
