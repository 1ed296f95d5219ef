/*
 * Shows the image files listed in the Intent's WordInfo extra as pages of a ViewPager, one
 * pre-inflated view per entry, each with a loading layout and a zoomable image view. Glide loads
 * the bitmaps, page 0 at start and each other page on its first selection, into a map keyed by
 * file path. Both the adapter and the load callback read that map to choose what a page shows.
 * handlerOrder also closes the screen or switches to marking for certain order codes.
 */
package com.dortavo.zhkt.student.android.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.PigaiMainActivity;
import com.dortavo.zhkt.student.android.activity.smarkclass.BaseCommonActivity;
import com.dortavo.zhkt.student.android.model.StudentAnswerForMark;
import com.dortavo.zhkt.student.android.model.WordInfo;
import com.dortavo.zhkt.student.android.view.drawpan.TouchImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:预览图片
 */
public class PreviewImageActivity extends BaseCommonActivity {
    private ViewPager viewPager;
    private PreviewPagerAdapter previewPagerAdapter;
    /**
     * Index i here matches page i and views.get(i); the list stays empty when the extra is
     * missing.
     */
    private ArrayList<WordInfo> wordInfos = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    /**
     * A key with a null value marks a load that was requested but has not yet delivered a bitmap.
     */
    private Map<String, Bitmap> bitmapList = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.ib_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_image);
    }

    private void initData() {
        ArrayList<WordInfo> infos = (ArrayList) getIntent().getSerializableExtra("wordinfos");
        if (infos != null) {
            wordInfos.clear();
            wordInfos.addAll(infos);
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        for (int i = 0; i < wordInfos.size(); i++) {
            // Inflated without a parent, since the adapter itself adds and removes these views.
            View view = layoutInflater.inflate(R.layout.layout_preview, null);
            views.add(view);
        }
        previewPagerAdapter = new PreviewPagerAdapter(this, views);
        viewPager.setAdapter(previewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Starts a load only the first time a page is selected; the null entry stops a
                // repeat request.
                if (!bitmapList.containsKey(wordInfos.get(position).getFilePath())) {
                    bitmapList.put(wordInfos.get(position).getFilePath(), null);
                    loadBitmap(wordInfos.get(position).getFilePath());
                }
            }
        });
        // With the limit equal to the page count, every page is instantiated and kept attached,
        // which loadBitmap relies on when it walks the pager's children.
        viewPager.setOffscreenPageLimit(views.size());
        // Staying on page 0 does not fire onPageSelected, so the first image is requested
        // explicitly below.
        viewPager.setCurrentItem(0);
        if (!wordInfos.isEmpty()) {
            bitmapList.put(wordInfos.get(0).getFilePath(), null);
            loadBitmap(wordInfos.get(0).getFilePath());
        }
    }

    /**
     * On success, stores the bitmap under its path, then visits every attached child, pairing
     * child i with wordInfos entry i. A path present in the map, even one still pending, gets the
     * image view; the rest get the loading layout. No failure callback is overridden, so a failed
     * load leaves its null entry and that page is never requested again.
     */
    private void loadBitmap(String urlString) {
        Glide.with(this).load(urlString).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmapList.put(urlString, resource);
                int count = viewPager.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = viewPager.getChildAt(i);
                    RelativeLayout rlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
                    TouchImageView touchImageView = (TouchImageView) view.findViewById(R.id.tiv_image);
                    if (bitmapList.containsKey(wordInfos.get(i).getFilePath())) {
                        rlLoading.setVisibility(View.GONE);
                        touchImageView.setVisibility(View.VISIBLE);
                        touchImageView.setImageBitmap(bitmapList.get(wordInfos.get(i).getFilePath()));
                    } else {
                        rlLoading.setVisibility(View.VISIBLE);
                        touchImageView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Keeps its own copy of the view list, taken at construction; each view's position equals its
     * index in wordInfos.
     */
    private class PreviewPagerAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();
        private Context context;

        public PreviewPagerAdapter(Context context, List<View> views) {
            this.context = context;
            this.views.clear();
            this.views.addAll(views);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            RelativeLayout rlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
            TouchImageView touchImageView = (TouchImageView) view.findViewById(R.id.tiv_image);
            // Unlike loadBitmap, this treats a pending null entry as not loaded and keeps the
            // loading layout; the image shows only once its bitmap exists.
            if (bitmapList.containsKey(wordInfos.get(position).getFilePath()) && bitmapList.get(wordInfos.get(position).getFilePath()) != null) {
                rlLoading.setVisibility(View.GONE);
                touchImageView.setVisibility(View.VISIBLE);
                touchImageView.setImageBitmap(bitmapList.get(wordInfos.get(position).getFilePath()));
            } else {
                rlLoading.setVisibility(View.VISIBLE);
                touchImageView.setVisibility(View.GONE);
            }
            ((ViewPager) container).addView(view);
            return view;
        }
    }

    @Override
    public void handlerOrder(int order, String orderMessage) {
        // The base class sees every order first; here only 71, 6 and 90 add behavior, and other
        // orders are ignored.
        super.handlerOrder(order,orderMessage);
        switch (order) {
            case 71:
                // A parse failure is caught and dropped, leaving this screen open; only an answer
                // with getAnswerOfStudent set opens PigaiMainActivity and closes the preview.
                try {
                    StudentAnswerForMark studentAnswerForMark = new Gson().fromJson(orderMessage, StudentAnswerForMark.class);
                    if (studentAnswerForMark != null && studentAnswerForMark.getAnswerOfStudent() != null) {
                        Intent intentForMark = new Intent(this, PigaiMainActivity.class);
                        intentForMark.putExtra("topic", studentAnswerForMark);
                        startActivity(intentForMark);
                        finish();
                    }
                } catch (Exception e) {

                }
                break;
            case 6:
                // 6 returns RESULT_OK to the caller; 90 closes without a result, which a caller
                // waiting for one sees as RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
            case 90:
                finish();
                break;
        }

    }
}
