/*
 * Wires a comment input bar, found by R.id.dynamicCommentInputParent, to the soft keyboard. init
 * looks up the bar's views, installs the touch, text, like and send listeners, and may open the
 * keyboard at once. Opening goes through BelvetiaSoftKeyBoardHelper.show; its height callback is
 * posted to BelvetiaZyBaseAgent.HANDLER, then sizes a spacer, swaps the like and send controls,
 * and scrolls the list so its top view lines up with the bar. The callbacks and the scroll-once
 * flag are static, so every instance shares them, and because init clears callback, setCallback
 * has to be called after init.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.CallbackStringInt;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaSoftKeyBoardHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * 输入框的管理类，需要使用一个即可
 **/
public class BelvetiaCommentInputManager {
    /**
     * Static guard so the list is scrolled only once per keyboard opening. showSoftKeyBoard sets
     * it, and both init and doClickListener reset it to false before a new opening.
     */
    private static boolean hasInit;
    /**
     * Receives the user's action: ("", 2) from the like control, or (text, 1) from the send
     * control.
     */
    private static CallbackStringInt callback;
    /**
     * Fired with 1, then nulled, when the keyboard closes while a helper is set. Nothing in this
     * class assigns it.
     */
    private static CallbackInt switchCallback;
    /**
     * One-shot listener: hideSoftKeyBoard fires it with 3 and then nulls it, so it has to be set
     * again for each opening.
     */
    private static CallbackInt keyBoardCallback;
    /**
     * Keyboard helper passed in by init. When it is null, touching the field does nothing here and
     * doClickListener opens no keyboard.
     */
    private BelvetiaSoftKeyBoardHelper keyBoardHelper;

    /**
     * Writes a static field. Because init sets callback to null, a callback set before init is
     * lost.
     */
    public void setCallback(CallbackStringInt callback) {
        this.callback = callback;
    }

    /**
     * The listener is dropped after it fires once on close, so set it again before each opening.
     */
    public void setKeyBoardCallback(CallbackInt keyBoardCallback) {
        this.keyBoardCallback = keyBoardCallback;
    }

    /**
     * Finds the bar first under fatherView and, when that is null, under the activity. It returns
     * early, with no listeners installed, when no bar exists. isMa is passed along but never read.
     */
    public void init(Activity activity, View fatherView, RecyclerView recyclerView, View chatTopView,
                     int isMa, int style, final String sendCommon, final String sendUserId,
                     final String toUuid, boolean mHasMeasureKeyboardHeight, int chatStyle,
                     BelvetiaSoftKeyBoardHelper mHasMeasureKeyboardHelper) {
        // These resets come first so that no send or like action from a previous screen can reach
        // the new one, and so the scroll for this screen can run once.
        keyBoardHelper = mHasMeasureKeyboardHelper;
        hasInit = false;
        callback = null;
        View commentInputParent = null;
        if (fatherView != null) {
            commentInputParent = fatherView.findViewById(R.id.dynamicCommentInputParent);
        } else {
            commentInputParent = activity.findViewById(R.id.dynamicCommentInputParent);
        }
        // With no bar in the layout, every later step is skipped and the callbacks stay as they
        // were.
        if (commentInputParent == null) {
            return;
        }
        commentInputParent.setVisibility(View.VISIBLE);
        View commentInputLikeParent = commentInputParent.findViewById(R.id.dynamicCommentInputLikeParent);
        ImageView commentLikeIcon = commentInputLikeParent.findViewById(R.id.dynamicCommentInputLikeIcon);
        TextView commentInputLikeText = commentInputLikeParent.findViewById(R.id.dynamicCommentInputLikeText);
        View commentSendParent = commentInputParent.findViewById(R.id.dynamicCommentParent);
        TextView commentSendBtn = commentSendParent.findViewById(R.id.dynamicCommentSend);
        EditText inputEdit = commentInputParent.findViewById(R.id.dynamicCommentInput);
        // Clears any leftover text. The text watcher from an earlier init is still attached at
        // this point; addTouchInput removes it just after.
        inputEdit.setText("");
        if (!TextUtils.isEmpty(sendCommon)) {
            inputEdit.setHint(sendCommon);
        }
        // With style 1 the bar starts with the like control showing and the send control hidden;
        // otherwise the layout's own visibility is kept.
        if (style == 1) {
            commentSendParent.setVisibility(View.GONE);
            commentInputLikeParent.setVisibility(View.VISIBLE);
        }
        addTouchInput(activity, fatherView, recyclerView, commentInputParent, chatTopView,
                inputEdit, commentSendParent, commentInputLikeParent, commentSendBtn,
                commentInputLikeText, commentLikeIcon, isMa, style, chatStyle);
        // When the keyboard height is already measured, the keyboard is opened right away instead
        // of waiting for the first touch on the field.
        if (mHasMeasureKeyboardHeight) {
            doClickListener(activity, fatherView, recyclerView, commentInputParent, chatTopView, inputEdit,
                    commentSendParent, commentInputLikeParent, commentSendBtn, commentInputLikeText,
                    commentLikeIcon, isMa, style, chatStyle);
        }
        clickLike(commentInputLikeParent);
        clickSend(commentSendParent, inputEdit, sendUserId, toUuid);
    }

    /**
     * Each tap reports ("", 2) to callback, but only when AppUtils.updateViewTime(1000) allows it.
     * The tap is tracked for analytics in every case.
     */
    private void clickLike(View commentInputLikeParent) {
        commentInputLikeParent.setOnClickListener(view -> {
                    if (AppUtils.updateViewTime(1000)) {
                        if (callback != null) {
                            callback.onBack("", 2);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
        );
    }

    /**
     * Sends the field's text as (text, 1). Empty text is not reported, and taps that
     * AppUtils.updateViewTime(1000) rejects are dropped. The field is not cleared here.
     */
    private void clickSend(View commentSend, final EditText inputEdit, final String sendUserId, final String toUuid) {
        commentSend.setOnClickListener(view -> {
            if (AppUtils.updateViewTime(1000)) {
                if (callback != null) {
                    String text = AppUtils.getEditText(inputEdit);
                    if (!TextUtils.isEmpty(text)) {
                        callback.onBack(text, 1);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Installs two hooks on the field. A touch either refreshes the send button or opens the
     * keyboard, and every text change refreshes the send button.
     */
    private void addTouchInput(final Activity activity, final View fatherView, final RecyclerView recyclerView,
                               final View commentInputParent, final View chatTopView, final EditText inputEdit,
                               final View commentSend, final View commentInputLikeParent, final TextView commentSendBtn,
                               final TextView commentInputLikeText, final ImageView commentLikeIcon,
                               final int isMa, final int style, final int chatStyle) {
        inputEdit.setOnTouchListener((view, motionEvent) -> {
            // Without a helper the touch is passed on unchanged.
            if (keyBoardHelper == null) {
                return false;
            }
            // If the keyboard is already up, only the send button style is refreshed. Otherwise
            // the whole open-and-layout path runs again.
            if (keyBoardHelper.isShow()) {
                updateSendView(commentSendBtn, inputEdit);
            } else {
                doClickListener(activity, fatherView, recyclerView, commentInputParent, chatTopView, inputEdit,
                        commentSend, commentInputLikeParent, commentSendBtn, commentInputLikeText,
                        commentLikeIcon, isMa, style, chatStyle);
            }
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places the cursor.
            return false;
        });
        // The watcher added by the previous init is kept as a tag under R.id.dynamicCommentInput.
        // Removing it first keeps a single watcher on the field instead of one per init.
        Object oldWatcher = inputEdit.getTag(R.id.dynamicCommentInput);
        if (oldWatcher instanceof TextWatcher) {
            inputEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSendView(commentSendBtn, inputEdit);
            }
        };
        // Stores the new watcher under the same tag key, so the next init can find and remove it.
        inputEdit.addTextChangedListener(watcher);
        inputEdit.setTag(R.id.dynamicCommentInput, watcher);
    }

    /**
     * Starts a keyboard opening. It resets hasInit so the scroll can run again, and passes the
     * measured height on to doTouchShow through the handler.
     */
    private void doClickListener(final Activity activity, final View fatherView, final RecyclerView recyclerView,
                                 final View commentInputParent, final View chatTopView, final EditText inputEdit,
                                 final View commentSend, final View commentInputLikeParent,
                                 final TextView commentSendBtn, final TextView commentInputLikeText,
                                 final ImageView commentLikeIcon, final int isMa, final int style,
                                 final int chatStyle) {
        hasInit = false;
        if (keyBoardHelper != null && inputEdit != null) {
            keyBoardHelper.show(activity, inputEdit, keyboardHeight -> {
                // The view work is posted to BelvetiaZyBaseAgent.HANDLER rather than run
                // inside the keyboard callback itself.
                BelvetiaZyBaseAgent.HANDLER.post(() -> doTouchShow(activity, fatherView, recyclerView,
                        commentInputParent, chatTopView, inputEdit, commentSend, commentInputLikeParent,
                        commentSendBtn, commentInputLikeText, commentLikeIcon, isMa, style, chatStyle, keyboardHeight));
            });
        }
    }

    /**
     * Skips all view work when AppUtils.isPageFinish reports the activity as finishing. This
     * matters because the keyboard callback can arrive after the page has closed.
     */
    private void doTouchShow(final Activity activity, final View fatherView, final RecyclerView recyclerView,
                             final View commentInputParent, final View chatTopView, final EditText inputEdit,
                             final View commentSend, final View commentInputLikeParent,
                             final TextView commentSendBtn, final TextView commentInputLikeText,
                             final ImageView commentLikeIcon, final int isMa, final int style,
                             final int chatStyle, int keyboardHeight) {
        if (!AppUtils.isPageFinish(activity)) {
            updateSendView(commentSendBtn, inputEdit);
            doTouchLogin(activity, fatherView, recyclerView, commentInputParent, chatTopView, inputEdit,
                    commentSend, commentInputLikeParent, commentSendBtn, commentInputLikeText, commentLikeIcon,
                    isMa, style, keyboardHeight, chatStyle);
        }
    }

    /**
     * Turns the keyboard height into the spacer's height under the bar, then chooses the hide or
     * show path from the final height.
     */
    private void doTouchLogin(Activity activity, View fatherView, RecyclerView recyclerView,
                              View commentInputParent, View chatTopView, EditText inputEdit, View commentSend,
                              View commentInputLikeParent, TextView commentSendBtn, TextView commentInputLikeText,
                              ImageView commentLikeIcon, int isMa, int style, int keyboardHeight, int chatStyle) {
        // With chatStyle 6 no spacer is sized; the list's bottom margin is changed instead in
        // showSoftKeyBoard and hideSoftKeyBoard.
        if (chatStyle != 6) {
            View commentInputMargin = commentInputParent.findViewById(R.id.dynamicCommentInputMargin);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) commentInputMargin.getLayoutParams();
            if (keyboardHeight > 0) {
                // For chatStyle 1 or 2, outside the listed UI types, the spacer is made shorter by
                // AppUtils.dip2px(48). For example, an 800 px keyboard with dip2px(48) = 144 gives
                // a 656 px spacer. A keyboard shorter than that amount would give a negative
                // height.
                if (chatStyle == 1 || chatStyle == 2) {
                    switch (BelvetiaInitConfig.UI_TYPE) {
                        case UI9:
                        case UI15:
                        case UI16:
                            break;
                        default:
                            keyboardHeight = keyboardHeight - AppUtils.dip2px(48);
                            break;
                    }
                }
            } else {
                // A zero or negative height is treated as closed. This sets the spacer to 0 and
                // sends control to hideSoftKeyBoard.
                keyboardHeight = 0;
            }
            marginLayoutParams.height = keyboardHeight;
            commentInputMargin.setLayoutParams(marginLayoutParams);
        }
        // With chatStyle 6 the height was never adjusted, so the raw value decides here; in that
        // case a negative value takes the show path.
        if (keyboardHeight == 0) {
            hideSoftKeyBoard(activity, fatherView, recyclerView, commentInputParent, inputEdit, commentSend,
                    commentInputLikeParent, style, chatStyle);
        } else {
            showSoftKeyBoard(activity, fatherView, recyclerView, commentInputParent, inputEdit, chatTopView,
                    commentSend, commentInputLikeParent, isMa, style, chatStyle);
        }
    }

    /**
     * Resets the bar to its closed state and fires the one-shot close listeners. It is also called
     * from the list touch listener, and that listener closes the keyboard itself.
     */
    private void hideSoftKeyBoard(Activity activity, View fatherView, RecyclerView recyclerView,
                                  View commentInputParent, EditText inputEdit, View commentSend,
                                  View commentInputLikeParent, int style, int chatStyle) {
        // With chatStyle 5 the bar stays visible with the like control back in place; every other
        // style hides the whole bar.
        if (chatStyle == 5) {
            commentInputLikeParent.setVisibility(View.VISIBLE);
            commentSend.setVisibility(View.GONE);
        } else {
            commentInputParent.setVisibility(View.GONE);
        }
        // With chatStyle 6 the list goes back to a 20dp bottom margin. showSoftKeyBoard raises it
        // to 60dp.
        if (chatStyle == 6 && recyclerView != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            if (mlp != null) {
                mlp.bottomMargin = AppUtils.dip2px(20);
                recyclerView.setLayoutParams(mlp);
            }
        }
        // Reports code 3 once and then drops the listener, so a second close reports nothing.
        if (keyBoardCallback != null) {
            keyBoardCallback.onBack(3);
            keyBoardCallback = null;
        }
        if (keyBoardHelper != null && switchCallback != null) {
            switchCallback.onBack(1);
            switchCallback = null;
        }
    }

    /**
     * Puts the bar into typing mode, arms a one-time tap on the list that closes it, and scrolls
     * the list once so the top view lines up with the bar.
     */
    private void showSoftKeyBoard(Activity activity, View fatherView, RecyclerView recyclerView,
                                  View commentInputParent, EditText inputEdit, View chatTopView,
                                  View commentSend, View commentInputLikeParent, int isMa,
                                  int style, int chatStyle) {
        commentSend.setVisibility(View.VISIBLE);
        commentInputLikeParent.setVisibility(View.GONE);
        // With chatStyle 6 the list is lifted to a 60dp bottom margin, and the field is made
        // focusable and focused so typing goes into it.
        if (chatStyle == 6 && recyclerView != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            if (mlp != null) {
                mlp.bottomMargin = AppUtils.dip2px(60);
                recyclerView.setLayoutParams(mlp);
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.requestFocus();
            }
        }
        if (recyclerView != null) {
            // The first touch on the list removes this listener, closes the bar and the keyboard,
            // and consumes the touch by returning true. The list therefore does not scroll on that
            // touch.
            recyclerView.setOnTouchListener((view, motionEvent) -> {
                recyclerView.setOnTouchListener(null);
                hideSoftKeyBoard(activity, fatherView, recyclerView, commentInputParent, inputEdit,
                        commentSend, commentInputLikeParent, style, chatStyle);
                if (keyBoardHelper != null) {
                    keyBoardHelper.close();
                }
                return true;
            });
        }
        // The scroll needs both the list and the top view; without either, only the control swap
        // above takes place.
        if (recyclerView == null || chatTopView == null) {
            return;
        }
        // A second keyboard callback during the same opening does not scroll again.
        if (hasInit) {
            return;
        }
        hasInit = true;
        // After 100 ms, by which the new layout is in place, the list scrolls by the top view's
        // screen Y minus the bar's screen Y. For example, 1200 and 900 give a scroll of 300, while
        // 900 and 1200 give -300.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
            int topBottom = getPositionY(activity, chatTopView);
            int editBottom = getPositionY(activity, commentInputParent);
            int childCount = 0;
            if (topBottom > editBottom) {
                childCount = topBottom - editBottom;
            }
            if (topBottom < editBottom) {
                childCount = -(editBottom - topBottom);
            }
            if (recyclerView != null) {
                recyclerView.smoothScrollBy(0, childCount);
            }
        }, 100);
    }

    /**
     * Only the background changes with the text: one drawable for an empty field and another once
     * text is present. Both cases use white text.
     */
    private void updateSendView(TextView commentSendBtn, EditText inputEdit) {
        String inputString = AppUtils.getEditText(inputEdit);
        if (TextUtils.isEmpty(inputString)) {
            commentSendBtn.setTextColor(Color.parseColor("#FFFFFF"));
            commentSendBtn.setBackgroundResource(R.drawable.lljytcbl_comment_send_bg_bg);
        } else {
            commentSendBtn.setBackgroundResource(R.drawable.lljytcbl_comment_send_bg_bg2);
            commentSendBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Returns the view's top edge in screen coordinates, or 0 for a null view. The activity
     * argument is not used.
     */
    private int getPositionY(Activity activity, View view) {
        if (view == null) {
            return 0;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Nulls the shared static callbacks. Since they are static, this also silences any other
     * instance still on screen.
     */
    public void release() {
        callback = null;
        switchCallback = null;
        keyBoardCallback = null;
    }
}
