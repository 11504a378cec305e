/*
 * Binds each FuWu service item to a card whose status text, dot colour and action buttons depend
 * on the item's status code, and wires those buttons. Setup and modify buttons open
 * SkillSettingActivity for a result with request code 100, passing the item's name, category id
 * and product id. Delete, failed-marker, list and unlist taps are instead forwarded to the
 * Showdialog and ShangJiaOrXiaJia callbacks the host sets; while a callback is unset, its taps do
 * nothing. The adapter's context must be an Activity, because the setup handlers cast it to start
 * the screen.
 */
package com.dd373.game.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.FuWu;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.fuwuguanli.SkillSettingActivity;
import com.netease.nim.uikit.utils.GlideUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.List;

public class FuWuGuanLiAdapter extends BaseQuickAdapter<FuWu, BaseViewHolder> implements LoadMoreModule {


    /**
     * Receives delete taps with type 0 and failed-marker taps with type 1, along with the item's
     * product id and audit content.
     */
    public Showdialog showdialog;
    /**
     * Receives unlist taps with type 0 and list taps with type 1, along with the whole item.
     */
    public ShangJiaOrXiaJia shangJiaOrXiaJia;

    public FuWuGuanLiAdapter(int layoutResId, @Nullable List<FuWu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FuWu item) {

        // Status codes are compared as strings with the literal first, so a null status matches no
        // branch below.
        final String status = item.getStatus();

        final TextView status_tv = holder.getView(R.id.status_tv);
        final View failed = holder.getView(R.id.failed);

        final View status_ = holder.getView(R.id.status);
        final View delete = holder.getView(R.id.delete);
        final View she_zhi_layout = holder.getView(R.id.she_zhi_layout);
        final View shang_jia_layout = holder.getView(R.id.shang_jia_layout);
        final View xia_jia_layout = holder.getView(R.id.xia_jia_layout);
        final View again_she_zhi_layout = holder.getView(R.id.again_she_zhi_layout);

        // Not yet set up: the delete button and the setup entry are shown, and every other action
        // is hidden.
        if ("0".equals(status)) {
            status_tv.setText("服务未设置");
            status_.setBackgroundResource(R.drawable.shape_oval_bg_999999_with_1_hei_1);
            delete.setVisibility(View.VISIBLE);
            she_zhi_layout.setVisibility(View.VISIBLE);
            shang_jia_layout.setVisibility(View.GONE);
            xia_jia_layout.setVisibility(View.GONE);
            again_she_zhi_layout.setVisibility(View.GONE);
            failed.setVisibility(View.GONE);
        } else if ("4".equals(status)) {
            status_tv.setText("审核失败");
            status_.setBackgroundResource(R.drawable.shape_oval_bg_999999_with_1_hei_1);
            delete.setVisibility(View.VISIBLE);
            she_zhi_layout.setVisibility(View.GONE);
            shang_jia_layout.setVisibility(View.GONE);
            xia_jia_layout.setVisibility(View.GONE);
            again_she_zhi_layout.setVisibility(View.VISIBLE);
            failed.setVisibility(View.VISIBLE);
        } else if ("5".equals(status)) {
            status_tv.setText("已上架");
            status_.setBackgroundResource(R.drawable.shape_oval_bg_4cd964_with_1_hei_1);
            delete.setVisibility(View.GONE);
            she_zhi_layout.setVisibility(View.GONE);
            shang_jia_layout.setVisibility(View.GONE);
            xia_jia_layout.setVisibility(View.VISIBLE);
            again_she_zhi_layout.setVisibility(View.GONE);
            failed.setVisibility(View.GONE);
            TextView tv_alter = (TextView) holder.getView(R.id.tv_alter);
            if (item.isExamineIng()) {
                tv_alter.setText("审核中");
                tv_alter.setTextColor(getContext().getResources().getColor(R.color.color_E33C64));
                tv_alter.setBackgroundResource(R.drawable.shape_rect_bg_stroke_e33c64_pad_30_hei_52_cor_20);
            } else {
                tv_alter.setText("修改");
                tv_alter.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
                tv_alter.setBackgroundResource(R.drawable.shape_rect_bg_43cf7c_pad_30_hei_52_cor_30);
            }
        } else if ("6".equals(status)) {
            status_tv.setText("已下架");
            status_.setBackgroundResource(R.drawable.shape_oval_bg_999999_with_1_hei_1);
            delete.setVisibility(View.VISIBLE);
            she_zhi_layout.setVisibility(View.GONE);
            shang_jia_layout.setVisibility(View.VISIBLE);
            xia_jia_layout.setVisibility(View.GONE);
            again_she_zhi_layout.setVisibility(View.GONE);
            failed.setVisibility(View.GONE);
            TextView tv_online_alter = (TextView) holder.getView(R.id.tv_online_alter);
            if (item.isExamineIng()) {
                tv_online_alter.setText("审核中");
                tv_online_alter.setTextColor(getContext().getResources().getColor(R.color.color_E33C64));
                tv_online_alter.setBackgroundResource(R.drawable.shape_rect_bg_stroke_e33c64_pad_30_hei_52_cor_20);
            } else {
                tv_online_alter.setText("修改");
                tv_online_alter.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
                tv_online_alter.setBackgroundResource(R.drawable.shape_rect_bg_43cf7c_pad_30_hei_52_cor_30);
            }
        } else if ("1".equals(status)) {
            status_tv.setText("等待审核");
            status_.setBackgroundResource(R.drawable.shape_oval_bg_999999_with_1_hei_1);
            delete.setVisibility(View.GONE);
            she_zhi_layout.setVisibility(View.GONE);
            shang_jia_layout.setVisibility(View.GONE);
            xia_jia_layout.setVisibility(View.GONE);
            again_she_zhi_layout.setVisibility(View.GONE);
            failed.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            status_tv.setText("撤销审核");
            status_.setBackgroundResource(R.drawable.shape_oval_bg_999999_with_1_hei_1);
            delete.setVisibility(View.GONE);
            she_zhi_layout.setVisibility(View.GONE);
            shang_jia_layout.setVisibility(View.GONE);
            xia_jia_layout.setVisibility(View.GONE);
            again_she_zhi_layout.setVisibility(View.GONE);
            failed.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            status_tv.setText("审核通过");
            status_.setBackgroundResource(R.drawable.shape_oval_bg_4cd964_with_1_hei_1);
            delete.setVisibility(View.GONE);
            she_zhi_layout.setVisibility(View.GONE);
            shang_jia_layout.setVisibility(View.GONE);
            xia_jia_layout.setVisibility(View.GONE);
            again_she_zhi_layout.setVisibility(View.GONE);
            failed.setVisibility(View.GONE);
        }

        // Runs for every status. Codes outside 0 to 6 set none of the views above, so a recycled
        // holder keeps showing its previous item's state. The image URL is the item's prefix
        // joined directly to its picture path.
        holder.setText(R.id.name, item.getCategoryName());
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getCategoryPicBg(), (ImageView) holder.getView(R.id.image));

        // While the item is under review the tap is ignored; otherwise the settings screen opens,
        // and its result returns to the host Activity's onActivityResult with request code 100.
        holder.getView(R.id.xiu_gai).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!item.isExamineIng()) {
                    Intent intent = new Intent(getContext(), SkillSettingActivity.class);
                    intent.putExtra("name", item.getCategoryName());
                    intent.putExtra("categoryId", item.getCategoryId());
                    intent.putExtra("productId", item.getProductId());
                    ((Activity) getContext()).startActivityForResult(intent, 100);
                }


            }
        });

        // Unlike xiu_gai, this modify button never opens settings; when the item isn't under
        // review it only shows a toast asking to take the service off the shelf before changing
        // it.
        holder.getView(R.id.xia_jia_xiu_gai).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!item.isExamineIng()) {
                    IToast.show("请下架后修改服务设置！");
                }
            }
        });


        // Opens the same settings screen with the same extras and request code, without the
        // under-review check.
        holder.getView(R.id.she_zhi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), SkillSettingActivity.class);
                intent.putExtra("name", item.getCategoryName());
                intent.putExtra("categoryId", item.getCategoryId());
                intent.putExtra("productId", item.getProductId());
                ((Activity) getContext()).startActivityForResult(intent, 100);


            }
        });
        // Same intent and request code again, also without the under-review check.
        holder.getView(R.id.again_she_zhi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), SkillSettingActivity.class);
                intent.putExtra("name", item.getCategoryName());
                intent.putExtra("categoryId", item.getCategoryId());
                intent.putExtra("productId", item.getProductId());
                ((Activity) getContext()).startActivityForResult(intent, 100);


            }
        });
        // Type 0 tells the Showdialog host that this is a delete request; the audit content is
        // passed as well.
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showdialog != null) {
                    showdialog.showdialog(item.getProductId(), item.getAuditContent(), 0);
                }
            }
        });
        // Type 1 marks a tap on the failed marker; the host gets the same product id and audit
        // content.
        failed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showdialog != null) {
                    showdialog.showdialog(item.getProductId(), item.getAuditContent(), 1);
                }
            }
        });

        // Type 0 is the unlist request and type 1 below is the list request; the host receives the
        // whole FuWu so it can use any of its fields.
        holder.getView(R.id.xia_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shangJiaOrXiaJia != null) {
                    shangJiaOrXiaJia.shangJiaOrXiaJia(item, 0);
                }
            }
        });
        holder.getView(R.id.shang_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shangJiaOrXiaJia != null) {
                    shangJiaOrXiaJia.shangJiaOrXiaJia(item, 1);
                }
            }
        });

    }

    /**
     * Handlers read this field at tap time, so replacing it also affects rows bound earlier.
     */
    public void setShowdialog(Showdialog showdialog) {
        this.showdialog = showdialog;
    }

    /**
     * Like setShowdialog, this is read at tap time, so a null value simply silences list and
     * unlist taps.
     */
    public void setShangJiaOrXiaJia(ShangJiaOrXiaJia shangJiaOrXiaJia) {
        this.shangJiaOrXiaJia = shangJiaOrXiaJia;
    }

    /**
     * type is 0 for delete and 1 for the failed marker.
     */
    public interface Showdialog {
        void showdialog(String productId, String content, int type);
    }

    /**
     * type is 0 for unlist and 1 for list.
     */
    public interface ShangJiaOrXiaJia {
        void shangJiaOrXiaJia(FuWu fuWu, int type);
    }
}
