/*
 * An enum with no constants, so it has no values.
 */
package belvetia.chatroom.app.data;

public enum BelvetiaIMMsgDataExecuteType {
    ;
}
