/*
 * Holds the settings of a generic dialog as plain mutable fields behind getters and setters.
 * Nothing here validates a value or reacts to a change, so the dialog code that reads the bean
 * decides what each value means. closeId, titleId, contentId, titleDesc and contentDesc have
 * getters but no setters in this class, so they keep 0 or empty unless written by other means.
 */
package belvetia.chat.base.bean;

import android.app.Dialog;

/**
 * 通用弹窗的参数：布局、主题、各控件id与文案，显示后回写dialog。id为0表示不使用该控件。
 */
public class BelvetiaDialogBean {

    private int layoutId;
    private int theme;
    /**
     * Starts true, so a dialog is cancelable unless setCancelable(false) is called.
     */
    private boolean cancelable = true;
    /**
     * Starts true and is read through isClickConfirmDismiss.
     */
    private boolean clickConfirmDismiss = true;
    private int closeId;
    private int cancelId;
    private int confirmId;
    private int titleId;
    private int contentId;
    /**
     * The text fields start as empty strings, not null, so readers get "" until a setter runs. A
     * setter can still store null.
     */
    private String cancelDesc = "";
    private String confirmDesc = "";
    private String titleDesc = "";
    private String contentDesc = "";
    /**
     * Stays null until setDialog is called, so getDialog returns null before that.
     */
    private Dialog dialog;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * Named getCancelable, not isCancelable, unlike isClickConfirmDismiss below.
     */
    public boolean getCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isClickConfirmDismiss() {
        return clickConfirmDismiss;
    }

    public void setClickConfirmDismiss(boolean clickConfirmDismiss) {
        this.clickConfirmDismiss = clickConfirmDismiss;
    }

    public int getCloseId() {
        return closeId;
    }

    public int getCancelId() {
        return cancelId;
    }

    public void setCancelId(int cancelId) {
        this.cancelId = cancelId;
    }

    public int getConfirmId() {
        return confirmId;
    }

    public void setConfirmId(int confirmId) {
        this.confirmId = confirmId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getContentId() {
        return contentId;
    }

    public String getCancelDesc() {
        return cancelDesc;
    }

    public void setCancelDesc(String cancelDesc) {
        this.cancelDesc = cancelDesc;
    }

    public String getConfirmDesc() {
        return confirmDesc;
    }

    public void setConfirmDesc(String confirmDesc) {
        this.confirmDesc = confirmDesc;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
