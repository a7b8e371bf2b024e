/*
 * Decides which recharge dialog to show and supplies helpers for recharge item lists and unit
 * labels. showRechargeDialog asks the server for the first-payment gift state and picks a discount
 * dialog through DialogHelper, the first-recharge flow, or the regular recharge dialog, which is
 * also the fallback when the request fails or returns no data. updateRechargeDialog then chooses
 * among a native dialog, the home page presenter and the home page's web helper by two config
 * switches. The other static methods read GoodsInfo lists and map a numeric catalog id to a
 * display unit.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;

import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.app.data.bean.FirstPayGiftCheckRes;
import belvetia.app.data.bean.GoodsInfo;
import belvetia.app.data.bean.RechargeInfo;

import talnobex.com.zysj.mjy.data.HomePageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.view.BelvetiaRechargeDialogFirst;
import talnobex.com.zysj.mjy.ui.view.BelvetiaRechargeDialogNew;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DialogHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;

import java.util.List;

public abstract class BelvetiaRechargeDialogManager {

    public static void showRechargeDialog(Activity activity, String videoId){

        // A null activity ends the call before any request is sent, so no dialog appears.
        if (activity == null){
            return;
        }
        RequestManager.firstPayGiftCheck(new RequestBack() {
            @Override
            public void onSuccess(Object data, String message, int code, int subCode) {
                super.onSuccess(data, message, code, subCode);
                if (data == null){
                    updateRechargeDialog(activity,0,videoId);
                    return;
                }
                FirstPayGiftCheckRes firstPayGiftCheckRes = (FirstPayGiftCheckRes) data;

                // The discount branch is checked first and returns, so a response with c equal to
                // 2 and a non-null d never reaches the first-recharge check even when a or b is
                // true.
                if (firstPayGiftCheckRes.getC() != null && firstPayGiftCheckRes.getC() == 2
                        && firstPayGiftCheckRes.getD() != null) { // 优惠/首充c ==2
                    new DialogHelper().showPayNew(activity, firstPayGiftCheckRes.getD(),videoId);
                    return;
                }

                if (firstPayGiftCheckRes.getA() || firstPayGiftCheckRes.getB()) { // 显示首充
                    BelvetiaRechargeDialogManager.updateRechargeDialog(activity,1,videoId);
                } else { // 普通的充值页
                    BelvetiaRechargeDialogManager.updateRechargeDialog(activity,0,videoId);
                }
            }

            @Override
            public void onFail(String message, int code, int subCode) {
                super.onFail(message, code, subCode);
                BelvetiaRechargeDialogManager.updateRechargeDialog(activity,0,videoId);
            }
        });

    }

    /**
     * type 1 selects the first-recharge flow; any other value shows the regular
     * BelvetiaRechargeDialogNew.
     */
    private static void updateRechargeDialog(Activity activity,int type,String videoId){

        if (type == 1) {

            if (BelvetiaConfigValue.isRollBackRecharge()) {
                // 回退原生
                BelvetiaRechargeDialogFirst rechargeDialogFirst = new BelvetiaRechargeDialogFirst();
                rechargeDialogFirst.showRechargeFirstDialog(activity,videoId);
            } else {

                // When this switch is on but the home page presenter is null, control falls
                // through to the H5 path below instead of returning.
                if (BelvetiaConfigValue.isNativeRechargeFist()){
                    // 首充原生
                    BelvetiaHomePagePresenter presenter = HomePageData.getPresenter();
                    if (presenter != null){
                        presenter.showRechargeFirst(1,videoId);
                        return;
                    }
                }
                // 首充H5，由首页的充值网页助手显示
                HomePage homePage = HomePageData.getPage();
                // When isPageFinish reports the home page as finished, this branch shows nothing
                // at all.
                if (!AppUtils.isPageFinish(homePage)) {

                    homePage.getRechargeWebHelper().show(activity, 1, videoId);
                }
            }

        } else {

            BelvetiaRechargeDialogNew rechargeDialogNew = new BelvetiaRechargeDialogNew();
            rechargeDialogNew.showRechargeDialog(activity,videoId);
        }
    }

    /**
     * Returns field a of the GoodsInfo at position, or -1 when the info or its list is null, the
     * list is empty or position is not below its size; for a three-item list, position 3 gives -1.
     */
    public static int getOrderId(RechargeInfo rechargeInfo, int position){

        if (rechargeInfo != null){
            List<GoodsInfo> params = rechargeInfo.getA();
            if (params != null && params.size() > 0 && position < params.size()){
                return params.get(position).getA();
            }
        }

        return -1;
    }

    /**
     * Returns the index of the first GoodsInfo whose i equals 1, skipping null entries: for
     * entries with i of 0, 1, 1 the result is 1; -1 comes back when none match or the list is null
     * or empty.
     */
    public static int getPos(List params){
        if (null != params && params.size() > 0) {
            for (int i = 0; i < params.size(); i++) {
                GoodsInfo goodsInfo = (GoodsInfo) params.get(i);
                if (goodsInfo != null && goodsInfo.getI() == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * productName is read as a numeric catalog id; ids with no case, such as 3, keep the default
     * 金币, and 2, 4, 7 and 10 all give 钻石.
     */
    public static String getRechargeUnit(String productName){
        int catalogId = AppUtil.toInt(productName);
        String unit = "金币";
        switch (catalogId) {
            case 1:
                unit = "金币";
                break;
            case 2:
                unit = "钻石";
                break;
            case 4:
                unit = "钻石";
                break;
            case 5:
                unit = "视频金币";
                break;
            case 6:
                unit = "天VIP";
                break;
            case 7:
                unit = "钻石";
                break;
            case 8:
                unit = "次抽奖";
                break;
            case 9:
                unit = "天SVIP";
                break;
            case 10:
                unit = "钻石";
                break;
            case 11:
                unit = "分提现津贴";
                break;
        }

        return unit;
    }

    /**
     * Same id mapping as getRechargeUnit with count built into the label: productName "8" with
     * count "3" gives 抽奖x3次, and id 5 puts a line break before the coin amount for a two-line
     * label.
     */
    public static String getRechargeUnit2(String productName,String count){

        int catalogId = AppUtil.toInt(productName);
        String unit = "金币x" + count;
        switch (catalogId) {
            case 1:
                unit = "金币x" + count;
                break;
            case 2:
                unit = "钻石x" + count;
                break;
            case 4:
                unit = "钻石x" + count;
                break;
            case 5:
                unit = "视频体验\n金币x" + count;
                break;
            case 6:
                unit = "VIPx" + count + "天";
                break;
            case 7:
                unit = "钻石x" + count;
                break;
            case 8:
                unit = "抽奖x" + count + "次";
                break;
            case 9:
                unit = "SVIPx" + count + "天";
                break;
            case 10:
                unit = "钻石x" + count;
                break;
            case 11:
                unit = "提现津贴x" + count + "分";
                break;
        }

        return unit;
    }
}
