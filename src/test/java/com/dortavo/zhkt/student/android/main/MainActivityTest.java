package com.dortavo.zhkt.student.android.main;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavo.zhkt.standin.PcImageMulticaster;
import com.dortavo.zhkt.standin.PcUploadHttpServer;
import com.dortavo.zhkt.student.android.ICaptureScreen;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;
import com.dortavo.zhkt.student.android.capturescreen.CaptureScreenManager;
import com.dortavo.zhkt.student.android.common.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static com.dortavo.zhkt.student.android.PlatformSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main page of the LAN flow against the PC stand-in: it shows the image the PC
 * multicasts (224.255.0.1:9998) and uploads a screenshot to the PC's HTTP side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * TemporaryFolder deletes the upload folder and the screenshot after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PcUploadHttpServer http;
    private ActivityController<MainActivity> controller;
    private File screenShot;
    /**
     * The stub may be called off the test thread, and failedScreenShotIsNotUploaded changes this
     * after setup; volatile makes that write visible to the stub.
     */
    private volatile String screenShotPath;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; getPort() below reads the one it bound.
        http = new PcUploadHttpServer(0, tmp.newFolder()).start();
        Constants.setPcMachineIP("127.0.0.1");
        // The PC's HTTP address as FindServiceActivity leaves it, on a free port.
        Constants.PC_HTTP_SERVER = "http://127.0.0.1:" + http.getPort();
        screenShot = tmp.newFile("screen.png");
        // The screenshot service (a system part) answers with a PNG of 1280x800.
        ImageIO.write(new BufferedImage(1280, 800, BufferedImage.TYPE_INT_RGB), "png", screenShot);
        screenShotPath = screenShot.getAbsolutePath();
        // The stub reads the field on every call, so a test can change its answer after the
        // activity has been built.
        ICaptureScreen.Stub service = new ICaptureScreen.Stub() {
            @Override
            public String getScreenShot() {
                return screenShotPath;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService for this action in this package gets the stub. It is registered before
        // the activity is built, so a bind made during setup finds it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(CaptureScreenManager.ACTION_CAPTURE_SCREEN_SERVICE).setPackage(app.getPackageName()),
                new ComponentName(app, "CaptureScreenService"), service);
        // setup() runs create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The null checks cover a setUp that failed before assigning these.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (http != null) {
            http.close();
        }
    }

    /**
     * A solid JPEG of the given size, so the bitmap the app decodes can be checked against width
     * and height.
     */
    private static byte[] jpeg(int width, int height) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void showsMulticastImage() throws Exception {
        final ImageView image = (ImageView) controller.get().findViewById(R.id.iv_ppt_img);
        PcImageMulticaster multicaster = new PcImageMulticaster("224.255.0.1", 9998);
        try {
            byte[] jpeg = jpeg(400, 300);
            // Multicast is UDP, so a datagram can be lost or sent before the app has joined the
            // group. The loop resends until an image shows, for 15 s at most.
            long end = System.currentTimeMillis() + 15000;
            while (!(image.getDrawable() instanceof BitmapDrawable)) {
                assertTrue("no image shown", System.currentTimeMillis() < end);
                multicaster.send("http://127.0.0.1/slide1.jpg", jpeg);
                // Ten rounds of idling the main looper and sleeping 20 ms give about 200 ms
                // between resends. Posted UI work, such as setting the drawable, runs meanwhile.
                for (int i = 0; i < 10; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            }
        } finally {
            multicaster.close();
        }
        BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
        // 400x300 shows that the multicast bytes themselves were decoded.
        assertEquals(400, drawable.getBitmap().getWidth());
        assertEquals(300, drawable.getBitmap().getHeight());
    }

    /**
     * LEGACY graphics: the native BitmapFactory.decodeFile needs java.io opened to Robolectric on
     * this JDK (its FileDescriptor interceptor), which the test JVM does not do.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void uploadsScreenShotThatPcStores() throws Exception {
        // Runs anything posted during setup before the click.
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.btn_screen_shot).performClick();
        final TextView message = (TextView) controller.get().findViewById(R.id.tv_message);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.getText().toString().startsWith("截图已上传：");
            }
        });
        // One click stores exactly one file.
        assertEquals(1, http.getStoredFiles().size());
        File stored = http.getStoredFiles().get(0);
        assertTrue(message.getText().toString().endsWith("/files/" + stored.getName()));
        // The app scales the screenshot in place, then uploads that file.
        assertTrue(Arrays.equals(Files.readAllBytes(screenShot.toPath()), Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void failedScreenShotIsNotUploaded() throws Exception {
        // The screenshot service could not capture the screen.
        screenShotPath = null;
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.btn_screen_shot).performClick();
        // Checked right after the click with no wait, so the failure message must be set during
        // the click itself.
        assertEquals("截图上传失败：截图失败",
                ((TextView) controller.get().findViewById(R.id.tv_message)).getText().toString());
        // Nothing reached the PC's HTTP side.
        assertEquals(0, http.getStoredFiles().size());
    }
}
