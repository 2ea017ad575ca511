/*
 * Holds the fields of one purchase, set by the game before it calls sdkPay. Only order id, product
 * id, product name and price have getters; sdkPay posts these to the server and uses the order id
 * for the callback. All other fields have setters only.
 */
package com.belnotec.yegameSdk.yegame.param;

public class PayParams {
    private int ratio;
    private String productID;
    private String productName;
    /**
     * Stored as a float and sent by sdkPay through String.valueOf, so 6 goes as "6.0" and 0.1f as
     * "0.1".
     */
    private float price;
    private int buyNum;
    private String roleID;
    private String roleName;
    private String serverID;
    private String serverName;
    private String extension;
    /**
     * The order id set by the game; it is posted to the server and handed back in onPayResult.
     */
    private String orderID;
    private int roleLevel;

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
