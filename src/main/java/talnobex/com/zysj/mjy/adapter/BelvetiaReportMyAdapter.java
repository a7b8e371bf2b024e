/*
 * Shows the current user's reports as RecyclerView rows. The adapter inflates each row and caches
 * its views in VH. On bind, it hands the holder and that row's ReportDetail to
 * BelvetiaReportPageManager in a fixed order: name, state, content, images, detail button, then
 * time.
 */
package talnobex.com.zysj.mjy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaReportPageManager;

import belvetia.app.data.bean.ReportDetail;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the user's own reports. Every field is filled by BelvetiaReportPageManager, so this adapter
 * only supplies rows and the activity.
 */
public class BelvetiaReportMyAdapter extends RecyclerView.Adapter<BelvetiaReportMyAdapter.VH> {
    private final String TAG = "ReportMyAdapter_";
    /**
     * Raw list. Each item is cast to ReportDetail on bind, so an item of any other type throws
     * ClassCastException there.
     */
    private List dataList;
    private LayoutInflater inflater;
    private Activity context;
    private final BelvetiaReportPageManager reportHelper;

    public BelvetiaReportMyAdapter(Activity context, List dataList, BelvetiaReportPageManager helper) {
        this.context = context;
        this.dataList = dataList;
        reportHelper = helper;
        // Taken from the activity, so rows inherit the activity's theme.
        inflater = context.getLayoutInflater();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.report_centre_my_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        ReportDetail detail = (ReportDetail) dataList.get(position);
        // If no manager was given, a recycled row keeps whatever its views showed before.
        if (reportHelper != null) {
            reportHelper.loadMyReportName(holder,detail);
            reportHelper.loadMyReportState(holder,detail);
            reportHelper.loadMyReportContent(holder,detail);
            // Image loading and the detail button also receive the activity, unlike the other
            // steps.
            reportHelper.loadMyReportImage(context,holder,detail);
            reportHelper.checkReportDetail(context,holder.detailIv,detail);
            reportHelper.loadMyReportTime(holder,detail);
        }
    }

    public static class VH extends RecyclerView.ViewHolder{
        public TextView nameTv,stateTv,contentTv,timeTv;
        public ImageView image1,image2,image3, detailIv;
        /**
         * A fixed-size list of the three image views in layout order, built with Arrays.asList, so
         * it cannot grow or shrink.
         */
        public List imageViewList;
        public LinearLayout imageParent;
        public VH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.reportName);
            stateTv = itemView.findViewById(R.id.reportState);
            contentTv = itemView.findViewById(R.id.reportContent);
            image1 = itemView.findViewById(R.id.reportImage1);
            image2 = itemView.findViewById(R.id.reportImage2);
            image3 = itemView.findViewById(R.id.reportImage3);
            timeTv = itemView.findViewById(R.id.reportTimeTv);
            detailIv = itemView.findViewById(R.id.reportDetailBt);
            imageViewList = Arrays.asList(image1, image2, image3);
            imageParent = itemView.findViewById(R.id.reportImageParent);
        }
    }
}
