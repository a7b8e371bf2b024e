/*
 * Guide-window payload that can travel both as Serializable and as an Android Parcelable, for
 * example inside an Intent extra. The Parcel constructor reads the twelve fields in exactly the
 * order writeToParcel writes them, and CREATOR lets the framework rebuild instances through that
 * constructor.
 */
package belvetia.app.data.bean;


import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A guide window: a = show it, b = type (1/2/3), c = title, d = subtitle, e = description (html),
 * f = reward value, g = reward unit, h = image url, i = button text, j/k/l = the page, url and
 * extra the button jumps to.
 */
public class WindowInfoRepo implements Serializable, Parcelable {
    private boolean a;
    private int b;
    private String c;
    private String d;
    private String e;
    private String f;
    private String g;
    private String h;
    private String i;
    private int j;
    private String k;
    private String l;

    /**
     * The no-argument constructor lets a deserializer create the instance before it fills the
     * fields; every field keeps its default of null, 0 or false until then.
     */
    public WindowInfoRepo() {
    }

    /**
     * Reads must mirror writeToParcel field by field: swapping two string reads such as c and d
     * silently swaps their values, while mixing up an int read and a string read corrupts every
     * field after it.
     */
    protected WindowInfoRepo(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        a = in.readByte() != 0;
        b = in.readInt();
        c = in.readString();
        d = in.readString();
        e = in.readString();
        f = in.readString();
        g = in.readString();
        h = in.readString();
        i = in.readString();
        j = in.readInt();
        k = in.readString();
        l = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (a ? 1 : 0));
        dest.writeInt(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(e);
        dest.writeString(f);
        dest.writeString(g);
        dest.writeString(h);
        dest.writeString(i);
        dest.writeInt(j);
        dest.writeString(k);
        dest.writeString(l);
    }

    @Override
    public int describeContents() {
        // A value of 0 declares that the parcelled contents hold no special objects such as file
        // descriptors.
        return 0;
    }

    public static final Creator<WindowInfoRepo> CREATOR = new Creator<WindowInfoRepo>() {
        @Override
        public WindowInfoRepo createFromParcel(Parcel in) {
            return new WindowInfoRepo(in);
        }

        @Override
        public WindowInfoRepo[] newArray(int size) {
            return new WindowInfoRepo[size];
        }
    };

    public boolean getA() { return a; }
    public int getB() { return b; }
    public String getC() { return c; }
    public String getD() { return d; }
    public String getE() { return e; }
    public String getF() { return f; }
    public String getG() { return g; }
    public String getH() { return h; }
    public String getI() { return i; }
    public int getJ() { return j; }
    public String getK() { return k; }
    public String getL() { return l; }
}
