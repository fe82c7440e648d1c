/*
 * Builds the app's launcher activity under Robolectric, prints the text of its visible views and
 * of any dialog shown over it, and saves a picture of both. The host is set up first, then the
 * launcher class is found from the manifest's launch intent and taken through its whole start-up,
 * and the main looper is idled so that work posted during start-up has run. The activity's window
 * is drawn into a bitmap, and a showing dialog is drawn centred on top of a dimmed layer before
 * the PNG is written. dump walks each view tree depth first.
 */
package com.tencent.k12.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.module.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.io.FileOutputStream;

/**
 * Not a unit test (no *Test suffix, so surefire skips it): builds the manifest's LAUNCHER activity and prints its
 * text and that of the dialog it shows, and draws both into target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        // Must come before the activity is built, so the storage, memory, raw sounds and media
        // store are in place when start-up code reaches them.
        Host.up();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails with ClassCastException if the manifest's launcher is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher:    " + cls.getName());
        // Runs tasks posted during setup, such as a dialog shown after onResume, so the dump and
        // getLatestDialog below see them.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // NATIVE graphics mode lets draw() put real pixels into this bitmap, which takes the decor
        // view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            dump(dialogRoot, "  ");
            // A translucent black (alpha 0x99 of 0xFF) over the whole activity, before the
            // translate, so only the dialog stays undimmed.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 1080x1920 window and a 900x600 dialog give an offset of (90,
            // 660); the division is in float.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // The relative path resolves against the working directory, and the target folder must
        // already exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot:  target/launch.png " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Only TextViews, subclasses included, with non-empty text are printed, two more spaces per
     * level; a view that is not VISIBLE ends the walk for its whole subtree.
     */
    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
