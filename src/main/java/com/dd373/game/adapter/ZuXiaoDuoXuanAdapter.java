/*
 * Binds each CuXiaoFuWu to a CheckBox labelled with its product name, ticked when getIsDiscount is
 * "1" and unticked when it is "0".
 */
package com.dd373.game.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.CuXiaoFuWu;

import java.util.List;

/**
 * 组销
 */

public class ZuXiaoDuoXuanAdapter extends BaseQuickAdapter<CuXiaoFuWu, BaseViewHolder> {

   public ZuXiaoDuoXuanAdapter(int layoutResId, List<CuXiaoFuWu> data) {
      super(layoutResId, data);
   }

   @Override
   protected void convert(BaseViewHolder helper, CuXiaoFuWu item) {

      CheckBox checkBox = helper.getView(R.id.checkbox);
      checkBox.setText(item.getProductName());
      // Any other value, including null, leaves the checked state alone, so a recycled row keeps
      // whatever the previous item set.
      if ("0".equals(item.getIsDiscount())) {
         checkBox.setChecked(false);
      } else if ("1".equals(item.getIsDiscount())) {
         checkBox.setChecked(true);
      }
   }

}
