/*
 * Feeds a ViewPager one slide per SliderUtils entry, each an image loaded from its URL with
 * Picasso. instantiateItem inflates the page, adds it to the pager and returns the view itself as
 * the page key. isViewFromObject matches that key by identity, and destroyItem removes the same
 * view.
 */
package com.elrimex.mobileweb.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.utils.SliderUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<SliderUtils> sliderImg;
    private LayoutInflater layoutInflater;
    private Context context;
    private ImageLoader imageLoader;

    public ViewPagerAdapter(List<SliderUtils> sliderImg, Context context){
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {

        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; the pager attaches it below, at index 0.
        View view = layoutInflater.inflate(R.layout.layout, null);

        SliderUtils s = sliderImg.get(position);

        ImageView imageView = view.findViewById(R.id.imageView);

        // Picasso loads the image asynchronously and scales it to 400 by 200 pixels before setting
        // it on the view.
        Picasso.get()
        .load(s.getImageUrl())
        .resize(400, 200)
        .into(imageView);

        // The container must be a ViewPager, or this cast throws ClassCastException.
        ViewPager vp = (ViewPager) container;

        vp.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ViewPager vp = (ViewPager) container;

        // The object is the view that instantiateItem returned, so removing it detaches exactly
        // that page.
        View view = (View) object;

        vp.removeView(view);
    }
}
