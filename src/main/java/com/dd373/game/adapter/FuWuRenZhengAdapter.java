/*
 * Backs a list of editable price rows, one per pricing unit, where each row shows the unit name,
 * the allowed price range and an input field. Every edit is written straight into that row's bean
 * amount. getData returns the same list object, so the caller reads the edited amounts from it.
 * Each holder keeps its current TextWatcher, so a rebind first detaches the old watcher before
 * filling in the new row.
 */
package com.dd373.game.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.dd373.game.bean.ProductservicePriceListBean;
import com.dd373.game.utils.TextUtil;

import java.util.List;

public class FuWuRenZhengAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ProductservicePriceListBean> lists;
    /**
     * Position of the row being bound; it is overwritten on every bind and not read outside
     * onBindViewHolder.
     */
    private int currentPos = -1;

    public FuWuRenZhengAdapter(Context context, List<ProductservicePriceListBean> mData) {
        this.context = context;
        // When mData is null, lists stays unset.
        if (mData != null) {
            this.lists = mData;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_rz_price, parent, false);
        FuWuAdapterHolder adapterHolder = new FuWuAdapterHolder(inflate);
        return adapterHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentPos = position;
        FuWuAdapterHolder mHolder = (FuWuAdapterHolder) holder;
        // The old watcher must be detached before setText; otherwise filling a recycled row would
        // fire it and write this row's text into the bean of the row the holder showed before.
        if (mHolder.watcher != null) {
            mHolder.et_price.removeTextChangedListener(mHolder.watcher);
        }
        mHolder.tv_dw.setText("元/" + lists.get(currentPos).getName());
        // An empty stored amount clears the field, so a recycled row shows no leftover text.
        if (lists.get(currentPos).getAmount().equals("")) {
            mHolder.et_price.setText("");
        } else {
            mHolder.et_price.setText(lists.get(currentPos).getAmount());
        }

        // Range hint with two decimals, e.g. low 10 and high 200 give "10.00~200.00".
        mHolder.tv_price_qj.setText("您的价格可设置范围为" + String.format("%.2f", lists.get(currentPos).getPriceLow()) + "~" + String.format("%.2f", lists.get(currentPos).getPriceHigh()));
        mHolder.et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); // 设置带小数类型

        // This bind's position is captured so later edits go to the right bean; empty input is
        // stored as "".
        mHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtil.isEmpty(editable)) {
                    lists.get(position).setAmount("");
                } else {
                    lists.get(position).setAmount(editable.toString());
                }
            }
        };
        // Attached only after the field is filled, so filling it is not written back as an edit.
        mHolder.et_price.addTextChangedListener(mHolder.watcher);


    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class FuWuAdapterHolder extends RecyclerView.ViewHolder {
        private TextView tv_dw;
        private TextView tv_price_qj;
        private EditText et_price;
        /**
         * Kept so the next bind of this holder can remove it.
         */
        private TextWatcher watcher;

        public FuWuAdapterHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            tv_dw = itemView.findViewById(R.id.tv_dw);
            tv_price_qj = itemView.findViewById(R.id.tv_price_qj);
            et_price = itemView.findViewById(R.id.et_price);
        }
    }


    //interface  事件监听 方法
    public interface onItemListener {
        void onItemClick(int position, View view) throws InterruptedException;
    }

    public List<ProductservicePriceListBean> getData() {
        return lists;
    }

    //监听器
    private onItemListener mOnItemListener;

    //向外提供该方法 添加监听器方法
    public void setOnItemClickListener(onItemListener mListener) {
        this.mOnItemListener = mListener;
    }
}
