// Stand-in for the BR channel SDK (com.brsdk.android), which no registry serves:
// the role data the game reports.
package com.brsdk.android.bean;

public class BRSdkRole {
    public enum Event {
        create
    }

    public enum Gender {
        male,
        female
    }

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String balance;
    private String createTime;
    private String partyId;
    private String partyName;
    private String vipLevel;
    private String rolePower;
    private Event roleEvent;
    private String reincarnation;
    private String profession;
    private Gender gender;

    public BRSdkRole setRoleId(String roleId) { this.roleId = roleId; return this; }
    public BRSdkRole setRoleName(String roleName) { this.roleName = roleName; return this; }
    public BRSdkRole setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; return this; }
    public BRSdkRole setServerId(String serverId) { this.serverId = serverId; return this; }
    public BRSdkRole setServerName(String serverName) { this.serverName = serverName; return this; }
    public BRSdkRole setBalance(String balance) { this.balance = balance; return this; }
    public BRSdkRole setCreateTime(String createTime) { this.createTime = createTime; return this; }
    public BRSdkRole setPartyId(String partyId) { this.partyId = partyId; return this; }
    public BRSdkRole setPartyName(String partyName) { this.partyName = partyName; return this; }
    public BRSdkRole setVipLevel(String vipLevel) { this.vipLevel = vipLevel; return this; }
    public BRSdkRole setRolePower(String rolePower) { this.rolePower = rolePower; return this; }
    public BRSdkRole setRoleEvent(Event roleEvent) { this.roleEvent = roleEvent; return this; }
    public BRSdkRole setReincarnation(String reincarnation) { this.reincarnation = reincarnation; return this; }
    public BRSdkRole setProfession(String profession) { this.profession = profession; return this; }
    public BRSdkRole setGender(Gender gender) { this.gender = gender; return this; }

    @Override
    public String toString() {
        return "roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " serverId=" + serverId
                + " serverName=" + serverName + " balance=" + balance + " createTime=" + createTime
                + " partyId=" + partyId + " partyName=" + partyName + " vipLevel=" + vipLevel
                + " rolePower=" + rolePower + " roleEvent=" + roleEvent + " reincarnation=" + reincarnation
                + " profession=" + profession + " gender=" + gender;
    }
}
