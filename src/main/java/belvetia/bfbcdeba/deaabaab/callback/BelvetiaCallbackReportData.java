/*
 * Callback delivering a list of ReportDetail items, named audioList.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import belvetia.app.data.bean.ReportDetail;

import java.util.List;

public interface BelvetiaCallbackReportData {
    void onBack(List<ReportDetail> audioList);
}
