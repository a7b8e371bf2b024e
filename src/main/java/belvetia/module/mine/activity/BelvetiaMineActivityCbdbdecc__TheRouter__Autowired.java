/*
 * Copies routing parameters into a BelvetiaMineActivity. autowiredInject ignores any other kind of
 * target. For each parser registered with TheRouter, it parses the int user id and then the String
 * open source, and writes each non-null result into the instance. Because the loop runs once per
 * parser, a later parser's non-null value overwrites an earlier one.
 */
package belvetia.module.mine.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class BelvetiaMineActivityCbdbdecc__TheRouter__Autowired {
  public static final String TAG = "Created by jdoe, and APT Version is 1.2.1.";

  public static final String THEROUTER_APT_VERSION = "1.2.1";

  public static void autowiredInject(Object target) {
    if(target instanceof BelvetiaMineActivity) {
      BelvetiaMineActivity instance = (BelvetiaMineActivity) target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          Integer value_mUserId = (Integer) parser.parse("int", instance, new AutowiredItem("int", "intent_user_id", 0, "", "belvetia.aaafcbbe.ddebaedd.activity.BelvetiaMineActivityCbdbdecc", "mUserId", false, "No desc."));
          // A null result leaves mUserId as it was, so the activity's own default survives.
          if(value_mUserId != null) {
            instance.mUserId = value_mUserId;
          }
        } catch (Exception ex) {
          // A failed parse is caught here, so the String field and the remaining parsers still
          // run; the stack trace prints only in debug mode.
          if(TheRouter.isDebug()) ex.printStackTrace();
        }
        try {
          String value_mSource = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "intent_open_source", 0, "", "belvetia.aaafcbbe.ddebaedd.activity.BelvetiaMineActivityCbdbdecc", "mSource", false, "No desc."));
          if(value_mSource != null) {
            instance.mSource = value_mSource;
          }
        } catch (Exception ex) {
          if(TheRouter.isDebug()) ex.printStackTrace();
        }
      }
    }
  }
}
