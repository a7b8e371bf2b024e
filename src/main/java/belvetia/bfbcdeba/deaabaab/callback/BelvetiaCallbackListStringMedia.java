/*
 * Callback delivering a list of path strings and a list of LocalMedia objects together.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia;

import java.util.List;

public interface BelvetiaCallbackListStringMedia {
    void onCallback(List<String> paths, List<LocalMedia> medias);
}
