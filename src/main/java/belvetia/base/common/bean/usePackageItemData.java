package belvetia.base.common.bean;

/**
 * Result of using a backpack gift: the unique id of the send and the intimacy it adds.
 */
public class usePackageItemData {
    private Long a;
    private Long b;

    public usePackageItemData() {
    }

    public usePackageItemData(Long a, Long b) {
        this.a = a;
        this.b = b;
    }

    public Long getA() {
        return a;
    }

    public void setA(Long a) {
        this.a = a;
    }

    public Long getB() {
        return b;
    }

    public void setB(Long b) {
        this.b = b;
    }
}
