/*
 * Shows a daily match dialog for accounts whose gender code is not 1. It asks the home page
 * presenter for suggested users, lays them out in fixed item slots with every shown user
 * preselected, and lets the user pick at most one voice, text and photo greeting before sending a
 * hello to each still-checked user. load starts the flow. show builds the dialog, then fetches the
 * greeting config into helloContentCfg through a callback, and only when that arrives are the
 * three type rows and the send button's state wired. Selection lives in view tags (1 chosen or
 * open, 0 not) on the slots, the type labels and the shared list panel, plus the voiceId, textId
 * and photoId fields. Sending collects the checked users' ids, falls back to the config's
 * preselected greetings when none were picked, and dismisses the dialog on any server answer.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.app.data.bean.ChatUpUser;
import belvetia.app.data.bean.ChatUpUserList;
import belvetia.app.data.bean.HelloCheckInfo;
import belvetia.app.data.bean.MyHelloContentCfg;
import belvetia.app.data.bean.UserHelloContentVoV3;
import belvetia.app.core.dialog.AlertDialog;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.adapter.BelvetiaHelloHiDialogAdapter;
import talnobex.com.zysj.mjy.adapter.BelvetiaHelloPhotoDialogAdapter;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.app.main.utils.BelvetiaQuickHelloHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one dialog at a time; load calls reset first, so a new load replaces the old dialog and
 * its greeting choices. Type codes differ between layers: inside this class 0 is text, 1 voice and
 * 2 photo, while quickHelloHelper uses 1 voice, 2 photo and 3 text.
 */
public class BelvetiaYuanFenGirlNew {

    /**
     * Suggested users from the last response, index-aligned with itemViewList: slot i shows and
     * selects entry i.
     */
    private List<ChatUpUser> userList;

    /**
     * Grandchild Views of yuanFenContent in row-then-column order; it is not filled when the
     * response had no users.
     */
    private List itemViewList;
    // 用于打招呼的id
    private String voiceId = "", textId = "", photoId = "";

    /**
     * Created in show, released and nulled by reset; updateSendHell and the list clicks do nothing
     * while it is null.
     */
    private BelvetiaQuickHelloHelper quickHelloHelper;

    /**
     * Greeting config from getHelloData; null from reset until that callback succeeds, so
     * showVoiceContent and updateSendHell bail out before then.
     */
    private MyHelloContentCfg helloContentCfg;

    /**
     * Set true while the match request is pending and false on its answer or on dismiss.
     */
    private boolean isShowing;

    /**
     * The anonymous callbacks in show read this field when they run, not a value captured earlier.
     */
    private AlertDialog dialog;

    /**
     * Prefix put before the toast text in sendHelloMsg when there are no item slots.
     */
    private final String TAG = "girlQuickHello_";

    /**
     * Names and ids of the checked users, joined with AppUtils.combineData, used only in the
     * tracking reports from the send callbacks.
     */
    private String userIdInfo = "", nameInfo = "";

    /**
     * Dismisses a showing dialog, clears the three greeting ids, the config and the pending flag,
     * and releases the helper so the next show builds a fresh one. userList, itemViewList and a
     * dialog that is not showing are left as they are.
     */
    public void reset() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        voiceId = "";
        textId = "";
        photoId = "";
        isShowing = false;
        helloContentCfg = null;
        if (quickHelloHelper != null) {
            quickHelloHelper.release();
            quickHelloHelper = null;
        }
    }

    public void load() {
        // Gender code 1 gets no dialog, and nothing is reset in that case.
        if (AppUtils.getMyGender() == 1) {
            return;
        }
        // Reset before requesting so a dialog from a previous load cannot keep its greeting ids or
        // stale config.
        reset();
        isShowing = true;
        BelvetiaHomePagePresenter presenter = HomePageData.getPresenter();
        // Without a presenter no request is made and no dialog appears.
        if (presenter == null) {
            return;
        }
        presenter.girlQuickHelloRequest(new BelvetiaRequestDataBack() {
            @Override
            public void onFail(String s, int i, Object o, int j) {
                isShowing = false;
                ToastUtil.showToast(s);
            }

            @Override
            public void onSuccess(Object o, String s, String sss, int i, Integer integer, Object ss, int j) {
                isShowing = false;
                // Any other payload, including null, is answered by showing the message string.
                if (o != null && o instanceof ChatUpUserList) {
                    ChatUpUserList data = (ChatUpUserList) o;
                    HomePage page = HomePageData.getPage();
                    // The response may arrive after the home page finished; the dialog is only
                    // built on a live page.
                    if (!AppUtils.isPageFinish(page)) {
                        show(page, data);
                    }
                } else {
                    ToastUtil.showToast(s);
                }
            }
        });
    }

    /**
     * Builds the dialog, fills the user slots at once, then requests greeting config with kind 1;
     * the type rows, the rule tip and the final send button state are set only inside that
     * callback, which can run after dialog.show below.
     */
    private void show(Activity activity, ChatUpUserList list) {
        dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.lljytcbl_yuan_fen_girl_new)
                .setCancelable(false)
                .create();
        // Closing goes through dismiss so the greeting ids are cleared as well.
        dialog.setOnClickListener(R.id.yuanFenClose, view -> {
            dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The user slots do not depend on the greeting config, so they are filled before it is
        // fetched.
        loadItemView(list);

        // reset in load nulled the helper, so each load makes a new one here.
        if (quickHelloHelper == null) {
            quickHelloHelper = new BelvetiaQuickHelloHelper();
        }
        quickHelloHelper.getHelloData(1, new BelvetiaRequestDataBack() {
            @Override
            public void onFail(String s, int i, Object o, int j) {
                ToastUtil.showToast(s);
            }

            @Override
            public void onSuccess(Object o, String s, String sss, int i, Integer integer, Object ss, int j) {
                if (o instanceof MyHelloContentCfg) {
                    helloContentCfg = (MyHelloContentCfg) o;
                } else {
                    ToastUtil.showToast(s);
                    return;
                }

                // The three type rows get their click listeners only here, once the config exists.
                checkVoice(activity, dialog);
                checkText(activity, dialog);
                checkPhoto(activity, dialog);

                TextView tipTv = dialog.findViewById(R.id.quickHelloRuleTv);
                if (tipTv != null) {

                    // getD carries the rule text in getB and the phrases to highlight in getC;
                    // each phrase gets the same red, one color entry per phrase so both lists have
                    // equal length, e.g. two phrases give two "#FF3B30" entries.
                    HelloCheckInfo bean = helloContentCfg.getD();
                    if (bean != null && !TextUtils.isEmpty(bean.getB())) {
                        tipTv.setText(bean.getB());

                        if (bean.getC() != null && bean.getC().size() > 0) {
                            List colorList = new ArrayList<>();
                            for (String str : bean.getC()) {
                                colorList.add("#FF3B30");
                            }
                            AppUtils.specialTextColor(tipTv, bean.getC(), colorList);
                        }
                    }
                }

                // Re-evaluates the send button now that helper and config both exist; this may
                // replace the listener sendHello set earlier.
                updateSendHell(dialog);
            }
        });

        // Any exception from show is printed and swallowed, leaving the dialog undisplayed.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps users onto the fixed item slots of the layout and attaches the send listener.
     */
    private void loadItemView(ChatUpUserList list) {
        userList = list.getA();
        // With no users the content is swapped for the empty tip and itemViewList is left as it
        // was; sendHello receives null, so a send only reports that there is nobody to greet.
        if (userList == null || userList.size() == 0) {
            dialog.findViewById(R.id.fate_girl_null_tip).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.yuanFenContent).setVisibility(View.GONE);
            updateSendHell(dialog);
            sendHello(dialog, userList, null);
            return;
        } else {
            dialog.findViewById(R.id.fate_girl_null_tip).setVisibility(View.GONE);
            dialog.findViewById(R.id.yuanFenContent).setVisibility(View.VISIBLE);
        }
        itemViewList = new ArrayList();

        // Every slot starts INVISIBLE so unused ones keep their place in the grid; loadContent
        // reveals only as many as there are users.
        LinearLayout parent = dialog.findViewById(R.id.yuanFenContent);
        // Each child of yuanFenContent is cast to a ViewGroup row, and each row's children are the
        // slots.
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup childView = (ViewGroup) parent.getChildAt(i);
            for (int j = 0; j < childView.getChildCount(); j++) {
                View itemView = childView.getChildAt(j);
                itemView.setVisibility(View.INVISIBLE);
                itemViewList.add(itemView);
            }
        }

        loadContent(userList, itemViewList);

        sendHello(dialog, userList, itemViewList);
    }

    /**
     * Shows slot i for user i until either list runs out; e.g. 12 users and 9 slots show the first
     * 9 users, and the other 3 are never greeted. Each shown slot starts selected with tag 1, and
     * its check icon is not set here.
     */
    private void loadContent(List<ChatUpUser> list, List itemList) {
        int itemSize = itemList.size();
        for (int i = 0; i < list.size(); i++) {
            if (i >= itemSize) {
                return;
            }
            final ChatUpUser item = list.get(i);
            final View itemView = (View) itemList.get(i);
            itemView.setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.yuanFenItemName)).setText(item.getB());
            GlideUtilNew.loadRoundIcon((ImageView) itemView.findViewById(R.id.yuanFenItemIcon), item.getC(), BelvetiaGlideEnum.ALL, 3);
            View homeFraUserNewComerParent = itemView.findViewById(R.id.homeFraUserNewComerParent);
            // getE decides whether the newcomer badge is shown.
            if (item.getE()) {
                homeFraUserNewComerParent.setVisibility(View.VISIBLE);
            } else {
                homeFraUserNewComerParent.setVisibility(View.GONE);
            }
            itemView.setTag(1);//选中
            itemView.setOnClickListener(view -> {
                // The tag is read back as an int, so it must only be set with Integer values;
                // sendHelloMsg reads the same tag to pick recipients.
                int tag = (int) view.getTag();
                ImageView tipImg = view.findViewById(R.id.yuanFenItemCheck);
                if (tag == 1) { // 1 已选中，点击取消选中
                    view.setTag(0);
                    tipImg.setImageResource(R.mipmap.lljytcbl_fate_item_chose_normal_icon);
                } else { // 0 未选中，点击选中
                    view.setTag(1);
                    tipImg.setImageResource(R.mipmap.lljytcbl_fate_item_chose_icon);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

    }

    /**
     * Wires the voice row, local type 1. The shared panel's tag says whether the list panel is
     * open, and the row's own tag whether it is open for this row; both are compared as strings,
     * so an Integer 0 matches "0".
     */
    private void checkVoice(Activity activity, AlertDialog dialog) {
        if (activity == null || dialog == null) {
            return;
        }

        TextView voiceTv = dialog.findViewById(R.id.yuanFenGirlVoice);
        ImageView voiceImg = dialog.findViewById(R.id.yuanFenGirlVoiceImg);
        LinearLayout voiceLl = dialog.findViewById(R.id.yuanFenVoiceLl);

        voiceLl.setOnClickListener(view -> {
            String tag = String.valueOf(dialog.findViewById(R.id.yuanFenChoseItemBg).getTag());
            String textTag = String.valueOf(voiceTv.getTag());

            // Panel closed: open it with the voice list. Panel open for another row (this row's
            // tag 0): switch it to voice. Open for voice already: collapse it.
            if (tag.equals("0")) {
                showVoiceContent(activity, dialog, voiceTv, voiceImg,1);
            } else {
                if (textTag.equals("0")) {
                    showVoiceContent(activity, dialog, voiceTv, voiceImg,1);
                } else {
                    updateChoseUi(dialog, voiceTv, voiceImg, false,1, null);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Same toggle as checkVoice, for the text row, local type 0.
     */
    private void checkText(Activity activity, AlertDialog dialog) {
        if (activity == null || dialog == null) {
            return;
        }

        TextView textTv = dialog.findViewById(R.id.yuanFenGirlText);
        ImageView textImg = dialog.findViewById(R.id.yuanFenGirlTextImg);
        LinearLayout textLl = dialog.findViewById(R.id.yuanFenTextLl);

        textLl.setOnClickListener(view -> {
            String tag = String.valueOf(dialog.findViewById(R.id.yuanFenChoseItemBg).getTag());
            String textTag = String.valueOf(textTv.getTag());

            if (tag.equals("0")) {
                showVoiceContent(activity, dialog, textTv, textImg, 0);
            } else {
                if (textTag.equals("0")) {
                    showVoiceContent(activity, dialog, textTv, textImg,0);
                } else {
                    updateChoseUi(dialog, textTv, textImg, false, 0, null);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * Same toggle as checkVoice, for the photo row, local type 2.
     */
    private void checkPhoto(Activity activity, AlertDialog dialog) {
        if (activity == null || dialog == null) {
            return;
        }
        TextView checkPhotoTv = dialog.findViewById(R.id.yuanFenGirlPhoto);
        ImageView checkPhotoImg = dialog.findViewById(R.id.yuanFenGirlPhotoImg);
        LinearLayout checkPhotoLl = dialog.findViewById(R.id.yuanFenPhotoLl);

        checkPhotoLl.setOnClickListener(view -> {
            String tag = String.valueOf(dialog.findViewById(R.id.yuanFenChoseItemBg).getTag());
            String textTag = String.valueOf(checkPhotoTv.getTag());

            if (tag.equals("0")) {
                showVoiceContent(activity, dialog, checkPhotoTv, checkPhotoImg, 2);
            } else {
                if (textTag.equals("0")) {
                    showVoiceContent(activity, dialog, checkPhotoTv, checkPhotoImg, 2);
                } else {
                    updateChoseUi(dialog, checkPhotoTv, checkPhotoImg, false, 2, null);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Opens the shared list panel for one greeting type. It marks the row as open through
     * updateChoseUi, then either fills the RecyclerView with a type-specific adapter or shows a
     * tip that leads to the screen for creating that kind of greeting.
     */
    private void showVoiceContent(Activity activity, AlertDialog dialog, TextView tv, ImageView img, int type) {
        if (activity == null || dialog == null || helloContentCfg == null) {
            return;
        }

        // getHelloList maps 0 to text, 2 to photo and anything else to voice.
        List voiceList = getHelloList(type);

        updateChoseUi(dialog, tv, img, true, type, null);

        RecyclerView rv = dialog.findViewById(R.id.yuanFenChoseItemRl);
        TextView nullTv = dialog.findViewById(R.id.yuanFenChoseNull);

        if (voiceList != null && voiceList.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            nullTv.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            nullTv.setVisibility(View.VISIBLE);
            nullTv.setText(getHelloNull(type));
            // The tip's target follows the same mapping: 0 text editor, 2 photo upload, else voice
            // recording.
            nullTv.setOnClickListener(view -> {
                if (type == 0) {
                    BelvetiaMFGT.INSTANCE.gotoEditHelloHiAt(activity, false, false);
                } else if (type == 2) {
                    BelvetiaMFGT.INSTANCE.gotoEditHelloPhotoAt(activity);
                } else {
                    BelvetiaMFGT.INSTANCE.gotoEditHelloVoiceAt(activity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            return;
        }

        // Each open sets a fresh adapter and click listener on the same RecyclerView.
        if (type == 0) {
            BelvetiaHelloHiDialogAdapter adapter = new BelvetiaHelloHiDialogAdapter(voiceList, 0);

            rv.setAdapter(adapter);
            rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

            // Text items use helper code 3.
            adapter.setOnItemClickListener((adapter1, v, position) -> {
                if (quickHelloHelper == null || helloContentCfg == null) {
                    return;
                }

                //判断是否需要选择
                boolean isCondition = quickHelloHelper.isCondition(helloContentCfg, 3);
                // When the helper rejects this type, the config's tip text getD().getD() is shown
                // and nothing changes.
                if (!isCondition) {
                    ToastUtil.showToast(helloContentCfg.getD().getD());
                    return;
                }

                // Any one of these four helper checks allows the pick; when all are false the same
                // tip text is shown.
                boolean isSelect = quickHelloHelper.isSelect(helloContentCfg, 3);
                boolean hadCondition = quickHelloHelper.hasCondition(helloContentCfg, 3);
                boolean isUnSelectAny = quickHelloHelper.isUnSelectAny(helloContentCfg);
                boolean isAllSelect = quickHelloHelper.isAllSelect(helloContentCfg);

                // The helper's toast check only runs when there are users to greet.
                if (userList != null && userList.size() > 0) {
                    //检查弹窗
                    quickHelloHelper.checkHuChiToast(helloContentCfg, 3);
                }

                if (isSelect || hadCondition || isUnSelectAny || isAllSelect) {
                    UserHelloContentVoV3 voiceInfo = (UserHelloContentVoV3) voiceList.get(position);
                    // Toggles the tapped item and clears the others, then records its id and text.
                    // If the tap deselected it, updateChoseUi below sees getD false and resets the
                    // label and textId to empty, undoing these lines.
                    updateList(voiceList, position);
                    textId = ((UserHelloContentVoV3) voiceList.get(position)).getA();
                    tv.setText(((UserHelloContentVoV3) voiceList.get(position)).getC());
                    updateChoseUi(dialog, tv, img, false, type, voiceInfo);
                    updateSendHell(dialog);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(helloContentCfg.getD().getD());
                }
            });
        } else if (type == 2) {
            // Photo greetings use a 3-column grid and helper code 2; the label becomes 已选 inside
            // updateChoseUi, not here.
            BelvetiaHelloPhotoDialogAdapter adapter = new BelvetiaHelloPhotoDialogAdapter(voiceList);

            rv.setAdapter(adapter);
            rv.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));

            adapter.setOnItemClickListener((adapter1, v, position) -> {
                if (quickHelloHelper == null || helloContentCfg == null) {
                    return;
                }

                //判断是否需要选择
                boolean isCondition = quickHelloHelper.isCondition(helloContentCfg, 2);
                if (!isCondition) {
                    ToastUtil.showToast(helloContentCfg.getD().getD());
                    return;
                }

                boolean isSelect = quickHelloHelper.isSelect(helloContentCfg, 2);
                boolean hadCondition = quickHelloHelper.hasCondition(helloContentCfg, 2);
                boolean isUnSelectAny = quickHelloHelper.isUnSelectAny(helloContentCfg);
                boolean isAllSelect = quickHelloHelper.isAllSelect(helloContentCfg);

                if (userList != null && userList.size() > 0) {
                    //检查弹窗
                    quickHelloHelper.checkHuChiToast(helloContentCfg, 2);
                }

                if (isSelect || hadCondition || isUnSelectAny || isAllSelect) {
                    UserHelloContentVoV3 photoInfo = (UserHelloContentVoV3) voiceList.get(position);
                    updateList(voiceList, position);
                    photoId = ((UserHelloContentVoV3) voiceList.get(position)).getA();
                    updateChoseUi(dialog, tv, img, false, type, photoInfo);
                    updateSendHell(dialog);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(helloContentCfg.getD().getD());
                }
            });
        } else {
            // Voice greetings use adapter mode 1 and helper code 1; the label shows getF of the
            // picked item.
            BelvetiaHelloHiDialogAdapter adapter = new BelvetiaHelloHiDialogAdapter(voiceList, 1);

            rv.setAdapter(adapter);
            rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

            adapter.setOnItemClickListener((adapter1, v, position) -> {
                if (quickHelloHelper == null || helloContentCfg == null) {
                    return;
                }

                //判断是否需要选择
                boolean isCondition = quickHelloHelper.isCondition(helloContentCfg, 1);
                if (!isCondition) {
                    ToastUtil.showToast(helloContentCfg.getD().getD());
                    return;
                }

                boolean isSelect = quickHelloHelper.isSelect(helloContentCfg, 1);
                boolean hadCondition = quickHelloHelper.hasCondition(helloContentCfg, 1);
                boolean isUnSelectAny = quickHelloHelper.isUnSelectAny(helloContentCfg);
                boolean isAllSelect = quickHelloHelper.isAllSelect(helloContentCfg);

                if (userList != null && userList.size() > 0) {
                    //检查弹窗
                    quickHelloHelper.checkHuChiToast(helloContentCfg, 1);
                }

                if (isSelect || hadCondition || isUnSelectAny || isAllSelect) {
                    UserHelloContentVoV3 voiceInfo = (UserHelloContentVoV3) voiceList.get(position);
                    // Same toggle-then-maybe-clear sequence as the text list, here for voiceId.
                    updateList(voiceList, position);
                    voiceId = ((UserHelloContentVoV3) voiceList.get(position)).getA();
                    tv.setText(((UserHelloContentVoV3) voiceList.get(position)).getF());
                    updateChoseUi(dialog, tv, img, false, type, voiceInfo);
                    updateSendHell(dialog);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(helloContentCfg.getD().getD());
                }
            });
        }
    }

    /**
     * Single-choice toggle over each bean's getD flag: the tapped item flips and every other is
     * cleared. E.g. flags [true,false,false] with position 1 become [false,true,false], while
     * position 0 gives all false. Null entries are skipped.
     */
    private void updateList(List list, int position) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            UserHelloContentVoV3 bean = (UserHelloContentVoV3) list.get(i);
            if (bean == null) {
                continue;
            }

            if (i == position) {
                bean.setD(!bean.getD());
            } else {
                bean.setD(false);
            }
        }
    }

    /**
     * Syncs one type row, the shared panel and the other two rows. With a bean, the panel hides if
     * the item is now selected, or shows with the default label and the type's id cleared if not.
     * Without a bean, isChose opens the panel (tag 1) or closes it (tag 0). This row's tag and
     * font size always follow isChose, and the other two rows are reset to tag 0, up arrow and
     * size 16.
     */
    private void updateChoseUi(AlertDialog dialog, TextView tv, ImageView img, Boolean isChose, int type, UserHelloContentVoV3 bean) {
        if (dialog == null) {
            return;
        }
        // 另外两个招呼类型的控件
        TextView firstOtherTv, secondOtherTv;
        ImageView firstOtherImg, secondOtherImg;

        // Picks the two rows that are not this type; type 1 falls into the last branch, with text
        // and photo.
        if (type == 0) {
            firstOtherImg = dialog.findViewById(R.id.yuanFenGirlVoiceImg);
            firstOtherTv = dialog.findViewById(R.id.yuanFenGirlVoice);
            secondOtherImg = dialog.findViewById(R.id.yuanFenGirlPhotoImg);
            secondOtherTv = dialog.findViewById(R.id.yuanFenGirlPhoto);
        } else if (type == 2) {
            firstOtherImg = dialog.findViewById(R.id.yuanFenGirlVoiceImg);
            firstOtherTv = dialog.findViewById(R.id.yuanFenGirlVoice);
            secondOtherImg = dialog.findViewById(R.id.yuanFenGirlTextImg);
            secondOtherTv = dialog.findViewById(R.id.yuanFenGirlText);
        } else {
            firstOtherImg = dialog.findViewById(R.id.yuanFenGirlTextImg);
            firstOtherTv = dialog.findViewById(R.id.yuanFenGirlText);
            secondOtherImg = dialog.findViewById(R.id.yuanFenGirlPhotoImg);
            secondOtherTv = dialog.findViewById(R.id.yuanFenGirlPhoto);
        }

        FrameLayout bgFl = dialog.findViewById(R.id.yuanFenChoseItemBg);

        // The panel's tag is not changed here; after a pick it stays 1 while the panel is hidden,
        // and the next row click still opens the list through that row's tag 0.
        if (bean != null) {
            if (bean.getD()) {
                if (type == 2) {
                    tv.setText("已选");
                }
                //选中了
                bgFl.setVisibility(View.GONE);
                //展示为弹起箭头
                img.setImageResource(R.mipmap.lljytcbl_icon_hello_up);
            } else {
                //展示内容标题
                if (type == 1) {
                    tv.setText("语音");
                    // Clearing the id here is what drops a deselected greeting from the send.
                    voiceId = "";
                } else if (type == 2) {
                    tv.setText("相册");
                    photoId = "";
                } else {
                    tv.setText("文字");
                    textId = "";
                }
                bgFl.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.lljytcbl_icon_hello_next);
            }
        }

        // Font size comes from AppUtil.getFontSize with the application context: 18 for the open
        // row, 16 otherwise.
        if (isChose) {
            if (bean == null) {
                bgFl.setVisibility(View.VISIBLE);
                bgFl.setTag(1);
                img.setImageResource(R.mipmap.lljytcbl_icon_hello_next);
            }
            tv.setTextSize(AppUtil.getFontSize(BelvetiaKBaseAgent.Companion.getApplication(), 18));
            tv.setTag(1);
        } else {
            if (bean == null) {
                bgFl.setVisibility(View.GONE);
                bgFl.setTag(0);
                img.setImageResource(R.mipmap.lljytcbl_icon_hello_up);
            }
            tv.setTextSize(AppUtil.getFontSize(BelvetiaKBaseAgent.Companion.getApplication(), 16));
            tv.setTag(0);
        }

        firstOtherTv.setTag(0);
        secondOtherTv.setTag(0);
        firstOtherImg.setImageResource(R.mipmap.lljytcbl_icon_hello_up);
        secondOtherImg.setImageResource(R.mipmap.lljytcbl_icon_hello_up);

        firstOtherTv.setTextSize(AppUtil.getFontSize(BelvetiaKBaseAgent.Companion.getApplication(), 16));
        secondOtherTv.setTextSize(AppUtil.getFontSize(BelvetiaKBaseAgent.Companion.getApplication(), 16));
    }

    /**
     * A1 holds voice, B1 photo and C1 text greetings, the same lists sendHelloMsg reads for
     * voiceId, photoId and textId; helloContentCfg must be non-null.
     */
    private List getHelloList(int type) {
        List voiceList;
        switch (type) {
            case 0:
                voiceList = helloContentCfg.getC1();
                break;
            case 2:
                voiceList = helloContentCfg.getB1();
                break;
            default:
                voiceList = helloContentCfg.getA1();
                break;
        }
        return voiceList;
    }

    /**
     * Enables or disables the send button. It collects the helper codes (1 voice, 2 photo, 3 text)
     * whose isSelect holds, asks isCondition for that combination, and also needs at least one
     * user and one slot.
     */
    private void updateSendHell(AlertDialog dialog) {
        // Returns early, leaving the button's current listener in place, until helper and config
        // both exist; so before the config arrives, sendHello's listener is the one in effect.
        if (helloContentCfg == null || quickHelloHelper == null) {
            return;
        }

        List selectList = new ArrayList();
        if (quickHelloHelper.isSelect(helloContentCfg, 1)) {
            selectList.add(1);
        }
        if (quickHelloHelper.isSelect(helloContentCfg, 2)) {
            selectList.add(2);
        }
        if (quickHelloHelper.isSelect(helloContentCfg, 3)) {
            selectList.add(3);
        }
        boolean isCondition = quickHelloHelper.isCondition(helloContentCfg, selectList);

        TextView sendTv = dialog.findViewById(R.id.yuanFenGirlHello);

        if (isCondition && userList != null && userList.size() > 0 && itemViewList != null && itemViewList.size() > 0) {

            // The enabled background depends on the app-wide UI type; UI12 looks its drawable up
            // by name.
            if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12) {
                sendTv.setBackgroundResource(AppUtils.getDrawableId("lljytcbl_bg_dynamic_other"));
            } else {
                sendTv.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg);
            }

            // This listener calls sendHelloMsg directly, replacing sendHello's check that a voice
            // or text id is set.
            sendTv.setOnClickListener(view -> {
                sendHelloMsg(dialog, userList, itemViewList);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            // Disabled: the listener is removed, so taps do nothing.
            sendTv.setOnClickListener(null);
            sendTv.setBackgroundResource(R.drawable.lljytcbl_btn_yuanfen_unchose);
        }
    }

    /**
     * Sets the first send listener, which refuses to send unless a voice or text id is set (a
     * photo alone is not enough), then lets updateSendHell override it once helper and config are
     * ready.
     */
    private void sendHello(AlertDialog dialog, List<ChatUpUser> list, List itemViewList) {
        TextView sendTv = dialog.findViewById(R.id.yuanFenGirlHello);
        sendTv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(voiceId) && TextUtils.isEmpty(textId)) {
                ToastUtil.showToast("语音和文字至少选择一项哦~");
            } else {
                sendHelloMsg(dialog, list, itemViewList);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        updateSendHell(dialog);
    }

    /**
     * Sends the chosen greetings to each checked slot's user. itemViewList here is the parameter,
     * which is null when the response had no users.
     */
    private void sendHelloMsg(AlertDialog dialog, List<ChatUpUser> list, List itemViewList) {
        BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("每日缘分弹窗，男号");
        List selectList = new ArrayList();
        if (itemViewList == null) {
            ToastUtil.showToast(TAG + "send 没有可打招呼的用户哦~");
            BelvetiaShenCeTrackHelper.INSTANCE.reportHello("", "", "首页弹窗", false, "没有可选择的用户");
            return;
        }

        nameInfo = "";
        userIdInfo = "";
        // Walks slots and users together up to the shorter list; a slot with tag 1 adds that
        // user's id. E.g. 3 users with slots tagged 1, 0, 1 send to users 0 and 2.
        for (int i = 0; i < list.size() && i < itemViewList.size(); i++) {
            View itemView = (View) itemViewList.get(i);
            int tag = (int) itemView.getTag();
            if (tag == 1) {
                //选中了
                ChatUpUser bean = list.get(i);
                selectList.add(bean.getA());
                nameInfo = AppUtils.combineData(nameInfo, bean.getB());
                userIdInfo = AppUtils.combineData(userIdInfo, bean.getA() + "");
            }
        }
        if (selectList.size() <= 0) {
            ToastUtil.showToast("至少选择一个用户进行打招呼哦~");
            BelvetiaShenCeTrackHelper.INSTANCE.reportHello("", "", "首页弹窗", false, "没有可选择的用户");
            return;
        }

        BelvetiaHomePagePresenter presenter = HomePageData.getPresenter();
        if (presenter == null) {
            BelvetiaShenCeTrackHelper.INSTANCE.reportHello("", "", "首页弹窗", false, "BelvetiaHomePagePresenterAdcbfcba=null");
            return;
        }

        // Only when nothing was picked in this dialog do all three ids come from the config's
        // preselected items; a single manual pick leaves the other two empty.
        if (TextUtils.isEmpty(voiceId) && TextUtils.isEmpty(photoId) && TextUtils.isEmpty(textId)) {
            // 未手动选择时，取配置中已选中的招呼
            voiceId = getCheckHelloId(helloContentCfg.getA1());
            photoId = getCheckHelloId(helloContentCfg.getB1());
            textId = getCheckHelloId(helloContentCfg.getC1());
        }

        presenter.girlQuickHelloSend(selectList, voiceId, textId, photoId, new BelvetiaRequestDataBack() {
            // Failure and success both dismiss the dialog, which clears the ids.
            @Override
            public void onFail(String s, int i, Object o, int j) {
                ToastUtil.showToast(s);
                dismiss(dialog);
                BelvetiaShenCeTrackHelper.INSTANCE.reportHello(nameInfo, userIdInfo, "首页弹窗", false, s + "_" + i);
            }

            @Override
            public void onSuccess(Object o, String s, String sss, int i, Integer integer, Object ss, int j) {
                // A success callback with a non-zero code i is still shown and reported as a
                // failed hello.
                if (i != 0) {
                    ToastUtil.showToast(s);
                    BelvetiaShenCeTrackHelper.INSTANCE.reportHello(nameInfo, userIdInfo, "首页弹窗", false, s + "_" + i);
                } else {
                    parseResult(s);
                    BelvetiaShenCeTrackHelper.INSTANCE.reportHello(nameInfo, userIdInfo, "首页弹窗", true, "");
                }
                dismiss(dialog);
            }
        });
    }

    /**
     * Returns the id of the first item flagged selected, or empty when the list is null, empty or
     * has none.
     */
    private String getCheckHelloId(List list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        for (Object obj : list) {
            UserHelloContentVoV3 bean = (UserHelloContentVoV3) obj;
            if (bean != null && bean.getD()) {
                return bean.getA();
            }
        }

        return "";
    }

    /**
     * Shows the server message; when it contains 消息已过期 the same toast call is made again.
     */
    private void parseResult(String result) {
        ToastUtil.showToast(result);
        if (!TextUtils.isEmpty(result) && result.contains("消息已过期")) {
            ToastUtil.showToast(result);
        }
    }

    /**
     * Dismisses through BelvetiaDialogManger and clears the greeting ids, printing and swallowing
     * any exception; the ids are kept when dialog is null.
     */
    private void dismiss(AlertDialog dialog) {
        try {
            isShowing = false;
            if (dialog != null) {
                BelvetiaDialogManger.dismiss(dialog);
                resetData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the three greeting ids; config, helper and user data remain.
     */
    private void resetData() {
        textId = "";
        voiceId = "";
        photoId = "";
    }

    /**
     * Unlike reset, which nulls dialog only while it is showing, this always drops the reference.
     */
    public void onDestroy() {
        reset();
        dialog = null;
        resetData();
    }

    /**
     * Tip text for an empty greeting list; unknown types get the voice text.
     */
    private String getHelloNull(int type) {
        String str;
        switch (type) {
            case 1:
                str = "点击去录制语音招呼";
                break;
            case 0:
                str = "点击添加文字招呼";
                break;
            case 2:
                str = "点击去上传相册招呼";
                break;
            default:
                str = "点击去录制语音招呼";
                break;
        }
        return str;
    }
}
