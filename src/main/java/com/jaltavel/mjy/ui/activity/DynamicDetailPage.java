/*
 * Shows one dynamic post with its comment list, a like toggle and a comment input. onCreate reads
 * the post id, owner id and an optional prebuilt PersonaDynamicRespond from the intent and pushes
 * them into the static BelvetiaDynamicDetailPageData holder. initData registers a callback on that
 * holder and calls load; every result rebuilds dynamicRespond (initDynamicInfo) and refills the
 * shared comment list and adapter (loadComment). Liking or sending a comment through the input
 * manager fires a request whose success calls load again, so the same callback refreshes the
 * screen. Callbacks stored in the static holder are cleared on destroy and back so it no longer
 * calls into this page.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaCommentInputManager;

import belvetia.app.data.bean.DynamicCommentRequest;
import belvetia.app.data.bean.DynamicDetailDynamicInfo;
import belvetia.app.data.bean.DynamicDetailRespond;
import belvetia.app.data.bean.DynamicDetailTopicInfo;
import belvetia.app.data.bean.DynamicDetailUserInfo;
import belvetia.app.data.bean.PersonaDynamicRespond;
import belvetia.common.network.bean.likeDynamicRequest;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.common.core.manager.BelvetiaMyLinearLayoutManager;
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaCallbackIntStringBoolean;

import talnobex.com.zysj.mjy.adapter.BelvetiaCommentAdapter;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.base.manager.BelvetiaSoftKeyBoardManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaSoftKeyBoardHelper;
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one dynamic post and its comments. Data arrives through the static
 * BelvetiaDynamicDetailPageData holder, and each load rebuilds dynamicRespond and the comment list.
 */
public class DynamicDetailPage extends BasePage{

    private final String TAG = "DynamicSelfPage_";

    /**
     * Both come from the intent; the page finishes in onCreate if either is missing (empty id or
     * user id 0).
     */
    private String dynamicId;
    private long userId;

    /**
     * Created on the first loadComment and only cleared and refilled afterwards, so the adapter
     * keeps the same list instance.
     */
    private List mCommentList;

    /**
     * Starts as the intent-supplied object or null and is replaced by a freshly built object on
     * each load in initDynamicInfo.
     */
    private PersonaDynamicRespond dynamicRespond;

    private BelvetiaCommentAdapter commentAdapter;

    /**
     * Holds at most one entry, the current post; every update clears before adding, and the same
     * instance is shared with the comment adapter.
     */
    private List dynamicList = new ArrayList(1);

    private RecyclerView recyclerView;
    //评论
    private RecyclerView recyclerViewComment;
    private SmartRefreshLayout refreshLayout;
    //评论
    private SmartRefreshLayout refreshLayoutComment;

    /**
     * Lives as long as the page and is released in onDestroy.
     */
    private BelvetiaCommentInputManager inputManager = new BelvetiaCommentInputManager();

    /**
     * Created lazily in initInputView and set to null after a comment is sent, so the next
     * initInputView builds a new one.
     */
    private BelvetiaSoftKeyBoardHelper keyBoardHelper;
    //评论输入
    private EditText commentEditText;

    /**
     * Read from the intent (default 0) and passed to the comment adapter.
     */
    private int familyType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_dynamic_detail_layout2);

        Intent intent = getIntent();
        if (intent == null){
            finish();
            return;
        }

        familyType = intent.getIntExtra("familyType", 0);
        dynamicId = intent.getStringExtra("dynamicId");
        // A missing extra yields 0, which fails the check below.
        userId = intent.getLongExtra("dynamicUserId", 0);

        Serializable s = intent.getSerializableExtra("dynamicUserInfo");
        // The cast yields null when the extra is absent; only a non-null value is added to
        // dynamicList and the holder.
        this.dynamicRespond = (PersonaDynamicRespond) s;
        if(dynamicRespond != null){
            dynamicList.add(dynamicRespond);
            BelvetiaDynamicDetailPageData.setDynamicRespond(dynamicRespond);
        }

        // These are written into the holder even when the check below then finishes the page.
        BelvetiaDynamicDetailPageData.setUserId(userId);
        BelvetiaDynamicDetailPageData.setDynamicId(dynamicId);

        if (userId == 0 || TextUtils.isEmpty(dynamicId)){
            finish();
            return;
        }

        // initData starts the load before initView finds the comment list; loadComment attaches
        // the adapter only when recyclerViewComment is already set.
        initTitle();
        initData();
        initView();
        initInputView(false);
        onTouchItem();
        clickDynamicComment();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        EditText editText = findViewById(R.id.dynamicCommentInput);
        // If the input still has focus on return, the keyboard is hidden and the input is rebuilt
        // in focused mode.
        if(editText.hasFocus()){
            BelvetiaSoftKeyBoardManager.hideSoftInput(this, editText);
            initInputView(true);
        }
    }

    public void onTouchItem() {
        EditText editText = findViewById(R.id.dynamicCommentInput);
        // A touch on the content closes an open keyboard and consumes the touch
        findViewById(R.id.commentDetailContentParentView).setOnTouchListener((v, event) -> {

            if (BelvetiaSoftKeyBoardManager.isShowKeyboard()) {
                BelvetiaSoftKeyBoardManager.hideSoftInput(DynamicDetailPage.this, editText);
                // Returning true consumes the touch, so a tap that closes the keyboard does not
                // reach the content underneath.
                return true;
            }

            return false;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        inputManager.release();
        BelvetiaSoundPoolUtils.getInstance(false, false).release();
        // The holder is static, so its callbacks are cleared to stop later loads from reaching
        // this destroyed page.
        BelvetiaDynamicDetailPageData.setCallback(null);
        BelvetiaDynamicDetailPageData.setDynamicCommentCallback(null);
    }

    public void initView(){
        initRecycleView();
        initRefreshLayout();
    }

    private void initInputView(boolean isFocus){
        View parentView = findViewById(R.id.dynamicCommentInputParent);
        commentEditText = parentView.findViewById(R.id.dynamicCommentInput);
        commentEditText.setHint("期待你的热评...");
        // In unfocused mode the parent cannot take key focus but can still take focus from a
        // touch.
        if(!isFocus){
            parentView.setFocusable(false);
            parentView.setFocusableInTouchMode(true);
        }
        // An existing helper is reused; only a null one (first call or after a sent comment) is
        // replaced.
        if(keyBoardHelper == null) {
            keyBoardHelper = new BelvetiaSoftKeyBoardHelper();
        }

        // dynamicId, isFocus and the keyboard helper are passed on; the other arguments are fixed
        // values.
        inputManager.init(this, null, null, null, 0, 1, "", dynamicId, null, isFocus, 5, keyBoardHelper);
        // 1: send comment, 2: toggle like
        inputManager.setCallback((text, type) -> {
            if(type == 1){
                sendComment(commentEditText);
            }else if(type == 2) {
                sendLike();
            }
        });
    }

    private void updateLikeState(){
        ImageView likeIcon = findViewById(R.id.dynamicCommentInputLikeIcon);
        TextView likeText = findViewById(R.id.dynamicCommentInputLikeText);
        // getN holds the liked flag, which loadComment refreshes from dynamicInfo.getH();
        // dynamicRespond must be non-null here.
        if(dynamicRespond.getN()){
            likeIcon.setBackgroundResource(R.mipmap.lljytcbl_like_dynamic_icon);
            likeText.setTextColor(getColor(R.color.main_color));
        }else{
            likeIcon.setBackgroundResource(R.mipmap.lljytcbl_unlike_dynamic_icon);
            likeText.setTextColor(getColor(R.color.main_color_default));
        }
    }
    private void sendLike(){
        // Type 2 is sent when the post is already liked and 1 when it is not, so the request
        // toggles the current state.
        int type = dynamicRespond.getN() ? 2 : 1;
        likeDynamicRequest requestData = new likeDynamicRequest(AppUtils.getUserId(), dynamicRespond.getA() , type);
        RequestManager.dynamicLike(requestData, new RequestBack() {
            @Override
            public void onFail(String msg, int what, int arg1) {
                super.onFail(msg, what, arg1);
            }

            @Override
            public void onSuccess(Object result, String msg, int what, int arg1) {
                super.onSuccess(result, msg, what, arg1);
                // The whole detail is reloaded instead of patched, so the like state and counts
                // shown come from the server.
                BelvetiaDynamicDetailPageData.load(AppUtils.getUserId(), dynamicRespond.getA());
            }
        });
    }

    private void sendComment(EditText editText){
        String cont = AppUtils.getEditText(editText);
        DynamicCommentRequest requestData = new DynamicCommentRequest(AppUtils.getUserId(), dynamicRespond.getA(), null, cont);
        RequestManager.commitComment(requestData, new RequestBack() {
            @Override
            public void onSuccess(Object result, String msg, int what, int arg1) {
                super.onSuccess(result, msg, what, arg1);
                BelvetiaDynamicDetailPageData.load(AppUtils.getUserId(), dynamicRespond.getA());
                // Cleanup runs only while a helper exists: it is closed, the text cleared, the
                // input rebuilt unfocused with a new helper, and the list scrolled to its top.
                if(keyBoardHelper != null) {
                    keyBoardHelper.close();
                    keyBoardHelper = null;
                    editText.setText("");
                    initInputView(false);
                    recyclerViewComment.scrollToPosition(0);
                }
            }
        });
    }

    private void initData(){
        // Runs for the first load and for every reload after a like or comment.
        BelvetiaDynamicDetailPageData.setCallback((data) -> {
            DynamicDetailRespond dynamicDetailRespond = (DynamicDetailRespond) data;
            initDynamicInfo(dynamicDetailRespond);
            // getC supplies the comment page and getD the total count.
            loadComment(dynamicDetailRespond, dynamicDetailRespond.getC(), dynamicDetailRespond.getD());
        });
        BelvetiaDynamicDetailPageData.load(userId, dynamicId);
    }

    private void clickDynamicComment(){
        // When the holder reports a comment action, the input is rebuilt in focused mode.
        BelvetiaDynamicDetailPageData.setDynamicCommentCallback(new CallbackInt() {
            @Override
            public void onBack(int integer) {
                initInputView(true);
            }
        });
    }
    private void initDynamicInfo(DynamicDetailRespond dynamicDetailRespond){
        DynamicDetailUserInfo userInfo = dynamicDetailRespond.getA();
        DynamicDetailDynamicInfo dynamicInfo = dynamicDetailRespond.getB();
        // If either part is missing, dynamicRespond and dynamicList keep their previous values.
        if(userInfo != null && dynamicInfo != null){
            String mediaUrl = dynamicInfo.getA();
            int mediaType = dynamicInfo.getI();
            String picUrl = dynamicInfo.getJ();
            List picUrlArray = dynamicInfo.getL();
            String title = dynamicInfo.getB();
            List labelList = dynamicInfo.getM();
            String distance = dynamicInfo.getF();
            String desc = dynamicInfo.getE();
            int likeCount = dynamicInfo.getG();
            String nickname = userInfo.getC();
            String headingImg = userInfo.getB();
            boolean isLike = dynamicInfo.getH();
            String createTime = dynamicInfo.getC();
            long dynarmicUserId = userInfo.getA();
            boolean isOfficial = userInfo.getG();
            boolean isFollow = userInfo.getH();
            boolean isFriend = userInfo.getI();
            boolean isMyDynamic = dynamicInfo.getQ();
            boolean isStickMax = dynamicInfo.getR();
            String userTag = dynamicInfo.getD();
            int userSex = userInfo.getE();
            boolean isCertified = userInfo.getF();
            int topCount = dynamicInfo.getO();
            int topPage = dynamicInfo.getP();
            String topic = dynamicInfo.getK();
            List<DynamicDetailTopicInfo> topTopicIds = dynamicInfo.getN();

            int familyRole = userInfo.getD();
            dynamicRespond = null;
            // Fields the detail response does not supply are filled with empty strings, 0 or
            // false.
            dynamicRespond = new PersonaDynamicRespond(mediaUrl,
                    mediaType,
                    picUrl,
                    picUrlArray,
                    title,
                    0,
                    labelList,
                    distance,
                    desc,
                    likeCount,
                    nickname,
                    headingImg,
                    "",
                    isLike,
                    createTime,
                    dynarmicUserId,
                    false,
                    isOfficial,
                    isFollow,
                    isFriend,
					isStickMax,
					"",
                    userTag,
                    userSex,
                    isCertified,
                    "",
                    topCount,
                    topPage,
                    topic,
                    topTopicIds,
                    0,
                    familyRole,
                    familyRole);
            // Clearing first keeps dynamicList at a single entry.
            if(dynamicList.size() > 0){
                dynamicList.clear();
            }
            dynamicList.add(dynamicRespond);
            BelvetiaDynamicDetailPageData.setDynamicRespond(dynamicRespond);
        }
    }
    private void loadComment(DynamicDetailRespond dynamicDetailRespond, List commentPaged, int totalCount) {
        // Reusing the instance matters because the adapter was built with this exact list.
        if(mCommentList == null){
            mCommentList = new ArrayList();
        }
        else{
            mCommentList.clear();
        }
        if(commentPaged != null && commentPaged.size() > 0){
            mCommentList.addAll(commentPaged);
        }

        // The adapter is built once, with the total count from the first load; later loads only
        // refill the lists and notify it.
        if (commentAdapter == null) {
            CallbackInt callback = new CallbackInt() {
                @Override
                public void onBack(int integer) {
                    initInputView(false);
                }
            };
            commentAdapter = new BelvetiaCommentAdapter(this, recyclerViewComment, mCommentList, dynamicList, totalCount, familyType, callback);
            if(recyclerViewComment != null){
                recyclerViewComment.setAdapter(commentAdapter);
            }
        }

        List dynamicListCopy = new ArrayList(1);
        if(dynamicRespond != null){
            DynamicDetailDynamicInfo dynamicInfo = dynamicDetailRespond.getB();
            if(dynamicInfo != null){
                // Copies the latest getF, getG and getH values onto dynamicRespond, so the object
                // the adapter shares reflects this load.
                dynamicRespond.setH(dynamicInfo.getF() + "");
                dynamicRespond.setJ(dynamicInfo.getG());
                dynamicRespond.setN(dynamicInfo.getH());
                dynamicListCopy.add(dynamicRespond);
                // dynamicList is refilled in place rather than replaced, because the adapter holds
                // that instance.
                dynamicList.clear();
                dynamicList.addAll(dynamicListCopy);
                // Pass the refreshed like/comment state back to the opener
                BelvetiaCallbackIntStringBoolean likeCommentBack = BelvetiaDynamicDetailPageData.getLikeCommentBack();
                // The opener's callback is optional and is cleared when the page is left by back.
                if(likeCommentBack != null){
                    likeCommentBack.onCallback(dynamicInfo.getG(), dynamicInfo.getF(), dynamicInfo.getH());
                }
            }
        }
        // Called without a null check, so it relies on dynamicRespond having been set by the
        // intent or initDynamicInfo.
        updateLikeState();
        commentAdapter.notifyDataSetChanged();
        commentAdapter.updateDynamic();
    }

    private void initRecycleView() {
        if(recyclerView != null){
            return;
        }
        // Only the comment list is looked up and configured here.
        recyclerViewComment = findViewById(R.id.dynamicDetailCommentRecycle);
        initRecycleView(recyclerViewComment);
    }
    private void initRecycleView(RecyclerView view) {
        view.setNestedScrollingEnabled(true);
        view.setLayoutManager(new BelvetiaMyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator animator = view.getItemAnimator();
        // Change animations are switched off, then the animator is removed, so item updates redraw
        // without animation.
        if (animator != null) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        view.setItemAnimator(null);
    }

    private void initRefreshLayout(){
        if(refreshLayout != null){
            return;
        }
        refreshLayoutComment = findViewById(R.id.dynamicDetailCommentRefresh);
        // Zero header and footer heights leave no pull-to-refresh area visible.
        refreshLayoutComment.setHeaderHeight(0);
        refreshLayoutComment.setFooterHeight(0);
    }

    private void initTitle(){
        // The title back button clears the opener's like callback and resets the holder before
        // finishing.
        AppUtil.initBackView(this, "动态详情", 0, false, type -> {
            BelvetiaDynamicDetailPageData.setLikeCommentBack(null);
            recycle();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Back performs the same cleanup as the title back button, after the default handling.
        super.onBackPressed();
        recycle();
        BelvetiaDynamicDetailPageData.setLikeCommentBack(null);
    }

    /**
     * Resets local fields and the static holder, and drops the load callback so no further results
     * reach this page.
     */
    private void recycle(){
        if(recyclerView != null){
            recyclerView.setAdapter(null);
        }
        userId = 0;
        recyclerView = null;
        refreshLayout = null;
        BelvetiaDynamicDetailPageData.recycle();
        BelvetiaDynamicDetailPageData.setCallback(null);
    }
}
