/*
 * Renders chat-room list rows from SimpleMessage items, where the message type picks one of four
 * sub-layouts: type 1 sets plain text with an optional color, type 2 loads an avatar and a name,
 * type 3 builds a chat line and type 4 builds a gift line. Types 3 and 4 assemble one
 * SpannableStringBuilder of badges followed by a truncated, clickable nickname, using the static
 * getGoodsTypeShape and the private getGiftTypeShape to make the badge spans. Nickname taps reach
 * the OnClickItemChild listener with the row's holder position, and appendItem adds new messages
 * at the end of the list.
 */
package com.netease.nim.uikit.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.SimpleMessage;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.weight.RoundBackColorSpan;
import com.netease.nim.uikit.weight.RoundBackImgSpan;

import java.util.List;

/**
 * Each row layout holds all four sub-layouts, and convert shows one and hides the other three.
 * Every branch therefore sets all four visibilities, because rows are recycled between messages.
 */
public class ChatRoomMessageAdapter extends BaseQuickAdapter<SimpleMessage, BaseViewHolder> {


    public ChatRoomMessageAdapter(int layoutResId, List<SimpleMessage> data) {
        super(layoutResId, data);
    }


    /**
     * Branches on msg.getType(). A type outside 1 to 4 touches nothing, so the recycled row keeps
     * the layouts and text of the message it last showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, SimpleMessage msg) {
        View type_welcome_layout = helper.getView(R.id.type_welcome_layout);
        View type_welcome_person_layout = helper.getView(R.id.type_welcome_person_layout);
        View type_message_layout = helper.getView(R.id.type_message_layout);
        View type_gift_layout = helper.getView(R.id.type_gift_layout);

        if(msg.getType()== 1){
            type_welcome_layout.setVisibility(View.VISIBLE);
            type_welcome_person_layout.setVisibility(View.GONE);
            type_message_layout.setVisibility(View.GONE);
            type_gift_layout.setVisibility(View.GONE);
            TextView welcomeView = helper.getView(R.id.content_welcome);
            welcomeView.setText(msg.getContent());

            // The stored color has no leading hash, so a value such as "FF8800" becomes "#FF8800"
            // before parsing. An empty value leaves the view's current text color unchanged.
            if (!TextUtils.isEmpty(msg.getWelcomeColor())) {
                welcomeView.setTextColor(Color.parseColor("#"+msg.getWelcomeColor()));
            }
        }else if(msg.getType()== 2){
            type_welcome_layout.setVisibility(View.GONE);
            type_welcome_person_layout.setVisibility(View.VISIBLE);
            type_message_layout.setVisibility(View.GONE);
            type_gift_layout.setVisibility(View.GONE);

            GlideUtils.loadImageView(getContext(),msg.getHead_img(),(ImageView) helper.getView(R.id.head_img));
            helper.setText(R.id.person_name,msg.getNickName());
        }else if(msg.getType()== 3){
            type_welcome_layout.setVisibility(View.GONE);
            type_welcome_person_layout.setVisibility(View.GONE);
            type_message_layout.setVisibility(View.VISIBLE);
            type_gift_layout.setVisibility(View.GONE);


            // The first badge is "LV." plus the grade, so grade 12 gives "LV.12". A
            // RoundBackColorSpan draws it with the message's level color as background, or #AC33C1
            // when that color is null.
            SpannableStringBuilder builder = new SpannableStringBuilder("LV."+msg.getGrade());
            builder.setSpan(getGoodsTypeShape(msg.getLevelColor(),"LV."+msg.getGrade()), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);


            //vip
            if(msg.getGiftGrade()!=null&&!TextUtils.isEmpty(msg.getGiftGrade())){
                SpannableStringBuilder vip_builder = new SpannableStringBuilder(msg.getGiftGrade());
                vip_builder.setSpan(getGiftTypeShape(msg.getGiftGrade()), 0, vip_builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(vip_builder);
            }


            TextView contentView = helper.getView(R.id.content);

            // MoonUtil converts the content's emoji tags into spans. The whole result is then
            // sized to 36, which counts pixels because AbsoluteSizeSpan is built here without the
            // dip flag.
            SpannableString spannableString = MoonUtil.makeSpannableStringTags(getContext(), msg.getContent(), 0.32f,0);
            spannableString.setSpan(new AbsoluteSizeSpan(36), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(styleSpan,0,spannableString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            //身份
            if(msg.getAnchor()==1){
                SpannableStringBuilder anchor_builder = new SpannableStringBuilder("房主");
                anchor_builder.setSpan(getGoodsTypeShape("#E33C64","房主"), 0, anchor_builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(anchor_builder);
            }else if(msg.getAnchor()==2){
                SpannableStringBuilder anchor_builder = new SpannableStringBuilder("主持人");
                anchor_builder.setSpan(getGoodsTypeShape("#E33C64","主持人"), 0, anchor_builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(anchor_builder);
            }


            //昵称
            final String nickName =  msg.getNickName().length()>6?msg.getNickName().substring(0,6)+"...":msg.getNickName();
            SpannableStringBuilder builder_headName = new SpannableStringBuilder(nickName);
            // The position is read from the holder when the name is tapped, not when the row is
            // bound. The span only receives taps because contentView gets LinkMovementMethod
            // below.
            builder_headName.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if(onClickItemChild!=null){
                        onClickItemChild.onClickNickName(helper.getPosition());
                    }
                }

                // Overriding without calling super drops both the underline and the default link
                // color, so the ForegroundColorSpan below decides the name's color.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 0, builder_headName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder_headName.setSpan(new ForegroundColorSpan(Color.parseColor("#A1E4FC")), 0, builder_headName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            //昵称字体大小
            builder_headName.setSpan(new AbsoluteSizeSpan(36), 0, builder_headName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            builder_headName.setSpan(styleSpan,0,builder_headName.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            // None of the name's spans expands at its end, so the appended tab is neither
            // clickable nor colored. The tab on builder separates the badges from the name.
            builder_headName.append("\t");
            builder.append("\t");
            //用户昵称
            builder.append(builder_headName);
            // Final order: level badge, optional gift-grade badge, optional role badge, tab, name,
            // tab, content.
            builder.append(spannableString);
            contentView.setText(builder);//显示暱称+內容
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

        }else if(msg.getType()== 4){
            type_welcome_layout.setVisibility(View.GONE);
            type_welcome_person_layout.setVisibility(View.GONE);
            type_message_layout.setVisibility(View.GONE);
            type_gift_layout.setVisibility(View.VISIBLE);


            // The gift row rebuilds the same badge prefix and the same truncated, clickable sender
            // name as type 3, without the shared StyleSpan.
            SpannableStringBuilder builder = new SpannableStringBuilder("LV."+msg.getGrade());
            builder.setSpan(getGoodsTypeShape(msg.getLevelColor(),"LV."+msg.getGrade()), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            if(msg.getGiftGrade()!=null&&!TextUtils.isEmpty(msg.getGiftGrade())) {
                //vip
                SpannableStringBuilder vip_builder = new SpannableStringBuilder(msg.getGiftGrade());
                vip_builder.setSpan(getGiftTypeShape(msg.getGiftGrade()), 0, vip_builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(vip_builder);
            }


            //身份
            if(msg.getAnchor()==1){
                SpannableStringBuilder anchor_builder = new SpannableStringBuilder("房主");
                anchor_builder.setSpan(getGoodsTypeShape("#E33C64","房主"), 0, anchor_builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(anchor_builder);
            }else if(msg.getAnchor()==2){
                SpannableStringBuilder anchor_builder = new SpannableStringBuilder("主持人");
                anchor_builder.setSpan(getGoodsTypeShape("#E33C64","主持人"), 0, anchor_builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(anchor_builder);
            }

            //昵称
            final String nickName =  msg.getNickName().length()>6?msg.getNickName().substring(0,6)+"...":msg.getNickName();

            SpannableStringBuilder builder_headName = new SpannableStringBuilder(nickName);
            builder_headName.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if(onClickItemChild!=null){
                        onClickItemChild.onClickNickName(helper.getPosition());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 0, builder_headName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder_headName.setSpan(new ForegroundColorSpan(Color.parseColor("#A1E4FC")), 0, builder_headName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            //昵称字体大小
            builder_headName.setSpan(new AbsoluteSizeSpan(36), 0, builder_headName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);



            builder_headName.append("\t");
            builder.append("\t");
            //用户昵称
            builder.append(builder_headName);

            // The sender's name is followed by a fixed connecting word, a tab and then the
            // recipient's name.
            SpannableStringBuilder send = new SpannableStringBuilder("送给");
            send.append("\t");
            builder.append(send);


            // The recipient's name is truncated the same six-character way, but it is only colored
            // and sized, not clickable. A null anchor name throws NullPointerException.
            final String anchorName =   msg.getAnchorName().length()>6?msg.getAnchorName().substring(0,6)+"...":msg.getAnchorName();
            SpannableStringBuilder giveToName = new SpannableStringBuilder(anchorName);
            giveToName .setSpan(new ForegroundColorSpan(Color.parseColor("#A1E4FC")), 0, giveToName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            //送给字体大小
            giveToName.setSpan(new AbsoluteSizeSpan(36), 0, giveToName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(giveToName);

            TextView contentView = helper.getView(R.id.content_gift);
            contentView.setText(builder);
            // LinkMovementMethod lets the sender's ClickableSpan respond to taps here, as it does
            // in type 3.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // The count is shown with an "x" prefix, so 5 gives "x5".
            helper.setText(R.id.gift_num,"x"+msg.getGift_number());
            GlideUtils.loadImageView(getContext(),msg.getGift_img(),(ImageView) helper.getView( R.id.iv_gift_img));
        }

    }


    //根据等级获取改格式
    public static RoundBackColorSpan getGoodsTypeShape(@Nullable String color,String content) {
        // This badge factory is used for both the level badge and the role badge. A null color
        // falls back to #AC33C1 and the text color is always white. A non-null color must be a
        // string Color.parseColor accepts, or it throws IllegalArgumentException.
        if(color==null){
            return new RoundBackColorSpan(Color.parseColor("#AC33C1"), Color.parseColor("#FFFFFF"), 20,content);
        }else {
            return new RoundBackColorSpan(Color.parseColor(color), Color.parseColor("#FFFFFF"), 20,content);
        }
    }

    /**
     * Maps a numeric grade string to one of seven icons: below 10 gives level1, exactly 10 gives
     * level2, 11 to 20 level3, 21 to 30 level4, 31 to 40 level5, 41 to 50 level6, and 51 and up
     * level7; "25" picks level4. A non-numeric string throws NumberFormatException, and each
     * mipmap is cast to BitmapDrawable. The icon, white and the grade text go to RoundBackImgSpan.
     */
    private RoundBackImgSpan getGiftTypeShape(String giftGrade){
        Bitmap icon;
        Integer grade = Integer.valueOf(giftGrade);
        if(grade<10){
            icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.mipmap.icon_gift_level1)).getBitmap();
        }else if(grade==10){
            icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.mipmap.icon_gift_level2)).getBitmap();
        }else if(grade<21){
            icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.mipmap.icon_gift_level3)).getBitmap();
        }else if(grade<31){
            icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.mipmap.icon_gift_level4)).getBitmap();
        }else if(grade<41){
            icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.mipmap.icon_gift_level5)).getBitmap();
        }else if(grade<51){
            icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.mipmap.icon_gift_level6)).getBitmap();
        }else {
            icon = ((BitmapDrawable)getContext().getResources().getDrawable(R.mipmap.icon_gift_level7)).getBitmap();
        }
        return new RoundBackImgSpan(icon ,Color.parseColor("#FFFFFF"), giftGrade);
    }

    /**
     * Returns "" for an empty level. Otherwise it returns #43CF7C for 10 or below (negatives
     * included), #FF8D1A for 11 to 20 and #AC33C1 above 20; "20" gives #FF8D1A. Non-numeric input
     * throws NumberFormatException.
     */
    private String getLevelColor(String level){
        if(TextUtils.isEmpty(level))
            return "";
        int levelNum = Integer.parseInt(level);
        if(levelNum<=10){
            return "#43CF7C";
        }else if(levelNum>=11&&levelNum<=20){
            return "#FF8D1A";
        }else {
            return "#AC33C1";
        }
    }

    /**
     * Null messages are ignored. Otherwise the message is added to the shown list as its last row.
     */
    public void appendItem(SimpleMessage msg) {
        if (msg == null) {
            return;
        }

         addData(msg);

    }



    /**
     * Null until setOnClickItemChild is called. While it is null, nickname taps do nothing.
     */
    private OnClickItemChild onClickItemChild;

    public void setOnClickItemChild(OnClickItemChild onClickItemChild) {
        this.onClickItemChild = onClickItemChild;
    }

    /**
     * Receives the holder position of the row whose nickname was tapped.
     */
    public interface OnClickItemChild{
        public void onClickNickName(int position);
    }
}
