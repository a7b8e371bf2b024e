/*
 * Binds a flat list of second-level replies for one post. Each row shows avatar, name, time, an
 * author badge and the reply text, prefixed with '回复 name：' when the reply answers someone.
 * Tapping a row opens a reply input through BelvetiaCommentInputManager; a successful send reloads
 * page data and reports 1 through the callback. A long press lets the reply's writer, or the user
 * in userid, delete it.
 */
package talnobex.com.zysj.mjy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaCommentInputManager;
import com.jaltavel.mjy.ui.activity.BelvetiaDynamicDetailPageData;

import belvetia.app.data.bean.DynamicCommentRequest;
import belvetia.app.data.bean.DynamicDetailCommentSecondInfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.view.BelvetiaDeleteDialog;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaSoftKeyBoardHelper;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.List;

public class BelvetiaCommentDialogAdapter extends RecyclerView.Adapter {

    /**
     * Held strongly; only clickUserIcon checks it with AppUtils.isPageFinish.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    private View parentView;
    private List commentSecondInfoList;
    private String dynamicId;
    /**
     * Compared with the viewer's id in longClickCommentDelete to allow deletion.
     */
    private Long userid;
    private CallbackInt callback;
    /**
     * Shared by every reply input opened from this list; made on the first tap and dropped after a
     * successful send.
     */
    private BelvetiaSoftKeyBoardHelper keyBoardHelper;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((VH) holder, position);
    }

    public BelvetiaCommentDialogAdapter(Activity activity, RecyclerView recyclerView,
                                          View parentView, List commentSecondInfoList,
                                          String dynamicId, Long userid, CallbackInt callback) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.parentView = parentView;
        this.commentSecondInfoList = commentSecondInfoList;
        this.dynamicId = dynamicId;
        this.userid = userid;
        this.callback = callback;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).
                inflate(R.layout.lljytcbl_dynamic_detail_comment_item_child2,
                        parent, false);
        return new VH(view);
    }


    /**
     * Returns 0 for a null list, so rows are bound only when commentSecondInfoList is non-null.
     */
    @Override
    public int getItemCount() {
        if (commentSecondInfoList != null) {
            return commentSecondInfoList.size();
        }
        return 0;
    }

    public void onBindViewHolder(@NonNull VH holder, int position) {
        DynamicDetailCommentSecondInfo commentSecondInfo =
                (DynamicDetailCommentSecondInfo) commentSecondInfoList.get(position);
        ImageView userIcon = (ImageView) holder.getUserView(R.id.dynamicDetailCommentReplyUserIcon);
        GlideUtilNew.load(userIcon, commentSecondInfo.getAvatar());

        TextView userName = (TextView) (holder.getUserView(R.id.dynamicDetailCommentReplyUserName));
        // This view is filled with the reply's time; the reply text goes into
        // dynamicDetailCommentReply2Content in loadContent.
        TextView content = (TextView) (holder.getUserView(R.id.dynamicDetailCommentReplyTime));
        userName.setText(commentSecondInfo.getNickname());
        content.setText(commentSecondInfo.getTime());

        clickUserIcon(holder, commentSecondInfo);
        loadAuthor(holder, commentSecondInfo);
        loadContent(holder, commentSecondInfo);
        clickCommentReply(holder, commentSecondInfo);
        longClickCommentDelete(holder, commentSecondInfo);
    }

    /**
     * A tap on a replier of the viewer's own gender only records the click; any other tap opens
     * their profile while the activity is alive. The click is tracked on every path.
     */
    private void clickUserIcon(VH holder, DynamicDetailCommentSecondInfo commentSecondInfo) {
        ImageView userIcon = (ImageView) holder.getUserView(R.id.dynamicDetailCommentReplyUserIcon);
        GlideUtilNew.load(userIcon, commentSecondInfo.getAvatar());
        userIcon.setOnClickListener(v -> {
            if (commentSecondInfo.getGender() == AppUtils.getMyGender()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!AppUtils.isPageFinish(activity)) {
                BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(activity, commentSecondInfo.getUserId(), "二级动态详情页弹窗");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The badge is reset to GONE for recycled rows, then shown when the replier's id equals the
     * page user id from BelvetiaDynamicDetailPageData.
     */
    private void loadAuthor(VH holder, DynamicDetailCommentSecondInfo commentSecondInfo) {
        TextView author = (TextView) holder.getUserView(R.id.dynamicDetailCommentReplyAuthor);
        author.setVisibility(View.GONE);
        if (commentSecondInfo.getUserId() == BelvetiaDynamicDetailPageData.getUserId()) {
            author.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a reply answering 'A' with content 'hi', the text becomes '回复 A：hi', and the 'A：'
     * segment is passed to AppUtils.setSpecialTextColor with #8E8E93. Without a reply nickname,
     * only the content is shown.
     */
    private void loadContent(VH holder, DynamicDetailCommentSecondInfo commentSecondInfo) {
        String replyContent = commentSecondInfo.getContent();
        String replyUserName = commentSecondInfo.getReplyNickname();
        TextView replyContentView = (TextView) holder.getUserView(R.id.dynamicDetailCommentReply2Content);
        if (!TextUtils.isEmpty(replyUserName)) {
            String userNameColor = replyUserName + "：";
            String first = "回复 " + userNameColor;
            String content = first + replyContent;
            replyContentView.setText(content);
            AppUtils.setSpecialTextColor(replyContentView, content, userNameColor, "#8E8E93");
        } else {
            replyContentView.setText(replyContent);
        }
    }

    private void clickCommentReply(VH holder, DynamicDetailCommentSecondInfo commentSecondInfo) {
        View commentParent = holder.getUserView(R.id.dynamicDetailCommentReply2Parent);
        commentParent.setOnClickListener(v -> {
            String hint = "回复 " + (commentSecondInfo.getNickname()) + ":";

            BelvetiaCommentInputManager manager = new BelvetiaCommentInputManager();
            if (keyBoardHelper == null) {
                keyBoardHelper = new BelvetiaSoftKeyBoardHelper();
            }

            // Unlike the top-level list, this passes parentView, no baseline view and zero offsets
            // to the input manager; result code 1 sends the text as a reply to this reply.
            manager.init(activity, parentView, recyclerView, null, 0, 0, hint,
                    dynamicId, commentSecondInfo.getCommentId(), true, 6, keyBoardHelper);
            manager.setCallback((string, position) -> {
                if (position == 1) {
                    sendComment(commentSecondInfo, string);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void longClickCommentDelete(VH holder, DynamicDetailCommentSecondInfo commentSecondInfo) {
        // Cleared first so a recycled row keeps no delete handler from an earlier reply.
        holder.getUserView(R.id.dynamicDetailCommentReply2Parent).setOnLongClickListener(null);
        if (commentSecondInfo == null) {
            return;
        }
        // Deletion is allowed for the reply's writer or for the user in userid. Because &&
        // short-circuits, userid is unboxed only when the viewer did not write the reply, and it
        // must be non-null then.
        if (commentSecondInfo.getUserId() !=  AppUtils.getUserId() &&
                userid.longValue() != AppUtils.getUserId()) {
            return;
        }
        View commentParent = holder.getUserView(R.id.dynamicDetailCommentReply2Parent);
        commentParent.setOnLongClickListener(v -> {
            BelvetiaDeleteDialog deleteDialog = new BelvetiaDeleteDialog();
            String dynamicId = BelvetiaDynamicDetailPageData.getDynamicId();
            // Uses the page's dynamic id from BelvetiaDynamicDetailPageData rather than the
            // dynamicId field, and passes false where the top-level list passes true.
            deleteDialog.show(activity, dynamicId, commentSecondInfo.getCommentId(), false, null);
            return true;
        });
    }

    /**
     * Sends the typed text as a reply to this reply within dynamicId. On success it reloads the
     * page data and, only while keyBoardHelper is still set, closes it, drops it and reports 1.
     */
    private void sendComment(DynamicDetailCommentSecondInfo commentSecondInfo, String string) {
        DynamicCommentRequest request = new DynamicCommentRequest(AppUtils.getUserId(), dynamicId,
                commentSecondInfo.getCommentId(), string);
        RequestManager.commitComment(request, new RequestBack() {
            @Override
            public void onSuccess(Object o, String errorMsg, int errorCode, int position) {
                super.onSuccess(o, errorMsg, errorCode, position);
                BelvetiaDynamicDetailPageData.load(AppUtils.getUserId(), dynamicId);
                if (keyBoardHelper != null) {
                    keyBoardHelper.close();
                    keyBoardHelper = null;
                    callback.onBack(1);
                }
            }
        });
    }

    /**
     * Looks views up with findViewById on each call rather than caching them.
     */
    public static class VH extends RecyclerView.ViewHolder {

        private View view;

        public VH(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
        }

        public View getUserView(int resId) {
            return view.findViewById(resId);
        }
    }
}
