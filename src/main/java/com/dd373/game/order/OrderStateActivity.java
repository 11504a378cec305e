/*
 * Shows a payment result screen. The "flag" extra picks failure ("0") or success ("1") for the
 * image and text. One button opens the order details for the passed order number, and the other
 * returns to the main activity; both then finish this screen.
 */
package com.dd373.game.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;

public class OrderStateActivity extends BaseActivity {

    ImageView image;
    TextView state;

    /**
     * The state argument is stored under the "flag" key, which initView reads.
     */
    public static void startOrderStateActivity(Context context, String state, String orderNumber) {
        Intent intent = new Intent(context, OrderStateActivity.class);
        intent.putExtra("flag", state);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_state;
    }

    @Override
    public void initView() {
        setToolBarTitle("");
        image = findViewById(R.id.image);

        state = findViewById(R.id.state);
        String flag = getIntent().getStringExtra("flag");
        // Any flag other than "0" or "1" leaves the layout's default image and text.
        if ("0".equals(flag)) {
            image.setImageResource(R.mipmap.jn_shenhe_f);
            state.setText("支付失败");
        } else if ("1".equals(flag)) {
            image.setImageResource(R.mipmap.shou_yin_select);
            state.setText("支付成功");
        }

        findViewById(R.id.look_order).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes position -1, since this screen did not come from a list item.
                XiaDanOrderInfoActivity.startXiaDanOrderInfoActivity(OrderStateActivity.this, getIntent().getStringExtra("orderNumber"), -1);
                finish();
            }
        });

        findViewById(R.id.back_to_home).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(OrderStateActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
