/*
 * Plain data holder for one game order. Each setter stores its value exactly as given, with no
 * checks or conversion, and each getter returns it unchanged. toString lists every field in
 * declaration order for logging.
 */
package com.pelmetia.sdk.core.model;

/**
 * The game's order, handed to ISYApi.pay. money is the price in yuan.
 */
public class SYOrderInfo {
    /**
     * Every String field starts null until its setter runs, and nothing here defaults, trims or
     * validates it.
     */
    private String orderId;
    private String cpOrderId;
    private String extString;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Stays 0 until setCount is called, since int fields default to zero.
     */
    private int count;
    /**
     * Kept as text, so no parsing or rounding happens in this class, and a caller must supply the
     * exact form the receiver expects.
     */
    private String money;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExtString() {
        return extString;
    }

    public void setExtString(String extString) {
        this.extString = extString;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getCount() {
        return count;
    }

    /**
     * Any int is accepted, including zero or a negative value.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Stored as given, and the class does not check that the text is numeric.
     */
    public void setMoney(String money) {
        this.money = money;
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

    @Override
    public String toString() {
        // Built fresh on each call, and unset fields print as the word null through string
        // concatenation. For example, an order with only orderId "A" set gives
        // "SYOrderInfo{orderId=A, cpOrderId=null, ..., count=0, money=null, ...}".
        return "SYOrderInfo{"
                + "orderId=" + orderId
                + ", cpOrderId=" + cpOrderId
                + ", extString=" + extString
                + ", productId=" + productId
                + ", productName=" + productName
                + ", productDesc=" + productDesc
                + ", count=" + count
                + ", money=" + money
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + "}";
    }
}
