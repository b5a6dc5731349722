/*
 * Feeds advert posters into the banner: each page's image view receives the poster address through
 * ImageLoaderManager.
 */
package com.fennevex.trading.king.view;

import com.fennevex.trading.king.bean.AvdBean;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages showing each advert's poster. A null list shows no pages; clicks are handled by
 * the banner's OnBannerListener.
 */
public class ImageNetAdapter extends BannerImageAdapter<AvdBean> {

    public ImageNetAdapter(List<AvdBean> datas) {
        // Replacing null with an empty list gives the banner a count of 0 instead of a null list.
        super(datas == null ? new ArrayList<AvdBean>() : datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, AvdBean data, int position, int size) {
        // A null advert passes a null address, which ImageLoaderManager turns into a cleared
        // image.
        ImageLoaderManager.loadImage(holder.itemView.getContext(), data == null ? null : data.getPoster(), holder.imageView);
    }
}
