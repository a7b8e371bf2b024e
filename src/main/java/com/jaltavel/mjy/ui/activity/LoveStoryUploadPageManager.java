/*
 * Runs the upload page for a love story. It wires a back-confirm dialog, a nine-slot photo or
 * video grid, an optional wedding photo, a text box with a 1000-character counter and the submit
 * button, and keeps all of their state in LoveStoryUploadPageData. Picking, removing or restoring
 * media (from a rejected earlier submission) updates the stored local paths and then redraws the
 * grid with loadSelectPhoto. Submitting starts a chain on a background thread: compressVideo,
 * uploadMarryPhoto, uploadLovePhoto or uploadLoveVideo, and finally commitLoveInfo, each step
 * started from the one before it. Progress and failure return through startUpdateUploadProgress to
 * the single progressCallback, and any path containing "http" is treated as media already on the
 * server, reused instead of uploaded.
 */
package com.jaltavel.mjy.ui.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.jaltavel.mjy.R;

import belvetia.app.data.bean.LoveStoryNotPassInfo;
import belvetia.app.data.bean.LoveStoryRequest;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBoolean;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackFloat;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackListStringMedia;
import belvetia.app.core.dialog.AlertDialog;

import talnobex.com.zysj.mjy.callback.CallBackObj;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils;
import talnobex.com.zysj.mjy.utils.BelvetiaVideoUtil;
import talnobex.com.zysj.mjy.utils.FileUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.chat.base.manager.BelvetiaUploadState;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.common.base.utils.BelvetiaKeyBordManager;
import talnobex.belvetia.chat.app.utils.BelvetiaUploadMediaManager;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Apart from progressCallback the manager keeps no state of its own; every page value is read and
 * written through static-style calls on LoveStoryUploadPageData, so grid, wedding photo, text and
 * upload steps all see the same data.
 */
public class LoveStoryUploadPageManager {

    private final String TAG = "ShareLovePageManager_";

    /**
     * Receives an integer percent while uploading, 100 on success or -1 on failure; while it is
     * null, startUpdateUploadProgress returns without posting anything.
     */
    private CallbackInt progressCallback;

    //设置进度条更新监听
    public void setProgressCallback(CallbackInt callback) {
        this.progressCallback = callback;
    }

    /**
     * 初始化顶部栏
     *
     * @param activity activity
     */
    public void initBackOut(Activity activity) {
        // The back control opens the confirm dialog of startBackOut instead of closing the page at
        // once; the bar title is taken from the shared page data.
        AppUtil.initBackView(activity, LoveStoryUploadPageData.getTitle(), 0, false, type -> startBackOut(activity));
    }

    /**
     * 退出并且清空数据
     *
     * @param activity activity
     */
    public void startBackOut(Activity activity) {
        //创建弹窗
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.lljytcbl_dialog_title_button_red)
                .setCancelable(false)
                .fullWidth()
                .fromBottom(true)
                .create();
        //弹窗点击取消
        TextView cancel = (TextView) dialog.findViewById(R.id.dialogCancel);
        // Cancel only dismisses the dialog, leaving the page and everything entered on it in
        // place.
        cancel.setOnClickListener(view -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //弹窗点击确定
        TextView sure = (TextView) dialog.findViewById(R.id.dialogSure);
        // Confirm dismisses first and then finishes the activity; both share one try block, so an
        // exception from dismiss skips finish and is only printed.
        sure.setOnClickListener(view -> {
            //关闭弹窗
            try {
                dialog.dismiss();
                //关闭当前页面
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //显示弹窗
        try {
            // A failure to display the dialog is printed and otherwise ignored, so the page simply
            // stays open.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //===============================上传照片/视频的点击事件处理类===========================================================

    /**
     * 初始化上传照片或视频
     *
     * @param activity activity
     */
    public void initUploadPhotoVideo(Activity activity) {
        //九宫格ViewGroup
        List<ViewGroup> viewGroupList = new ArrayList<>();
        // The three rows together hold the grid slots; each child of each row is searched for a
        // slot parent, children without one are skipped, and llList keeps row-then-column order.
        // Slot 0's upload view is taken right after, so the layout must yield at least one slot or
        // get(0) throws.
        viewGroupList.add((LinearLayout) activity.findViewById(R.id.shareLovePhotoContainer1));
        viewGroupList.add((LinearLayout) activity.findViewById(R.id.shareLovePhotoContainer2));
        viewGroupList.add((LinearLayout) activity.findViewById(R.id.shareLovePhotoContainer3));
        //最中间可能挂载点击事件的View的parent容器
        List<LinearLayout> llList = new ArrayList<>();
        for (ViewGroup viewGroup : viewGroupList) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // View.findViewById also matches the child itself, so a child that is the slot
                // parent is found as well as a nested one.
                LinearLayout layout = viewGroup.getChildAt(i).findViewById(R.id.shareLovePhotoItemParent);
                if (layout != null) {
                    llList.add(layout);
                }
            }
        }
        //点击上传照片或视频容器
        LinearLayout uploadContainer = llList.get(0).findViewById(R.id.shareLoveUploadView);
        //加载未审核通过时传递的信息
        loadNotPassInfoPhotoVideo(activity, uploadContainer, llList);
        //设置选择照片或视频的点击事件
        setSelectMediaListener(activity, uploadContainer, llList);
    }

    /**
     * 加载未审核通过时传递的信息（上传的初始化照片或视频）
     *
     * @param activity        activity
     * @param uploadContainer uploadContainer
     * @param llList          llList
     */
    public void loadNotPassInfoPhotoVideo(Activity activity, LinearLayout uploadContainer, List<LinearLayout> llList) {
        // Restores media from a rejected submission; when there is no such info the grid keeps its
        // layout state and only the picker listener is added afterwards.
        LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getNotPassInfo();
        if (notPassInfo == null) {
            return;
        }
        //加载传递的照片
        List<String> photoList = notPassInfo.getE();
        // Restored photos set only the local path list; the media list is not touched, so
        // loadSelectPhoto decides video mode from whatever media list is stored or from
        // isUploadVideo.
        if (photoList != null && photoList.size() > 0) {
            LoveStoryUploadPageData.setPhotoVideoLocalPath(photoList);
            //更新图片
            loadSelectPhoto(activity, llList);
        }
        //加载传递的视频
        String videoPath = notPassInfo.getD();
        // When the rejected info carries both photos and a video, the one-element video list set
        // here replaces the photo list, so the grid ends up showing just the video.
        if (!TextUtils.isEmpty(videoPath)) {
            List<String> videoList = new ArrayList<>();
            videoList.add(videoPath);
            LoveStoryUploadPageData.setPhotoVideoLocalPath(videoList);
            //更新视频
            loadSelectPhoto(activity, llList);
        }
    }


    /**
     * 设置选择照片或视频的点击事件
     *
     * @param activity        activity
     * @param uploadContainer uploadContainer
     * @param llList          llList
     */
    public void setSelectMediaListener(Activity activity, LinearLayout uploadContainer, List<LinearLayout> llList) {
        // Mode and limit are worked out at tap time from the stored state, not when the listener
        // is attached, because removals and earlier picks keep changing that state.
        uploadContainer.setOnClickListener(v -> {
            // The media list holds only locally picked items; server paths restored from a
            // rejected submission have no entry in it. When it is null or empty, the video
            // decision falls back to isUploadVideo.
            List selectMediaList = LoveStoryUploadPageData.getPhotoVideoMediaPath();
            BelvetiaUploadMediaManager mediaManager = new BelvetiaUploadMediaManager();
            //根据原始存储媒体信息的选择判断是否是视频
            boolean isVideo = mediaManager.isVideoMedia(selectMediaList);
            //重新选择后会清除原始选择信息，但最初用户已经选择了视频或照片
            if (selectMediaList == null || selectMediaList.size() == 0) {
                //如果存在选择媒体信息表明用户点上传时或者本次开启页面选择了媒体，否则都按已经选择为非视频
                isVideo = LoveStoryUploadPageData.isUploadVideo();
            }
            //已经选择的媒体本地路径
            List<String> selectLocalPathList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
            // Nine slots in total, and every server path already kept takes one of them; for
            // example three restored http photos leave maxCount at 6 for new picks.
            int maxCount = 9;
            //是否最终选择包含网络路径
            boolean isFinalHttp = false;
            // The scan runs only outside video mode. Its result routes the picker: video with a
            // server copy opens a video picker, photos with server copies open a photo picker
            // limited to maxCount, and anything else opens a picker for either kind.
            if (selectLocalPathList != null && selectLocalPathList.size() > 0 && !isVideo) {
                //之前选择的不是视频才继续判断
                for (String path : selectLocalPathList) {
                    // Each http path lowers maxCount before the .mp4 check, so a server video
                    // found after two server photos leaves maxCount at 6 when the loop stops.
                    if (!TextUtils.isEmpty(path) && path.contains("http")) {
                        isFinalHttp = true;
                        //包含一张网络路径减少一个最大选择数
                        maxCount = maxCount - 1;
                        //是视频时直接跳出循环
                        if (path.contains(".mp4")) {
                            // A server path containing ".mp4" switches to video mode and ends the
                            // scan at that path.
                            isVideo = true;
                            break;
                        }
                    }
                }
            }
            //打开选择媒体页面,原始媒体信息用于下次打开APP重新定位
            if (isVideo && isFinalHttp) {
                //媒体视频，并且包含一个http网络路径，重新选择视频
                //清空一次本地路径，防止拼接
                mediaManager.getVideoLocalPath(activity, selectMediaList, 15, 5,
                        (localPathList, selectMedia) -> {
                            // Only a non-empty pick clears the stored paths, so the old server
                            // video is not prepended to the new one in loadSelectVideoPhoto; an
                            // empty pick keeps the old video as it was.
                            if (localPathList != null && localPathList.size() > 0) {
                                LoveStoryUploadPageData.setPhotoVideoLocalPath(null);
                            }
                            // All three picker branches end in loadSelectVideoPhoto, which ignores
                            // empty results and otherwise stores and redraws.
                            loadSelectVideoPhoto(activity, llList, localPathList, selectMedia);
                        });
            } else if (!isVideo && isFinalHttp) {
                //不是媒体视频，并且包含一个http网络路径，重新选择照片
                mediaManager.getPhotoLocalPath(activity, selectMediaList, maxCount, 0,
                        (localPathList, selectMedia) -> loadSelectVideoPhoto(activity, llList, localPathList, selectMedia));
            } else {
                //没选过图片或视频，或不包含http网络路径，重新选择二者都可以
                mediaManager.getPhotoVideoLocalPath(activity, selectMediaList, maxCount, 0, 15,5,
                        (localPathList, selectMedia) -> loadSelectVideoPhoto(activity, llList, localPathList, selectMedia));
            }
        });
    }

    /***
     * 最终选择的照片或视频，并且加载
     * @param activity activity
     * @param llList llList
     * @param newLocalPathList newLocalPathList
     * @param newMediaPathList newMediaPathList
     */
    private void loadSelectVideoPhoto(Activity activity, List<LinearLayout> llList, List<String> newLocalPathList, List newMediaPathList) {
        // A cancelled or empty pick leaves stored paths, media, submit button and grid exactly as
        // they were.
        if (newLocalPathList == null || newLocalPathList.size() == 0) {
            //重新选择，没选任何媒体路径
            return;
        }
        //用户最开始选择的网络路径，重新分配顺序到最前面以得到新的正确位置，为了修改某张之前上传过的图后图片顺序被打乱
        List<String> offsetPhotoList = null;
        // Server paths from the stored list are collected in their order and put ahead of the
        // picker's result, so restored server photos keep the first positions. Example: stored
        // [httpA, localB] and a returned [localC] become [httpA, localC].
        List<String> selectLocalPathList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
        if (selectLocalPathList != null && selectLocalPathList.size() > 0) {
            //收集之前选择的网络路径
            for (String path : selectLocalPathList) {
                if (path.contains("http")) {
                    if (offsetPhotoList == null) {
                        offsetPhotoList = new ArrayList<>();
                    }
                    offsetPhotoList.add(path);
                }
            }
        }
        // addAll(0, ...) changes the list handed back by the picker, and that same list object is
        // what gets stored next.
        if (offsetPhotoList != null && offsetPhotoList.size() > 0) {
            //偏移，将网络照片列表插入到重新选择的本地照片的最前面
            newLocalPathList.addAll(0, offsetPhotoList);
        }
        //设置新的本地照片或视频
        LoveStoryUploadPageData.setPhotoVideoLocalPath(newLocalPathList);
        // Local paths and media are stored together so that the media entries line up, in order,
        // with the non-http local entries, which the index mapping in the remove handler depends
        // on.
        LoveStoryUploadPageData.setPhotoVideoMediaPath(newMediaPathList);
        //刷新提交按钮
        updateCommitView(activity);
        //加载选中的照片
        loadSelectPhoto(activity, llList);
    }


    /**
     * 移除本次点击删掉移除的照片或视频
     *
     * @param activity       activity
     * @param removeRemoveIv removeRemoveIv
     * @param llList         llList
     */
    public void setRemoveSelectPhotoListener(Activity activity, View removeRemoveIv, List<LinearLayout> llList) {
        // The slot index is read from the button's tag at tap time, because loadSelectPhoto retags
        // the buttons on every redraw.
        removeRemoveIv.setOnClickListener(v -> {
            Object tag = removeRemoveIv.getTag();
            // An untagged button, or a tag that is not an Integer, makes the tap do nothing.
            if (tag == null) {
                return;
            }
            if (tag instanceof Integer) {
                //获取删除的索引
                int index = (int) tag;
                //1.移除点击的照片/视频
                //1.1获取原始可以移除的媒体列表
                List<String> selectLocalPathList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
                List selectMediaList = LoveStoryUploadPageData.getPhotoVideoMediaPath();
                if (selectLocalPathList == null) {
                    return;
                }
                // A stale index at or past the end of the list is ignored instead of throwing.
                if (index >= selectLocalPathList.size()) {
                    //防止越界
                    return;
                }
                String localPath = selectLocalPathList.get(index);
                // The media list has no entries for server paths, so the media index is the local
                // index minus the server paths before it. Example: paths [httpA, httpB, localC,
                // localD] and a tap on index 3 give mediaIndex 1, the entry for localD.
                int mediaIndex = index;
                for (int i = 0; i < index; i++) {
                    if (selectLocalPathList.get(i).contains("http")) {
                        mediaIndex--;
                    }
                }
                // A server path is removed from the local list only; a local path also drops its
                // media entry when one exists at the mapped index.
                if (selectMediaList != null && selectMediaList.size() > 0 && mediaIndex < selectMediaList.size()) {
                    //网络媒体不在媒体选中信息中，所以不需要删除
                    if (!localPath.contains("http")) {
                        //不是http路径，表明是本地图片才删除
                        selectMediaList.remove(mediaIndex);
                        LoveStoryUploadPageData.setPhotoVideoMediaPath(selectMediaList);
                    }
                }
                //同步删除本地路径，
                selectLocalPathList.remove(index);
                // The list is changed in place and stored again, then the submit button and the
                // whole grid are rebuilt from the new state.
                LoveStoryUploadPageData.setPhotoVideoLocalPath(selectLocalPathList);
                //2.更新因此值下的剩余，或选择的图片和视频
                //刷新提交按钮
                updateCommitView(activity);
                //更新所有照片或视频
                loadSelectPhoto(activity, llList);
            }
        });
    }

    /**
     * 设置点击选择的照片，打开照片列表
     *
     * @param selectPhotoIv selectPhotoIv
     * @param index         index
     */
    public void setOpenSelectPhotoListener(ImageView selectPhotoIv, int index) {
        // The slot index is fixed when the listener is attached, but it is checked against the
        // current list at tap time, since removals can shrink the list; the viewer opens on all
        // stored paths starting at that index.
        selectPhotoIv.setOnClickListener(v -> {
            List<String> photoLocalPathList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
            if (index >= photoLocalPathList.size()) {
                //超出数组边界，返回
                return;
            }
            BelvetiaPictureSelectorUtils.openPhoto(photoLocalPathList, index, null);
        });
    }
    /**
     * 加载入选择的照片或视频
     *
     * @param activity activity
     * @param llList   照片或视频的容器列表
     */
    public void loadSelectPhoto(Activity activity, List<LinearLayout> llList) {
        // Redraws every slot from stored state; it needs a non-null local path list, which each
        // caller in this class sets or checks before calling.
        List<String> photoLocalPathList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
        List selectMediaList = LoveStoryUploadPageData.getPhotoVideoMediaPath();
        // Unlike the picker and the upload steps, this falls back to isUploadVideo only when the
        // media list is null, not when it is empty.
        boolean isVideo = new BelvetiaUploadMediaManager().isVideoMedia(selectMediaList);
        if (selectMediaList == null) {
            isVideo = LoveStoryUploadPageData.isUploadVideo();
        }
        //更新图片值
        int photoSize = photoLocalPathList.size();
        // Each slot is reset first (click listener removed, upload view, remove button and video
        // icon hidden) so nothing from the last layout survives, then exactly one case applies.
        // With three photos: slots 0 to 2 show photos, slot 3 shows the upload view, slots 4 to 8
        // are hidden.
        for (int i = 0; i < llList.size(); i++) {
            LinearLayout llIndex = llList.get(i);
            llIndex.setOnClickListener(null);
            ImageView selectPhotoIv = llIndex.findViewById(R.id.shareLoveSelectPhoto);
            LinearLayout uploadContainer = llIndex.findViewById(R.id.shareLoveUploadView);
            uploadContainer.setVisibility(View.GONE);
            //移除入口
            View removeRemoveIv = llIndex.findViewById(R.id.shareLoveRemove);
            removeRemoveIv.setVisibility(View.GONE);
            //视频图标
            View videoIcon = llIndex.findViewById(R.id.shareLoveVideoIcon);
            videoIcon.setVisibility(View.GONE);
            // In video mode only slot 0 is used: it shows the upload view when no path is stored,
            // otherwise the video thumbnail.
            if (isVideo && i > 0) {
                //是视频
                llIndex.setVisibility(View.GONE);
            } else if (i == photoSize) {
                //下标和选择照片数量相同，则显示上传容器
                llIndex.setVisibility(View.VISIBLE);
                // The upload view is re-wired here because the slot holding it moves as photos are
                // added or removed.
                uploadContainer.setVisibility(View.VISIBLE);
                selectPhotoIv.setImageDrawable(null);
                //设置选择照片或视频的点击事件
                setSelectMediaListener(activity, uploadContainer, llList);
            } else if (i < photoSize) {
                //下表小于照片数量，则显示所有照片
                if (isVideo) {
                    //视频图标
                    videoIcon.setVisibility(View.VISIBLE);
                    GlideUtilNew.loadRound(selectPhotoIv, photoLocalPathList.get(i), BelvetiaGlideEnum.ALL, 4);
                    llIndex.setVisibility(View.VISIBLE);
                    // Tapping the video slot reopens the picker instead of a viewer, and its image
                    // has no separate listener.
                    setSelectMediaListener(activity, llIndex, llList);
                    selectPhotoIv.setOnClickListener(null);
                    // A video always sits at index 0, so the remove button is tagged 0.
                    removeRemoveIv.setTag(0);
                    removeRemoveIv.setVisibility(View.VISIBLE);
                    setRemoveSelectPhotoListener(activity, removeRemoveIv, llList);
                } else {
                    //点击打开照片，放大照片
                    setOpenSelectPhotoListener(selectPhotoIv, i);
                    llIndex.setVisibility(View.VISIBLE);
                    //设置删除功能
                    removeRemoveIv.setTag(i);
                    removeRemoveIv.setVisibility(View.VISIBLE);
                    setRemoveSelectPhotoListener(activity, removeRemoveIv, llList);
                    //属于照片
                    GlideUtilNew.loadRound(selectPhotoIv, photoLocalPathList.get(i), BelvetiaGlideEnum.ALL, 4);
                }
            } else {
                //剩余的全部隐藏
                llIndex.setVisibility(View.GONE);
            }

        }
    }

    //==================婚纱照的逻辑处理类===================================================================

    /***
     * 初始化婚纱照逻辑
     * @param activity activity
     */
    public void initMarryPhoto(Activity activity) {
        // Only type 4 shows the wedding container, yet the listeners below are wired for every
        // type; uploadMarryPhoto likewise uploads a wedding photo only for type 4.
        int type = LoveStoryUploadPageData.getType();
        if (type == 4) {
            //为婚纱照类型时显示婚纱照容器
            View marryPhotoContainer = activity.findViewById(R.id.shareLoveMarryPhotoContainer);
            marryPhotoContainer.setVisibility(View.VISIBLE);
        }
        FrameLayout openAlbumView = activity.findViewById(R.id.shareLoveMarryUpload);
        ImageView marryPhotoIv = activity.findViewById(R.id.shareLoveMarryPhoto);
        LinearLayout removeView = activity.findViewById(R.id.shareLoveMarryRemove);
        //选择婚纱照的点击事件
        setSelectMarryPhotoListener(activity, openAlbumView, marryPhotoIv, removeView);
        //加载未审核通过的婚纱照信息
        loadNotPassInfoMarryPhoto(activity, openAlbumView, marryPhotoIv, removeView);
    }

    /**
     * 加载未审核通过时传递的信息（上传的初始化婚纱照）
     *
     * @param activity      activity
     * @param openAlbumView openAlbumView
     * @param marryPhotoIv  marryPhotoIv
     * @param removeView    removeView
     */
    public void loadNotPassInfoMarryPhoto(Activity activity, FrameLayout openAlbumView, ImageView marryPhotoIv, LinearLayout removeView) {
        // Restores the wedding photo from a rejected submission; only the local path is stored,
        // the wedding media list is not set here.
        LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getNotPassInfo();
        if (notPassInfo == null) {
            return;
        }
        //加载婚纱照
        String marryPhotoPath = notPassInfo.getH();
        if (!TextUtils.isEmpty(marryPhotoPath)) {
            List<String> marryLocalPathList = new ArrayList<>();
            marryLocalPathList.add(marryPhotoPath);
            LoveStoryUploadPageData.setMarryLocalPath(marryLocalPathList);
            //显示删除按钮
            removeView.setVisibility(View.VISIBLE);
            //隐藏打开相册上传入口
            openAlbumView.setVisibility(View.GONE);
            // The view switches to show-photo mode: remove button shown, album entry hidden, and
            // viewer and remove listeners attached.
            GlideUtilNew.loadRound(marryPhotoIv, marryPhotoPath, BelvetiaGlideEnum.ALL, 4);
            //设置点击放大照片
            setOpenMarryPhotoListener(marryPhotoIv);
            //设置删除逻辑
            setRemoveMarryPhotoListener(activity, openAlbumView, marryPhotoIv, removeView);
        }
    }

    /***
     * 设置选择婚纱照逻辑
     * @param activity activity
     * @param openAlbumView openAlbumView
     * @param marryPhotoIv marryPhotoIv
     * @param removeView removeView
     */
    public void setSelectMarryPhotoListener(Activity activity, FrameLayout openAlbumView, ImageView marryPhotoIv, LinearLayout removeView) {
        // The picker is limited to one photo and seeded with the current wedding media; a pick
        // replaces both the stored path and the media.
        openAlbumView.setOnClickListener(v -> {
            List selectMediaList = LoveStoryUploadPageData.getMarryMediaPath();
            BelvetiaUploadMediaManager mediaManager = new BelvetiaUploadMediaManager();
            mediaManager.getPhotoLocalPath(activity, selectMediaList, 1, 0, new BelvetiaCallbackListStringMedia() {
                @Override
                public void onCallback(List localPathList, List selectMedia) {
                    // A cancelled or empty pick keeps the current wedding photo and view state.
                    if (localPathList == null || localPathList.size() == 0) {
                        //无选择的婚纱照，退出
                        return;
                    }
                    //由于只能选择一张，并且此处原始照片只会是一张网络URL地址，不需要进行偏移修改，直接替换选择
                    LoveStoryUploadPageData.setMarryLocalPath(localPathList);
                    LoveStoryUploadPageData.setMarryMediaPath(selectMedia);
                    //刷新提交按钮
                    updateCommitView(activity);
                    //设置婚纱照入口为不可见，照片信息为可见
                    removeView.setVisibility(View.VISIBLE);
                    openAlbumView.setVisibility(View.GONE);
                    //设置照片
                    String path = (String) localPathList.get(0);
                    GlideUtilNew.loadRound(marryPhotoIv, path, BelvetiaGlideEnum.ALL, 4);
                    //设置点击放大照片
                    setOpenMarryPhotoListener(marryPhotoIv);
                    //设置删除逻辑
                    setRemoveMarryPhotoListener(activity, openAlbumView, marryPhotoIv, removeView);
                }
            });
            // Tracking sits outside the picker callback, so the event is logged on every tap,
            // whether or not a photo is picked.
            AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_MarryBT_InContributePage");
        });
    }

    /**
     * 设置点击放大婚纱照
     *
     * @param marryPhotoIv
     */
    public void setOpenMarryPhotoListener(ImageView marryPhotoIv) {
        // The stored list is read at tap time, so after a removal the tap does nothing; otherwise
        // the viewer opens at index 0.
        marryPhotoIv.setOnClickListener(v -> {
            List<String> marryPathList = LoveStoryUploadPageData.getMarryLocalPath();
            if (marryPathList != null && marryPathList.size() > 0) {
                BelvetiaPictureSelectorUtils.openPhoto(marryPathList, 0, null);
            }
        });
    }

    /***
     * 设置删除婚纱照逻辑（已展示的情况下点击X，清空引用重新显示出打开相册上传入口）
     * @param activity activity
     * @param openAlbumView openAlbumView
     * @param marryPhotoIv marryPhotoIv
     * @param removeView removeView
     */
    public void setRemoveMarryPhotoListener(Activity activity, FrameLayout openAlbumView, ImageView marryPhotoIv, LinearLayout removeView) {
        // Both stored fields are nulled before updateCommitView so the button state reflects the
        // removal.
        removeView.setOnClickListener(v -> {
            LoveStoryUploadPageData.setMarryLocalPath(null);
            LoveStoryUploadPageData.setMarryMediaPath(null);
            //刷新提交按钮
            updateCommitView(activity);
            //移除照片
            marryPhotoIv.setImageDrawable(null);
            //隐藏移除按钮
            removeView.setVisibility(View.GONE);
            //显示选择按钮
            openAlbumView.setVisibility(View.VISIBLE);
        });
    }

    //===============================输入文案也写故事逻辑===========================================================

    /**
     * 输入键盘展开时忽略键盘布局，防止被键盘所遮挡
     *
     * @param activity activity
     */
    public void setKeyBordListener(Activity activity) {
        // The views are looked up by id on each call, so this must run after the activity's layout
        // is set.
        ScrollView scrollView = activity.findViewById(R.id.shareLoveScroll);
        EditText editText = activity.findViewById(R.id.shareLoveContentEt);
        BelvetiaKeyBordManager.addListener(activity, scrollView, editText);
        //为了滚动文本EditText滚动时文字不掉
        editText.setScroller(new Scroller(activity));
    }

    /**
     * 输入效果和字数统计
     *
     * @param activity activity
     */
    public void calculateContentCount(Activity activity) {
        // Restored text is loaded before the watcher is added, so setting it does not trigger the
        // watcher's save, button refresh and tracking.
        EditText editText = activity.findViewById(R.id.shareLoveContentEt);
        TextView textView = activity.findViewById(R.id.shareLoveContentSize);
        //加载未审核通过的文案
        loadNotPassInfoContent(editText, textView);
        //监听输入内容
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change stores the text, refreshes the submit button, updates the counter
                // and logs a tracking event; the counter shows the text length out of 1000, so 57
                // characters gives "（57/1000）".
                String content = AppUtils.getEditText(editText);
                //设置输入文案
                LoveStoryUploadPageData.setContent(content);
                //刷新提交按钮
                updateCommitView(activity);
                //字数统计
                if (TextUtils.isEmpty(content)) {
                    // Empty text shows an explicit zero count.
                    textView.setText("（0/1000）");
                } else {
                    textView.setText("（" + content.length() + "/1000）");
                }
                AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_WordBT_InContributePage");
            }
        });
    }

    /**
     * 加载未审核通过时传递的文案
     *
     * @param editText editText
     * @param textView textView
     */
    public void loadNotPassInfoContent(EditText editText, TextView textView) {
        LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getNotPassInfo();
        if (notPassInfo == null) {
            return;
        }
        //加载文案
        String content = notPassInfo.getC();
        // Restored text also sets the counter directly, since the watcher is not yet attached to
        // do it.
        if (!TextUtils.isEmpty(content)) {
            LoveStoryUploadPageData.setContent(content);
            editText.setText(content);
            //字数统计
            textView.setText("（" + content.length() + "/1000）");
        }
    }


    //===============================点击提交处理===========================================================

    /**
     * 点击提交按钮动状态变化
     *
     * @param activity activity
     */
    public void updateCommitView(Activity activity) {
        // The button is reconfigured on every state change: incomplete info removes the listener
        // and uses the grey background, complete info attaches a listener that finishes the page
        // and starts publishing.
        TextView commitView = activity.findViewById(R.id.shareLoveCommit);
        if (!LoveStoryUploadPageData.isWriteInfoComplete()) {
            //信息不完整不可点
            commitView.setClickable(false);
            commitView.setOnClickListener(null);
            commitView.setBackgroundResource(R.mipmap.lljytcbl_share_love_button_2);
        } else {
            //信息完整才可点击
            commitView.setClickable(true);
            commitView.setBackgroundResource(R.mipmap.lljytcbl_share_love_button);
            // finish runs before publishLoveStory; the upload then carries on in a background
            // thread holding this activity reference, and progress reaches whatever
            // progressCallback is set.
            commitView.setOnClickListener(v -> {
                //提交后退出
                activity.finish();
                //设置数据
                publishLoveStory(activity);
                AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_ContributeBT_InLoveStoryPage");
            });
        }
    }

    /**
     * 发布故事
     *
     * @param activity
     */
    public void publishLoveStory(Activity activity) {
        //更新上传状态为准备上传
        LoveStoryUploadPageData.setUploadState(BelvetiaUploadState.PUBLISH);
        //重置上传文件总大小
        LoveStoryUploadPageData.resetUploadSize();
        // State is set to PUBLISH and the size reset before the thread starts, so progress posted
        // by this run is not read against an earlier run's state.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开始上传，设置为未压缩
                LoveStoryUploadPageData.setCompressVideoOk(false);
                //开始提交上传
                startCommitLoveStory(activity);
            }
        }).start();
    }

    /**
     * publishLoveStory has just cleared compressVideoOk, so the first successful compression
     * result continues the chain and any repeated success callback returns early.
     */
    private void startCommitLoveStory(Activity activity) {
        compressVideo(activity, new BelvetiaCallbackBoolean() {
            @Override
            public void onBack(boolean isOk) {
                if (!isOk) {
                    // Failure code 1 marks this step; the state becomes FAIL and the progress
                    // listener receives -1.
                    uploadFailCallback(1);
                    return;
                }
                // The total upload size is computed only after compression, when the compressed
                // video path is stored, and then the wedding photo step starts.
                if (LoveStoryUploadPageData.isCompressVideoOk()) {
                    //已压缩过
                    return;
                }
                //压缩完成
                LoveStoryUploadPageData.setCompressVideoOk(true);
                //计算上传文件大小
                LoveStoryUploadPageData.calculateUploadFileTotalSize();
                //上传婚纱照
                uploadMarryPhoto(activity);
            }
        });
    }

    /**
     * 压缩视频
     *
     * @param activity activity
     * @param callback callback
     */
    public void compressVideo(Activity activity, BelvetiaCallbackBoolean callback) {
        // Video mode is decided from the media list, falling back to isUploadVideo when that list
        // is null or empty, the same rule as the picker and uploadLovePhoto.
        List selectMediaList = LoveStoryUploadPageData.getPhotoVideoMediaPath();
        boolean isVideo = new BelvetiaUploadMediaManager().isVideoMedia(selectMediaList);
        if (selectMediaList == null || selectMediaList.size() == 0) {
            //可能上次选择的是视频，这次没有重新选择就不会有媒体信息
            isVideo = LoveStoryUploadPageData.isUploadVideo();
        }
        // Photos need no compression, so success is reported at once.
        if (!isVideo) {
            //不是视频，直接返回处理结果
            if (callback != null) {
                callback.onBack(true);
            }
            return;
        }
        List<String> selectLocalList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
        // Video mode with no stored path reports failure.
        if (selectLocalList == null || selectLocalList.size() == 0) {
            //没有任何视频直接返回未压缩成功
            if (callback != null) {
                callback.onBack(false);
            }
            return;
        }

        // Only the first path is used, since video mode keeps a single entry.
        String path = selectLocalList.get(0);
        // A server video is handed on unchanged as the compressed path, which uploadLoveVideo then
        // recognises and does not upload again.
        if (path.contains("http")) {
            //http路径，不需要压缩直接返回，需要将原路径保存
            if (callback != null) {
                LoveStoryUploadPageData.setCompressVideoPath(path);
                callback.onBack(true);
            }
            return;
        }
        //压缩完成时的回调
        CallBackObj compressCallback = object -> {
            // A null result from the compressor counts as failure.
            if (object == null) {
                if (callback != null) {
                    callback.onBack(false);
                }
                return;
            }
            // The compressed path stored here is what uploadLovePhoto passes to uploadLoveVideo.
            String compressPath = object.toString();
            //获取压缩后的文件大小
            FileUtil.getFileOrFilesSize(compressPath, 1);
            //设置压缩后的地址
            LoveStoryUploadPageData.setCompressVideoPath(compressPath);
            if (callback != null) {
                callback.onBack(true);
            }
        };
        //压缩时状态更新回调
        BelvetiaCallbackFloat compressProgressCallback = progress -> {
            //更新压缩视频进度，保留两位小数
            double progressDouble = Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(progress / 1000F));
            // The raw progress is divided by 1000 and rounded to two decimals with US symbols, so
            // parseDouble always sees a dot. Example: 523 gives 0.523, formatted ".52", parsed
            // 0.52, which startUpdateUploadProgress turns into 52 percent.
            startUpdateUploadProgress(progressDouble);
        };
        // The original path is recorded before compression starts.
        LoveStoryUploadPageData.setOriginVideoPath(path);
        //调用开始压缩
        BelvetiaVideoUtil.compressVideo(BelvetiaKBaseAgent.Companion.getApplication(), "compressVideo", path, compressCallback, compressProgressCallback);
    }

    /**
     * 开始上传婚纱照
     *
     * @param activity activity
     */
    public void uploadMarryPhoto(Activity activity) {
        // For type 4 with a wedding path, a local file is uploaded first, while a server path
        // reuses the file name from the rejected info; any other type goes straight on to
        // uploadLovePhoto.
        int type = LoveStoryUploadPageData.getType();
        List<String> marryLocalList = LoveStoryUploadPageData.getMarryLocalPath();
        String marryPath = "";
        if (marryLocalList != null && marryLocalList.size() > 0) {
            marryPath = marryLocalList.get(0);
        }
        if (type == 4) {
            if (!TextUtils.isEmpty(marryPath)) {
                //包含http不上传，直接设置以前的婚纱照文件
                LoveStoryUploadPageData.setMarryPhotoName("");
                if (marryPath.contains("http")) {
                    LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getNotPassInfo();
                    if (notPassInfo != null) {
                        LoveStoryUploadPageData.setMarryPhotoName(notPassInfo.getI());
                        uploadLovePhoto(activity);
                    }
                }else{
                    startUploadMarryPhoto(activity, marryPath);
                }
            }
        } else {
            uploadLovePhoto(activity);
        }
    }

    /**
     * 开始上传婚纱照
     *
     * @param activity
     */
    private void startUploadMarryPhoto(Activity activity, String localPath) {
        long userId = CacheData.INSTANCE.getMUserId();
        // The upload file name is the current time in milliseconds plus ".png".
        String fileName = System.currentTimeMillis() + ".png";
        BelvetiaUploadListener uploadListener = new BelvetiaUploadListener() {
            @Override
            public void uploadSuccess(String fileKey, int type) {
                //存储上传成功的婚纱照，提交给后台审核
                LoveStoryUploadPageData.setMarryPhotoName("client/loveStory/upload/" + LoveStoryUploadPageData.getUserId() + "_" + fileKey);
                //开始上传照片
                uploadLovePhoto(activity);
            }

            @Override
            public void uploadFail(String msg) {
                //上传失败结束
                uploadFailCallback(2);
            }

            @Override
            public void uploadProgress(long hasUpSize, long totalSize) {
                //更新进度
                updateUploadProgress(hasUpSize);
            }
        };
        FileUtil.getFileOrFilesSize(localPath, 1);
        // resetLastUploadFileSize runs before each upload call in this class, just ahead of the
        // upload itself.
        LoveStoryUploadPageData.resetLastUploadFileSize();
        // The type argument is 1 for photos, here and in startUploadLovePhoto, and 2 for the
        // video.
        BelvetiaUploadUtils.INSTANCE.upload("client/loveStory/upload/", fileName, localPath, 1, uploadListener, activity, userId);
    }


    /**
     * 开始上传照片
     *
     * @param activity activity
     */
    public void uploadLovePhoto(Activity activity) {
        List<String> photoLocalPathList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
        if (photoLocalPathList == null || photoLocalPathList.size() == 0) {
            // With no photo or video stored, a toast is shown and no upload begins.
            ToastUtil.showToast("请上传照片或视频");
            return;
        }
        List selectMediaList = LoveStoryUploadPageData.getPhotoVideoMediaPath();
        boolean isVideo = new BelvetiaUploadMediaManager().isVideoMedia(selectMediaList);
        if (selectMediaList == null || selectMediaList.size() == 0) {
            //可能上次选择的是视频，这次没有重新选择就不会有媒体信息
            isVideo = LoveStoryUploadPageData.isUploadVideo();
        }
        // In video mode the video name is cleared and the path stored by compressVideo is uploaded
        // instead of the local list.
        if (isVideo) {
            LoveStoryUploadPageData.setVideoName("");
            //是视频，上传视频
            String compressVideoPath = LoveStoryUploadPageData.getCompressVideoPath();
            uploadLoveVideo(activity, compressVideoPath);
            return;
        }
        //置空文件，防止有以前的图片
        LoveStoryUploadPageData.setPhotoVideoNameList(null);
        startUploadLovePhoto(activity, photoLocalPathList, 0);
    }

    /**
     * Uploads photos one at a time by recursion: each step calls itself with index + 1, from the
     * upload success callback for a local file or directly for a server path, so names are added
     * in list order and commitLoveInfo runs only once the index passes the end.
     */
    private void startUploadLovePhoto(Activity activity, List<String> photoLocalPathList, int index) {
        if (index >= photoLocalPathList.size()) {
            //上传照片完成，不再上传剩余，直接提交数据
            commitLoveInfo(activity);
            return;
        }
        String localPath = photoLocalPathList.get(index);
        long userId = CacheData.INSTANCE.getMUserId();
        //判断是否是网络图片，不用上传
        if (localPath.contains("http")) {
            // A server path is matched against the file names in the rejected info by substring;
            // each name it contains is added, and the next index follows without any upload.
            LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getNotPassInfo();
            if (notPassInfo != null) {
                List<String> notPassUploadLovePhotoList = notPassInfo.getG();
                if (notPassUploadLovePhotoList != null && notPassUploadLovePhotoList.size() > 0) {
                    //网络路径包含对应文件名时，存入要提交的文件名列表
                    for (String fileName : notPassUploadLovePhotoList) {
                        if (localPath.contains(fileName)) {
                            List<String> photoFileNameList = LoveStoryUploadPageData.getPhotoVideoNameList();
                            if (photoFileNameList == null) {
                                photoFileNameList = new ArrayList<>();
                            }
                            photoFileNameList.add(fileName);
                            //重置文件名称列表
                            LoveStoryUploadPageData.setPhotoVideoNameList(photoFileNameList);
                        }
                    }
                }
            }
            startUploadLovePhoto(activity, photoLocalPathList, index + 1);
        } else {
            //本地图片
            String fileName = System.currentTimeMillis() + ".png";
            //上传监听
            BelvetiaUploadListener uploadListener = new BelvetiaUploadListener() {
                @Override
                public void uploadSuccess(String fileKey, int type) {
                    //存储上传成功的照片，提交给后台审核
                    List<String> photoFileNameList = LoveStoryUploadPageData.getPhotoVideoNameList();
                    if (photoFileNameList == null) {
                        photoFileNameList = new ArrayList<>();
                    }
                    // The stored name joins the upload folder, the user id and the returned key
                    // with "_".
                    photoFileNameList.add("client/loveStory/upload/" + LoveStoryUploadPageData.getUserId() + "_" + fileKey);
                    //重置文件名称列表
                    LoveStoryUploadPageData.setPhotoVideoNameList(photoFileNameList);
                    //开始上传下一张
                    int nextIndex = index + 1;
                    startUploadLovePhoto(activity, photoLocalPathList, nextIndex);
                }

                @Override
                public void uploadFail(String msg) {
                    //上传失败结束
                    uploadFailCallback(3);
                }

                @Override
                public void uploadProgress(long hasUpSize, long totalSize) {
                    //更新进度
                    updateUploadProgress(hasUpSize);
                }
            };
            //重置真实图片大小
            LoveStoryUploadPageData.resetLastUploadFileSize();
            BelvetiaUploadUtils.INSTANCE.upload("client/loveStory/upload/", fileName, localPath, 1, uploadListener, activity, userId);
        }

    }

    /**
     * 上传视频
     *
     * @param activity  activity
     * @param videoPath videoPath
     */
    public void uploadLoveVideo(Activity activity, String videoPath) {
        // A server path means the video came from the rejected info, so its stored name is reused
        // and the request is sent without uploading.
        if (videoPath.contains("http")) {
            //http路径，不需要上传
            LoveStoryUploadPageData.setVideoName(LoveStoryUploadPageData.getNotPassInfo().getF());
            commitLoveInfo(activity);
            return;
        }
        long userId = CacheData.INSTANCE.getMUserId();
        // The upload file name is the current time in milliseconds plus ".mp4".
        String fileName = System.currentTimeMillis() + ".mp4";
        //上传监听
        BelvetiaUploadListener uploadListener = new BelvetiaUploadListener() {
            @Override
            public void uploadSuccess(String fileKey, int type) {
                //存储上传成功的视频，提交给后台审核
                LoveStoryUploadPageData.setVideoName("client/loveStory/upload/" + LoveStoryUploadPageData.getUserId() + "_" + fileKey);
                //开始提交
                commitLoveInfo(activity);
            }

            @Override
            public void uploadFail(String msg) {
                //上传失败结束
                uploadFailCallback(4);
            }

            @Override
            public void uploadProgress(long hasUpSize, long totalSize) {
                //更新进度
                updateUploadProgress(hasUpSize);
            }
        };
        //重置真实视频大小
        LoveStoryUploadPageData.resetLastUploadFileSize();
        BelvetiaUploadUtils.INSTANCE.upload("client/loveStory/upload/", fileName, videoPath, 2, uploadListener, activity, userId);
    }

    /**
     * 照片或视频上传完直接传递数据给后台
     *
     * @param activity activity
     */
    public void commitLoveInfo(Activity activity) {
        // Builds the request from the names gathered by the upload steps plus type, text, friend
        // id and story id; lists and names are passed as they are stored, including null or empty
        // values.
        long userId = CacheData.INSTANCE.getMUserId();
        long friendId = LoveStoryUploadPageData.getFriendId();
        //大类
        int type = LoveStoryUploadPageData.getType();
        //照片文件名称列表
        List<String> photoVideoLocalPath = LoveStoryUploadPageData.getPhotoVideoNameList();
        //视频文件名称
        String videoPath = LoveStoryUploadPageData.getVideoName();
        //婚纱照文件名称
        String marryPath = LoveStoryUploadPageData.getMarryPhotoName();
        //分享文案
        String content = LoveStoryUploadPageData.getContent();
        //故事ID
        long id = LoveStoryUploadPageData.getStoryId();
        LoveStoryRequest request = new LoveStoryRequest(userId, friendId, type, photoVideoLocalPath, videoPath, content, marryPath, id);
        RequestManager.uploadLoveStoryInfo(request, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int callback) {
                super.onFail(msg, code, callback);
                // The server message is shown and failure code 5 recorded, so the listener
                // receives -1.
                ToastUtil.showToast(msg);
                uploadFailCallback(5);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int callback) {
                super.onSuccess(data, msg, code, callback);
                // The state is set to SUCCESS before the progress call, so the posted task reports
                // 100 whatever the argument.
                ToastUtil.showToast(msg);
                //更新上传状态为上传成功
                LoveStoryUploadPageData.setUploadState(BelvetiaUploadState.SUCCESS);
                //通知进度条处理，修改为完成状态
                startUpdateUploadProgress(100);
            }
        });
    }

    /**
     * 上传失败
     *
     * @param failType failType
     */
    public void uploadFailCallback(int failType) {
        //置为上传失败状态
        LoveStoryUploadPageData.setUploadState(BelvetiaUploadState.FAIL);
        //设置为保持当前
        startUpdateUploadProgress(LoveStoryUploadPageData.getUploadPercent());
    }

    /**
     * 通知进度条更新已经上传出的进度
     *
     * @param uploadSize uploadSize
     */
    public void updateUploadProgress(double uploadSize) {
        //更新进度
        startUpdateUploadProgress(LoveStoryUploadPageData.calculateProgress(uploadSize));
    }


    /**
     * 更新进度回调
     *
     * @param progress progress
     */
    private void startUpdateUploadProgress(double progress) {
        // Without a listener nothing is posted, and the upload percent is not saved.
        if (progressCallback == null) {
            return;
        }
        // Posted through the shared handler; the upload state is read when the task runs, not when
        // it is posted, so a FAIL or SUCCESS set beforehand overrides the given value. For example
        // uploadFailCallback passes the saved percent, but the listener receives -1.
        BelvetiaZyBaseAgent.HANDLER.post(() -> {
            if (LoveStoryUploadPageData.getUploadState() == BelvetiaUploadState.FAIL) {
                //上传失败退出等待
                if (progressCallback != null) {
                    progressCallback.onBack(-1);
                }
            } else if (LoveStoryUploadPageData.getUploadState() == BelvetiaUploadState.SUCCESS) {
                //上传成功
                if (progressCallback != null) {
                    progressCallback.onBack(100);
                }
            } else {
                if (progressCallback != null) {
                    // Progress is a fraction, so 0.52 becomes 52; this value is also saved as the
                    // upload percent that uploadFailCallback passes back in later.
                    int percent = (int) (progress * 100);
                    //记录并回调上传进度
                    LoveStoryUploadPageData.setUploadPercent(percent);
                    progressCallback.onBack(percent);
                }
            }
        });
    }

}
