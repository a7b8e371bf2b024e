/*
 * Holds one user id as a primitive long, set through either constructor or the setter.
 */
package talnobex.com.zysj.mjy.mvp.bean;

public class User {

    private long userId;

    public User(Long id) {
        this.userId = id;
    }

    public User() {

    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
