/*
 * Gathers picker settings through chained setters that each return this, then launches the
 * platform content picker. pickIntent turns chooseMode, selectionMode and maxSelectNum into a
 * GET_CONTENT intent. forResult(int) starts that intent from the owner. forResult(listener)
 * instead adds a headless ResultFragment that starts the picker itself, removes itself on the
 * result and reports to the listener through onResult or onCancel.
 */
package talnobex.belvetia.pictureselector.selector.core.basic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config.BelvetiaSelectMimeType;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.interfaces.BelvetiaOnResultCallbackListener;

/**
 * 相册选择的配置（PictureSelector.openGallery 的结果）：链式设置后由 forResult 打开选择。
 * 这里没有相册界面：forResult(requestCode) 交给系统的内容选择器，结果回到调用方的
 * onActivityResult；forResult(listener) 同样打开系统选择器，结果交给 listener。
 */
public class BelvetiaPictureSelectionModel {

    /** 单选 */
    public static final int SINGLE = 1;

    private final Object owner;
    private final int chooseMode;
    private Object imageEngine;
    private Object compressEngine;
    private Object cropEngine;
    private Object permissionsInterceptListener;
    /**
     * The default of 2 differs from SINGLE, so multiple selection is on unless changed.
     */
    private int selectionMode = 2;
    /**
     * Together with selectionMode, this decides EXTRA_ALLOW_MULTIPLE in pickIntent.
     */
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int maxVideoSelectNum = 1;
    private int selectMinDurationSecond;
    private int selectMaxDurationSecond;
    private int recordVideoMinSecond;
    private int recordVideoMaxSecond;
    private int filterVideoMinSecond;
    private int filterVideoMaxSecond;
    private boolean cameraAroundState;
    private boolean displayCamera = true;
    private final List<LocalMedia> selectedData = new ArrayList<>();

    /**
     * @param owner      Activity 或 Fragment（打开选择器用）
     * @param chooseMode BelvetiaSelectMimeType 的取值
     */
    public BelvetiaPictureSelectionModel(Object owner, int chooseMode) {
        this.owner = owner;
        this.chooseMode = chooseMode;
    }

    public BelvetiaPictureSelectionModel setImageEngine(Object engine) {
        this.imageEngine = engine;
        return this;
    }

    public BelvetiaPictureSelectionModel setCompressEngine(Object engine) {
        this.compressEngine = engine;
        return this;
    }

    public BelvetiaPictureSelectionModel setCropEngine(Object engine) {
        this.cropEngine = engine;
        return this;
    }

    public BelvetiaPictureSelectionModel setPermissionsInterceptListener(Object listener) {
        this.permissionsInterceptListener = listener;
        return this;
    }

    public BelvetiaPictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public BelvetiaPictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public BelvetiaPictureSelectionModel setMinSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public BelvetiaPictureSelectionModel setMaxVideoSelectNum(int maxVideoSelectNum) {
        this.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public BelvetiaPictureSelectionModel setSelectMinDurationSecond(int second) {
        this.selectMinDurationSecond = second;
        return this;
    }

    public BelvetiaPictureSelectionModel setSelectMaxDurationSecond(int second) {
        this.selectMaxDurationSecond = second;
        return this;
    }

    public BelvetiaPictureSelectionModel setRecordVideoMinSecond(int second) {
        this.recordVideoMinSecond = second;
        return this;
    }

    public BelvetiaPictureSelectionModel setRecordVideoMaxSecond(int second) {
        this.recordVideoMaxSecond = second;
        return this;
    }

    public BelvetiaPictureSelectionModel setFilterVideoMinSecond(int second) {
        this.filterVideoMinSecond = second;
        return this;
    }

    public BelvetiaPictureSelectionModel setFilterVideoMaxSecond(int second) {
        this.filterVideoMaxSecond = second;
        return this;
    }

    /** 拍照时是否用前置摄像头 */
    public BelvetiaPictureSelectionModel isCameraAroundState(boolean cameraAroundState) {
        this.cameraAroundState = cameraAroundState;
        return this;
    }

    /** 列表里是否显示拍照入口 */
    public BelvetiaPictureSelectionModel isDisplayCamera(boolean displayCamera) {
        this.displayCamera = displayCamera;
        return this;
    }

    /** 已选过的资源 */
    public BelvetiaPictureSelectionModel setSelectedData(List<LocalMedia> data) {
        // Clearing first makes each call a replacement, not an append; null leaves the list empty.
        selectedData.clear();
        if (data != null) {
            selectedData.addAll(data);
        }
        return this;
    }

    /** 打开系统内容选择器，结果回到 owner 的 onActivityResult(requestCode, ...) */
    public void forResult(int requestCode) {
        Intent intent = pickIntent();
        try {
            // Fragment is checked before Activity; an owner of any other type starts nothing and
            // gets no result.
            if (owner instanceof Fragment) {
                ((Fragment) owner).startActivityForResult(intent, requestCode);
            } else if (owner instanceof Activity) {
                ((Activity) owner).startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            // When no app can pick, the error is only logged, and the owner's onActivityResult is
            // never called for this requestCode.
            e.printStackTrace();
        }
    }

    /** 打开系统内容选择器，选中的结果（或取消）交给 listener */
    public void forResult(BelvetiaOnResultCallbackListener<LocalMedia> listener) {
        FragmentManager manager = null;
        // A Fragment owner is used only while it is added; otherwise, and for owners that are not
        // a FragmentActivity, manager stays null.
        if (owner instanceof Fragment && ((Fragment) owner).isAdded()) {
            manager = ((Fragment) owner).getChildFragmentManager();
        } else if (owner instanceof FragmentActivity) {
            manager = ((FragmentActivity) owner).getSupportFragmentManager();
        }
        if (manager == null) {
            // With no host to add the fragment to, the listener is told at once that the pick was
            // cancelled.
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.intent = pickIntent();
        fragment.listener = listener;
        // commitNow runs the transaction before returning, so ResultFragment's onCreate, which
        // starts the picker, can run inside this call. The state-loss variant still commits after
        // the host has saved its state.
        manager.beginTransaction().add(fragment, ResultFragment.TAG).commitNowAllowingStateLoss();
    }

    private Intent pickIntent() {
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (chooseMode == BelvetiaSelectMimeType.ofImage()) {
            intent.setType("image/*");
        } else if (chooseMode == BelvetiaSelectMimeType.ofVideo()) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // With the defaults, selectionMode 2 and maxSelectNum 9 give true;
        // setSelectionMode(SINGLE) or setMaxSelectNum(1) gives false.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != SINGLE && maxSelectNum > 1);
        return intent;
    }

    /** 无界面的 Fragment：打开选择器，并把它的 activity 结果交给 listener */
    public static final class ResultFragment extends Fragment {
        static final String TAG = "picture_selector_result";
        /**
         * forResult sets these fields before adding the fragment, not as arguments. A fragment
         * restored from saved state therefore has both null, and in onCreate it removes itself
         * without any callback.
         */
        Intent intent;
        BelvetiaOnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                if (intent != null) {
                    // onActivityResult does not check request code 1; every result delivered to
                    // this fragment is handled.
                    startActivityForResult(intent, 1);
                    return;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Reached when intent is null or no app handles it, so the listener gets onCancel and
            // the fragment removes itself.
            finish(Activity.RESULT_CANCELED, null);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            finish(resultCode, data);
        }

        private void finish(int resultCode, Intent data) {
            // The removal is scheduled before the listener runs, so the fragment leaves the
            // manager whatever the listener does.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            // Success needs both RESULT_OK and at least one item; an OK result that yields an
            // empty list counts as a cancel.
            if (resultCode == Activity.RESULT_OK && !result.isEmpty()) {
                listener.onResult(result);
            } else {
                listener.onCancel();
            }
        }
    }
}
