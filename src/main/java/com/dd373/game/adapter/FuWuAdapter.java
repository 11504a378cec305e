/*
 * Shows one row per price entry in a RecyclerView: a unit label, an editable price field and a
 * hint with the allowed range. Each edit is written back into the same list of beans, and getData
 * hands that list to the caller. Each holder keeps the TextWatcher it was last given. Binding
 * removes that watcher before filling the field, then attaches a new one tied to the row's
 * position, so typed text lands only in the bean of the row now shown.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.dd373.game.bean.ProductservicePriceListBean;
import com.dd373.game.utils.TextUtil;

import java.util.List;

public class FuWuAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten with the position of every bind, so it holds the last bound row, not a
     * selection.
     */
    private int currentPos = -1;
    private List<ProductservicePriceListBean> servicePriceResultList;

    private onItemListener mOnItemListener;

    private Context context;


    public FuWuAdapter(Context context, List<ProductservicePriceListBean> skillLables) {
        this.context = context;
        if (skillLables != null) {
            this.servicePriceResultList = skillLables;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_rz_price, parent, false);
        FuWuAdapterHolder skillLableHolder = new FuWuAdapterHolder(view);
        return skillLableHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        currentPos = position;

        FuWuAdapterHolder skillLableHolder = (FuWuAdapterHolder) holder;
        skillLableHolder.tv_dw.setText("元/" + servicePriceResultList.get(currentPos).getName());

        // The old watcher still points at the position this holder showed before; removing it
        // first stops the setText below from writing this row's amount into that other bean.
        if (skillLableHolder.watcher != null) {
            skillLableHolder.et_price.removeTextChangedListener(skillLableHolder.watcher);
        }
        if (servicePriceResultList.get(currentPos).getAmount().equals("")) {
            skillLableHolder.et_price.setText("");
        } else {
            skillLableHolder.et_price.setText(servicePriceResultList.get(currentPos).getAmount());
        }
        // Both limits are formatted to two decimals, so a low of 5 and a high of 99.5 read as
        // 5.00~99.50.
        skillLableHolder.tv_price_qj.setText("您的价格可设置范围为" + String.format("%.2f", Double.valueOf(servicePriceResultList.get(currentPos).getPriceLow())) + "~" + String.format("%.2f", Double.valueOf(servicePriceResultList.get(currentPos).getPriceHigh())));


        // Digits with an optional decimal point are accepted, such as 12.50.
        skillLableHolder.et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //设置输入监听事件
        skillLableHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cleared text stores an empty string rather than keeping the previous amount, so
                // the bean's amount stays in step with the field.
                if (TextUtil.isEmpty(editable)) {
                    servicePriceResultList.get(position).setAmount("");
                } else {
                    servicePriceResultList.get(position).setAmount(editable.toString());
                }
            }
        };
        skillLableHolder.et_price.addTextChangedListener(skillLableHolder.watcher);

    }


    @Override
    public int getItemCount() {
        return servicePriceResultList.size();
    }

    class FuWuAdapterHolder extends RecyclerView.ViewHolder {
        private TextView tv_dw, tv_price_qj;
        private EditText et_price;
        private TextWatcher watcher;

        public FuWuAdapterHolder(View view) {
            super(view);
            tv_dw = (TextView) view.findViewById(R.id.tv_dw);
            tv_price_qj = (TextView) view.findViewById(R.id.tv_price_qj);
            et_price = (EditText) view.findViewById(R.id.et_price);
        }
    }


    /**
     * Returns the list the watchers write into, so it reflects every edit made so far.
     */
    public List<ProductservicePriceListBean> getData() {
        return servicePriceResultList;
    }

    /**
     * item的点击事件
     */
    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    public interface onItemListener {
        void onItemClick(int pos, View view) throws InterruptedException;
    }
}
