/*
 * Builds a detail list in three parts: the post itself in the first row, top-level comments in the
 * middle rows, and an empty footer in the last row whose height is changed to make room for the
 * soft keyboard. The post row hosts a nested DynamicTabAdapter. Each comment row shows at most
 * moreCount replies inline through a nested BelvetiaCommentReplyAdapter. When there are more, a
 * '共N条回复>' link opens a CommentDialog with the full reply list, and that list is refilled in place
 * whenever its comment is rebound. Tapping a comment opens a reply input through
 * BelvetiaCommentInputManager, and a successful send reloads page data and reports 1 through the
 * callback.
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
import belvetia.app.data.bean.DynamicDetailCommentInfo;
import belvetia.app.data.bean.PersonaDynamicRespond;
import belvetia.bfbcdeba.deaabaab.callback.Callback;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.view.CommentDialog;
import talnobex.com.zysj.mjy.ui.view.BelvetiaDeleteDialog;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaSoftKeyBoardHelper;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BelvetiaCommentAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder inflates a comment row for
     * any value other than TYPE_DYNAMIC or TYPE_BOTTOM.
     */
    private final int TYPE_DYNAMIC = 0;
    private final int TYPE_COMMENT = 1;
    private final int TYPE_BOTTOM = 2;

    /**
     * Held weakly so the adapter does not keep the page alive; read only through getActivity,
     * which also filters out finishing pages.
     */
    private WeakReference activityRef;
    private List commentList;
    /**
     * Element 0 is cast to PersonaDynamicRespond whenever the post id or the post owner is needed,
     * so this list must hold at least one item before any comment row is bound or clicked.
     */
    private List dynamicList;
    private CallbackInt callback;
    private LayoutInflater inflater;
    /**
     * Created at most once by loadDynamic; once it is non-null, later binds of row 0 skip setup
     * and only updateDynamic refreshes it.
     */
    private DynamicTabAdapter dynamicAdapter;
    private RecyclerView recyclerView;
    private int familyType = 0;
    /**
     * The footer row's view, captured when the footer is bound; until then it is null and
     * updateBottomView does nothing.
     */
    private View bottomView;
    /**
     * How many replies each comment shows inline before the '共N条回复>' link appears.
     */
    private int moreCount;
    /**
     * Full reply list of the comment whose dialog is open; it is shared with commentDialog, and
     * the dialog's close callback clears it and nulls both fields.
     */
    private List commentDialogDataList;
    private CommentDialog commentDialog;
    /**
     * One helper shared by every reply input opened from this adapter; made on the first tap and
     * dropped after a successful send, so the next tap makes a new one.
     */
    private BelvetiaSoftKeyBoardHelper keyBoardHelper;
    /**
     * Made once in loadCommendSecond and passed to every nested reply adapter, so all comment rows
     * share one footer-resizing handler.
     */
    private CallbackInt keyboardCallback;
    /**
     * Written by getItemCount and read by getItemViewType to find the footer position.
     */
    private int dataSize;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Bridges the raw adapter signature to the typed overload below; every holder here is a VH
        // because onCreateViewHolder only creates VH.
        onBindViewHolder((VH) holder, position);
    }

    public BelvetiaCommentAdapter(Activity activity, RecyclerView recyclerView,
                                    List commentList, List dynamicList, int moreCount, int familyType, CallbackInt callback) {
        clearActivity();
        this.activityRef = new WeakReference(activity);
        this.recyclerView = recyclerView;
        this.commentList = commentList;
        this.dynamicList = dynamicList;
        this.moreCount = moreCount;
        this.callback = callback;
        // Inflates with the application context, not the activity.
        this.inflater = LayoutInflater.from(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext());
        this.familyType = familyType;
    }

    private void clearActivity() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Returns null when the reference was never set, has been cleared, or AppUtils.isPageFinish
     * reports the page finished; every caller checks before showing UI.
     */
    private Activity getActivity() {
        if (activityRef != null) {
            Activity activity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(activity)) {
                return null;
            }
            return activity;
        }
        return null;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DYNAMIC) {
            View view = inflater.inflate(R.layout.lljytcbl_dynamic_detail_content_item, parent, false);
            return new VH(view);
        }
        if (viewType == TYPE_BOTTOM) {
            View view = inflater.inflate(R.layout.lljytcbl_dynamic_tab_item_view_bottom_empty, parent, false);
            return new VH(view);
        }
        View view = inflater.inflate(R.layout.lljytcbl_dynamic_detail_comment_item_parent, parent, false);
        return new VH(view);
    }

    /**
     * Chooses the row kind by position, not by view type. With 3 comments the adapter has 5 items:
     * position 0 is the post, positions 1–3 map to comment indexes 0–2, and position 4 gives index
     * 3, which fails the size check, so its view becomes bottomView.
     */
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (position == 0) {
            loadDynamic(holder);
            return;
        }

        int commentIndex = position - 1;
        if (commentList != null && commentIndex < commentList.size()) {
            DynamicDetailCommentInfo commentInfo = (DynamicDetailCommentInfo) commentList.get(commentIndex);

            clickUserIcon(holder, commentInfo);

            TextView userName = (TextView) holder.getUserView(R.id.dynamicDetailCommentUserName);
            TextView commentTime = (TextView) holder.getUserView(R.id.dynamicDetailCommentTime);
            TextView commentContent = (TextView) holder.getUserView(R.id.dynamicDetailCommentContent);
            userName.setText(commentInfo.getNickname());
            commentTime.setText(commentInfo.getTime());
            commentContent.setText(commentInfo.getContent());

            TextView replyCount = (TextView) holder.getUserView(R.id.dynamicDetailCommentReplyCount);

            // Hidden first because rows are recycled; it is shown again below only when replies
            // exceed moreCount.
            replyCount.setVisibility(View.GONE);
            List commentSecondInfoList1 = new ArrayList();
            List commentSecondInfoList = commentInfo.getReplyList();
            int replyCountSize = 0;
            if (commentSecondInfoList != null) {
                replyCountSize = commentSecondInfoList.size();
            }
            if (replyCountSize > 0) {
                // only the first moreCount replies are shown inline
                for (int i = 0; i < replyCountSize; i++) {
                    if (i < moreCount) {
                        commentSecondInfoList1.add(commentSecondInfoList.get(i));
                    }
                }
            }
            // If the open dialog reports this comment's id from getDynamicId, the dialog's shared
            // list is refilled with every current reply and update is called with the new count.
            // This keeps an open dialog in step after page data reloads and rows rebind.
            if (commentDialog != null) {
                if (TextUtils.equals(commentInfo.getCommentId(), commentDialog.getDynamicId())) {
                    if (commentDialogDataList != null) {
                        commentDialogDataList.clear();
                        if (commentSecondInfoList != null && commentSecondInfoList.size() > 0) {
                            commentDialogDataList.addAll(commentSecondInfoList);
                        }
                        //动态刷新第二级评论列表弹窗
                        commentDialog.update(commentDialogDataList.size());
                    }
                }
            }

            if (replyCountSize > moreCount) {
                replyCount.setVisibility(View.VISIBLE);
                replyCount.setText("共" + replyCountSize + "条回复>");
                // Recycles any earlier dialog first so at most one exists, then rebuilds the
                // shared list from this comment's replies. If the activity is gone, the new dialog
                // is still assigned to commentDialog but is not shown.
                replyCount.setOnClickListener(v -> {
                    if (commentDialog != null) {
                        commentDialog.recycle();
                        commentDialog = null;
                    }
                    if (commentDialogDataList == null) {
                        commentDialogDataList = new ArrayList();
                    } else {
                        commentDialogDataList.clear();
                    }
                    if (commentSecondInfoList != null && commentSecondInfoList.size() > 0) {
                        commentDialogDataList.addAll(commentSecondInfoList);
                    }
                    // Close callback for the dialog: drops the dialog and its list so the next
                    // link tap starts fresh.
                    Callback callback = () -> {
                        commentDialog = null;
                        commentDialogDataList.clear();
                        commentDialogDataList = null;
                    };
                    PersonaDynamicRespond personaDynamicRespond = (PersonaDynamicRespond) dynamicList.get(0);
                    commentDialog = new CommentDialog();
                    Activity activity = getActivity();
                    if (activity != null) {
                        // this.callback is the adapter's own callback; the local callback above is
                        // only the close hook.
                        commentDialog.show(activity, commentInfo, commentDialogDataList, personaDynamicRespond.getDynamicId(), ((PersonaDynamicRespond) (dynamicList.get(0))).getUserId(), this.callback, callback);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            loadAuthor(holder, commentInfo);
            clickCommentReply(holder, commentInfo);
            loadCommendSecond(holder, commentSecondInfoList1);
            longClickCommentDelete(holder, commentInfo);

        } else {
            bottomView = holder.itemView;
        }
    }

    /**
     * The badge is reset to GONE first because rows are recycled, then shown when the commenter's
     * id equals the page user id held by BelvetiaDynamicDetailPageData.
     */
    private void loadAuthor(VH holder, DynamicDetailCommentInfo commentInfo) {
        TextView author = (TextView) holder.getUserView(R.id.dynamicDetailCommentUserNameAuthor);
        author.setVisibility(View.GONE);
        if (commentInfo.getUserId() == BelvetiaDynamicDetailPageData.getUserId()) {
            author.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A long press is enabled only when the viewer wrote the comment or owns the post. Otherwise
     * the listener is removed, so a recycled row does not keep another comment's handler. The
     * delete dialog gets the page's dynamic id, this comment's id and true.
     */
    private void longClickCommentDelete(VH holder, DynamicDetailCommentInfo commentInfo) {
        if (commentInfo.getUserId() !=  AppUtils.getUserId() &&
                ((PersonaDynamicRespond)(dynamicList.get(0))).getUserId() != AppUtils.getUserId()) {
            holder.getUserView(R.id.dynamicDetailCommentClickParent).setOnLongClickListener(null);
            return;
        }
        View commentClickParent = holder.getUserView(R.id.dynamicDetailCommentClickParent);
        commentClickParent.setOnLongClickListener(v -> {
            BelvetiaDeleteDialog deleteDialog = new BelvetiaDeleteDialog();
            String dynamicId = BelvetiaDynamicDetailPageData.getDynamicId();
            Activity activity = getActivity();
            if (!AppUtils.isPageFinish(activity)) {
                deleteDialog.show(activity, dynamicId, commentInfo.getCommentId(), true, null);
            }
            return true;
        });
    }

    /**
     * Loads the avatar. A tap on a commenter of the viewer's own gender only records the click;
     * any other tap opens their profile with a source label. The click is tracked on every path.
     */
    private void clickUserIcon(VH holder, DynamicDetailCommentInfo commentInfo) {
        ImageView userIcon = (ImageView) holder.getUserView(R.id.dynamicDetailCommentUserIcon);
        GlideUtilNew.load(userIcon, commentInfo.getAvatar());
        userIcon.setOnClickListener(v -> {
            if (commentInfo.getGender() == AppUtils.getMyGender()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Activity activity = getActivity();
            if (!AppUtils.isPageFinish(activity)) {
                BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(activity, commentInfo.getUserId(), "动态详情页评论");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * A tap on the comment body opens a reply input anchored to this row. The typed text is sent
     * as a reply to this comment.
     */
    private void clickCommentReply(VH holder, DynamicDetailCommentInfo commentInfo) {
        View commentClickParent = holder.getUserView(R.id.dynamicDetailCommentClickParent);
        commentClickParent.setOnClickListener(v -> {
            Activity activity = getActivity();
            if (AppUtils.isPageFinish(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            int toolBarPx = AppUtils.getHeightPx(activity);

            // Grows the footer to the height AppUtils.getHeightPx returns before the input opens,
            // so the list has room to scroll this row above the keyboard.
            updateBottomView(toolBarPx);

            PersonaDynamicRespond personaDynamicRespond = (PersonaDynamicRespond) dynamicList.get(0);
            View baseLine = holder.getUserView(R.id.dynamicCommentDetailLine);

            String hint = "回复 " + (commentInfo.getNickname()) + ":";
            // For example, with a 60 px status bar, 54 dp converting to 162 px and a 100 px row,
            // offsetPx is 60 + 162 + 200 = 422.
            int defaultOffsetPx = AppUtils.getStatusBarHeight() + AppUtils.dip2px(54);
            int offsetPx = defaultOffsetPx + (commentClickParent.getHeight() * 2);
            BelvetiaCommentInputManager manager = new BelvetiaCommentInputManager();
            if (keyBoardHelper == null) {
                keyBoardHelper = new BelvetiaSoftKeyBoardHelper();
            }
            manager.init(activity, null, recyclerView, baseLine, offsetPx, 0, hint,
                    personaDynamicRespond.getDynamicId(), commentInfo.getCommentId(), true, 5, keyBoardHelper);
            // Only result code 1 triggers a send; string is the text the input manager returns.
            manager.setCallback((string, position) -> {
                if (position == 1) {
                    sendComment(commentInfo, personaDynamicRespond, string);
                }
            });
            // When the input manager reports keyboard code 3, the footer collapses back to zero
            // height.
            manager.setKeyBoardCallback(position -> {
                if (position == 3) {
                    updateBottomView(0);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Sets the footer height in pixels; the footer's layout params must be a MarginLayoutParams
     * for the cast to work.
     */
    private void updateBottomView(int toolBarPx) {
        if (bottomView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
        layoutParams.height = toolBarPx;
        bottomView.setLayoutParams(layoutParams);
    }

    /**
     * Builds a reply from the current user, the post id, the parent comment id and the text. On
     * success it reloads the page data. It reports 1 only while keyBoardHelper is still set, so
     * only the first success after a helper was made closes the keyboard and notifies. No failure
     * handler is overridden.
     */
    private void sendComment(DynamicDetailCommentInfo commentInfo, PersonaDynamicRespond personaDynamicRespond, String string) {
        DynamicCommentRequest request = new DynamicCommentRequest(AppUtils.getUserId(), personaDynamicRespond.getDynamicId(),
                commentInfo.getCommentId(), string);
        RequestManager.commitComment(request, new RequestBack() {
            @Override
            public void onSuccess(Object o, String errorMsg, int errorCode, int position) {
                super.onSuccess(o, errorMsg, errorCode, position);
                BelvetiaDynamicDetailPageData.load(AppUtils.getUserId(), personaDynamicRespond.getDynamicId());
                if (keyBoardHelper != null) {
                    keyBoardHelper.close();
                    keyBoardHelper = null;
                    callback.onBack(1);
                }
            }
        });
    }

    /**
     * Hides the nested list when there are no inline replies. Otherwise it attaches a new
     * BelvetiaCommentReplyAdapter on every bind, so recycled rows never keep another comment's
     * replies.
     */
    private void loadCommendSecond(VH holder, List commentSecondInfoList) {
        RecyclerView replyRecycle = (RecyclerView) holder.getUserView(R.id.dynamicDetailCommentReplayRecycle);
        if (commentSecondInfoList == null || commentSecondInfoList.size() == 0) {
            replyRecycle.setVisibility(View.GONE);
            return;
        }
        // Keyboard code 4 grows the footer to the AppUtils.getHeightPx height; any other code
        // collapses it to 0.
        if (keyboardCallback == null) {
            keyboardCallback = position -> {
                Activity activity = getActivity();
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }
                if (position == 4) {
                    int heightPx = AppUtils.getHeightPx(activity);
                    updateBottomView(heightPx);
                } else {
                    updateBottomView(0);
                }
            };
        }
        Activity activity = getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        replyRecycle.setVisibility(View.VISIBLE);
        PersonaDynamicRespond personaDynamicRespond = (PersonaDynamicRespond) dynamicList.get(0);
        View baseLine = holder.getUserView(R.id.dynamicCommentDetailLine);
        View messageParent = holder.getUserView(R.id.dynamicDetailCommentClickParent);
        replyRecycle.setVisibility(View.VISIBLE);
        BelvetiaCommentReplyAdapter adapter = new BelvetiaCommentReplyAdapter(activity, recyclerView,
                baseLine, messageParent, commentSecondInfoList, personaDynamicRespond.getDynamicId(),
                ((PersonaDynamicRespond) dynamicList.get(0)).getUserId(), callback, keyboardCallback);
        AppUtils.initRecycleView(activity, replyRecycle);
        replyRecycle.setNestedScrollingEnabled(false);
        replyRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up the nested post list only once, and only while the page is alive; if the page is
     * finishing on the first bind, a later bind of row 0 tries again.
     */
    private void loadDynamic(@NonNull VH holder) {
        if (dynamicAdapter != null) {
            return;
        }
        Activity activity = getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        RecyclerView context = (RecyclerView) holder.getUserView(R.id.dynamicDetailContentRecycle);
        dynamicAdapter = new DynamicTabAdapter(activity, holder.itemView, context, dynamicList, 5, familyType);
        AppUtils.initRecycleView(activity, context);
        context.setNestedScrollingEnabled(false);
        context.setAdapter(dynamicAdapter);
        dynamicAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the nested post list in detail-update mode; does nothing before row 0 has been
     * bound.
     */
    public void updateDynamic() {
        if (dynamicAdapter != null) {
            dynamicAdapter.setDetailUpdate(true);
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Relies on dataSize from the latest getItemCount call. With 3 comments, dataSize is 5 and
     * position 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_DYNAMIC;
        }
        if (position == dataSize - 1) {
            return TYPE_BOTTOM;
        }
        return TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        //朋友圈 + 评论 + footer
        dataSize = commentList.size() + 1 + 1;
        return dataSize;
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
