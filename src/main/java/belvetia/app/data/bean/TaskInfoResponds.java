/*
 * Serializable response with two parts that may each be null: a Bag with a title and an amount,
 * and a Reward with five strings. Neither class has setters, so the JSON keys must match the field
 * names. The Reward lives in the outer field b and is read through getB. Both nested classes are
 * static, so they deserialize on their own.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class TaskInfoResponds implements Serializable {
    private Bag bag;
    private Reward b;

    public Bag getBag() { return bag; }
    public Reward getB() { return b; }

    /** A reward: b = title, c = amount. */
    public static class Reward implements Serializable {
        private String a;
        private String b;
        private String c;
        private String d;
        private String e;

        public String getA() { return a; }
        public String getB() { return b; }
        public String getC() { return c; }
        public String getD() { return d; }
        public String getE() { return e; }
    }

    /** A reward bag: its title and amount. */
    public static class Bag implements Serializable {
        private String title;
        private String amount;

        public String getTitle() { return title; }
        public String getAmount() { return amount; }
    }
}
