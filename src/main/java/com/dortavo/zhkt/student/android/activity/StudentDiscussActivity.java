/*
 * Runs the student side of a group discussion. It shows the team name and members from a
 * serialized TeamMessage in the launching intent, lets the student photograph an answer, previews
 * it, and submits it over the TCP channel. Taking a picture first checks the camera permission,
 * then starts CameraActivity with a timestamped file path, and the returned filePath is decoded
 * into a read-only DrawView. Commit refuses to send until a photo exists; it then shrinks the
 * image, Base64-encodes it, wraps it with the team id as JSON and hands it to TcpOrderHelper. A
 * server order of type 77 closes the screen.
 */
package com.dortavo.zhkt.student.android.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.smarkclass.BaseCommonActivity;
import com.dortavo.zhkt.student.android.adapter.StudentDiscussAdapter;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.camera.CameraActivity;
import com.dortavo.zhkt.student.android.mina.TcpOrderHelper;
import com.dortavo.zhkt.student.android.model.TeamMessage;
import com.dortavo.zhkt.student.android.utils.AndroidUtil;
import com.dortavo.zhkt.student.android.utils.ImageUtil;
import com.dortavo.zhkt.student.android.utils.SystemUtil;
import com.dortavo.zhkt.student.android.view.DrawView;
import com.google.gson.Gson;

import pub.devrel.easypermissions.EasyPermissions;

public class StudentDiscussActivity extends BaseCommonActivity {
    private TextView teamName;
    private Button btTakePicture, btCommit;
    private ListView lvStudents;
    private DrawView drAnswer;
    /**
     * Request code passed to EasyPermissions; onActivityResult also treats an OK result with this
     * code as a cue to open the camera.
     */
    private static final int RC_CAMERA_PERM = 3;
    /**
     * Request code for CameraActivity, whose result carries the saved photo path in the filePath
     * extra.
     */
    public static final int REQUEST_CAMERA = 101;
    private TeamMessage teamMessage;
    /**
     * Set only from the camera result; a null or empty value blocks commit.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_discuss);
        initView();
        initData();
    }

    private void initView() {
        drAnswer = (DrawView) findViewById(R.id.dv_answer);
        // Drawing is turned off so the view only previews the photo.
        drAnswer.setCanDraw(false);
        teamName = (TextView) findViewById(R.id.tv_name);
        btTakePicture = (Button) findViewById(R.id.bt_take_picture);
        btTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionForCamera();
            }
        });
        btCommit = (Button) findViewById(R.id.bt_commit);
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit needs a photo first; otherwise a toast asks for one and nothing is sent.
                if (TextUtils.isEmpty(filePath)) {
                    Toast.makeText(StudentDiscussActivity.this, "请先拍照", Toast.LENGTH_SHORT).show();
                } else {
                    // Both buttons are hidden before sending so the answer cannot be resent or
                    // retaken; nothing in this class shows them again.
                    btTakePicture.setVisibility(View.INVISIBLE);
                    btCommit.setVisibility(View.INVISIBLE);
                    sendAnswer(filePath);
                }
            }
        });
        lvStudents = (ListView) findViewById(R.id.lv_students);

    }


    private void initData() {
        // sendAnswer reads the team id from this object, so commit relies on the launching intent
        // having supplied the extra.
        teamMessage = (TeamMessage) getIntent().getSerializableExtra("teamMessage");
        if (teamMessage != null) {
            teamName.setText(teamMessage.getTeamName());
            StudentDiscussAdapter studentDiscussAdapter = new StudentDiscussAdapter(this);
            lvStudents.setAdapter(studentDiscussAdapter);
            studentDiscussAdapter.setStudentNames(teamMessage.getTeamMembers());
        }
    }

    private void checkPermissionForCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, CameraActivity.class);
            // A new file name from the current millisecond means repeated shots do not overwrite
            // each other.
            intent.putExtra("path", ZhktApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            //然后再调用方法获取权限
            EasyPermissions.requestPermissions(this, "需要拍照权限，请先允许", RC_CAMERA_PERM, Manifest.permission.CAMERA);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled camera leaves the previous filePath and
        // preview unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CAMERA_PERM) {
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("path", ZhktApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
                startActivityForResult(intent, REQUEST_CAMERA);
            }
            if (requestCode == REQUEST_CAMERA) {
                // filePath is overwritten before the check, so a failed save clears any earlier
                // photo and commit will again ask for one.
                filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A full decode, not a bounds-only pass, since the bitmap is shown directly.
                    options.inJustDecodeBounds = false;
                    // Sampling by 2 keeps a quarter of the pixels, for example a 4000x3000 photo
                    // decodes to 2000x1500, which limits memory used by the preview.
                    options.inSampleSize = 2; //宽高缩小为原来的二分之一
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                    drAnswer.setImageBitmap(bitmap);
                } else {
                    AndroidUtil.showToast("图片保存失败");
                }

            }
        }
    }

    private void sendAnswer(String imgPath) {
        // The image to send is read again from the file with bounds of 320 by 200 dp converted to
        // this screen's pixels, separately from the preview bitmap.
        Bitmap bitmap = ImageUtil.getSmallBitmap(imgPath, SystemUtil.dip2px(this, 320), SystemUtil.dip2px(this, 200));
        String base64 = ImageUtil.bitmapToBase64(bitmap);
        DicussResult dicussResult = new DicussResult();
        dicussResult.setTeamId(teamMessage.getTeamId());
        dicussResult.setImg(base64);
        // Gson writes the field names teamId and img as JSON keys, so renaming DicussResult fields
        // changes what the receiver gets.
        String result = new Gson().toJson(dicussResult);
        TcpOrderHelper.sendDiscussResult(result);
    }

    public class DicussResult {
        private String teamId;
        private String img;

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    @Override
    public void handlerOrder(int type, String message) {
        super.handlerOrder(type, message);
        switch (type) {
            case 77:
                finish();
                break;
        }
    }
}
