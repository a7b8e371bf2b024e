/*
 * Declares the operations a video-call implementation must supply, as an abstract contract with no
 * behaviour of its own. These cover binding local and remote video to TXCloudVideoView surfaces,
 * camera and speaker control, and placing, accepting, rejecting and ending calls. It also declares
 * the invitation signalling callbacks and the sending of gifts, game results and beauty settings.
 * Callers hold a TRTCCalling reference, and the concrete subclass decides how each step runs and
 * in what order it must be called.
 */
package talnobex.com.zysj.mjy.ui.video;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public abstract class TRTCCalling {

    /**
     * Boxed Boolean that starts at false; it is public and mutable, and nothing in this class
     * reads or writes it.
     */
    public Boolean isSetBeauty = false;

    /**
     * Remote views are bound and unbound by the same id, so stopRemoteView must receive the id
     * that was passed here.
     */
    public abstract void startRemoteView(String id, TXCloudVideoView view);

    public abstract void stopRemoteView(String id);

    public abstract void openCamera(boolean isFrontCamera, TXCloudVideoView view);

    public abstract void closeCamera();

    public abstract void setHandsFree(boolean enable);//切换扬声器

    public abstract void switchCamera(boolean isFrontCamera);

    public abstract void prepareCallVideo();

    /**
     * Call details arrive as separate positional primitives and strings, not a request object, so
     * an implementation must keep this exact argument order.
     */
    public abstract void call(List<String> uerlist, int sponsorId, String strRoomId, String user, int type, int mbalance, String gitlogo );

    public abstract void lineBusy(String sponsorId, String strRoomId);

    // 主动邀请的时候，接收者收到新的邀请
    public abstract void onReceiveNewInvitation(String inviteId, String inviter, String groupId, List<String> inviteeList, String data);

    // 主动邀请的时候，取消了邀请
    public abstract void onInvitationCancelled(String inviteId, String invitee, String data);

    // 主动邀请的时候，邀请超时无人接听
    public abstract void onInvitationTimeout(String inviteId, List<String> inviteeList);

    // 主动邀请方收到有人接受了邀请
    public abstract void onInviteeAccepted(String inviteId, String invitee, String data);

    // 主动邀请方收到有人拒绝了邀请
    public abstract void onInviteeRejected(String inviteId, String invitee, String data);

    public abstract void onCallingCancel(String id);

    /**
     * Unlike call, accepting also needs a Context, and it takes both a balance and a price as
     * ints.
     */
    public abstract void accept(String CallingId,String CallUserList, String strRoomId,Context c, int mbalance ,int price);

    public abstract void reject();

    public abstract void stopCall2();

    public abstract void exitRoom2(String strRoomId);

    /**
     * The speed-dating variants add a price or a type to the plain hangup and reject arguments, so
     * each way of ending a call has its own entry point.
     */
    public abstract void hangupBySpeedDating(String sponsorId,int mbalance,int connectTime,int speedPrice ,String strRoomId);
    public abstract void rejectBySpeedDating(String sponsorId,int type);
    public abstract void hangup(String sponsorId,int mbalance,int connectTime,String strRoomId);

    public abstract void onCallingCancelBySpeedDating(String id,int type);

    public abstract void resetExitFlag();
    public abstract void setiscloseisvoice(boolean type);
    public abstract void setisclosevideo(boolean type);

    public abstract void sendGameResult(String input, int finalIntput);
    /**
     * Twelve int settings in fixed positions; implementations can only tell them apart by
     * position.
     */
    public abstract void setLocalVideoProcessListener(int wtype1,int wtype2,int wtype3,int wtype4,int wtype5,int boff,int noff,int moff,int wension,int xienface,int xface,int bzonghexioatu );

    public abstract void sendGift(String input, String giftName);

    public abstract void destroy();

    public abstract void clearBeauty();
}
