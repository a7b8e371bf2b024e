/*
 * Fills three fields of a RelationActivity from routing parameters. For each parser registered
 * with TheRouter, autowiredInject parses the boolean page status, the int tab type and the String
 * open source, in that order, and assigns each non-null result. A target that is not a
 * RelationActivity is left untouched.
 */
package belvetia.module.mine.activity;

import androidx.annotation.Keep;

import com.therouter.router.AutowiredItem;

import com.therouter.TheRouter;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class RelationActivity__TheRouter__Autowired {
  public static final String TAG = "Created by jdoe, and APT Version is 1.2.1.";

  public static final String THEROUTER_APT_VERSION = "1.2.1";

  public static void autowiredInject(Object target) {
    if(target instanceof RelationActivity) {
      RelationActivity instance = (RelationActivity) target;
      for (AutowiredParser parser : TheRouter.getParserList()) {
        try {
          // If the parser returns a non-null value that is not a Boolean, the cast throws
          // ClassCastException, which the catch below absorbs.
          Boolean value_mShowOperation = (Boolean) parser.parse("boolean", instance, new AutowiredItem("boolean", "intent_page_status", 0, "", "belvetia.aaafcbbe.ddebaedd.activity.RelationActivity", "mShowOperation", false, "No desc."));
          // Null means this parser supplied nothing, so the field keeps its prior value; across
          // several parsers, the last non-null value wins.
          if(value_mShowOperation != null) {
            instance.mShowOperation = value_mShowOperation;
          }
        } catch (Exception ex) {
          if(TheRouter.isDebug()) ex.printStackTrace();
        }
        try {
          Integer value_mRelation = (Integer) parser.parse("int", instance, new AutowiredItem("int", "intent_tab_type", 0, "", "belvetia.aaafcbbe.ddebaedd.activity.RelationActivity", "mRelation", false, "No desc."));
          if(value_mRelation != null) {
            instance.mRelation = value_mRelation;
          }
        } catch (Exception ex) {
          // Each field has its own try block, so one failing parse skips neither the next field
          // nor the next parser.
          if(TheRouter.isDebug()) ex.printStackTrace();
        }
        try {
          String value_mSource = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "intent_open_source", 0, "", "belvetia.aaafcbbe.ddebaedd.activity.RelationActivity", "mSource", false, "No desc."));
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
