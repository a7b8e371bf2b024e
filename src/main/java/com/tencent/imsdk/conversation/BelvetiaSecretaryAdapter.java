/*
 * Shows the secretary messages in a RecyclerView. Each row inflates secretary_info_item and hands
 * its view and the SystemSecretaryRes at that position to one SecretaryPageManager, which fills
 * the row. The constructor sets up the manager with the activity before any row can bind. The
 * adapter keeps the caller's list as given, so changes to that list appear only once the caller
 * notifies the adapter.
 */
package com.tencent.imsdk.conversation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.app.data.bean.SystemSecretaryRes;
import com.jaltavel.mjy.R;

import java.util.List;

import com.jaltavel.mjy.page.SecretaryPageManager;

public class BelvetiaSecretaryAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private Activity mActivity;
    private List<SystemSecretaryRes> mDataList;
    private final SecretaryPageManager manager = new SecretaryPageManager();

    public static class VH extends RecyclerView.ViewHolder {
        public VH(View itemView) {
            super(itemView);
        }
    }

    public BelvetiaSecretaryAdapter(Activity context, List<SystemSecretaryRes> dataList) {
        mActivity = context;
        manager.initBack(mActivity);
        mDataList = dataList;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.secretary_info_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes mDataList directly, so the list must not shrink between
        // getItemCount and binding.
        manager.loadSecretary(mActivity, holder.itemView, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
