/*
 * Fragment showing a vertical ContributionAdapter list. It adds eight empty strings as
 * placeholders each time its view is created.
 */
package com.netease.nim.uikit.audioroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.adapter.ContributionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContributionFragment extends Fragment {
    RecyclerView recyclerView;
    ContributionAdapter adapter;
    /**
     * This field outlives the view, and every onCreateView builds a new adapter over this same
     * list.
     */
    List<String> datas = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribution, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new ContributionAdapter(R.layout.item_gx_ml_layout,datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The empty strings only give the list eight rows to display.
        for(int i=0;i<8;i++){
            adapter.addData("");
        }
        return view;
    }
}
