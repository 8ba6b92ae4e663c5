/*
 * Pages match photos in a ViewPager, one page per image path, with a parallel gender list choosing
 * each page's placeholder. Images load through AppUtils.setImage from a fixed host prefix. A
 * single GestureDetector is shared by all pages, and it turns a confirmed single tap on any image
 * into a call to MeetMyMatchFragment.viewFullImage().
 */
package com.alvetec.adapter;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.alvetec.R;
import com.alvetec.fragments.MeetMyMatchFragment;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends PagerAdapter {
    private AppCompatActivity mContext;
    private ArrayList<String> mImageUrls;
    /**
     * Read at the same index as mImageUrls, so it must be at least as long.
     */
    private ArrayList<String> mGenderList;
    /**
     * If not null, this must be a MeetMyMatchFragment, because the tap handler casts it.
     */
    private Fragment mFragment;

    /**
     * Thresholds in pixels for distance and pixels per second for velocity, checked in onFling.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private boolean mIsScrolled;

    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;

    public ImageViewPagerAdapter(AppCompatActivity context, Fragment fragment, ArrayList<String> imageUrls, ArrayList<String> genderList) {
        this.mContext = context;
        this.mImageUrls = imageUrls;
        this.mGenderList = genderList;
        this.mFragment = fragment;

        // One detector and one listener serve every page, so they hold no per-page state.
        gestureDetector = new GestureDetector(context, new MyGestureDetector());
        gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is returned as the touch result, so the return from onDown
                // decides whether this view keeps receiving the rest of the gesture.
                return gestureDetector.onTouchEvent(event);
            }
        };
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_match_image_view_pager_item, container, false);

        final ImageView ivImage = itemView.findViewById(R.id.iv_image);
        ivImage.setOnTouchListener(gestureListener);

        // A gender of "0" gives the male placeholder; any other value gives the female one.
        if (mGenderList.get(position).equals("0"))
            AppUtils.setImage(ivImage, mContext, "rectangle", "http://media.example/" + mImageUrls.get(position), R.drawable.ic_meet_match_placeholder_male);
        else
            AppUtils.setImage(ivImage, mContext, "rectangle", "http://media.example/" + mImageUrls.get(position), R.drawable.ic_meet_match_placeholder_female);

        container.addView(itemView);

        return itemView;
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mFragment != null) {
                ((MeetMyMatchFragment) mFragment).viewFullImage();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {
                // A fling that drifts more than 250 px vertically is rejected; for example, from
                // y=100 to y=400 is 300 px and returns false.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                    return false;
                }

                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                }
            } catch (Exception e) {
            }
            // Any other fling is reported as handled.
            return true;
        }
    }


}
