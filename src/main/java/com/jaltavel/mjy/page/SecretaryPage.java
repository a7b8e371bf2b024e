/*
 * Shows the secretary message list and marks it as read. onCreate marks everything read in both
 * SecretaryPageData and BelvetiaSecretaryDataHelper, then binds the helper's data list to a
 * vertical, non-reversed list and scrolls to its last item. Back finishes the page after the
 * default back handling.
 */
package com.jaltavel.mjy.page;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.conversation.BelvetiaSecretaryAdapter;
import com.tencent.imsdk.conversation.BelvetiaSecretaryDataHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import belvetia.app.data.bean.SystemSecretaryRes;
import belvetia.common.core.manager.BelvetiaMyLinearLayoutManager;

import java.util.List;

public class SecretaryPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_activity_system_info_layout);
        // Both read markers are set before the list is fetched, so the adapter receives the list
        // as it stands after allRead.
        SecretaryPageData.setAllRead();
        BelvetiaSecretaryDataHelper helper = BelvetiaSecretaryDataHelper.INSTANCE;
        helper.allRead();
        RecyclerView recyclerView = findViewById(R.id.youliao_recycler_view);
        List<SystemSecretaryRes> dataList = helper.getDataList();
        BelvetiaSecretaryAdapter adapter = new BelvetiaSecretaryAdapter(this, dataList);
        recyclerView.setHasFixedSize(false);
        BelvetiaMyLinearLayoutManager myLinearLayoutManager = new BelvetiaMyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(myLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyItemRangeChanged(0, dataList.size());
        // Show the newest message
        recyclerView.scrollToPosition(dataList.size() - 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backOut();
    }

    private void backOut() {
        finish();
    }

}
