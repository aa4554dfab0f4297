/*
 * Read-only holder of an int id and a login token string.
 */
package com.dranevia.bean.user;

public class UserInfoBean {
    private int id;
    private String loginToken;

    public int getId() {
        return id;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
