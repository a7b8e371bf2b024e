package belvetia.app.data.bean;

import java.io.Serializable;

/**
 * Decoration shown after a gift is sent (Gold.h, kept in impageinfo.m1): a whether it is shown,
 * b its image (b = image url).
 */
public class GoldDecoration implements Serializable {
    private boolean a;
    private Image b;

    public boolean getA() { return a; }
    public Image getB() { return b; }

    public static class Image implements Serializable {
        private String b;

        public String getB() { return b; }
    }
}
