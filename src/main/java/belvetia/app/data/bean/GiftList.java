package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class GiftList implements Serializable {
    private String gold;
    private List<Object> gifts;

    public String getGold() { return gold; }
    public List<Object> getGifts() { return gifts; }
}
