/*
 * Stands in for the phone: the device and the user that the app runs on. Robolectric hosts the app;
 * this class starts the HTTP stand-in and points the app at it, launches the manifest's launcher,
 * follows every activity that gets started (handing a result back to the one that asked for it), and
 * acts as the user: tap, type, hold and release, press the keyboard's action key, scroll, back, wait,
 * pick a file in the gallery that the app opens, start an activity by name, open a link, let another
 * phone's user enter a room, tap a push notification, show the screen's
 * texts and toasts, save a screenshot.
 */
package com.dd373.game.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dd373.game.server.LocalServer;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.entity.LocalMedia;
import com.luck.picture.lib2.rxbus2.RxBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.uinfo.UserService;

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
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Per stack entry: the activity that started it, whose result it may owe. */
    private final List<Activity> openers = new ArrayList<>();
    /** The gallery or camera the app asked for (PictureSelector's intent) and the activity that asked. */
    private Intent gallery;
    private Activity galleryOpener;
    private int toastsShown;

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

    /** The shown view with this id name, or else with this text (or an empty field with this hint), the topmost window first. */
    public View find(String target) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        for (View root : roots()) {
            View found = id != 0 ? firstShown(root, v -> v.getId() == id) : null;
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

    /** Taps the view (or the nearest clickable parent); false when nothing shown matches. */
    public boolean tap(String target) {
        View view = find(target);
        View row = view;
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            row = view;
            view = (View) view.getParent();
        }
        if (view == null) {
            System.out.println("phone: nothing to tap: " + target);
            return false;
        }
        if (view instanceof AdapterView && row != view) {
            // a row of a list: the list hands the tap to its item listener
            AdapterView<?> list = (AdapterView<?>) view;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
        return true;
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
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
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

    /** Swipes up on the view (or the first scrollable one shown) by one of its heights. */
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
        view.scrollBy(0, view.getHeight() * 2 / 3);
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

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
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

    /** Saves the current window (and a dialog over it) as a PNG. */
    public void shot(File file) throws IOException {
        if (current() == null) {
            System.out.println("phone: no screen to save");
            return;
        }
        View root = current().getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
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
