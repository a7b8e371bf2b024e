/*
 * Abstract message bean that adds nothing to TUIMessageBean; subclasses supply both hooks.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;

public abstract class BelvetiaCustomEvaluationMessageBean extends TUIMessageBean {

}
