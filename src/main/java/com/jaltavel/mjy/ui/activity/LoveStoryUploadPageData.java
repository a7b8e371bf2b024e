/*
 * Holds, in static fields, the state of one love-story upload shared across screens: the text,
 * story type, the chosen local and media paths, the compressed video path, and the upload state
 * and percentage. Screens fill it through the setters, and isWriteInfoComplete checks whether the
 * form may be submitted. calculateUploadFileTotalSize must run before calculateProgress, because
 * progress is divided by the total it stores. recycle() resets most fields for the next story.
 */
package com.jaltavel.mjy.ui.activity;

import android.text.TextUtils;

import belvetia.app.data.bean.LoveStoryNotPassInfo;

import talnobex.com.zysj.mjy.utils.FileUtil;
import talnobex.belvetia.chat.base.manager.BelvetiaUploadState;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 介绍：缓存LoveStory上传所需要的数据
 */
public abstract class LoveStoryUploadPageData {

    private static LoveStoryNotPassInfo notPassInfo;
    /**
     * Starts as NONE and recycle() puts it back to NONE.
     */
    private static BelvetiaUploadState uploadState = BelvetiaUploadState.NONE;
    private static int uploadPercent; // 上传进度
    private static long storyId;
    private static String content;
    /**
     * Value 4 makes a marriage photo required in isWriteInfoComplete and adds the first marriage
     * file's size to the upload total.
     */
    private static int type;
    private static long friendId;
    private static long userId;
    private static String videoName;
    private static String marryPhotoName;
    private static List photoVideoNameList;
    private static String originVideoPath;
    private static String compressVideoPath; //需要上传的视频压缩文件

    /**
     * Last cumulative progress value seen for the current file, used to turn cumulative reports
     * into increments.
     */
    private static double lastUploadFileSize;
    /**
     * Sum of the file sizes plus a 2% margin, set by calculateUploadFileTotalSize and used as the
     * divisor in calculateProgress.
     */
    private static double uploadFileTotalSize;
    /**
     * Running sum of the increments from calculateProgress; it grows across files until
     * resetUploadSize or recycle clears it.
     */
    private static double uploadFileSize;

    private static List photoVideoLocalPath;
    private static List marryLocalPath;
    /**
     * Only checked for emptiness when sizing the upload; the sizes come from the local path lists.
     */
    private static List photoVideoMediaPath;
    private static List marryMediaPath;
    private static String title;
    private static boolean isUploadVideo;
    private static boolean compressVideoOk;
    private static boolean isRefreshOnResume;

    /**
     * Leaves type, friendId, userId and title untouched, and sets content and the name fields to
     * an empty string rather than null. Lists are cleared before being dropped, and since the
     * setters store the caller's list itself, the caller's list is emptied as well.
     */
    public static void recycle() {
        storyId = 0;
        content = "";
        videoName = "";
        marryPhotoName = "";
        compressVideoPath = null;
        originVideoPath = null;
        lastUploadFileSize = 0;
        uploadFileTotalSize = 0;
        uploadFileSize = 0;
        compressVideoOk = false;
        notPassInfo = null;
        isUploadVideo = false;
        uploadPercent = 0;
        isRefreshOnResume = false;
        uploadState = BelvetiaUploadState.NONE;
        if (marryLocalPath != null) {
            marryLocalPath.clear();
            marryLocalPath = null;
        }
        if (marryMediaPath != null) {
            marryMediaPath.clear();
            marryMediaPath = null;
        }
        if (photoVideoLocalPath != null) {
            photoVideoLocalPath.clear();
            photoVideoLocalPath = null;
        }
        if (photoVideoNameList != null) {
            photoVideoNameList.clear();
            photoVideoNameList = null;
        }
        if (photoVideoMediaPath != null) {
            photoVideoMediaPath.clear();
            photoVideoMediaPath = null;
        }
    }

    public static boolean isRefreshOnResume() {
        return isRefreshOnResume;
    }

    public static void setRefreshOnResume(boolean refreshOnResume) {
        isRefreshOnResume = refreshOnResume;
    }

    public static List getPhotoVideoLocalPath() {
        return photoVideoLocalPath;
    }

    public static void setPhotoVideoLocalPath(List photoVideoLocalPath) {
        LoveStoryUploadPageData.photoVideoLocalPath = photoVideoLocalPath;
    }

    public static List getPhotoVideoMediaPath() {
        return photoVideoMediaPath;
    }

    public static void setPhotoVideoMediaPath(List photoVideoMediaPath) {
        LoveStoryUploadPageData.photoVideoMediaPath = photoVideoMediaPath;
    }

    public static List getMarryLocalPath() {
        return marryLocalPath;
    }

    public static void setMarryLocalPath(List marryLocalPath) {
        LoveStoryUploadPageData.marryLocalPath = marryLocalPath;
    }

    public static List getMarryMediaPath() {
        return marryMediaPath;
    }

    public static void setMarryMediaPath(List marryMediaPath) {
        LoveStoryUploadPageData.marryMediaPath = marryMediaPath;
    }

    public static String getMarryPhotoName() {
        return marryPhotoName;
    }

    public static void setMarryPhotoName(String marryPhotoName) {
        LoveStoryUploadPageData.marryPhotoName = marryPhotoName;
    }

    public static List getPhotoVideoNameList() {
        return photoVideoNameList;
    }

    public static void setPhotoVideoNameList(List photoVideoNameList) {
        LoveStoryUploadPageData.photoVideoNameList = photoVideoNameList;
    }

    public static String getVideoName() {
        return videoName;
    }

    public static void setVideoName(String videoName) {
        LoveStoryUploadPageData.videoName = videoName;
    }

    public static String getContent() {
        return content;
    }

    public static void setContent(String content) {
        LoveStoryUploadPageData.content = content;
    }

    public static int getType() {
        return type;
    }

    public static void setType(int type) {
        LoveStoryUploadPageData.type = type;
    }

    public static long getFriendId() {
        return friendId;
    }

    public static void setFriendId(long friendId) {
        LoveStoryUploadPageData.friendId = friendId;
    }

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(long userId) {
        LoveStoryUploadPageData.userId = userId;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        LoveStoryUploadPageData.title = title;
    }

    public static boolean isCompressVideoOk() {
        return compressVideoOk;
    }

    public static void setCompressVideoOk(boolean compressVideoOk) {
        LoveStoryUploadPageData.compressVideoOk = compressVideoOk;
    }

    public static String getCompressVideoPath() {
        return compressVideoPath;
    }

    public static void setCompressVideoPath(String compressVideoPath) {
        LoveStoryUploadPageData.compressVideoPath = compressVideoPath;
    }

    public static void setOriginVideoPath(String originVideoPath) {
        LoveStoryUploadPageData.originVideoPath = originVideoPath;
    }

    public static BelvetiaUploadState getUploadState() {
        return uploadState;
    }

    public static void setUploadState(BelvetiaUploadState uploadState) {
        LoveStoryUploadPageData.uploadState = uploadState;
    }

    public static int getUploadPercent() {
        return uploadPercent;
    }

    public static void setUploadPercent(int uploadPercent) {
        LoveStoryUploadPageData.uploadPercent = uploadPercent;
    }

    /**
     * Call before each new file so its first progress value counts from zero instead of being
     * compared with the previous file's last value.
     */
    public static void resetLastUploadFileSize() {
        LoveStoryUploadPageData.lastUploadFileSize = 0L;
    }

    public static void resetUploadSize() {
        LoveStoryUploadPageData.uploadFileSize = 0L;
    }

    public static LoveStoryNotPassInfo getNotPassInfo() {
        return notPassInfo;
    }

    public static void setNotPassInfo(LoveStoryNotPassInfo notPass) {
        LoveStoryUploadPageData.notPassInfo = notPass;
    }

    public static boolean isUploadVideo() {
        return isUploadVideo;
    }

    public static void setUploadVideo(boolean uploadVideo) {
        isUploadVideo = uploadVideo;
    }

    public static long getStoryId() {
        return storyId;
    }

    public static void setStoryId(long storyId) {
        LoveStoryUploadPageData.storyId = storyId;
    }

    /**
     * Requires at least one marriage photo for type 4, text of at least 200 characters, and at
     * least one photo or video path. For example, type 4 with 250 characters and one photo but no
     * marriage photo returns false.
     */
    public static boolean isWriteInfoComplete() {
        if (type == 4) {
            if (marryLocalPath == null || marryLocalPath.size() == 0)
                return false;
        }
        if (TextUtils.isEmpty(content) || content.length() < 200) {
            return false;
        }
        if (photoVideoLocalPath == null || photoVideoLocalPath.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Progress is cumulative within one file; a negative value clears the baseline and returns 0
     * without touching the running sum. A value that is not greater than the last one adds
     * nothing. Example: total 102, reports 30 then 50 add 30 then 20, so 50 / 102 = 0.4902,
     * formatted as ".49" and returned as 0.49, a fraction rather than a percent.
     */
    public static double calculateProgress(double progress) {
        if (progress < 0) {
            lastUploadFileSize = 0;
            return 0;
        }
        double calucalteSize;
        if (progress > lastUploadFileSize) {
            calucalteSize = progress - lastUploadFileSize;
            lastUploadFileSize = progress;
            uploadFileSize = uploadFileSize + calucalteSize;
        }
        double result = (uploadFileSize / uploadFileTotalSize);
        // Locale.US fixes '.' as the decimal separator, so the formatted text can always be read
        // back by Double.parseDouble.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        return Double.parseDouble(df.format(result));
    }

    /**
     * Returns early and keeps the previous total when either photo/video list is null or empty.
     * Sizes come from FileUtil with unit argument 1, and progress values passed to
     * calculateProgress must use the same unit.
     */
    public static void calculateUploadFileTotalSize() {
        double totalVideoSize = 0;
        double totalImgSize = 0;
        double totalSize = 0;
        double videoSize = 0;
        double imgSize = 0;
        if (photoVideoMediaPath == null || photoVideoMediaPath.size() == 0 || photoVideoLocalPath == null || photoVideoLocalPath.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(compressVideoPath)) {
            videoSize += FileUtil.getFileOrFilesSize(compressVideoPath, 1);
        }
        // Photos are counted only when there is no compressed video, so the two sources are never
        // added together; each element is cast to String.
        if (TextUtils.isEmpty(compressVideoPath)) {
            for (Object photoPath : photoVideoLocalPath) {
                if (TextUtils.isEmpty((String) photoPath)) {
                    continue;
                }
                imgSize += FileUtil.getFileOrFilesSize((String) photoPath, 1);
            }
        }

        if (type == 4) {
            if (marryLocalPath != null && marryLocalPath.size() > 0) {
                // Only the first marriage path is counted, whatever the list size.
                totalVideoSize = FileUtil.getFileOrFilesSize((String) marryLocalPath.get(0), 1);
                videoSize += totalVideoSize;
            }
        }
        totalSize = imgSize + videoSize;
        // 额外加上2%的余量
        totalVideoSize = (totalSize / 100.0) * 2;
        // Example: 60 of photos plus 40 of video gives 100, a 2 margin, and a total of 102.
        uploadFileTotalSize = (totalSize + totalVideoSize);
    }

}
