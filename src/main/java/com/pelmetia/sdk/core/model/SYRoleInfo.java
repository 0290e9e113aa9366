/*
 * Plain data holder for one game role. Every field is a String, numbers included, so callers
 * convert level, money, VIP and fight value to text before setting them. Setters store values as
 * given and getters return them unchanged, and toString lists every field in declaration order.
 */
package com.pelmetia.sdk.core.model;

/**
 * The game's role, handed to ISYApi.submitRoleInfo. gender "1" is male.
 */
public class SYRoleInfo {
    /**
     * All fields start null until set, and nothing here fills in defaults.
     */
    private String roleId;
    private String roleName;
    /**
     * Level, money, VIP and fight value are all text. A receiver that needs numbers must parse
     * them, and nothing here guarantees they parse.
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String moneyNum;
    /**
     * Stored as whatever text the caller passes, with no time format enforced in this class.
     */
    private String roleCreateTime;
    private String partyId;
    private String partyName;
    private String vip;
    private String fightValue;
    private String profession;
    /**
     * Free text. The setter accepts any value, including null, without checking it against the "1"
     * convention.
     */
    private String gender;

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

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getFightValue() {
        return fightValue;
    }

    public void setFightValue(String fightValue) {
        this.fightValue = fightValue;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        // Unset fields print as null through string concatenation. For example, a role with only
        // roleId "r1" set gives "SYRoleInfo{roleId=r1, roleName=null, ..., gender=null}".
        return "SYRoleInfo{"
                + "roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", moneyNum=" + moneyNum
                + ", roleCreateTime=" + roleCreateTime
                + ", partyId=" + partyId
                + ", partyName=" + partyName
                + ", vip=" + vip
                + ", fightValue=" + fightValue
                + ", profession=" + profession
                + ", gender=" + gender
                + "}";
    }
}
