// Stand-in for the Tencent TIMPush message (native, vendor push service); none is ever delivered here.
package com.tencent.qcloud.tim.push;

public class TIMPushMessage {
}
