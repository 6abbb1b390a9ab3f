/*
 * Renders the sign-in screen for a person to look at rather than asserting on it; the only check
 * is that the PNG was written. print walks the view tree depth first, and the decor view is drawn
 * into a bitmap of its laid-out size.
 */
package com.norrotec.spinearn;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the server stand-in on a free port, then the launcher, LoginActivity,
 * under Robolectric, which stands in for the Android host. Prints what the screen shows and saves
 * target/login.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends SpinTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in on " + server.baseUrl());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes the draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        File out = new File("target", "login.png");
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 is ignored. compress returns false if the
            // encoding fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }

    private static void print(View view) {
        // Only the view's own visibility is checked, so a visible TextView under a hidden parent
        // is still printed. Buttons and edit fields print too, since they are TextViews.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            // An empty text is followed by the hint, so a blank input field shows what it asks
            // for.
            System.out.println("[" + view.getClass().getSimpleName() + "] " + text.getText() + (text.getText().length() == 0 ? text.getHint() : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
