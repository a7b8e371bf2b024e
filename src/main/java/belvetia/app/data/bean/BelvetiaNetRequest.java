/*
 * Wraps one data string, set only through the constructor.
 */
package belvetia.app.data.bean;

public class BelvetiaNetRequest {
    public BelvetiaNetRequest(String data){
        this.data = data;
    }
    private String data;
}
