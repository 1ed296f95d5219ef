package com.android.controls.view;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.android.controls.R;
import com.android.controls.imageviews.TouchImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics gives bitmaps real pixels, so the PNG written and decoded keeps its size and
 * colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShowActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTheImageOfALocalFileUnderItsTitle() throws Exception {
        // 40x30 and solid red, so both the size and a centre pixel can be checked after loading.
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = tmp.newFile("answer.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the pixel stays exactly Color.RED.
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent();
        intent.putExtra("url", file.getPath());
        intent.putExtra("titleName", "第3题");
        intent.putExtra("titleColor", "#272d2f");
        ActivityController<PhotoShowActivity> controller = Robolectric.buildActivity(PhotoShowActivity.class, intent);
        // The manifest entry should carry this theme (a custom title needs a window without an action bar).
        controller.get().setTheme(R.style.ControlsCustomTitleTheme);
        // setTheme must come before setup(), which runs onCreate and builds the window.
        PhotoShowActivity activity = controller.setup().get();

        assertEquals("第3题", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        TouchImageView image = (TouchImageView) activity.findViewById(R.id.iv_photo_show_main);
        // The image may be set after setup returns, so poll for up to 5 seconds while idling the
        // main looper.
        long deadline = System.currentTimeMillis() + 5000;
        while (image.getDrawable() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // (20, 15) is the centre of the 40x30 image.
        assertEquals(Color.RED, shown.getPixel(20, 15));
    }
}
