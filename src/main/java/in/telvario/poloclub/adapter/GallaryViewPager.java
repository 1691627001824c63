/*
 * Shows gallery images as swipeable pages in a ViewPager. For each page requested, instantiateItem
 * inflates a layout, has Glide load the item's image into its ImageView, and adds the view to the
 * pager. The view object itself serves as the page key, so isViewFromObject is a plain identity
 * check and destroyItem removes that same view.
 */
package in.telvario.poloclub.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.GallaryModel;

import java.util.ArrayList;

public class GallaryViewPager extends PagerAdapter {
    private MainActivity activity;
    private ArrayList<GallaryModel> mItems;
    /**
     * Overwritten on every instantiateItem call, so it only ever refers to the most recently
     * created page, not to every live page.
     */
    private View mV;

    public GallaryViewPager(MainActivity activity, ArrayList<GallaryModel> mItems) {
        this.activity = activity;
        this.mItems = mItems;

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent, so layout params come from the ViewPager when
        // the view is added below.
        mV = LayoutInflater.from(container.getContext()).inflate(R.layout.gallary_pager_item, null);
        ImageView mIv = (ImageView) mV.findViewById(R.id.image);
        Glide.with(activity)
                .load(mItems.get(position).getGall_image())
                .into(mIv);
        ((ViewPager) container).addView(mV, 0);

        // Returning the view as the key is what lets isViewFromObject match pages with a simple
        // reference comparison.
        return mV;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
