/*
 * A plain bean describing the player's role for setGameRoleInfo and pay; the setters do no checks
 * and the fields are independent.
 */
package com.obranex.modle;

/**
 * The game's role; dataType 1 reports a newly created role.
 */
public class SYRoleInfo {
    /**
     * The kind of role report; it is 0 until set.
     */
    private int dataType;
    /**
     * Server id and name are separate strings; the example sends "s1" and "Server 1".
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Level, VIP level, balance and combat power are all strings, for example role level "12" and
     * VIP level "2" in the example, so callers format the numbers themselves.
     */
    private String roleLevel;
    /**
     * The example game never sets this field, so it stays null there, as combatPower does.
     */
    private String roleCreateTime;
    private String vipLevel;
    private String balance;
    private String partyName;
    private String combatPower;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getCombatPower() {
        return combatPower;
    }

    public void setCombatPower(String combatPower) {
        this.combatPower = combatPower;
    }
}
