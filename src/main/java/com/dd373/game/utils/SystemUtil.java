/*
 * Stateless static helpers for the app's screens. They size and place dialog windows, style the
 * level, gender/age and online labels, turn server numbers and time strings into display text,
 * build multipart upload parts and wire up image banners. Many public methods are thin pairs over
 * one private helper, such as getCostNum and getRoomHeatValue over toWan, so a change to the
 * helper affects both callers. Time text goes through parse, which tries three patterns in order,
 * and every date method builds its own SimpleDateFormat.
 */
package com.dd373.game.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dd373.game.R;
import com.dd373.game.activity.WebActivity;
import com.dd373.game.bean.BannerImage;
import com.dd373.game.click.NoDoubleBannerClickListener;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.entity.LocalMedia;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 系统工具：弹窗位置、等级/性别年龄/在线标签、日期格式、上传文件、动画和轮播图
 */
public class SystemUtil {

    /**
     * The full timestamp pattern; parse tries it first, and showYearData requires it.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Index 0 is Monday, so a server day d maps to WEEK[d - 1], and 7 gives 周日.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /* ******************************* 弹窗 ******************************* */

    /**
     * 居中弹窗，宽为屏幕宽的 4/5。需在 show() 之后调用
     */
    public static void showdialog(Dialog dialog, Activity activity) {
        Window window = dialog.getWindow();
        // A dialog without a window is left unchanged.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying before dividing keeps integer precision, e.g. a 1080 px wide screen gives
        // 1080 * 4 / 5 = 864 px.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * 居中弹窗，带进出动画（主题为 dialoganima 时由主题给出动画）
     */
    public static void showdialogAnima(Dialog dialog, Activity activity) {
        // The window is sized and centred first; the animation style is then set on that same
        // window.
        showdialog(dialog, activity);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.popwin_anim_style);
        }
    }

    /**
     * 底部弹窗，宽为屏幕宽
     */
    public static void showbottomdialog(Dialog dialog, Activity activity) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full screen width and sits on the bottom edge; the slide style is
        // set after the attributes.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.popwin_anim_style);
    }

    /**
     * 右侧弹窗：靠右、满高，宽为屏幕宽的 4/5
     */
    public static void showdialogRight(Dialog dialog, Activity activity) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // With MATCH_PARENT height and top-end gravity, the panel fills the screen height along
        // the end edge.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.END | Gravity.TOP;
        window.setAttributes(lp);
    }

    /**
     * 设置窗口背景透明度，1f 为不透明
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // This is an exact float comparison: only 1f clears the dim flag, and any other value,
        // even 0.99f, adds it.
        if (bgAlpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed alpha takes effect only once the attributes are set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    /* ******************************* 文本与标签 ******************************* */

    /**
     * 为空：null、空串或 "null"（org.json 把 JSON null 读成 "null"）
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || "null".equals(text);
    }

    /**
     * 等级标签：1-10 绿、11-20 橙、21 以上紫
     */
    public static void setLevel(TextView view, String level) {
        if (TextUtils.isEmpty(level)) {
            return;
        }
        view.setText("LV." + level);
        // level must be an integer string here; other text makes parseInt throw after the text has
        // already been set. For example, "15" fails the first test, passes the second and gets the
        // orange background.
        int levelNum = Integer.parseInt(level);
        if (levelNum <= 10) {
            view.setBackgroundResource(R.drawable.shape_rect_bg_43cf7c_pad_10_hei_30_cor_30);
        } else if (levelNum <= 20) {
            view.setBackgroundResource(R.drawable.shape_rect_bg_ff8d1a_pad_10_hei_30_cor_30);
        } else {
            view.setBackgroundResource(R.drawable.shape_rect_bg_ac33c1_padding_10_hei_30_cor_30);
        }
    }

    /**
     * 等级标签，背景为服务端给的等级颜色，颜色为空时用 #AC33C1
     */
    public static void setLevel(TextView view, String level, String levelColor) {
        if (TextUtils.isEmpty(level)) {
            return;
        }
        // An empty colour falls back to the default purple; a non-empty but malformed colour makes
        // Color.parseColor throw IllegalArgumentException.
        if (TextUtils.isEmpty(levelColor)) {
            levelColor = "#AC33C1";
        }
        // Unlike the overload above, this one makes the view visible; an empty level returns
        // before this, leaving visibility as it was.
        view.setVisibility(View.VISIBLE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor(levelColor));
        bg.setCornerRadius(Util.dpToPx(15));
        view.setBackground(bg);
        view.setText("LV." + level);
    }

    /**
     * 性别年龄标签：gender "1" 女（粉底 ♀），"2" 男（蓝底 ♂），其它只显示年龄
     */
    public static void setSexAge(TextView view, String age, String gender) {
        // isEmpty also treats the text "null" as empty, so a JSON null age shows no number.
        String ageText = isEmpty(age) ? "" : age;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(Util.dpToPx(15));
        if ("1".equals(gender)) {
            view.setText("♀" + ageText);
            bg.setColor(Color.parseColor("#E33C64"));
        } else if ("2".equals(gender)) {
            view.setText("♂" + ageText);
            bg.setColor(Color.parseColor("#2A82E4"));
        } else {
            view.setText(ageText);
            bg.setColor(Color.parseColor("#999999"));
        }
        view.setBackground(bg);
    }

    /**
     * 活跃时间：显示服务端文本，"在线" 左侧绿点，其它灰点
     */
    public static void setOnNewOffLine(TextView view, String activeTime) {
        // Only the exact text 在线 gets the green dot; any other text, empty included, gets the grey
        // one.
        boolean online = "在线".equals(activeTime);
        view.setText(isEmpty(activeTime) ? "" : activeTime);
        setDot(view, online);
    }

    /**
     * 在线状态：isOnline "1" 显示在线，其它显示离线
     */
    public static void setOnOffLine(TextView view, String isOnline) {
        boolean online = "1".equals(isOnline);
        view.setText(online ? "在线" : "离线");
        setDot(view, online);
    }

    private static void setDot(TextView view, boolean online) {
        // setCompoundDrawables draws each drawable at its own bounds, so the 6 dp bounds must be
        // set first or the dot has no size.
        Drawable dot = view.getResources().getDrawable(online
                ? R.drawable.shape_oval_bg_4cd964_with_4_hei_4 : R.drawable.shape_oval_bg_999999_with_4_hei_4);
        int size = Util.dpToPx(6);
        dot.setBounds(0, 0, size, size);
        view.setCompoundDrawables(dot, null, null, null);
        view.setCompoundDrawablePadding(Util.dpToPx(4));
    }

    /**
     * 接单日：服务端 "1"(周一) 到 "7"(周日)。周一到周日为 "每天"，同一天只写一天
     */
    public static void setJieDanTime(TextView view, String startDay, String endDay) {
        // Both names are looked up before any text is chosen; if either day is missing or outside
        // 1..7, the label is cleared.
        String start = weekName(startDay);
        String end = weekName(endDay);
        if (start == null || end == null) {
            view.setText("");
        } else if ("1".equals(startDay) && "7".equals(endDay)) {
            view.setText("每天");
        } else if (start.equals(end)) {
            view.setText(start);
        } else {
            view.setText(start + "至" + end);
        }
    }

    private static String weekName(String day) {
        try {
            // Non-numeric text, null included, throws NumberFormatException here and ends in null,
            // like an out-of-range day.
            int index = Integer.parseInt(day);
            if (index >= 1 && index <= 7) {
                return WEEK[index - 1];
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 魅力/贡献值：一万以上写成 "x.x万"
     */
    public static String getCostNum(String num) {
        return toWan(num);
    }

    /**
     * 房间热度：一万以上写成 "x.x万"
     */
    public static String getRoomHeatValue(String heatValue) {
        return toWan(heatValue);
    }

    /**
     * Empty or "null" gives "0". From 10000 up, the value is divided by 10000 and cut, not
     * rounded, to one decimal: 12399 gives 1.2万, and 10000 gives 1.0, stripped to 1万.
     */
    private static String toWan(String num) {
        if (isEmpty(num)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(num);
            if (value.compareTo(new BigDecimal(10000)) >= 0) {
                return value.divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "万";
            }
            // toPlainString is needed because stripTrailingZeros turns 100 into 1E+2; below 10000,
            // "100.50" gives 100.5.
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Text that is not a number is returned unchanged.
            return num;
        }
    }

    /**
     * 文本是否是 JSON 对象或数组
     */
    public static boolean getJSONType(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Surrounding spaces are trimmed, then the first character decides which parser runs; true
        // only when that parse succeeds, and text starting with neither bracket gives false.
        String text = str.trim();
        try {
            if (text.startsWith("{")) {
                new JSONObject(text);
                return true;
            } else if (text.startsWith("[")) {
                new JSONArray(text);
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    /**
     * 相册顺序：按列表顺序把每张图的 id 用逗号连起来
     */
    public static String geteditalbumorder(List<LocalMedia> list) {
        // Ids are joined in list order, e.g. 3, 5 and 9 give "3,5,9"; an empty list gives an empty
        // string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(list.get(i).getId());
        }
        return builder.toString();
    }

    /**
     * 礼物列表中是否选中了一个
     */
    public static boolean getAllGiftSelect(List<Gift> list) {
        return hasChecked(list);
    }

    /**
     * 背包礼物中是否选中了一个
     */
    public static boolean getBackpackGiftSelect(List<Gift> list) {
        return hasChecked(list);
    }

    private static boolean hasChecked(List<Gift> list) {
        // The loop stops at the first checked gift; an empty list gives false.
        for (Gift gift : list) {
            if (gift.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否装了支付宝
     */
    public static boolean hasApplication(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    /**
     * 触摸点是否在 view 之外（表情面板外点击时收起）
     */
    public static boolean isShouldHideEmoji(View view, MotionEvent event) {
        int[] location = new int[2];
        // getLocationInWindow gives the view's top-left corner; the edges are exclusive, so a
        // touch exactly on an edge counts as outside.
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }

    /* ******************************* 系统尺寸与界面 ******************************* */

    /**
     * 系统 dimen，例如 "status_bar_height"；没有时为 0
     */
    public static int getSystemComponentDimen(Context context, String dimenName) {
        int id = context.getResources().getIdentifier(dimenName, "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, which gives 0 here.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 沉浸式状态栏下，toolbar 的高和上内边距各加一个状态栏高。每个 toolbar 只调一次
     */
    public static void setOrChangeTranslucentColor(Toolbar toolbar, Activity activity) {
        // The change is made only from KitKat on, where translucent status bars exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (toolbar == null) {
                return;
            }
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            int statusBarHeight = getSystemComponentDimen(activity, "status_bar_height");
            // The status bar height is added as pixels, so the toolbar needs a fixed layout
            // height, e.g. 168 px plus a 72 px bar gives 240 px.
            lp.height += statusBarHeight;
            toolbar.setLayoutParams(lp);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    /**
     * 评分条的高度设为星星图片的高度
     */
    public static void setRatingBarHeight(Context context, AppCompatRatingBar ratingBar, int starRes) {
        // decodeResource gives null for a resource it cannot decode as a bitmap, and then the
        // height is left alone; otherwise the height is in the decoded, density-scaled pixels.
        Bitmap star = BitmapFactory.decodeResource(context.getResources(), starRes);
        if (star == null) {
            return;
        }
        ViewGroup.LayoutParams lp = ratingBar.getLayoutParams();
        if (lp == null) {
            // A view not yet in a layout has no params, so new ones are made with wrap-content
            // width.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, star.getHeight());
        } else {
            lp.height = star.getHeight();
        }
        ratingBar.setLayoutParams(lp);
    }

    /**
     * 关掉列表项变化时的默认动画
     */
    public static void closeDefaultAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator == null) {
            return;
        }
        // Zero durations stop the default add, move and remove animations; turning off change
        // animations also stops the cross-fade on notifyItemChanged.
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 透明像素换成白色（分享缩略图透明处否则显示为黑）
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int is held per pixel, so a 200 x 200 bitmap needs 40,000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Only fully transparent pixels become white; partly transparent ones keep their
            // colour and alpha.
            if (Color.alpha(pixels[i]) == 0) {
                pixels[i] = Color.WHITE;
            }
        }
        // The result is a new ARGB_8888 bitmap; the input bitmap's pixels are only read.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /* ******************************* 动画 ******************************* */

    /**
     * 音乐面板从左侧滑入
     */
    public static void animationIn(Activity activity, LinearLayout layout) {
        // X runs from -1 to 0 of the view's own width over 300 ms, so the panel starts one full
        // width to its left.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        layout.startAnimation(animation);
    }

    /**
     * 音乐面板向左滑出，结束后隐藏
     */
    public static void animationOut(Activity activity, final LinearLayout layout) {
        // The slide runs from the current place to one full width to the left, over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        layout.startAnimation(animation);
        layout.setVisibility(View.GONE);
    }

    /**
     * 一直匀速旋转（播放中的音乐图标），clearAnimation 停止
     */
    public static void rotateAnim(ImageView imageView) {
        // The pivot is at the centre, one full turn takes 3 s, and the linear interpolator keeps
        // the speed constant across repeats.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }

    /**
     * 显示并渐显
     */
    public static void fadeIn(View view, float startAlpha, float endAlpha, int duration) {
        // The view is made visible first, so it is drawn while the alpha runs.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(startAlpha, endAlpha);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * 渐隐并隐藏
     */
    public static void fadeOut(View view) {
        // The alpha runs from opaque to transparent over 500 ms.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /* ******************************* 日期 ******************************* */

    /**
     * 距今 n 天的 "MM月dd日"
     */
    public static String getmoutianMD(int day) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(dayAfter(day));
    }

    /**
     * 距今 n 天的 "yyyy-MM-dd"
     */
    public static String getmoutianYMD(int day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(dayAfter(day));
    }

    private static Date dayAfter(int day) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over months and years; 0 gives today and a negative n gives
        // past days.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm" 转为 Calendar；解析失败为当前时间
     */
    public static Calendar ConverToDateHM(String time) {
        return toCalendar(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd" 转为 Calendar；解析失败为当前时间
     */
    public static Calendar ConverToDate(String time) {
        return toCalendar(time, "yyyy-MM-dd");
    }

    private static Calendar toCalendar(String time, String pattern) {
        // The calendar starts at the current time, so a failed parse leaves it there.
        Calendar calendar = Calendar.getInstance();
        try {
            // A new SimpleDateFormat is made per call, since instances are not thread-safe.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * "yyyy-M-d" 写成 "MM月dd日"；解析失败原样返回
     */
    public static String ConverToDateMd(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String formatDateHM(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 星座
     */
    public static String constellation(int month, int day) {
        // There are 13 names because Capricorn also covers late December, at index 12.
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // firstDays[m - 1] is the day the next sign starts in month m: month 1, day 19 gives 摩羯座,
        // day 20 gives 水瓶座, and month 12, day 22 reaches names[12]. month must be 1..12.
        return day < firstDays[index] ? names[index] : names[index + 1];
    }

    /**
     * 评论时间：1 分钟内 "刚刚"，1 小时内 "n分钟前"，1 天内 "n小时前"，30 天内 "n天前"，更早为 "yyyy-MM-dd"
     */
    public static String getTimeFormatText(String time) {
        Date date = parse(time);
        if (date == null) {
            // Unparseable text is shown as it is; empty or "null" text becomes empty.
            return isEmpty(time) ? "" : time;
        }
        // A future time gives a negative difference and shows 刚刚. Units are cut, not rounded: 90
        // minutes is 5,400,000 ms, / 3,600,000 = 1, giving 1小时前.
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 背包礼物有效期："获得日期至到期日期"（yyyy-MM-dd）
     */
    public static String showTimeData(String obtainTime, String validityDateEnd) {
        return dayText(obtainTime) + "至" + dayText(validityDateEnd);
    }

    /**
     * 消息时间写成 "yyyy-MM-dd"
     */
    public static String showYYMMddTimeData(String time) {
        return dayText(time);
    }

    private static String dayText(String time) {
        Date date = parse(time);
        if (date == null) {
            // Unparseable text is shown as it is; empty or "null" text becomes empty.
            return isEmpty(time) ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (isEmpty(time)) {
            return null;
        }
        // Replacing T lets ISO-style yyyy-MM-ddTHH:mm:ss text match the first pattern.
        String text = time.replace("T", " ");
        // The longest pattern comes first: parse reads from the start and may stop early, so the
        // date-only pattern would also accept a full timestamp and drop its time.
        String[] patterns = {DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return null;
    }

    /**
     * 公会创建时间（yyyy-MM-dd HH:mm:ss）早于一年前时为 true，日历就只列近一年
     */
    public static boolean showYearData(String time) {
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time);
            Calendar yearAgo = Calendar.getInstance();
            yearAgo.add(Calendar.YEAR, -1);
            // One year back and moved to the 1st of that month, with the time of day kept; any
            // creation time before that point gives true.
            yearAgo.set(Calendar.DAY_OF_MONTH, 1);
            return date.before(yearAgo.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text that does not parse gives false.
        return false;
    }

    /* ******************************* 上传文件 ******************************* */

    public static MultipartBody.Part prepareFilePart(String partName, String path) {
        // The path is only wrapped in a File; its existence is not checked here.
        return prepareFilePart(partName, new File(path));
    }

    public static MultipartBody.Part prepareFilePart(String partName, File file) {
        // The public variants differ only in the content type they pass in.
        return part(partName, file, "multipart/form-data");
    }

    public static MultipartBody.Part prepareFileImgPart(String partName, String path) {
        return part(partName, new File(path), "image/*");
    }

    public static MultipartBody.Part prepareLuYinFilePart(String partName, String path) {
        return part(partName, new File(path), "audio/*");
    }

    public static MultipartBody.Part prepareGifFilePart(String partName, File file) {
        return part(partName, file, "image/gif");
    }

    public static MultipartBody.Part prepareVideoFilePart(String partName, String path) {
        return part(partName, new File(path), "video/*");
    }

    private static MultipartBody.Part part(String partName, File file, String type) {
        // OkHttp reads the file when the request body is written, so the file must still exist
        // when the request is sent.
        RequestBody body = RequestBody.create(MediaType.parse(type), file);
        // The file's own name becomes the part's filename.
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    /* ******************************* 轮播图 ******************************* */

    /**
     * 图片轮播，点击看大图
     */
    public static void showBanner(Activity activity, Banner banner, List<LocalMedia> list) {
        showMediaBanner(activity, banner, list);
    }

    /**
     * 个人主页背景图轮播，点击看大图
     */
    public static void showLocalMediaBanner(Activity activity, Banner banner, List<LocalMedia> list) {
        showMediaBanner(activity, banner, list);
    }

    private static void showMediaBanner(final Activity activity, Banner banner, final List<LocalMedia> list) {
        // The adapter holds the same list that the click preview uses, so banner positions match
        // list indexes.
        banner.setAdapter(new BannerImageAdapter<LocalMedia>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, LocalMedia data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each image loads from its media path, cropped to fill the banner.
                GlideUtils.loadImageView(activity, data.getPath(), holder.imageView);
            }
        });
        banner.setOnBannerListener(new NoDoubleBannerClickListener<LocalMedia>() {
            @Override
            protected void NoDoubleBannerClick(int position) {
                // The picture preview opens at the tapped position over the same list.
                PictureSelector.create(activity).themeStyle(R.style.picture_default_style).openExternalPreview(position, list);
            }
        });
        // The banner is started only after its adapter and click listener are in place.
        banner.start();
    }

    /**
     * 房间/推荐页的广告轮播，点击打开链接
     */
    public static void showBannerChat(Activity activity, Banner banner, List<BannerImage> list) {
        // showBannerChat and showBannerWebView behave the same; both go through showLinkBanner.
        showLinkBanner(activity, banner, list);
    }

    /**
     * 广告轮播，点击在网页中打开链接
     */
    public static void showBannerWebView(Activity activity, Banner banner, List<BannerImage> list) {
        showLinkBanner(activity, banner, list);
    }

    private static void showLinkBanner(final Activity activity, Banner banner, final List<BannerImage> list) {
        banner.setAdapter(new BannerImageAdapter<BannerImage>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerImage data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image URL is the prefix and the path joined with no separator added, and it
                // is loaded with rounded corners.
                GlideUtils.loadRoundImageView(activity, data.getUrlPrefix() + data.getPicPath(), holder.imageView);
            }
        });
        banner.setOnBannerListener(new NoDoubleBannerClickListener<BannerImage>() {
            @Override
            protected void NoDoubleBannerClick(int position) {
                BannerImage image = list.get(position);
                // Items with an empty or "null" link do nothing on tap.
                if (!isEmpty(image.getLink())) {
                    WebActivity.startWebActivity(activity, image.getTitle(), image.getLink(), "1");
                }
            }
        });
        banner.start();
    }
}
