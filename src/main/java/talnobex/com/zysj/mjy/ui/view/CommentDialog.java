/*
 * Shows a bottom dialog for one comment and its replies, and wires the interactions on that
 * dialog. show builds the view and binds the reply list adapter, then attaches three handlers:
 * avatar tap to open a profile, tap to open a reply input, and long press to delete. A submitted
 * reply goes through sendComment to the server. On success it reloads the detail page data, closes
 * the shared keyboard helper and reports 1 to the caller. The adapter and count label are held
 * only while a dialog is open, so update refreshes them only until dismiss or recycle clears them.
 */
package talnobex.com.zysj.mjy.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaCommentInputManager;
import com.jaltavel.mjy.ui.activity.BelvetiaDynamicDetailPageData;

import belvetia.app.data.bean.DynamicCommentRequest;
import belvetia.app.data.bean.DynamicDetailCommentInfo;
import belvetia.bfbcdeba.deaabaab.callback.Callback;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;

import talnobex.com.zysj.mjy.adapter.BelvetiaCommentDialogAdapter;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.belvetia.chat.base.manager.BelvetiaSoftKeyBoardManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaSoftKeyBoardHelper;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.List;

public class CommentDialog {

    /**
     * Set in show and nulled by the dismiss listener or recycle; update checks both for null, so
     * it does nothing once they are cleared.
     */
    private BelvetiaCommentDialogAdapter adapter;
    private TextView countTv;
    /**
     * show stores the tapped comment's id here, not its dynamicId parameter, so getDynamicId
     * returns that comment id, or null after recycle.
     */
    private String dynamicId;
    /**
     * Unboxed in the delete permission check. If this is null and the comment is not by the
     * current user, that check throws.
     */
    private Long userid;  //被评论人id

    /**
     * Created lazily on the first reply tap and reused by later taps; a successful send closes and
     * nulls it.
     */
    private BelvetiaSoftKeyBoardHelper keyBoardHelper;

    public String getDynamicId() {
        return dynamicId;
    }


    public void show(final Activity activity, DynamicDetailCommentInfo comment, List<DynamicDetailCommentInfo> comments, final String dynamicId, Long iuserid, CallbackInt callback, Callback dismissCallback) {

        // With a null comment or an empty or null reply list, show returns without building any
        // dialog.
        if (comment == null) {
            return;
        }

        if (comments == null || comments.size() == 0) {
            return;
        }
        // The header count is fixed at the reply count when the dialog opens; later changes arrive
        // through update.
        int count = comments.size();
        this.dynamicId = comment.getCommentId();
        this.userid = iuserid;

        Dialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.comment_detail_dialog_view)
                .setCancelable(true)
                .fullWidth()
                .fromBottom(true)
                .location()
                .create();

        View commentParent = dialog.findViewById(R.id.commentDialogParent);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) commentParent.getLayoutParams();
        // Panel height is half the screen height plus the status bar, e.g. 2000 px screen and 80
        // px bar gives 1080 px.
        layoutParams.height = AppUtils.getHeightPx(activity) / 2 + AppUtils.getStatusBarHeight();
        commentParent.setLayoutParams(layoutParams);

        countTv = dialog.findViewById(R.id.commentDialogCount);
        TextView userNameTv = dialog.findViewById(R.id.dynamicDetailCommentUserName);
        TextView timeTv = dialog.findViewById(R.id.dynamicDetailCommentTime);
        TextView contentTv = dialog.findViewById(R.id.dynamicDetailCommentContent);

        countTv.setText("全部回复（" + count + ")");
        userNameTv.setText(comment.getNickName());
        contentTv.setText(comment.getContent());
        timeTv.setText(comment.getTime());
        clickUserIcon(activity, commentParent, comment);

        RecyclerView recyclerView = dialog.findViewById(R.id.commentDialogRecycleView);

        // The adapter receives the dynamicId parameter, not the comment id stored in the field
        // above.
        adapter = new BelvetiaCommentDialogAdapter(activity, recyclerView, commentParent, comments, dynamicId, iuserid, callback);
        AppUtils.initRecycleView(activity, recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Reply uses a click listener and delete uses a long-click listener on the same view, so
        // attaching both does not overwrite either.
        clickCommentReply(activity, recyclerView, comment, commentParent, dynamicId, callback);
        longClickCommentDelete(activity, commentParent, dialog, comment);
        dialog.show();

        // Registered after show. On any dismiss, including the one after a delete, it drops the
        // view references and then notifies the caller if a dismiss callback was given.
        dialog.setOnDismissListener(dialogInterface -> {
            countTv = null;
            adapter = null;

            if (dismissCallback != null) {
                dismissCallback.callback();
            }
        });
    }

    /*
    * 加载头像，点击进入详情页
    * */
    private void clickUserIcon(Activity activity, View commentParent, DynamicDetailCommentInfo commentInfo) {

        ImageView icon = commentParent.findViewById(R.id.dynamicDetailCommentUserIcon);
        GlideUtilNew.load(icon, commentInfo.getAvatar());

        // 点击头像进入用户详情界面
        icon.setOnClickListener(view -> {

            //判断对方性别和我是否一致，若一致则不能进入页面
            if (commentInfo.getGender() == AppUtils.getMyGender()) {

                // When the genders match, the tap is still tracked but no profile opens.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }


            // Navigation is skipped while the activity is finishing, but the click is tracked
            // either way.
            if (!AppUtils.isPageFinish(activity)) {
                // 跳转到用户详情页面
                BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(
                        activity,commentInfo.getUserId(),
                        "动态详情页评论弹窗 ");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * Clears only the view references and the stored id; userid and keyBoardHelper are left as
     * they are.
     */
    public void recycle() {
        adapter = null;
        countTv = null;
        dynamicId = null;
    }

    public void update(int commentCount) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (countTv != null) {
            countTv.setText("全部回复(" + commentCount + ")");
        }
    }

    // 评论删除
    private void longClickCommentDelete(Activity activity, View commentParent, Dialog dialog, DynamicDetailCommentInfo comment) {

        // When the current user matches neither id, no long-click listener is attached, so a long
        // press does nothing.
        if (comment.getUserId() != AppUtils.getUserId() &&   // 只有评论者本人或被评论人才能删除评论
            userid.longValue() != AppUtils.getUserId()) {
            return;
        }

        View clickParent = commentParent.findViewById(R.id.dynamicDetailCommentClickParent);
        clickParent.setOnLongClickListener(view -> {
            // The delete uses the dynamic id from the page data, not the one passed to show.
            new BelvetiaDeleteDialog().show(activity,
                                                               BelvetiaDynamicDetailPageData.getDynamicId(),
                                                               comment.getCommentId(), true,
                                                               success -> {
                                                                   // Dismissing fires the dismiss listener, which
                                                                   // already clears the references and notifies the
                                                                   // caller; recycle then also clears dynamicId.
                                                                   dialog.dismiss();
                                                                   recycle();
                                                               });

            // Returning true consumes the long press, so the tap-to-reply handler does not also
            // fire.
            return true;
        });
    }


    /*
    * 评论回复
    * */
    private void clickCommentReply(Activity activity,
                                   RecyclerView recyclerView,
                                   DynamicDetailCommentInfo comment,
                                   View parentView,
                                   String dynamicId,
                                   CallbackInt callback) {

        // 给评论点击，给一个输入框的回调，告诉调用方，注意评论了，刷新列表
        View clickParent = parentView.findViewById(R.id.dynamicDetailCommentClickParent);
        clickParent.setOnClickListener(view -> {

            // A new input manager is built on each tap, while the keyboard helper is shared across
            // taps.
            BelvetiaCommentInputManager inputManager = new BelvetiaCommentInputManager();
            // Hides any open soft keyboard before the reply input is set up.
            BelvetiaSoftKeyBoardManager.hideSoftInput(activity, null);


            // The hint names the comment's author, e.g. "回复 Ann:".
            String hint = "回复 " + comment.getNickName() +":";

            if (keyBoardHelper == null) {
                keyBoardHelper = new BelvetiaSoftKeyBoardHelper();
            }

            // The reply targets the dynamic passed to show and the tapped comment's id, and it
            // uses the shared keyboard helper.
            inputManager.init(activity,
                              parentView,
                              recyclerView,
                              null,
                              0,
                              0,
                              hint,
                              dynamicId,
                              comment.getCommentId(),
                              true,
                              6, keyBoardHelper);

            // 给评论输入框的回调
            inputManager.setCallback((comment1,  type) -> {

                // 用户确定提交评论给调用方
                if (type == 1) {

                    // Only type 1 sends; the input manager's other callback types are ignored
                    // here.
                    sendComment(activity, comment, dynamicId, comment1, callback);
                }
            });

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /*
    * 发送评论网络请求
    * */
    private void sendComment(Activity activity,
                             DynamicDetailCommentInfo comment,
                             String dynamicId,
                             String content,
                             CallbackInt callback) {

        // The reply is sent as the current user, with the tapped comment's id as its parent.
        DynamicCommentRequest request = new DynamicCommentRequest(
                AppUtils.getUserId(), dynamicId,
                comment.getCommentId(), content);

        RequestManager.commitComment(request, new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int totalCount) {
                // Only the success path is overridden here.
                super.onSuccess(o, msg, code, totalCount);

                // 刷新评论列表
                BelvetiaDynamicDetailPageData.load(AppUtils.getUserId(), dynamicId);
                // The caller's callback runs only while the helper is still set, so it fires once
                // per helper created.
                if (keyBoardHelper != null) {
                    keyBoardHelper.close();
                    keyBoardHelper = null;

                    callback.onBack(1);
                }
            }
        });
    }
}
