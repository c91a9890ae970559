package com.ralsatia.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * What a person sees: the visible text of a screen (activity or dialog) and a PNG of it.
 * The PNG needs Robolectric's NATIVE graphics mode (@GraphicsMode(Mode.NATIVE) on the test class).
 */
public final class Screens {

    private Screens() {
    }

    /** The texts shown on the activity's window, in layout order (an empty field shows its hint). */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts of the dialog shown last, or an empty list when none is showing. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if (s != null && t.getTransformationMethod() != null) {
                // As drawn: a password shows as dots.
                s = t.getTransformationMethod().getTransformation(s, t);
            }
            if ((s == null || s.length() == 0) && t instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (s != null && s.toString().trim().length() > 0) {
                out.add(s.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the view (e.g. a window's decor view) into a PNG file; returns the file. */
    public static File png(View root, File file) throws IOException {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** The activity's window with the dialog shown last drawn over it, as on a device. */
    public static File pngWithDialog(Activity a, File file) throws IOException {
        View root = a.getWindow().getDecorView();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.getWindow() == null) {
            return png(root, file);
        }
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        canvas.drawColor(0x99000000);
        View dv = d.getWindow().getDecorView();
        if (dv.getWidth() == 0) {
            dv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
        }
        canvas.save();
        boolean bottom = (d.getWindow().getAttributes().gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK)
                == android.view.Gravity.BOTTOM;
        canvas.translate((w - dv.getWidth()) / 2f, bottom ? h - dv.getHeight() : (h - dv.getHeight()) / 2f);
        dv.draw(canvas);
        canvas.restore();
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }
}
