package com.dortavo.zhkt.student.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.smarkclass.WelcomeActivity;
import com.dortavo.zhkt.student.android.camera.CameraActivity;
import com.dortavo.zhkt.student.android.mina.LiveClass;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group discussion photo: the team leader photographs the result and sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentDiscussActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LiveClass live;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // The same folder is given to LiveClass, and the sent photo is looked for in it at the
        // end.
        dir = tmp.newFolder();
        live = LiveClass.joined(dir);
    }

    @After
    public void tearDown() throws Exception {
        live.close();
    }

    @Test
    public void teamLeaderSendsTheDiscussionPhoto() throws Exception {
        live.show(WelcomeActivity.class, null);
        // The student's team is the second entry, so taking the first entry would show 第二组.
        live.teacher.sendAll(76, "[{\"teamId\":\"t2\",\"teamName\":\"第二组\",\"teamLeaderId\":\"u7\",\"teamMembers\":[\"王五\"]},"
                + "{\"teamId\":\"t1\",\"teamName\":\"第一组\",\"teamLeaderId\":\"u1\",\"teamMembers\":[\"张三\",\"李四\"]}]");
        StudentDiscussActivity activity = live.show(StudentDiscussActivity.class, LiveClass.waitForStart(StudentDiscussActivity.class));
        assertEquals("第一组", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        // Granted just before the click that starts the camera.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.bt_take_picture).performClick();
        Intent camera = LiveClass.waitForStart(CameraActivity.class);
        // The app chooses the photo path. The test writes the file itself because no camera runs.
        String path = camera.getStringExtra("path");
        // Parent folders may not exist yet.
        new File(path).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(path);
        // a 1x1 PNG stands for the photo
        out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
        out.close();
        // Delivers the result as CameraActivity would, with the same path as "filePath".
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("filePath", path));

        activity.findViewById(R.id.bt_commit).performClick();
        // Order 77 carries the chosen team's id.
        JsonObject result = JsonParser.parseString(live.waitForStudent(77)).getAsJsonObject();
        assertEquals("t1", result.get("teamId").getAsString());
        // The file name is "discuss_" + teamId + ".jpg".
        assertTrue(new File(dir, "discuss_t1.jpg").length() > 0);
    }
}
