/*
 * Builds a consent prompt whose body mixes gray text with two tappable titles, one opening
 * UserAgreementActivity and one opening PrivacyPolicyActivity, and offers exit and agree buttons.
 * initView assembles the body from separately styled pieces. It attaches MyTextView's custom
 * movement method so taps reach the title spans. Each button tells the OnCloseListener first and
 * then dismisses. With the one-argument constructor there is no listener, so the buttons only
 * dismiss.
 */
package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.personcenter.setting.PrivacyPolicyActivity;
import com.dd373.game.personcenter.setting.UserAgreementActivity;
import com.dd373.game.utils.MyTextView;

/**隐私政策**/
public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvExit, tvAgree;
    private MyTextView tvContent;

    private OnCloseListener listener;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PrivacyPolicyDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        // Outside taps are ignored, so the dialog ends only through the exit or agree button.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        tvExit = findViewById(R.id.tv_exit);
        tvAgree = findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);
        tvExit.setOnClickListener(this);

        // Each piece gets spans covering its own full length before being appended. The spans
        // travel with the text, so the styling still lines up once the pieces are joined.
        SpannableStringBuilder spannable = new SpannableStringBuilder("欢迎使用嘟嘟电竞APP！\n我们非常重视您的个人信息和隐私保护。\n为了更好的保障您的个人权益，在您使用我们的产品前，请您认真阅读\n");

        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, spannable.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Both spans run from 0 to length, so the whole bracketed title, brackets included, is
        // tappable and colored.
        SpannableString yhxy = new SpannableString("《用户协议》");
        int length = yhxy.length();
        yhxy.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                             // The screen is started from mContext, the context the dialog was
                             // built with.
                             mContext.startActivity(new Intent(mContext, UserAgreementActivity.class));
                         }
                     },
                0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // This span's updateDrawState sets the link color and clears the underline, so the title
        // is colored but not underlined despite the span type.
        yhxy.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#E33C64"));
                ds.setUnderlineText(false);
            }
        }, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder hStr = new SpannableStringBuilder("和");

        hStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, hStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString ysxy = new SpannableString("《隐私政策》");

        int length2 = ysxy.length();

        // This follows the same pattern as the agreement title, but opens the privacy policy
        // screen.
        ysxy.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                             mContext.startActivity(new Intent(mContext, PrivacyPolicyActivity.class));
                         }
                     },
                0, length2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ysxy.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#E33C64"));
                ds.setUnderlineText(false);
            }
        }, 0, length2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder hStr2 = new SpannableStringBuilder("的全部内容，以便我们我们向您提供更优质的服务！\n隐私政策访问路径：设置-隐私政策。我们承诺将尽全力保护您的个人信息及合法权益，感谢您的信任。");

        hStr2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, hStr2.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The append order is the display order: intro, agreement title, joining word, policy
        // title, then closing text.
        spannable.append(yhxy).append(hStr).append(ysxy).append(hStr2);

        tvContent.setText(spannable);
        // The movement method routes taps on the text to the ClickableSpans. Without one the
        // titles would not respond.
        tvContent.setMovementMethod(MyTextView.CustomLinkMovementMethod.getInstance());
        // A transparent highlight hides the colored block the TextView would otherwise draw over a
        // span while it is pressed.
        tvContent.setHighlightColor(Color.TRANSPARENT);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_exit) {
            // The listener is told before dismiss. A null listener, from the one-argument
            // constructor, just closes the dialog.
            if (listener != null)
                listener.onClickExit(this);
            dismiss();
        } else if (i == R.id.tv_agree) {
            if (listener != null)
                listener.onClickAgree(this);
            dismiss();
        }
    }

    /**
     * onClickAgree fires for tv_agree and onClickExit for tv_exit. The dialog dismisses itself
     * after either callback, so implementations need not do it.
     */
    public interface OnCloseListener {
        void onClickAgree(PrivacyPolicyDialog dialog);

        void onClickExit(PrivacyPolicyDialog dialog);
    }
}
