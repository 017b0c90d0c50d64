// Stand-in for the HuoUnion SDK's order: the fields that the game sets.
package com.huosdk.huounion.sdk.pay;

public class Order {
    private String cpOrderId;
    private String currency;
    private float productPrice;
    private String productName;
    private String productDesc;
    private String productId;
    private int productCnt;
    private int isStandard;
    private String ext;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductCnt(int productCnt) {
        this.productCnt = productCnt;
    }

    public void setIsStandard(int isStandard) {
        this.isStandard = isStandard;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "Order{cpOrderId=" + cpOrderId + ", currency=" + currency + ", productPrice=" + productPrice
                + ", productName=" + productName + ", productDesc=" + productDesc + ", productId=" + productId
                + ", productCnt=" + productCnt + ", isStandard=" + isStandard + ", ext=" + ext + "}";
    }
}
