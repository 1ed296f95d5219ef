/*
 * Shows one image, downloaded from a URL in the launching intent, under a custom title bar.
 * onCreate fixes the order of setup: window feature and layout, then the view lookup, then the
 * intent extras, then the title bar, which needs titleName and titleColor, and last the download.
 * The download callback decodes the bytes and posts the bitmap together with its target view to
 * myHandler, which sets it on the image view.
 */
package com.android.controls.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.controls.R;
import com.android.controls.allutils.BitmapUtil;
import com.android.controls.fresco.ImageLoader;
import com.android.controls.fresco.listener.IDownloadResult;
import com.android.controls.imageviews.TouchImageView;

import java.util.HashMap;
import java.util.Map;

public class PhotoShowActivity extends Activity
{
    private TextView tvTitle;
    private FrameLayout rlTitle;
    private TouchImageView imageView;
    private String titleName;
    private String titleColor;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView; setFeatureInt then
        // supplies the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.photo_show_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.top);
        initView();
        initData();
        initTitle();
        initViewData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void initTitle()
    {
        Button back = (Button) this.findViewById(R.id.ib_top_back);
        back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                PhotoShowActivity.this.onBackPressed();
            }
        });

        Button btn_ok = (Button) this.findViewById(R.id.btn_top_ok);
        btn_ok.setVisibility(View.GONE);
        tvTitle = (TextView) this.findViewById(R.id.tv_top_title);
        tvTitle.setText(titleName);
        rlTitle = (FrameLayout) this.findViewById(R.id.rl_title);
        // initData defaults titleColor to an empty string, so a missing extra keeps the layout's
        // own background. A non-empty value must be a format Color.parseColor accepts, or
        // parseColor throws.
        if (!titleColor.isEmpty())
            rlTitle.setBackgroundColor(Color.parseColor(titleColor));
    }

    private void initData()
    {
        // url and titleName have no defaults and are null when the extra is absent; getExtras must
        // return a bundle here.
        url = getIntent().getExtras().getString("url");
        titleName = getIntent().getExtras().getString("titleName");
        titleColor = getIntent().getExtras().getString("titleColor", "");
    }

    private void initView()
    {
        imageView = (TouchImageView) this.findViewById(R.id.iv_photo_show_main);
    }

    private void initViewData()
    {
        ImageLoader.downloadImage(this, url, new IDownloadResult("")
        {
            @Override
            public void onResult(byte[] result)
            {
                // A null result leaves the image view unchanged and sets no placeholder.
                if (result != null)
                {
                    Bitmap bt = null;
                    try
                    {
                        bt = BitmapUtil.getBitmapFromBytes(result);
                    }
                    catch (OutOfMemoryError e)
                    {
                        // If decoding runs out of memory, the bitmap from the bundled nopicture
                        // drawable is shown instead.
                        BitmapDrawable bd = (BitmapDrawable) PhotoShowActivity.this.getResources().getDrawable(R.drawable.nopicture);
                        bt = bd.getBitmap();
                    }

                    // The view and bitmap travel in a map under the keys img and bitmap, which
                    // handleMessage reads by those exact keys. The what value of 1 is set here but
                    // not checked there.
                    Message msg = new Message();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("img", imageView);
                    map.put("bitmap", bt);
                    msg.obj = map;
                    msg.what = 1;
                    myHandler.sendMessage(msg);
                }
            }
        });

    }
    /**
     * Constructed without a looper, the handler binds to the looper of the thread that builds the
     * activity and runs handleMessage on that thread.
     */
    Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            TouchImageView img = (TouchImageView) map.get("img");
            Bitmap bt = (Bitmap) map.get("bitmap");
            img.setImageBitmap(bt);
        }
    };
}
