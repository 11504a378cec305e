/*
 * Lists products held in a JSONArray, showing each row's name, price, unit and icon, with the icon
 * loaded by Glide from urlPrefix plus productIcon. sellect marks the highlighted row. Tapping a
 * different row first notifies the listener with that position, then moves the highlight and
 * redraws every row.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd373.game.R;

import org.json.JSONArray;

public class PriceAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONArray productList;
    private String urlPrefix;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int sellect = 0;

    private onItemClickListener mOnItemListener;

    public void setOnItemClickListener(onItemClickListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    public interface onItemClickListener {
        /**
         * Declared to throw InterruptedException; the click handler catches it and prints the
         * stack trace.
         */
        void onItemClick(int position) throws InterruptedException;
    }

    public PriceAdapter(Context context, JSONArray productList, String urlPrefix) {
        this.context = context;
        this.productList = productList;
        this.urlPrefix = urlPrefix;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_price_list,parent,false);

        return new PriceHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PriceHolder priceHolder = (PriceHolder) holder;
        priceHolder.yx_name.setText(productList.optJSONObject(position).optString("productName"));
        // isDiscount是否折扣 1-是，0-否
        if (productList.optJSONObject(position).optString("isDiscount").equals("0")) {
            priceHolder.amount.setText(String.format("%.2f", productList.optJSONObject(position).optDouble("amount")));
        }else if(productList.optJSONObject(position).optString("isDiscount").equals("1")) {
            priceHolder.amount.setText(String.format("%.2f", productList.optJSONObject(position).optDouble("discountAmount")));
        }
        priceHolder.serviceUnit.setText("元/"+productList.optJSONObject(position).optString("productUnitName"));

        Glide.with(context)
                .load(urlPrefix + productList.optJSONObject(position).optString("productIcon"))
                .into(priceHolder.yx_img);

        if (sellect == position) {
            priceHolder.rl_select.setBackgroundResource(R.drawable.red_conner_10_shape);
        }else {
            priceHolder.rl_select.setBackgroundResource(R.drawable.gray_conner_10_shape);
        }

        priceHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row that is already selected neither notifies the listener nor
                // redraws.
                if (sellect != position && mOnItemListener != null) {
                    try {
                        mOnItemListener.onItemClick(position);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Moving the highlight needs a full redraw, so the old row turns gray and the new
                // one red.
                if (sellect != position) {
                    sellect = position;
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per array entry, read live from the array.
        return productList.length();
    }

    /**
     * Caches the row's view lookups so binding does not repeat findViewById.
     */
    class PriceHolder extends RecyclerView.ViewHolder{

        private ImageView yx_img;
        private TextView  yx_name;
        private TextView  amount;
        private TextView  serviceUnit;
        private RelativeLayout rl_select;

        public PriceHolder(@NonNull View itemView) {
            super(itemView);
            yx_img = itemView.findViewById(R.id.yx_img);
            yx_name = itemView.findViewById(R.id.yx_name);
            amount = itemView.findViewById(R.id.amount);
            serviceUnit = itemView.findViewById(R.id.serviceUnit);
            rl_select = itemView.findViewById(R.id.rl_select);
        }
    }

}
