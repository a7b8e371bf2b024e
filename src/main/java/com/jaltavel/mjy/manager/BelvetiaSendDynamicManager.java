/*
 * Publishes a post with images by uploading the images one at a time and then sending a single
 * publish request. uploadDynamicImg resets the instance state and gets an Activity.
 * startUploadDynamicImg then walks the list: each image is compressed, uploadToOss checks the
 * file, and startUpload hands it to BelvetiaUploadUtils. Every success or failure re-enters
 * startUploadDynamicImg for the next index. After the last index, publishImage sends the joined
 * image names and reports to the stored callback. The remaining methods filter or mark sendRemind
 * entries by their chose flag and getA id.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.text.TextUtils;

import belvetia.common.base.bean.sendRemind;

import talnobex.com.zysj.mjy.callback.CallbackIntString;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener;
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BelvetiaSendDynamicManager {

    //当前图片下标
    private int dynamicImgIndex = -1;
    //图片名称
    private String uploadImageName;
    //发布动态结果回调
    private CallbackIntString msgCallback;

    /**
     * 上传图片
     */
    public void uploadDynamicImg(List<String> dynamicDataList, final String dynamicText, List sendRemindDataList, final int open, String mSelectTag, int mSelectGender, List<String> localTagList, CallbackIntString msgCallback) {
        // Calls on one instance share the index, names and callback, so a second call before the
        // first finishes resets the state the first is still using.
        dynamicImgIndex = -1;
        uploadImageName = "";
        this.msgCallback = msgCallback;

        final List<String> dataList = dynamicDataList;
        final String text = dynamicText;
        final List<sendRemind> remindList = sendRemindDataList;
        final int mOpen = open;
        final String mTag = mSelectTag;
        final int mSex = mSelectGender;
        final List<String> mLocalFlag = localTagList;

        // The upload chain starts only when getActivity hands back an Activity through the lambda.
        BelvetiaZyBaseAgent.getActivity(act -> startUploadDynamicImg(act, dataList, text, remindList,
                mOpen, mTag, mSex, mLocalFlag));
    }

    /**
     * 开始传图片
     */
    private void startUploadDynamicImg(final Activity activity, final List<String> dynamicDataList,
                                       final String dynamicText, final List<sendRemind> sendRemindDataList,
                                       final int open, final String selectTag, final int selectGender, final List<String> localTagList) {
        // Incremented on entry, so each pass handles the next image, and the pass after the last
        // one publishes.
        dynamicImgIndex++;
        if (dynamicImgIndex >= dynamicDataList.size()) {
            //发布动态
            publishImage(dynamicText, sendRemindDataList,
                    open, selectTag, selectGender, localTagList);

        } else {
            final String path = dynamicDataList.get(dynamicImgIndex);
            // An empty path is skipped by recursing straight to the next index; no name is
            // recorded for it.
            if (TextUtils.isEmpty(path)) {
                startUploadDynamicImg(activity, dynamicDataList,
                        dynamicText, sendRemindDataList,
                        open, selectTag, selectGender, localTagList);
                return;
            }

            // Compression finishes asynchronously through the lambda, so the chain continues in
            // uploadToOss rather than here.
            AppUtil.compressImage(path, outputFile -> uploadToOss(activity, dynamicDataList, dynamicText, outputFile,
                    sendRemindDataList, open, selectTag, selectGender, localTagList));
        }
    }

    /**
     * 发布动态
     */
    private void publishImage(String dynamicText, List<sendRemind> remindList, int open,
                              String selectTag, int selectGender, List<String> localTagList) {
        //上传图片不成功
        if (TextUtils.isEmpty(uploadImageName)) {
            // Reached when the list is empty or no upload succeeded; the caller gets (0, "") and
            // no publish request is sent.
            if (msgCallback != null) {
                msgCallback.onCallback(0, "");
            }
            return;
        }

        RequestManager.uploadDynamicImg(AppUtils.getUserId(), dynamicText,
                uploadImageName, null, remindList, open, selectTag, selectGender, localTagList,
                new RequestBack() {
                    @Override
                    public void onFail(String msg, int status, int flurry) {
                        super.onFail(msg, status, flurry);
                        if (msgCallback != null) {
                            msgCallback.onCallback(status, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object o, String message, int status, int flurry) {
                        super.onSuccess(o, message, status, flurry);
                        // Status 0 shows the server message, but the callback below still reports
                        // 200 for every onSuccess.
                        if (status == 0) {
                            ToastUtil.showToast(message);
                        }
                        if (msgCallback != null) {
                            msgCallback.onCallback(200, "");
                        }
                    }
                });
    }

    /**
     * 上传到oss
     */
    private void uploadToOss(final Activity activity, final List<String> dynamicDataList,
                             final String dynamicText, File imgFile, final List<sendRemind> sendRemindDataList,
                             final int open, final String selectTag, final int selectGender, final List<String> localTagList) {

        // A null compressed file or an empty path skips this image and moves on, matching how
        // startUpload treats failed uploads.
        if (imgFile == null) {
            startUploadDynamicImg(activity, dynamicDataList,
                    dynamicText, sendRemindDataList,
                    open, selectTag, selectGender, localTagList);
        } else {
            String path = imgFile.getAbsolutePath();
            if (TextUtils.isEmpty(path)) {
                startUploadDynamicImg(activity, dynamicDataList,
                        dynamicText, sendRemindDataList,
                        open, selectTag, selectGender, localTagList);
                return;
            }
            startUpload(activity, dynamicDataList, path, dynamicText, sendRemindDataList,
                    open, selectTag, selectGender, localTagList);
        }
    }

    private void startUpload(final Activity activity, final List<String> dynamicDataList,
                             String path, final String dynamicText, final List<sendRemind> sendRemindDataList,
                             final int open, final String selectTag, final int selectGender, final List<String> localTagList) {
        // The file name is the current time in ms plus ".png"; the recorded name below reuses this
        // same fileName.
        final long curTime = System.currentTimeMillis();
        String fileName = curTime + ".png";

        BelvetiaUploadListener listener = new BelvetiaUploadListener() {
            @Override
            public void uploadSuccess(String name, int index) {
                // Built locally from the prefix, the user id and fileName; the name argument is
                // not used.
                String imgUrl = "dynamic/img/" + AppUtils.getUserId() + "_" + fileName;

                if (TextUtils.isEmpty(uploadImageName)) {
                    uploadImageName = imgUrl;
                } else {
                    // Names are joined with ";" in upload order. For example, with user id 7 and
                    // times 1000 and 2000, the result is
                    // "dynamic/img/7_1000.png;dynamic/img/7_2000.png".
                    uploadImageName += ";" + imgUrl;
                }

                startUploadDynamicImg(activity, dynamicDataList,
                        dynamicText, sendRemindDataList,
                        open, selectTag, selectGender, localTagList);
            }

            @Override
            public void uploadFail(String error) {

                // A failed upload is dropped without notice and the chain goes on, so the post is
                // published with whichever images did succeed.
                startUploadDynamicImg(activity, dynamicDataList,
                        dynamicText, sendRemindDataList,
                        open, selectTag, selectGender, localTagList);
            }

            @Override
            public void uploadProgress(long currentSize, long totalSize) {

            }
        };

        BelvetiaUploadUtils.INSTANCE.upload("dynamic/img/", fileName,
                path, 1, listener, activity, AppUtils.getUserId());
    }

    /**
     * 获取@用户id
     */
    public ArrayList<String> getRemindIdList(List<sendRemind> sendRemindDataList) {

        // Returns a new list holding getA of each chosen entry as a string; null or empty input
        // gives an empty list.
        ArrayList<String> idList = new ArrayList<>();
        if (sendRemindDataList != null && sendRemindDataList.size() > 0) {
            for (int i = 0; i < sendRemindDataList.size(); i++) {
                if (sendRemindDataList.get(i).isChose()) {
                    idList.add(String.valueOf(sendRemindDataList.get(i).getA()));
                }
            }
        }
        return idList;
    }

    /**
     * 获取@用户列表
     */
    public List<sendRemind> getRemindList(List<sendRemind> sendRemindDataList) {

        // Holds the chosen entries themselves, not copies, in input order.
        List<sendRemind> sendRemindList = new ArrayList<>();
        if (sendRemindDataList != null && sendRemindDataList.size() > 0) {
            for (int i = 0; i < sendRemindDataList.size(); i++) {
                if (sendRemindDataList.get(i).isChose()) {
                    sendRemindList.add(sendRemindDataList.get(i));
                }
            }
        }
        return sendRemindList;
    }

    /**
     * 获取列表@数据
     */
    public List<sendRemind> getResultList(List<sendRemind> usrList, List<String> ids) {
        List<sendRemind> resultList = new ArrayList<>();

        // Only this case returns a new list; the other two return usrList itself after changing
        // its entries in place.
        if (usrList == null || usrList.size() <= 0) {
            return resultList;
        }

        if (ids == null || ids.size() <= 0) {
            for (int i = 0; i < usrList.size(); i++) {
                usrList.get(i).setChose(false);
            }
            return usrList;
        }

        for (int i = 0; i < usrList.size(); i++) {
            // Every entry is first set to unchosen, so only ids present in ids end up chosen. For
            // example, users 5 and 8 with ids ["8"] leave 5 unchosen and 8 chosen; repeated ids
            // change nothing.
            usrList.get(i).setChose(false);
            //查看ids中是否存在
            for (int j = 0; j < ids.size(); j++) {
                if (String.valueOf(usrList.get(i).getA()).equals(ids.get(j))) {
                    usrList.get(i).setChose(true);
                }
            }
        }

        return usrList;
    }

}
