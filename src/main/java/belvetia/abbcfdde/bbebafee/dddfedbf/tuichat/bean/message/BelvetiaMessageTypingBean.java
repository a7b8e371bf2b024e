/*
 * Abstract message bean that adds nothing to TUIMessageBean.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;

public abstract class BelvetiaMessageTypingBean extends TUIMessageBean {

}
