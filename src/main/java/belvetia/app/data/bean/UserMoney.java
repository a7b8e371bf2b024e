package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class UserMoney implements Serializable {
    private List<Object> coins;
    private List<Object> giftCoins;
    private List<Object> rechargeCoins;
    private String bind;
    private String goldCoin;

    public List<Object> getCoins() { return coins; }
    public List<Object> getGiftCoins() { return giftCoins; }
    public List<Object> getRechargeCoins() { return rechargeCoins; }
    public String getBind() { return bind; }
    public String getGoldCoin() { return goldCoin; }
}
