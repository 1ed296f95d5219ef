package com.dortavo.zhkt.student.android.activity.mybiji;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.controls.imageviews.ImageViewActivity;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.voice.MusicPlayerBiji;
import com.dortavo.zhkt.student.android.activity.voice.StartVoiceDialogBiji;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.utils.BitmapUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 我的笔记：列出本人的图片笔记（白板笔记、截图与拍照标注，Constants.getBijiPhotoTempPath()）
 * 和录音笔记（Constants.getBijiRecoreTempPath()），新的在前；点图片看大图，点录音播放
 */
public class MyBijiActivity extends FragmentActivity {
    private GridView gvPhoto;
    private ListView lvRecord;
    private TextView tvEmpty;
    /**
     * The adapters hold these same lists, so they are cleared and refilled in place, never
     * replaced.
     */
    private final List<BijiBean> mPhotoList = new ArrayList<>();
    private final List<BijiBean> mRecordList = new ArrayList<>();
    private BijiAdapter mPhotoAdapter;
    private BijiAdapter mRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_biji);
        ((TextView) findViewById(R.id.tv_top_title)).setText("我的笔记");
        findViewById(R.id.btn_top_ok).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btn_top_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gvPhoto = (GridView) findViewById(R.id.gv_biji_photo);
        lvRecord = (ListView) findViewById(R.id.lv_biji_record);
        tvEmpty = (TextView) findViewById(R.id.tv_biji_empty);
        mPhotoAdapter = new BijiAdapter(mPhotoList);
        mRecordAdapter = new BijiAdapter(mRecordList);
        gvPhoto.setAdapter(mPhotoAdapter);
        lvRecord.setAdapter(mRecordAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All photo paths are passed so the viewer can page through them, starting at the
                // tapped one.
                ArrayList<String> paths = new ArrayList<>();
                for (BijiBean bean : mPhotoList) {
                    paths.add(bean.getFile().getAbsolutePath());
                }
                Intent intent = new Intent(MyBijiActivity.this, ImageViewActivity.class);
                intent.putStringArrayListExtra("imgTotalNumPath", paths);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The player gets the same list the view shows, so position points at the same
                // entry.
                MusicPlayerBiji.getInstance().setPlayList(mRecordList);
                StartVoiceDialogBiji dialog = new StartVoiceDialogBiji(MyBijiActivity.this, position,
                        voiceSeconds(mRecordList.get(position).getFile()));
                dialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从白板、标注、录音回来时重新读取
        load(mPhotoList, Constants.getBijiPhotoTempPath(), BijiBean.TYPE_PHOTO);
        load(mRecordList, Constants.getBijiRecoreTempPath(), BijiBean.TYPE_RECORD);
        mPhotoAdapter.notifyDataSetChanged();
        mRecordAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(mPhotoList.isEmpty() && mRecordList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static void load(List<BijiBean> list, String dir, int type) {
        list.clear();
        // listFiles returns null when the directory is missing or unreadable, and the list then
        // stays empty.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts by modification time, newest first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : sorted) {
            // Subdirectories and zero-length files are skipped.
            if (f.isFile() && f.length() > 0) {
                list.add(new BijiBean(f, type));
            }
        }
    }

    private static int voiceSeconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is in milliseconds and rounded to whole seconds. For example, 2499 ms
            // gives 2 and 2500 ms gives 3.
            return ms == null ? 0 : Math.round(Long.parseLong(ms) / 1000f);
        } catch (Exception e) {
            // An unreadable file reports 0 seconds rather than failing.
            return 0;
        } finally {
            try {
                // Release runs whatever happened above. Its own failure is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class BijiAdapter extends BaseAdapter {
        private final List<BijiBean> list;

        BijiAdapter(List<BijiBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not follow files across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Row views are reused, so both the image and the text are set on every call.
                convertView = View.inflate(MyBijiActivity.this, R.layout.item_my_biji, null);
            }
            BijiBean bean = list.get(position);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_biji_item);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_biji_item);
            if (bean.getType() == BijiBean.TYPE_PHOTO) {
                // The thumbnail is decoded on the calling thread each time a row is bound. Null
                // falls back to the placeholder.
                Bitmap bm = BitmapUtil.getSmallBitmap(bean.getFile().getAbsolutePath(), 160, 120);
                if (bm != null) {
                    iv.setImageBitmap(bm);
                } else {
                    iv.setImageResource(R.drawable.ts_xxb_list_item_img_loading);
                }
            } else {
                iv.setImageResource(R.drawable.voice_biji);
            }
            // The time shown is the file's modification time, the same key the list is sorted by.
            tv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.getFile().lastModified())));
            return convertView;
        }
    }
}
