/*
 * Hosts the "my reports" tab of the report centre. It inflates the report-centre layout and has
 * BelvetiaReportPageManager build the list once the view exists and check the tab again on every
 * resume. Each lifecycle callback also forwards to Sensors Data FragmentTrackHelper so page views,
 * visibility and pauses are tracked.
 */
package com.jaltavel.mjy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaReportPageManager;

/**
 * 举报中心：我的举报
 */
public class ReportMyFragment extends Fragment {
    /**
     * One manager per fragment instance, created with the fragment, so the list set up in
     * onViewCreated is the one checked in onResume.
     */
    private final BelvetiaReportPageManager reportHelper = new BelvetiaReportPageManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lljytcbl_report_centre_fra_view, container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is created before the first onResume, so the list exists by the time
        // checkMyReportTab runs.
        reportHelper.initMyReportRecycleView(getActivity(), view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this tab checks the user's reports again.
        reportHelper.checkMyReportTab(getActivity());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
