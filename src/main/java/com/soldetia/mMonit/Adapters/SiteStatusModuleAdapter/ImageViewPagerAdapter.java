/*
 * Pages through live images in a ViewPager, one zoomable TouchImageView per page, loaded by
 * Picasso from the image model at the same index. The page count comes from the images list while
 * the URLs come from imageList, so imageList needs at least as many entries as images. Pages are
 * inflated on demand, added to the container in instantiateItem and removed again in destroyItem.
 */
package com.soldetia.mMonit.Adapters.SiteStatusModuleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.soldetia.mMonit.Model.SiteStatusModuleModel.LiveImageModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ImageView> images;
    private List<LiveImageModel> imageList;

    public ImageViewPagerAdapter(Context context, List<ImageView> images, List<LiveImageModel> imageList) {
        mContext = context;
        this.images = images;
        this.imageList = imageList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.image_view_pager_adapter, container, false);
        TouchImageView imageView = (TouchImageView) itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.imageView);

        // The placeholder shows while the image loads and stays if loading fails.
        Picasso.with(mContext)
                .load(imageList.get(position).getImage())
                .placeholder(R.drawable.placeholder_ticket)
                .error(R.drawable.placeholder_ticket).into(imageView);

        // Lets the user zoom up to four times the fitted size.
        imageView.setMaxZoom(4f);
        // A PagerAdapter must add the page view to the container itself; the pager does not.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }


}
