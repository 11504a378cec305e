/*
 * Stands in for the phone: the device and the user that the app runs on. Robolectric hosts the app;
 * this class starts the HTTP stand-in and points the app at it, launches the manifest's launcher,
 * follows every activity that gets started (handing a result back to the one that asked for it), and
 * acts as the user: tap, type, hold and release, press the keyboard's action key, scroll, back, wait,
 * pick a file in the gallery that the app opens, start an activity by name, open a link, let another
 * phone's user enter a room, tap a push notification, show the screen's
 * texts and toasts, save a screenshot. Alipay on the phone is a plain stand-in that answers each request OK;
 * WeChat is one too: the user agrees to each sign-in (SendAuth) request, and each message the app sends is sent.
 */
package com.dd373.game.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dd373.game.server.LocalServer;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.entity.LocalMedia;
import com.luck.picture.lib2.rxbus2.RxBus;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Phone {
    private static final ComponentName ALIPAY = new ComponentName("phone.alipay", "phone.alipay.Main");
    private static final String WECHAT = "com.tencent.mm";
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Per stack entry: the activity that started it, whose result it may owe. */
    private final List<Activity> openers = new ArrayList<>();
    /** The gallery or camera the app asked for (PictureSelector's intent) and the activity that asked. */
    private Intent gallery;
    private Activity galleryOpener;
    /** The last request the app's WeChat SDK sent to WeChat. */
    private Intent weChatRequest;
    private int toastsShown;
    /** When the finger went down (a tap's or a hold's touch). */
    private long fingerDown;

    /** Starts the HTTP stand-in, points the app at it and launches the launcher activity. */
    public Phone start() {
        LocalServer.pointApp();
        Application app = RuntimeEnvironment.getApplication();
        // the user accepts the permission prompts: the manifest's permissions are granted
        try {
            String[] wanted = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (wanted != null) {
                shadowOf(app).grantPermissions(wanted);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Alipay is on the phone (a plain stand-in): it takes alipays: requests, and open() answers them OK
        IntentFilter alipay = new IntentFilter(Intent.ACTION_VIEW);
        alipay.addCategory(Intent.CATEGORY_DEFAULT);
        alipay.addDataScheme("alipays");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ALIPAY);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ALIPAY, alipay);
        // WeChat is on the phone (a plain stand-in, unsigned: the app's SDK checks no signature): open() answers
        // the requests the SDK starts in it
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = WECHAT;
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle();
        return this;
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        stack.clear();
        openers.clear();
        LocalServer.stop();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // a link: the manifest's intent filters name the activity
            component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        }
        if (component != null && component.equals(ALIPAY)) {
            // Alipay has done what was asked (a certification's page) and goes back with OK
            if (current() != null && requestCode(current(), intent) >= 0) {
                shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, new Intent());
            }
            return;
        }
        if (component != null && component.getPackageName().equals(WECHAT)) {
            weChat(intent);
            return;
        }
        if (component == null) {
            if (Intent.ACTION_PICK.equals(intent.getAction()) || MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                gallery = intent;
                galleryOpener = current();
                System.out.println("phone: the gallery is open: pick <file>");
            }
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("phone: no activity " + component.getClassName());
            return;
        }
        for (int i = 0; i < stack.size(); i++) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().getClass() == type && !c.get().isFinishing() && singleTask(component)) {
                // a singleTask activity already in the task: those above it finish, it gets the intent in onNewIntent
                for (int j = stack.size() - 1; j > i; j--) {
                    stack.get(j).get().finish();
                }
                if (i == stack.size() - 1) {
                    c.pause().newIntent(intent).resume();
                } else {
                    c.newIntent(intent);
                }
                return;
            }
        }
        Activity opener = current();
        if (opener != null && !opener.isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        openers.add(opener);
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * WeChat takes a request that the app's SDK sent it (the request's bundle, the app's package and app id) and
     * answers as WeChat does: it starts the app's WXEntryActivity with its answer's bundle, its token and the
     * message's checksum (the SDK's own). The user agrees to a SendAuth request: OK with a code made from the app
     * id, package and scope, one WeChat account's for that app; a message to send (a share) is sent.
     */
    private void weChat(Intent request) {
        weChatRequest = request;
        Bundle extras = request.getExtras();
        String appPackage = request.getStringExtra(ConstantsAPI.APP_PACKAGE);
        String appId = Uri.parse(request.getStringExtra(ConstantsAPI.CONTENT)).getQueryParameter("appid");
        int command = request.getIntExtra("_wxapi_command_type", 0);
        BaseResp answer;
        if (command == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req auth = new SendAuth.Req(extras);
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = MD5.getStringMD5("code:" + appId + ":" + appPackage + ":" + auth.scope);
            resp.state = auth.state;
            resp.transaction = auth.transaction;
            answer = resp;
            System.out.println("phone: WeChat signs in to " + appPackage + " (" + auth.scope + ")");
        } else if (command == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            SendMessageToWX.Req send = new SendMessageToWX.Req(extras);
            answer = new SendMessageToWX.Resp();
            answer.transaction = send.transaction;
            System.out.println("phone: WeChat sends " + send.message.title + " " + send.message.description
                    + (send.message.mediaObject instanceof WXWebpageObject ? " " + ((WXWebpageObject) send.message.mediaObject).webpageUrl : "")
                    + (send.scene == SendMessageToWX.Req.WXSceneTimeline ? " to the moments" : " to a chat"));
        } else {
            System.out.println("phone: WeChat leaves request " + command + " unanswered");
            return;
        }
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + appId;
        RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(appPackage, appPackage + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, WECHAT)));
    }

    /** The last request that WeChat took from the app (its SDK's intent), or null. */
    public Intent weChatRequest() {
        return weChatRequest;
    }

    private static boolean singleTask(ComponentName component) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The request code that the intent was started with, or -1 when no result was asked for. */
    private static int requestCode(Activity opener, Intent intent) {
        Object instrumentation = Shadow.extract(ReflectionHelpers.getField(opener, "mInstrumentation"));
        Object target = ReflectionHelpers.callInstanceMethod(instrumentation, "getTargetAndRequestCodeForIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        return target == null ? -1 : ReflectionHelpers.<Integer>getField(target, "requestCode");
    }

    /** Runs the main looper, lets background work finish, and follows started and finished activities. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (int i = stack.size() - 1; next == null && i >= 0; i--) {
                next = shadowOf(stack.get(i).get()).getNextStartedActivity();
            }
            if (next != null) {
                open(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                    stack.remove(i);
                    Activity opener = openers.remove(i);
                    Intent started = c.get().getIntent();
                    if (opener != null && !opener.isDestroyed() && requestCode(opener, started) >= 0) {
                        shadowOf(opener).receiveResult(started, shadowOf(c.get()).getResultCode(),
                                shadowOf(c.get()).getResultIntent());
                    }
                    changed = true;
                    if (i == stack.size() && !stack.isEmpty() && !current().isFinishing()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Waits the given time, running the main looper while background work (requests) finishes. */
    public void waitFor(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /** The current activity's window and the dialogs and popups opened over it, the newest first. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity activity = current();
        if (activity == null) {
            return roots;
        }
        View decor = activity.getWindow().getDecorView();
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // the activity's windows, and those attached to them (a popup shown from a dialog)
        List<Object> tokens = new ArrayList<>();
        tokens.add(ReflectionHelpers.getField(activity, "mToken"));
        tokens.add(decor.getWindowToken());
        for (int i = 0; i < views.size(); i++) {
            View root = views.get(i);
            Object owner = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : null;
            if (root != decor && root.isShown() && owner != null && tokens.contains(owner)) {
                roots.add(0, root);
                tokens.add(root.getWindowToken());
            }
        }
        roots.add(decor);
        return roots;
    }

    /**
     * The shown view with this id name ("name#n": the n-th shown with it), or else with this text (or an empty
     * field with this hint), the topmost window first.
     */
    public View find(String target) {
        Application app = RuntimeEnvironment.getApplication();
        // "name#n": the n-th shown view with that id
        boolean counted = target.matches(".+#\\d+");
        int[] nth = {counted ? Integer.parseInt(target.substring(target.lastIndexOf('#') + 1)) : 1};
        int id = app.getResources().getIdentifier(counted ? target.substring(0, target.lastIndexOf('#')) : target, "id", app.getPackageName());
        for (View root : roots()) {
            View found = id != 0 ? firstShown(root, v -> v.getId() == id && --nth[0] == 0) : null;
            if (found != null) {
                return found;
            }
            found = findText(root, target);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view in the tree that matches; unlike findViewById, it also looks inside a popup's own root. */
    private static View firstShown(View view, Predicate<View> match) {
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstShown(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || view instanceof EditText && ((TextView) view).getText().length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view as a finger: a touch down and up at the centre of its shown part, through its window. */
    public boolean tap(String target) {
        View view = find(target);
        if (view == null || !finger(view, MotionEvent.ACTION_DOWN)) {
            System.out.println("phone: nothing to tap: " + target);
            return false;
        }
        finger(view, MotionEvent.ACTION_UP);
        // a list row's click comes after its pressed state is shown
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        settle();
        return true;
    }

    /**
     * A finger's touch at the centre of the view's shown part, dispatched through the view's window (it reaches
     * whatever view there takes touches, as on a phone); false when no part of the view is on the screen.
     */
    private boolean finger(View view, int action) {
        Rect shown = shownInWindow(view);
        if (shown == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            fingerDown = now;
        }
        MotionEvent event = MotionEvent.obtain(fingerDown, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
        return true;
    }

    /** The part of the view that is on the screen, in its window's coordinates; null when none is. */
    private static Rect shownInWindow(View view) {
        Rect shown = new Rect();
        if (!view.getLocalVisibleRect(shown)) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        shown.offset(at[0], at[1]);
        return shown;
    }

    public boolean type(String target, String text) {
        View view = field(find(target));
        if (!(view instanceof EditText)) {
            System.out.println("phone: no field to type into: " + target);
            return false;
        }
        ((EditText) view).setText(text);
        settle();
        return true;
    }

    /** The view itself when it is a text field, else the first text field inside it (a password box's). */
    private static View field(View view) {
        if (view instanceof ViewGroup && !(view instanceof EditText)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = field(group.getChildAt(i));
                if (found instanceof EditText) {
                    return found;
                }
            }
        }
        return view;
    }

    /** Puts a finger down on the view (down) or lifts it (up), as holding a record button. */
    public boolean touch(String target, boolean down) {
        View view = find(target);
        if (view == null) {
            System.out.println("phone: nothing to touch: " + target);
            return false;
        }
        finger(view, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
        settle();
        return true;
    }

    /** Presses the keyboard's action key (search, send, done...) in the field. */
    public boolean enter(String target) {
        View view = field(find(target));
        if (!(view instanceof TextView)) {
            System.out.println("phone: no field for the action key: " + target);
            return false;
        }
        int action = ((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION;
        ((TextView) view).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle();
        return true;
    }

    /**
     * Swipes up on the view (or the first scrollable one shown) by two thirds of its height: a finger through its
     * window that comes to rest before it lifts, so nothing flings on.
     */
    public boolean scroll(String target) {
        View view = target == null ? null : find(target);
        while (view != null && !view.canScrollVertically(1) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        for (int i = 0; view == null && i < roots().size(); i++) {
            view = firstShown(roots().get(i), v -> v.canScrollVertically(1));
        }
        if (view == null || !view.canScrollVertically(1)) {
            System.out.println("phone: nothing to scroll");
            return false;
        }
        Rect shown = shownInWindow(view);
        if (shown == null) {
            System.out.println("phone: nothing to scroll");
            return false;
        }
        float x = shown.exactCenterX();
        float from = shown.top + shown.height() * 5 / 6f;
        float to = from - shown.height() * 2 / 3f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 12; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + Math.min(step, 10) * 20L + (step > 10 ? 300 : 0), action,
                    x, from + (to - from) * Math.min(step, 10) / 10f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // a wheel comes to rest on an item
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        settle();
        return true;
    }

    /** Chooses files in the gallery or camera that the app opened, and hands them to the app as PictureSelector does. */
    public boolean pick(String... paths) {
        if (gallery == null) {
            System.out.println("phone: no gallery is open");
            return false;
        }
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path).getAbsoluteFile();
            LocalMedia item = new LocalMedia();
            item.setPath(file.getPath());
            item.setPictureType(URLConnection.guessContentTypeFromName(file.getName()));
            media.add(item);
        }
        if (gallery.getBooleanExtra(PictureSelector.EXTRA_CUSTOM_RESULT, false)) {
            RxBus.getDefault().post(media.get(0));
        } else {
            shadowOf(galleryOpener).receiveResult(gallery, Activity.RESULT_OK,
                    new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, media));
        }
        gallery = null;
        settle();
        return true;
    }

    /** What the system does with an implicit intent: starts the activity whose intent filter takes it. */
    private void deliver(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("phone: no activity takes " + intent);
                return;
            }
            intent.setClassName(app, info.activityInfo.name);
        }
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
    }

    /** Starts an activity of the app by its class name, as `adb shell am start -n` does. */
    public void open(String className) {
        deliver(new Intent().setClassName(RuntimeEnvironment.getApplication(), className));
    }

    /**
     * Another phone: the user with this phone number enters the room with this code from their own app, which
     * here is their IM account entering the room's IM chat room; this phone's user sees them as the room shows
     * its members.
     */
    public void visit(String phoneNumber, String roomCode) {
        com.alibaba.fastjson.JSONObject user = LocalServer.get().store().find("users", "phone", phoneNumber);
        com.alibaba.fastjson.JSONObject room = LocalServer.get().store().find("rooms", "roomIdcode", roomCode);
        AuthService auth = NIMClient.getService(AuthService.class);
        String mine = auth.getAccount();
        auth.login(new LoginInfo(user.getString("id"), "token"));
        NIMClient.getService(UserService.class).ensureUser(user.getString("id")).setName(user.getString("userName"));
        EnterChatRoomData data = new EnterChatRoomData(room.getString("wyRoomId"));
        data.setNick(user.getString("userName"));
        // the extension that the app's own entry sends (ChatManagerUtils.enterChatRoom): a signed-in user, no visitor
        Map<String, Object> extension = new java.util.HashMap<>();
        for (String key : new String[]{"level", "bonusLevel", "idCode", "levelColor"}) {
            extension.put(key, user.getString(key) == null ? "" : user.getString(key));
        }
        extension.put("userId", user.getString("id"));
        extension.put("avatar", LocalServer.get().store().urlPrefix() + user.getString("headshot"));
        extension.put("nickName", user.getString("userName"));
        extension.put("isVisitor", false);
        data.setExtension(extension);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        auth.login(new LoginInfo(mine, "token"));
        settle();
    }

    /** A link tapped in a browser or another app (a VIEW intent). */
    public void link(String uri) {
        deliver(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** The push service hands the tapped notification's payload to the handler the app registered; false when unhandled. */
    public boolean push(Map<String, String> payload) {
        MixPushMessageHandler handler = ReflectionHelpers.getStaticField(NIMPushClient.class, "handler");
        boolean handled = handler != null && handler.onNotificationClicked(RuntimeEnvironment.getApplication(), payload);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) {
            deliver(started);
        }
        return handled;
    }

    /** Presses back: the topmost window that is showing (a dialog or popup) takes it, else the screen. */
    public void back() {
        List<View> roots = roots();
        View top = roots.isEmpty() ? null : roots.get(0);
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.getWindow() != null && shown.getWindow().peekDecorView() == top) {
                dialog = shown;
            }
        }
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top != null && top != current().getWindow().getDecorView()) {
            long now = SystemClock.uptimeMillis();
            top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        } else if (current() != null) {
            current().onBackPressed();
        }
        settle();
    }

    /** Turns the phone: the current screen is rebuilt from its saved state, its fragments by the system. */
    public void rotate() {
        stack.get(stack.size() - 1).recreate();
        settle();
    }

    /** The current activity and the texts of the views shown in its windows, dialogs and popups included. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts, true);
        }
        return texts;
    }

    /** The texts in the tree; shownOnly skips what isn't on the screen (a toast's view is never attached). */
    private static void collect(View view, List<String> texts, boolean shownOnly) {
        if (shownOnly && (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (view instanceof EditText) {
                // an empty field shows as its hint in brackets
                texts.add("[" + (((EditText) view).getHint() == null ? "" : ((EditText) view).getHint()) + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, shownOnly);
            }
        }
    }

    public String show() {
        Activity activity = current();
        StringBuilder out = new StringBuilder("screen: ").append(activity == null ? "(none)" : activity.getClass().getName());
        for (String text : texts()) {
            out.append("\n  ").append(text.replace('\n', ' '));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Toast toast = toasts.get(toastsShown);
            List<String> texts = new ArrayList<>();
            if (toast.getView() != null) {
                collect(toast.getView(), texts, false);
            } else if (ReflectionHelpers.getField(Shadow.extract(toast), "text") != null) {
                texts.add(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
            }
            out.append("\n  toast: ").append(String.join(" ", texts));
        }
        return out.toString();
    }

    /** Saves the screen as a PNG: the current window and the dialogs and popups shown over it, each in its place. */
    public void shot(File file) throws IOException {
        if (current() == null) {
            System.out.println("phone: no screen to save");
            return;
        }
        List<View> roots = roots();
        View decor = roots.get(roots.size() - 1);
        int width = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            Rect place = new Rect(0, 0, width, height);
            if (root != decor) {
                // where the window manager puts the window: its gravity and offsets on the screen
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                Gravity.apply(Gravity.getAbsoluteGravity(params.gravity, View.LAYOUT_DIRECTION_LTR), root.getWidth(), root.getHeight(),
                        new Rect(0, 0, width, height), params.x, params.y, place);
            }
            canvas.save();
            canvas.translate(place.left, place.top);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
