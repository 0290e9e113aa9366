// Stand-in for the game sign-in and billing SDK (com.bstsdk.usrcck), which no registry serves:
// the order that the game hands to the billing window.
package com.bstsdk.usrcck.model;

public class OrderInfo {
    private String cpOrderID;
    private int amount;
    private int count;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private String extrasParams;

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public String getCpOrderID() { return cpOrderID; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getAmount() { return amount; }
    public void setCount(int count) { this.count = count; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

    @Override
    public String toString() {
        return "cpOrderID=" + cpOrderID + " amount=" + amount + " count=" + count + " goodsID=" + goodsID
                + " goodsName=" + goodsName + " goodsDesc=" + goodsDesc + " extrasParams=" + extrasParams;
    }
}
