/*
 * Pages a list of banner images in a ViewPager, inflating one image page per entry and loading its
 * picture with Glide from a fixed base prefix plus the entry's banner image name. Each page's root
 * view is both added to the container and returned as the page key; isViewFromObject compares
 * against that key and destroyItem removes it.
 */
package com.alvetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.alvetec.R;
import com.alvetec.models.adds.ResultBean;

import java.util.ArrayList;

public class SlideImageAdapter extends PagerAdapter {
    private ArrayList<ResultBean> arrImg;
    private LayoutInflater inflater;
    private AppCompatActivity context;

    public SlideImageAdapter(AppCompatActivity context, ArrayList<ResultBean>imgArr) {
        this.context = context;
        this.arrImg = imgArr;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.rowitem_slider_image, container, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.iv_img);
        Glide.with(context).load("http://media.example/" + arrImg.get(position).getBanner_image()).into(imageView);

        container.addView(imageLayout, 0);
        return imageLayout;
    }


    @Override
    public int getCount() {
        return arrImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the page view itself, so equality identifies the
        // page.
        return view.equals(o);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so existing pages are kept rather than rebuilt
        // when the data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
