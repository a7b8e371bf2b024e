/*
 * Read-only holders for the tips of the fate tab: an overall show flag plus three optional
 * sections. Every class here is Serializable, and the fields have getters only, so they are filled
 * from outside the shown methods. The newcomer section and its steps also implement Parcelable by
 * hand. Each writeToParcel writes the fields in the same order its Parcel constructor reads them
 * back, and the static CREATOR fields let Parcel rebuild instances.
 */
package belvetia.feature.fate.bean;


import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BelvetiaIndexTabTipsBean implements Serializable {
    /**
     * The flag for the tips as a whole; each section also carries its own show flag where it has
     * one.
     */
    private boolean show;
    private IndexTabCompleteInfoBean completeInfo;
    private IndexTabOneYuanBean oneYuan;
    private IndexTabNewPeoPleBean newPeople;

    public boolean getShow() { return show; }
    public IndexTabCompleteInfoBean getCompleteInfo() { return completeInfo; }
    public IndexTabOneYuanBean getOneYuan() { return oneYuan; }
    public IndexTabNewPeoPleBean getNewPeople() { return newPeople; }

    /** The "complete your profile" entry of the fate tab. */
    public static class IndexTabCompleteInfoBean implements Serializable {
        private boolean show;
        private String iconUrl;
        private String desc;
        private String btnText;
        private int jumpType;
        private String jumpUrl;

        public boolean getShow() { return show; }
        public String getIconUrl() { return iconUrl; }
        public String getDesc() { return desc; }
        public String getBtnText() { return btnText; }
        public int getJumpType() { return jumpType; }
        public String getJumpUrl() { return jumpUrl; }
    }

    /** The "one yuan" withdraw task of the fate tab: amount, unit and progress. */
    public static class IndexTabOneYuanBean implements Serializable {
        private boolean show;
        private String amount;
        private String unit;
        private int currentProgress;
        private int totalProgress;

        public boolean getShow() { return show; }
        public String getAmount() { return amount; }
        public String getUnit() { return unit; }
        public int getCurrentProgress() { return currentProgress; }
        public int getTotalProgress() { return totalProgress; }
    }

    /** The newcomer guide: b title, c button text, d page to open, url/param of it, list the steps. */
    public static class IndexTabNewPeoPleBean implements Parcelable, Serializable {
        private String b;
        private String c;
        private int d;
        private String url;
        private String param;
        private List<Item> list;

        /**
         * The no-argument constructor leaves every field at its default, which is null for the
         * strings and the list, and 0 for the int.
         */
        public IndexTabNewPeoPleBean() {
        }

        /**
         * The reads must follow the exact order and types of writeToParcel: string, string, int,
         * string, string, then the typed list. Adding, moving or retyping a field on only one side
         * shifts every value after it.
         */
        protected IndexTabNewPeoPleBean(Parcel in) {
            b = in.readString();
            c = in.readString();
            d = in.readInt();
            url = in.readString();
            param = in.readString();
            // The list is created before the read, so it is never null after unparcelling. A list
            // written as null comes back empty.
            list = new ArrayList<>();
            in.readTypedList(list, Item.CREATOR);
        }

        public String getB() { return b; }
        public String getC() { return c; }
        public int getD() { return d; }
        public String getUrl() { return url; }
        public String getParam() { return param; }
        public List<Item> getList() { return list; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(b);
            dest.writeString(c);
            dest.writeInt(d);
            dest.writeString(url);
            dest.writeString(param);
            dest.writeTypedList(list);
        }

        @Override
        public int describeContents() {
            // 0 tells Parcel that no file descriptors are included.
            return 0;
        }

        /**
         * Parcel finds this field by its exact name, CREATOR, when rebuilding the bean.
         */
        public static final Creator<IndexTabNewPeoPleBean> CREATOR = new Creator<IndexTabNewPeoPleBean>() {
            @Override
            public IndexTabNewPeoPleBean createFromParcel(Parcel in) {
                return new IndexTabNewPeoPleBean(in);
            }

            @Override
            public IndexTabNewPeoPleBean[] newArray(int size) {
                return new IndexTabNewPeoPleBean[size];
            }
        };

        /** One step: a its mark, b done, c its text. */
        public static class Item implements Parcelable, Serializable {
            private String a;
            private boolean b;
            private String c;

            public Item() {
            }

            /**
             * The read order is string, byte, string, matching writeToParcel below.
             */
            protected Item(Parcel in) {
                a = in.readString();
                // A boolean travels as one byte, so any non-zero byte reads back as true.
                b = in.readByte() != 0;
                c = in.readString();
            }

            public String getA() { return a; }
            public boolean getB() { return b; }
            public String getC() { return c; }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(a);
                // Writes 1 for true and 0 for false, the form the constructor above decodes.
                dest.writeByte((byte) (b ? 1 : 0));
                dest.writeString(c);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by the outer bean's readTypedList to rebuild each step.
             */
            public static final Creator<Item> CREATOR = new Creator<Item>() {
                @Override
                public Item createFromParcel(Parcel in) {
                    return new Item(in);
                }

                @Override
                public Item[] newArray(int size) {
                    return new Item[size];
                }
            };
        }
    }
}
