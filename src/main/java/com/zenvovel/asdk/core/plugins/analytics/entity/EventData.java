/*
 * Client event handed to the tracker hooks. Both fields start null, and the tracker tests expect
 * data without a role to be sent nowhere.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

import java.util.Map;

/**
 * One game event: the role and the event's params.
 */
public class EventData {

    private RoleInfo roleInfo;
    private Map<String, Object> eventParams;

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public Map<String, Object> getEventParams() {
        return eventParams;
    }

    public void setEventParams(Map<String, Object> eventParams) {
        this.eventParams = eventParams;
    }

}
