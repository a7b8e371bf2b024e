/*
 * Wraps the album photo list. getA and getItems return the same list, which is null when absent.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

/**
 * core/getMyPhotoAlbumList: a the photos.
 */
public class AlbumInfo implements Serializable {
    private List<AlbumItemInfo> a;

    public List<AlbumItemInfo> getA() { return a; }
    public List<AlbumItemInfo> getItems() { return a; }
}
