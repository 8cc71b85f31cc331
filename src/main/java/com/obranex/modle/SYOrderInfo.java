/*
 * A plain bean the game fills before pay; PayFragment later reads the goods name and amount back
 * from DataManager's mOrderInfo. Unset strings stay null and amount stays 0.0. Because amount is a
 * double, string concatenation prints 6.0 as "6.0".
 */
package com.obranex.modle;

/**
 * The game's order; amount is in yuan.
 */
public class SYOrderInfo {
    private String cpOrderNo;
    private double amount;
    private String goodsId;
    private String goodsName;
    private String extrasParams;

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }
}
