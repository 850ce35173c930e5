/*
 * Binds each DrawingDownload to a card in a BaseQuickAdapter list, showing its title, its view and
 * like counts (shortened with a "k" suffix from 1000 up), its edit date, the author's avatar and
 * one preview thumbnail. All images go through the Universal Image Loader singleton, using two
 * static option sets shared by every instance. The two sets differ only in their placeholder
 * drawable. Each one shows that placeholder while loading, on failure and for an empty URI, and
 * caches results in memory and on disk.
 */
package com.melreza.flycad.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.melreza.flycad.R;
import com.melreza.flycad.pojo.DrawingDownload;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class DrawingAdapter extends QuickAdapter<DrawingDownload> {

    /**
     * Options for the thumbnail. resetViewBeforeLoading clears a recycled ImageView before the new
     * load starts, so a card scrolled into view never shows the previous item's picture while it
     * waits.
     */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.bg_default)
            .showImageForEmptyUri(R.drawable.bg_default)
            .showImageOnLoading(R.drawable.bg_default)
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true).build();
    /**
     * Options for the avatar. They match the thumbnail options except for the avatar placeholder,
     * so a missing avatar and a missing drawing look different.
     */
    private static final DisplayImageOptions photos = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.bg_default_photo)
            .showImageForEmptyUri(R.drawable.bg_default_photo)
            .showImageOnLoading(R.drawable.bg_default_photo)
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true).build();
    /**
     * A four-digit year, then the month and day, each zero-padded to two digits. It is shared by
     * all instances and is used only from convert.
     */
    private static final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Only the three-argument constructor sets this value; with the two-argument constructor it
     * stays 0.
     */
    private int user;

    public DrawingAdapter(int layoutResId, List<DrawingDownload> data) {
        super(layoutResId, data);
    }

    public DrawingAdapter(int layoutResId, List<DrawingDownload> data, int user) {
        super(layoutResId, data);
        this.user = user;
    }

    /**
     * Only delegates to BaseQuickAdapter and returns its result unchanged.
     */
    @Override
    public int addHeaderView(View headerView) {
        return super.addHeaderView(headerView);
    }

    @Override
    protected void convert(ZViewHolder helper, DrawingDownload item) {
        // The radius and elevation are applied again on every bind, which also covers cards reused
        // from recycling.
        CardView cardView = helper.getView(R.id.cardview);
        cardView.setRadius(8);//设置图片圆角的半径大小
        cardView.setCardElevation(10);//设置阴影部分大小
        helper.setText(R.id.title, item.getTitle());
        // Counts of 1000 and up are divided by 1000 and formatted with one decimal. For example,
        // 1500 becomes 1.5 and shows as "1.5k", 1000 shows as "1.0k", and 999 shows as "999".
        if (item.getSeeCount() >= 1000) {
            float num = item.getSeeCount() / 1000f;
            helper.setText(R.id.look_count, new DecimalFormat("0.0").format(num) + "k");
        } else {
            helper.setText(R.id.look_count, "" + item.getSeeCount());
        }
        // The like count follows the same rule as the view count above.
        if (item.getLikeCount() >= 1000) {
            float num = item.getLikeCount() / 1000f;
            helper.setText(R.id.praise, new DecimalFormat("0.0").format(num) + "k");
        } else {
            helper.setText(R.id.praise, "" + item.getLikeCount());
        }
        helper.setText(R.id.time, sf.format(item.getEditTime()));

        // The avatar URL comes from the item's user account, so that account must be non-null.
        ImageLoader.getInstance().displayImage(item.getUserAccount().getAvatar(), (ImageView) helper.getView(R.id.from_photo), photos);//头像

        // Only the first preview is used. With an empty list, the placeholder replaces a recycled
        // card's thumbnail.
        if (item.getFilePreviews().size() > 0) {
            ImageLoader.getInstance().displayImage(item.getFilePreviews().get(0).getThumbUrl(), (ImageView) helper.getView(R.id.img), options);
        } else {
            ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.img), options);
        }
    }

}
