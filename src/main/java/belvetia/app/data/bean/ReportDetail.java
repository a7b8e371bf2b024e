/*
 * Serializable Moshi-mapped report record with seven fields that no constructor or setter assigns,
 * so values arrive only by deserialization. Each field has a single-letter getter, and the named
 * getters further down return the same fields.
 */
package belvetia.app.data.bean;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * 一条举报记录：b 被举报人昵称，c 处理状态（0 处理中，1 已处理），d 举报描述，e 时间，f 图片（逗号分隔），
 * g 举报原因，h 处理结果。具名的 getter 读同一批字段。
 */
public class ReportDetail implements Serializable {
    @Json(name = "b")
    private String b;
    @Json(name = "c")
    private int c;
    @Json(name = "d")
    private String d;
    @Json(name = "e")
    private String e;
    @Json(name = "f")
    private String f;
    @Json(name = "g")
    private String g;
    @Json(name = "h")
    private String h;

    public String getB() { return b; }
    public int getC() { return c; }
    public String getD() { return d; }
    public String getE() { return e; }
    public String getF() { return f; }
    public String getG() { return g; }
    public String getH() { return h; }

    /**
     * These aliases read the same fields as getB through getG, so both forms stay in step; h is
     * reached only through getH.
     */
    public String getName() { return b; }
    public int getState() { return c; }
    public String getContent() { return d; }
    public String getTime() { return e; }
    public String getImages() { return f; }
    public String getType() { return g; }
}
