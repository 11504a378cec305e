/*
 * Stands in for the phone: the device and the user that the app runs on. Robolectric hosts the app;
 * this class starts the HTTP stand-in and points the app at it, launches the manifest's launcher,
 * follows every activity that gets started, and acts as the user: tap, type, back, wait, show the
 * screen's texts, save a screenshot.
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.game.server.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Phone {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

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
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("phone: no activity " + component.getClassName());
            return;
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (!top.get().isFinishing()) {
                top.pause().stop();
            }
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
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
                    changed = true;
                    if (i == stack.size() && !stack.isEmpty()) {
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
        Object token = ReflectionHelpers.getField(activity, "mToken");
        for (int i = views.size() - 1; i >= 0; i--) {
            View root = views.get(i);
            Object owner = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : null;
            if (root != decor && root.isShown() && owner != null && (owner == token || owner == decor.getWindowToken())) {
                roots.add(root);
            }
        }
        roots.add(decor);
        return roots;
    }

    /** The shown view with this id name, or else with this text, the topmost window first. */
    public View find(String target) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        for (View root : roots()) {
            View found = id != 0 ? root.findViewById(id) : null;
            if (found != null && found.isShown()) {
                return found;
            }
            found = findText(root, target);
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
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            System.out.println("phone: nothing to tap: " + target);
            return false;
        }
        view.performClick();
        settle();
        return true;
    }

    public boolean type(String target, String text) {
        View view = find(target);
        if (!(view instanceof EditText)) {
            System.out.println("phone: no field to type into: " + target);
            return false;
        }
        ((EditText) view).setText(text);
        settle();
        return true;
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
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public String show() {
        Activity activity = current();
        StringBuilder out = new StringBuilder("screen: ").append(activity == null ? "(none)" : activity.getClass().getName());
        for (String text : texts()) {
            out.append("\n  ").append(text.replace('\n', ' '));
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
