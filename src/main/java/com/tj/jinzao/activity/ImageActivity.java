/*
 * Shows a swipeable pager of images whose URLs come from the launching intent, with an optional
 * caption per page and a title that counts pages. start packs the extras. onCreate reads them and
 * closes at once when there is neither a single URL nor a list. It then wires the adapter and a
 * page listener that updates the caption and title, and jumps to the requested page. The adapter
 * builds one zoomable view per page, loads it through Glide, and tapping any image closes the
 * screen.
 */
package com.tj.jinzao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.widgets.ZoomImageView;

import java.util.ArrayList;

public class ImageActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_URL = "url";
    public static final String EXTRA_IMAGE_TEXTS = "urlText";
    public static final String EXTRA_IMAGE_URLS = "urlArray";

    private int mPagerPosition;
    private int pos;
    private String mUrl;
    private ArrayList<String> mTexts;
    private ArrayList<String> mUrls;

    @BindView(R.id.pager) ViewPager mViewPager;
    @BindView(R.id.tv_desc) TextView mTextDescView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        mTexts = getIntent().getStringArrayListExtra(EXTRA_IMAGE_TEXTS);

        // With no URL and no list there is nothing to show, so the screen finishes before any view
        // is set up.
        if (TextUtils.isEmpty(mUrl) && mUrls == null) {
            finish();
            return;
        }

        // Position of the passed URL inside the list, or -1 if it is not in it or there is no list.
        mPagerPosition = mUrls == null ? -1 : mUrls.indexOf(mUrl);
        mViewPager = findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mTextDescView = findViewById(R.id.tv_desc);
        // The caption starts with the first text; with no texts it is set to GONE so it takes no
        // space.
        if(mTexts != null && mTexts.size() > 0){
            mTextDescView.setText(mTexts.get(0));
            mTextDescView.setVisibility(View.VISIBLE);
        }else{
            mTextDescView.setVisibility(View.GONE);
        }
        // The title starts at page 1 of the adapter count, e.g. three URLs give "预览(1 / 3)";
        // onPageSelected keeps it current afterwards.
        setTitleText("预览(" + 1 + " / " + mViewPager.getAdapter().getCount() + ")");

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Captions are indexed by page, so a non-empty text list needs an entry for every
                // URL, or get(position) throws IndexOutOfBoundsException.
                if(mTexts != null && mTexts.size() > 0){
                    mTextDescView.setText(mTexts.get(position));
                }
                String content = "预览(" + (position + 1) + " / " + mViewPager.getAdapter().getCount() + ")";
                setTitleText(content);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered before this jump, so starting on a page other than 0 fires
        // onPageSelected and corrects the caption and title.
        pos = getIntent().getIntExtra("pos",0);
        mViewPager.setCurrentItem(pos);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With no URL list the pager has zero pages.
            return mUrls == null ? 0 : mUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the view itself, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new zoomable view is built for each page and returned as that page's key, which
            // isViewFromObject matches by identity.
            ZoomImageView photoView = new ZoomImageView(container.getContext());
            Glide.with(ImageActivity.this).load(mUrls.get(position)).into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * pos picks the first page shown; texts, if given, must line up one-to-one with urls.
     */
    public static void start(Context c, String url, ArrayList<String> urls,int pos,ArrayList<String> texts) {
        Intent intent = new Intent(c, ImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, url);
        intent.putExtra("pos", pos);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, urls);
        intent.putStringArrayListExtra(EXTRA_IMAGE_TEXTS, texts);
        c.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_view_image;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
