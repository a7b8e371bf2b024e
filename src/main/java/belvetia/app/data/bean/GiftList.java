package belvetia.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The gift panel: the user's gold and the gifts on offer.
 */
public class GiftList implements Serializable {
    private String gold;
    private List<Gift> gifts;

    public String getGold() { return gold; }
    public List<Gift> getGifts() { return gifts; }

    /** One gift: id, icon name, name, price ("gold:diamond"), effect version, type, tag, extra, and the counts offered. */
    public static class Gift implements Serializable {
        private long id;
        private String icon;
        private String name;
        private String price;
        private String effect;
        private int type;
        private String tag;
        private String extra;
        private List<Integer> numbers;

        public long getId() { return id; }
        public String getIcon() { return icon; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getEffect() { return effect; }
        public int getType() { return type; }
        public String getTag() { return tag; }
        public String getExtra() { return extra; }
        public List<Integer> getNumbers() { return numbers; }
    }
}
