/*
 * Keeps the state of the registration form in static fields and reads the persisted RegisterInfo
 * record that BelvetiaCacheData3 holds as JSON. getRegisterInfo parses that JSON on every call,
 * and each getter goes through it, so the getters reflect the stored record rather than the static
 * fields. setRegisterIng rewrites the whole record with only its registering flag changed. recycle
 * resets the static form fields and persists the registering flag as false. getRandomNickName
 * sends the current static gender to the server and hands back the returned nickname.
 */
package talnobex.com.zysj.mjy.register;

import android.text.TextUtils;

import com.google.gson.Gson;

import belvetia.app.data.bean.NickNameResp;
import belvetia.app.data.bean.RegisterInfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackString;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;

/**
 * 注册页面信息的暂存
 */
public abstract class BelvetiaRegisterPageData {

    /**
     * -1 means no gender has been chosen; recycle puts it back, and getRandomNickName sends
     * whatever value is current.
     */
    public static int gender = -1;//默认值为-1
    protected static String editName;
    protected static String randomName;
    protected static String nickName;
    protected static String iconUrlPath = "";
    protected static String localIconPath = "";
    /**
     * recycle clears this to an empty string rather than back to this initial date.
     */
    protected static String birth = "1990-01-01";

    protected static String inviteCode = "";
    private static int registerState;

    public static void setRegisterState(int registerState) {
        BelvetiaRegisterPageData.registerState = registerState;
    }

    /**
     * The callback is only used from onSuccess, and only when the data is a NickNameResp and a
     * callback was supplied; onFail is not overridden here.
     */
    public static void getRandomNickName(CallbackString callback) {
        RequestManager.getRandomNickName(gender, new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int code, int otherCode) {
                super.onSuccess(data, msg, code, otherCode);
                if (data == null || !(data instanceof NickNameResp) || callback == null) {
                    return;
                }
                String nickName = ((NickNameResp) data).getNickName();
                callback.onBack(nickName);
            }
        });
    }


    /**
     * An empty cache or any parse exception produces a default record built from 0L, empty
     * strings, -1 and two false flags, so callers never receive null.
     */
    public static RegisterInfo getRegisterInfo() {
        String info = BelvetiaCacheData3.INSTANCE.getRegisterInfo();
        RegisterInfo registerInfo = null;
        if (!TextUtils.isEmpty(info)) {
            try {
                registerInfo = new Gson().fromJson(info, RegisterInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (registerInfo == null)
            registerInfo = new RegisterInfo(0L, "", "", -1, "", "", false, false);
        return registerInfo;
    }


    //获取注册成功之后的用户本地头像路径
    public static String getLocalIconPath() {
        // Like the other getters below, this reads the persisted record, not the static fields of
        // this class.
        RegisterInfo registerInfo = getRegisterInfo();
        return registerInfo.getLocalIconPath();
    }

    //获取注册成功之后的用户昵称
    public static String getNickName() {
        RegisterInfo registerInfo = getRegisterInfo();
        return registerInfo.getNickName();
    }

    //获取注册成功之后的用户性别
    public static int getGender() {
        RegisterInfo registerInfo = getRegisterInfo();
        return registerInfo.getGender();
    }

    //获取注册成功之后的用户生日
    public static String getBirthday() {
        RegisterInfo registerInfo = getRegisterInfo();
        return registerInfo.getBirthday();
    }


    //获取注册页面，上传的邀请码
    public static String getInviteCode() {
        RegisterInfo registerInfo = getRegisterInfo();
        return registerInfo.getInviteCode();
    }

    //获取注册页面，用户是否已经完成注册
    public static boolean isRegisterIng() {
        RegisterInfo registerInfo = getRegisterInfo();
        return registerInfo.isRegisterIng();
    }

    /**
     * Read-modify-write: the other fields are written back as they were read, or as the default
     * record when the cache was empty or unparseable.
     */
    public static void setRegisterIng(boolean value) {
        RegisterInfo registerInfo = getRegisterInfo();
        registerInfo.setRegisterIng(value);
        String json = new Gson().toJson(registerInfo);
        BelvetiaCacheData3.INSTANCE.setRegisterInfo(json);
    }

    /**
     * Because setRegisterIng persists, this also writes a default record to the cache if none was
     * stored before.
     */
    public static void recycle() {
        birth = "";
        gender = -1;
        randomName = "";
        editName = "";
        nickName = "";
        inviteCode = "";
        localIconPath = "";
        iconUrlPath = "";
        setRegisterIng(false);
    }

}
