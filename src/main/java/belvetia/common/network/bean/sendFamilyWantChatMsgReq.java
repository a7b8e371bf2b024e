/*
 * An empty serializable request type with no fields or accessors.
 */
package belvetia.common.network.bean;


import java.io.Serializable;
import java.util.List;

public class sendFamilyWantChatMsgReq implements Serializable {

}
