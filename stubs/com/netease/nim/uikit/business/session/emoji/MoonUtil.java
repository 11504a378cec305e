// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, a source module no registry serves), written from the app's calls.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * Turns emoticon tags ("[name]") of a text into pictures. No emoticon pictures come with this
 * build, so every tag stays as its text.
 */
public class MoonUtil {
    public static void identifyFaceExpressionMiddle(Context context, TextView textView, String value, int align) {
        textView.setText(makeSpannableStringTags(context, value, 0.6f, align));
    }

    public static SpannableString makeSpannableStringTags(Context context, String value, float scale, int align) {
        return new SpannableString(value == null ? "" : value);
    }

    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        // No emoticon pictures: the typed tags stay as text.
    }
}
