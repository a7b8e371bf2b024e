/*
 * Serializable room settings filled by field name: a room id, an income user id, a cancel-hide
 * tip, a type and four single-letter strings. Every field has a getter, but only type has a
 * setter, so it is the one value callers can change after parsing; the others keep their
 * deserialized values.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class RoomConfig implements Serializable {
    private String q;
    private String p;
    private int type;
    private String roomId;
    private String j;
    private String b;
    private long incomeUserId;
    private String cancelHideTip;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getRoomId() { return roomId; }
    public String getJ() { return j; }
    public String getB() { return b; }
    public long getIncomeUserId() { return incomeUserId; }
    public String getCancelHideTip() { return cancelHideTip; }
    public String getQ() { return q; }
    public String getP() { return p; }
}
