/*
 * Binds each MikePlaceBean in a queue list to a row showing its 1-based position, the user's
 * nickname, avatar and a level badge. convert reads every value through item.getUser(), so each
 * bean must carry a user. The public static setLevel builds the badge background in code as a
 * rounded GradientDrawable filled with the level color. dpToPx turns the 15 dp corner radius into
 * pixels using the system display density.
 */
package com.dd373.game.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MaQueueAdapter extends BaseQuickAdapter<MikePlaceBean, BaseViewHolder> {
    
    public MaQueueAdapter(int layoutResId, @Nullable List<MikePlaceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MikePlaceBean item) {
        // The index is the holder's position plus one, so the first row reads "1". Concatenating
        // with "" passes a String, so setText shows the number instead of treating it as an int
        // resource id.
        helper.setText(R.id.tv_index, (helper.getPosition()+1)+"")
                .setText(R.id.tv_nike, item.getUser().getNickName());
        GlideUtils.loadImageView(getContext(), item.getUser().getAvatar(), (ImageView) helper.getView(R.id.civ_head));
        setLevel((TextView) helper.getView(R.id.tv_level), item.getUser().getLevel(), item.getUser().getLevelColor());
    }

    /**
     * An empty level clears the view's text and background, so a recycled row shows no stale
     * level. An empty color falls back to the default purple. Any other value must parse with
     * Color.parseColor or it throws.
     */
    public static void setLevel(TextView tvLevel, String level, String levelColor) {
        if (TextUtils.isEmpty(level)) {
            tvLevel.setText("");
            tvLevel.setBackground(null);
            return;
        }
        if (TextUtils.isEmpty(levelColor)) {
            levelColor = "#AC33C1";
        }

        //设置圆角角度
        int radius = dpToPx(15);
        int color = Color.parseColor(levelColor);

        // A new drawable is built on each call, so every row's badge carries its own color and
        // does not share state with other rows.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);

        tvLevel.setBackground(shape);
        tvLevel.setText("LV."+level);
    }

    public static int dpToPx(int dp) {
        // Multiplying by density and adding 0.5 before the int cast rounds to the nearest pixel:
        // at density 1.5, 15 dp gives 22.5 + 0.5 = 23. Resources.getSystem() supplies the device's
        // system metrics, so no Context is needed.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5F);
    }

    /**
     * Picks a prebuilt background by level band: 10 or less, 11 to 20, or above 20.
     * Integer.parseInt throws on a level that is not a whole number.
     */
    private void setLevel(TextView tvLevel, String level) {
        if (TextUtils.isEmpty(level)) {
            return;
        }
        tvLevel.setText("LV."+level);
        int leveInt = Integer.parseInt(level);
        if (leveInt <=10) {
            tvLevel.setBackgroundResource(R.drawable.shape_rect_bg_43cf7c_pad_10_hei_30_cor_30);
        } else if (leveInt >=11 && leveInt <= 20) {
            tvLevel.setBackgroundResource(R.drawable.shape_rect_bg_ff8d1a_pad_10_hei_30_cor_30);
        } else {
            tvLevel.setBackgroundResource(R.drawable.shape_rect_bg_ac33c1_padding_10_hei_30_cor_30);
        }
    }
}
