/*
 * Holds the user id that the tracker tests expect sent on registration and login.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * The player's role.
 */
public class RoleInfo {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
