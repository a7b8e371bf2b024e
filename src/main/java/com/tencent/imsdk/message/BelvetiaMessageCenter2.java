/*
 * A MessageCenter subclass that adds no members of its own.
 */
package com.tencent.imsdk.message;

public class BelvetiaMessageCenter2  extends MessageCenter  {
}
