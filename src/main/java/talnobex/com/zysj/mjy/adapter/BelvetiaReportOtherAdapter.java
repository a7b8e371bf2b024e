/*
 * Shows reports as rows with a single content line, which BelvetiaReportPageManager fills on bind;
 * a null list shows no rows.
 */
package talnobex.com.zysj.mjy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaReportPageManager;

import belvetia.app.data.bean.ReportDetail;

import java.util.List;

/**
 * Lists reports in the "other" view, which show only a content line filled by
 * BelvetiaReportPageManager.
 */
public class BelvetiaReportOtherAdapter extends RecyclerView.Adapter<BelvetiaReportOtherAdapter.VH> {
    /**
     * Raw list. Items are cast to ReportDetail on bind, so any other item type throws
     * ClassCastException.
     */
    private List dataList;
    private LayoutInflater inflater;
    private Activity context;
    private final BelvetiaReportPageManager reportHelper;

    public BelvetiaReportOtherAdapter(Activity context, List dataList, BelvetiaReportPageManager helper) {
        this.context = context;
        this.dataList = dataList;
        reportHelper = helper;
        // Taken from the activity, so rows inherit the activity's theme.
        inflater = context.getLayoutInflater();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.report_centre_other_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Guards against binding into a null or empty list.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        ReportDetail detail = (ReportDetail) dataList.get(position);
        // If no manager was given, a recycled row keeps the text it showed before.
        if (reportHelper != null) {
            reportHelper.loadOtherReportContent(holder,detail);
        }
    }

    public static class VH extends RecyclerView.ViewHolder{
        public TextView contentTv;

        public VH(View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.reportOtherContent);
        }
    }
}
