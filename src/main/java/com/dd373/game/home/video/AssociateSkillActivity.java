/*
 * Lets the user pick one product from the list passed in as the "productList" parcelable extra.
 * The row given by the "pos" extra (default 0) is handed to the adapter through setPos. Tapping a
 * row updates the adapter's position, writes it as the "position" extra onto the launching intent,
 * returns that intent with RESULT_OK and finishes.
 */
package com.dd373.game.home.video;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.adapter.AssociateSkillRvAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Product;

import java.util.List;

public class AssociateSkillActivity extends BaseActivity {
    RecyclerView recyclerView;
    private int pos;
    private AssociateSkillRvAdapter associateSkillRvAdapter;

    private List<Product> productList;

    @Override
    public void initView() {
        setToolBarTitle("关联技能");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        productList = getIntent().getParcelableArrayListExtra("productList");
        pos = getIntent().getIntExtra("pos", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        associateSkillRvAdapter = new AssociateSkillRvAdapter(R.layout.item_skill_associate, productList);
        recyclerView.setAdapter(associateSkillRvAdapter);
        // The index is 0 when the caller sent no "pos" extra.
        associateSkillRvAdapter.setPos(pos);
        associateSkillRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                associateSkillRvAdapter.setPos(position);
                // The incoming intent is reused, so the caller gets back productList and pos
                // alongside the new position.
                Intent intent = getIntent();
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_associate_skill;
    }
}
