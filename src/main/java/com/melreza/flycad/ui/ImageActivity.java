/*
 * Checks that the path from the intent names an existing file, measures the image without decoding
 * its pixels, picks a power-of-two sample size from the screen size, then decodes the image and
 * shows it in a zoomable PhotoView. A missing file or a failed decode shows a toast and closes the
 * activity.
 */
package com.melreza.flycad.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.widget.MyToast;
import com.bm.library.PhotoView;

import java.io.File;

/**
 * 查看一张图片：extra "filename" 作标题，"filepath" 为本地路径，可缩放
 */
public class ImageActivity extends BaseActivity {

    Toolbar toolbar;
    PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        photoView = findViewById(R.id.photo_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("filepath");
        if (path == null || !new File(path).exists()) {
            MyToast.show(R.string.file_not_exist);
            finish();
            return;
        }
        getSupportActionBar().setTitle(getIntent().getStringExtra("filename"));
        // 大图按 2 的幂缩小到不超过屏幕长边的两倍
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int max = 2 * Math.max(dm.widthPixels, dm.heightPixels);
        options.inSampleSize = 1;
        // Uses integer division; on a 1080x1920 screen max is 3840, so an 8000-pixel-wide image
        // tests 8000 > 3840, then 4000 > 3840, then 2000, ending at inSampleSize 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null when the file is not a decodable image.
        if (bitmap == null) {
            MyToast.show(R.string.file_open_fail);
            finish();
            return;
        }
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.setImageBitmap(bitmap);
    }
}
