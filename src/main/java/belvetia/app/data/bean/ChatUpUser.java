/*
 * Moshi-mapped user entry whose five private fields all have getters; only d also has a setter, so
 * it alone can change after decoding.
 */
package belvetia.app.data.bean;

import com.squareup.moshi.Json;

/**
 * 今日缘分里推荐打招呼的用户：a 用户id，b 昵称，c 头像，d 是否选中，e 是否新人。
 */
public class ChatUpUser {
    @Json(name = "a")
    private long a;
    @Json(name = "b")
    private String b;
    @Json(name = "c")
    private String c;
    @Json(name = "d")
    private boolean d;
    @Json(name = "e")
    private boolean e;

    public long getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public boolean getD() {
        return d;
    }

    /**
     * Writes in place, so every holder of this same object sees the new value.
     */
    public void setD(boolean d) {
        this.d = d;
    }

    public boolean getE() {
        return e;
    }
}
