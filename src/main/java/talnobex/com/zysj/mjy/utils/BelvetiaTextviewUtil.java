/*
 * Shows text as a typewriter effect. Each step runs on a new thread, posts a longer prefix of the
 * text to the view, sleeps for time milliseconds and then starts the next step. The generation
 * counter ends an older chain once a newer instance starts.
 */
package talnobex.com.zysj.mjy.utils;

import android.widget.TextView;

/**
 * All state is static, so a new instance stops any running animation and starts one on the new view and text.
 */
public class BelvetiaTextviewUtil {

    private static String text;
    private static long time;
    private static TextView textView;
    private static int nextIndex;
    /**
     * Package-level start offset, 0 by default, that the constructor passes to startTv.
     */
    static int startIndex;
    private static int length;
    private static volatile int generation;

    public BelvetiaTextviewUtil(TextView textView,String text,long time){
        this.textView=textView;
        this.text=text;
        this.time = time;
        this.length = text.length();
        // The increment makes any running chain's captured gen stale, so that chain stops posting
        // and scheduling.
        generation++;
        startTv(startIndex);
    }


    public static void startTv(int startIndex) {
        final int gen = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int sind;
                    // An index past the end is clamped, so the whole text shows and the chain
                    // stops.
                    if (startIndex > length) {
                        sind = length;
                    } else {
                        sind = startIndex;
                    }
                    final String stv = text.substring(0, sind);

                    textView.post(new Runnable() {

                        @Override
                        public void run() {

                            if (gen == generation) {
                                textView.setText(stv);
                            }
                        }
                    });
                    Thread.sleep(time);
                    // Example with "abc" starting at 0: the view shows "", "a", "ab", "abc";
                    // nextIndex then becomes 4, which is above length 3, so the chain ends.
                    nextIndex = sind + 1;
                    if (gen == generation && nextIndex <= length) {
                        startTv(nextIndex);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
