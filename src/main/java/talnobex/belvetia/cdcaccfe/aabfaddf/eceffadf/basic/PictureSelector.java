/*
 * Wraps one owner, a Context or a Fragment fixed at create(), and hands it to
 * BelvetiaPictureSelectionModel for picking or to PreviewModel for viewing. obtainSelectorList
 * turns the returned Intent into LocalMedia items. PreviewModel resolves the owner to a Context
 * only when it starts the viewer.
 */
package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia;
import talnobex.belvetia.pictureselector.selector.core.basic.BelvetiaPictureSelectionModel;
import talnobex.belvetia.pictureselector.selector.core.interfaces.OnExternalPreviewEventListener;

/**
 * Entry of the picture picker: openGallery picks through the system content picker
 * (BelvetiaPictureSelectionModel), openPreview shows a picture in the system viewer, and
 * obtainSelectorList reads what the picker returned.
 */
public final class PictureSelector {

    private final Object owner;

    private PictureSelector(Object owner) {
        this.owner = owner;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public BelvetiaPictureSelectionModel openGallery(int chooseMode) {
        return new BelvetiaPictureSelectionModel(owner, chooseMode);
    }

    public PreviewModel openPreview() {
        return new PreviewModel(owner);
    }

    /** The picked items of a picker result: one per returned uri. */
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        // A null Intent yields an empty list, never null.
        if (data == null) {
            return list;
        }
        ClipData clip = data.getClipData();
        // ClipData, when present, carries every uri; otherwise the single uri comes from
        // getData(). All items share the Intent's one mime type.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(list, clip.getItemAt(i).getUri(), data.getType());
            }
        } else {
            add(list, data.getData(), data.getType());
        }
        return list;
    }

    private static void add(List<LocalMedia> list, Uri uri, String mimeType) {
        // Null uris are skipped, so the list can be shorter than the number of items.
        if (uri == null) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        // Only file uris carry a filesystem path. Content uris leave realPath null, so
        // getAvailablePath falls back to the uri string.
        if ("file".equals(uri.getScheme())) {
            media.setRealPath(uri.getPath());
        }
        media.setMimeType(mimeType);
        list.add(media);
    }

    /** Preview of picked or shown pictures: the one at position opens in the system viewer. */
    public static final class PreviewModel {
        private final Object owner;
        private OnExternalPreviewEventListener listener;

        PreviewModel(Object owner) {
            this.owner = owner;
        }

        public PreviewModel setImageEngine(Object engine) {
            return this;
        }

        public PreviewModel setExternalPreviewEventListener(OnExternalPreviewEventListener listener) {
            this.listener = listener;
            return this;
        }

        public void startActivityPreview(int position, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
            // An out-of-range position or a null list opens nothing. With three items, only
            // positions 0 to 2 open the viewer.
            if (list == null || position < 0 || position >= list.size()) {
                return;
            }
            // A Fragment owner gives its context, which is null once it is detached. Any other
            // owner is cast to Context.
            Context context = owner instanceof Fragment ? ((Fragment) owner).getContext() : (Context) owner;
            if (context == null || list.get(position) == null || list.get(position).getPath() == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(list.get(position).getPath()), "image/*");
            // Lets the viewer read content uris that this app holds.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starting an activity from a non-Activity context needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If no app can view images, the error is printed and nothing opens.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
