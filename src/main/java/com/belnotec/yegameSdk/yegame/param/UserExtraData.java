/*
 * Role event data that the game passes to sdkSubmit. dataType selects which report is made, and
 * the other fields are passed on as its arguments.
 */
package com.belnotec.yegameSdk.yegame.param;

public class UserExtraData {
    /**
     * sdkSubmit reports only these two type values and drops any other.
     */
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_LEVEL_UP = 4;

    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * The role level and pay level are kept as text and passed on unchanged.
     */
    private String roleLevel;
    /**
     * The creation time has a setter only, and sdkSubmit does not send it.
     */
    private int roleCTime;
    private String payLevel;
    /**
     * An int here that sdkSubmit sends as text, so 12 becomes "12".
     */
    private int serverID;
    private String serverName;
    private String extension;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCTime(int roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
