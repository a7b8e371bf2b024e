/*
 * Holds one coin product of the recharge list as Gson fills it from single-letter JSON keys, plus
 * a local selection flag for the list UI. Every field is read through a plain getter; checkState
 * is the only field with a setter. The class is Serializable, so a product can be put into a
 * Bundle or Intent as it is.
 */
package belvetia.recharge.payment.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 充值中心的一个金币商品（键同 GoodsInfo）。checkState 是界面上的选中状态。
 */
public class BelvetiaRechargeCategoryBean implements Serializable {
    /**
     * The key letters do not follow field order (e comes after g, b comes last), so match a field
     * to the JSON by its annotation, not by its position.
     */
    @SerializedName("a")
    private int goodsId;
    @SerializedName("c")
    private int coins;
    @SerializedName("d")
    private String amountRmb;
    @SerializedName("f")
    private int giftType;
    @SerializedName("g")
    private int firstBuyGiftNum;
    @SerializedName("e")
    private boolean hasFirstBuy;
    @SerializedName("i")
    private int hot;
    @SerializedName("j")
    private String giftNumStr;
    @SerializedName("n")
    private boolean firstBuy;
    @SerializedName("k")
    private String hotTagUrl;
    @SerializedName("l")
    private boolean lastBuy;
    @SerializedName("h")
    private String coupon;
    @SerializedName("o")
    private List<String> giftDesc;
    @SerializedName("m")
    private String originalPrice;
    @SerializedName("b")
    private String desc;
    private boolean checkState;

    /**
     * Arguments are positional and follow the field declaration order; several neighbours share a
     * type (hasFirstBuy and firstBuy, or coupon and giftDesc's neighbours), so a swapped pair
     * still compiles. Gson does not call this constructor, so fields missing from the JSON stay 0,
     * false or null.
     */
    public BelvetiaRechargeCategoryBean(int goodsId, int coins, String amountRmb, int giftType, int firstBuyGiftNum,
                                        boolean hasFirstBuy, int hot, String giftNumStr, boolean firstBuy, String hotTagUrl,
                                        boolean lastBuy, String coupon, List<String> giftDesc, String originalPrice,
                                        String desc, boolean checkState) {
        this.goodsId = goodsId;
        this.coins = coins;
        this.amountRmb = amountRmb;
        this.giftType = giftType;
        this.firstBuyGiftNum = firstBuyGiftNum;
        this.hasFirstBuy = hasFirstBuy;
        this.hot = hot;
        this.giftNumStr = giftNumStr;
        this.firstBuy = firstBuy;
        this.hotTagUrl = hotTagUrl;
        this.lastBuy = lastBuy;
        this.coupon = coupon;
        this.giftDesc = giftDesc;
        this.originalPrice = originalPrice;
        this.desc = desc;
        this.checkState = checkState;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getCoins() {
        return coins;
    }

    public String getAmountRmb() {
        return amountRmb;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getFirstBuyGiftNum() {
        return firstBuyGiftNum;
    }

    public boolean getHasFirstBuy() {
        return hasFirstBuy;
    }

    /** 1 为热门（默认选中）商品。 */
    public int isHot() {
        return hot;
    }

    public String getGiftNumStr() {
        // The only getter that maps null to an empty string, so callers can put the result
        // straight into a TextView; the other String getters can return null.
        return giftNumStr == null ? "" : giftNumStr;
    }

    public boolean getFirstBuy() {
        return firstBuy;
    }

    public String getHotTagUrl() {
        return hotTagUrl;
    }

    public boolean getLastBuy() {
        return lastBuy;
    }

    public String getCoupon() {
        return coupon;
    }

    /**
     * Returns the field itself, so changing the returned list changes this bean.
     */
    public List<String> getGiftDesc() {
        return giftDesc;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getDesc() {
        return desc;
    }

    public boolean getCheckState() {
        return checkState;
    }

    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
    }
}
