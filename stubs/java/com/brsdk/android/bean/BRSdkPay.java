// Stand-in for the BR channel SDK (com.brsdk.android), which no registry serves:
// a pay request, and the order number the SDK gives it.
package com.brsdk.android.bean;

public class BRSdkPay {
    private String extInfo;
    private String productId;
    private String productName;
    private String productDesc;
    private int productCount;
    private int productPrice;
    private String currencyName;
    private String exchangeRate;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String orderNum;

    public BRSdkPay setExtInfo(String extInfo) { this.extInfo = extInfo; return this; }
    public String getExtInfo() { return extInfo; }
    public BRSdkPay setProductId(String productId) { this.productId = productId; return this; }
    public BRSdkPay setProductName(String productName) { this.productName = productName; return this; }
    public BRSdkPay setProductDesc(String productDesc) { this.productDesc = productDesc; return this; }
    public BRSdkPay setProductCount(int productCount) { this.productCount = productCount; return this; }
    public BRSdkPay setProductPrice(int productPrice) { this.productPrice = productPrice; return this; }
    public BRSdkPay setCurrencyName(String currencyName) { this.currencyName = currencyName; return this; }
    public BRSdkPay setExchangeRate(String exchangeRate) { this.exchangeRate = exchangeRate; return this; }
    public BRSdkPay setRoleId(String roleId) { this.roleId = roleId; return this; }
    public BRSdkPay setRoleName(String roleName) { this.roleName = roleName; return this; }
    public BRSdkPay setServerId(String serverId) { this.serverId = serverId; return this; }
    public BRSdkPay setServerName(String serverName) { this.serverName = serverName; return this; }
    public BRSdkPay setOrderNum(String orderNum) { this.orderNum = orderNum; return this; }
    public String getOrderNum() { return orderNum; }

    @Override
    public String toString() {
        return "extInfo=" + extInfo + " productId=" + productId + " productName=" + productName
                + " productDesc=" + productDesc + " productCount=" + productCount + " productPrice=" + productPrice
                + " currencyName=" + currencyName + " exchangeRate=" + exchangeRate + " roleId=" + roleId
                + " roleName=" + roleName + " serverId=" + serverId + " serverName=" + serverName + " orderNum=" + orderNum;
    }
}
