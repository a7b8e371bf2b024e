package belvetia.app.data.bean;


import java.io.Serializable;

/**
 * One photo of the user's album: a photo id, b photo url ("add" marks the local add cell), c kind (-100 for the
 * add cell). delete is the local delete-mode mark.
 */
public class AlbumItemInfo implements Serializable {
    private long a;
    private String b;
    private int c;
    private transient boolean delete;

    public AlbumItemInfo(long id, String type, int kind) {
        this.a = id;
        this.b = type;
        this.c = kind;
    }

    public String getB() { return b; }

    public long getId() { return a; }
    public String getType() { return b; }
    public int getKind() { return c; }
    public boolean isDelete() { return delete; }
    public void setDelete(boolean delete) { this.delete = delete; }
}
