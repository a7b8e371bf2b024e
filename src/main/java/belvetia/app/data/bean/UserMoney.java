package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

/**
 * The user's coins: a = gold coins, gift coins, recharged coins, whether a payout account is bound.
 * d = deposit coins, e = coins that cannot be cashed, p = the call price check is skipped.
 */
public class UserMoney implements Serializable {
    private long a;
    private int giftCoins;
    private int rechargeCoins;
    private boolean bind;
    private String goldCoin;
    private int d;
    private int e;
    private boolean p;

    public long getA() { return a; }
    public long getCoins() { return a; }
    public int getGiftCoins() { return giftCoins; }
    public int getRechargeCoins() { return rechargeCoins; }
    public boolean getBind() { return bind; }
    public String getGoldCoin() { return goldCoin; }
    public int getD() { return d; }
    public int getE() { return e; }
    public boolean getP() { return p; }
}
