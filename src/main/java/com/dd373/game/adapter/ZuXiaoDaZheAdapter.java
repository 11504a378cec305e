/*
 * Shows a single-choice list of DaZhe items as tappable TextViews. convert colours each row by
 * isChecked, white text on a filled background when checked and grey text on an outlined one
 * otherwise. Tapping a row calls check, which moves the selection to that row and redraws the
 * list.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DaZhe;

import java.util.List;

/**
 * 组销   打折
 */

public class ZuXiaoDaZheAdapter extends BaseQuickAdapter<DaZhe, BaseViewHolder> {

   public ZuXiaoDaZheAdapter(int layoutResId, List<DaZhe> data) {
      super(layoutResId, data);
   }

   @Override
   protected void convert(BaseViewHolder helper, DaZhe item) {

      TextView tv = helper.getView(R.id.tv);
      tv.setText(item.getDa_zhe());
      if (item.isChecked()) {
         tv.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
         tv.setBackgroundResource(R.drawable.shape_rect_bg_43cf7c_with_150_hei_60_cor_30);
      } else {
         tv.setTextColor(getContext().getResources().getColor(R.color.color_666666));
         tv.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_d6d6d6_with_150_hei_60_cor_30);
      }

      tv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            check(helper.getLayoutPosition());
         }
      });
   }

   public void check(int position) {
      // All flags are cleared before the tapped one is set, so exactly one item stays checked.
      // notifyDataSetChanged rebinds every row, because both the old and the new row change
      // colour.
      for (int i = 0; i < getData().size(); i++) {
         getData().get(i).setChecked(false);
      }
      getData().get(position).setChecked(true);
      notifyDataSetChanged();
   }
}
