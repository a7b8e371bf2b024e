/*
 * Mutable holder for one message record: an id, a type string, a description, two URL strings, two
 * long values and an int state, each filled only through its setter. It implements both Parcelable
 * and Serializable, and every field is a String or a primitive, so Java serialization covers all
 * of them.
 */
package talnobex.com.zysj.mjy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NewSystemMsg implements Parcelable,Serializable {

    private String msgId;
    private String type;
    private String desc;
    private String imgJumpUrl;
    private String imgUrl;
    private long timeStamp;
    private long random;
    private int unReadState;


    public void setType(String type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgJumpUrl(String imgJumpUrl) {
        this.imgJumpUrl = imgJumpUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setRandom(long random) {
        this.random = random;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUnReadState(int unReadState) {
        this.unReadState = unReadState;
    }

    /**
     * Returning zero tells the Parcelable framework that the parcel holds no special objects such
     * as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
