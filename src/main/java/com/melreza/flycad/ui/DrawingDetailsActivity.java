/*
 * Shows one drawing from the market and lets the user favourite or download it. The drawing field
 * holds the current state. It starts from the JSON passed in and is shown at once, then the
 * server's details and any favourite response replace it, and show() redraws from it each time. A
 * download writes the whole response body to a file named after the last URL segment.
 */
package com.melreza.flycad.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.DrawingDownload;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.widget.MyToast;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.ResponseBody;

/**
 * 图纸商城中一张图纸的详情：extra "id"，"data" 为列表中该项的 JSON。先显示列表中的内容，再按 id
 * 取详情（drawingDetails）；可收藏或取消收藏（CollectUp），下载到 AppConfig.DRAWING_MARKET
 */
public class DrawingDetailsActivity extends BaseActivity {

    private TextView title, time, lookCount, praise;
    private ImageView img;
    private Button collect;
    /**
     * Zero when no "id" extra is passed, and the requests below still send it.
     */
    private long id;
    private DrawingDownload drawing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drawing_details;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        lookCount = findViewById(R.id.look_count);
        praise = findViewById(R.id.praise);
        img = findViewById(R.id.img);
        collect = findViewById(R.id.collect);
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        id = getIntent().getLongExtra("id", 0);
        // The "data" extra is required, because Gson returns null for a null string and show()
        // reads drawing straight away.
        drawing = new Gson().fromJson(getIntent().getStringExtra("data"), DrawingDownload.class);
        show();
        // The request is asynchronous, so the screen first shows the list data and redraws when
        // the details arrive.
        Api.service().drawingDetails(id).enqueue(new CB<DrawingDownload>() {
            @Override
            public void success(DrawingDownload data) {
                // The server copy replaces the list copy wholesale rather than merging field by
                // field.
                drawing = data;
                show();
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }

    private void show() {
        title.setText(drawing.getTitle());
        // The pattern yyyy-MM-dd gives a four-digit year and two-digit month and day joined by
        // dashes; DateFormat.format only accepts a Date or a Number here.
        time.setText(new SimpleDateFormat("yyyy-MM-dd").format(drawing.getEditTime()));
        lookCount.setText("浏览 " + drawing.getSeeCount());
        praise.setText("赞 " + drawing.getLikeCount());
        collect.setText(drawing.isCollect() ? "已收藏" : "收藏");
        // Only the first preview's thumbnail is shown, and with no previews the image view keeps
        // whatever it showed before.
        if (drawing.getFilePreviews() != null && drawing.getFilePreviews().size() > 0) {
            ImageLoader.getInstance().displayImage(drawing.getFilePreviews().get(0).getThumbUrl(), img);
        }
    }

    // 收藏，已收藏时取消；服务端返回改后的图纸
    private void collect() {
        // The action comes from drawing at tap time, and drawing only changes when a response
        // replaces it.
        Api.service().CollectUp(id, drawing.isCollect() ? "uncollect" : "collect").enqueue(new CB<DrawingDownload>() {
            @Override
            public void success(DrawingDownload data) {
                // The toast reads the returned state rather than the requested action, so it
                // matches what the server recorded.
                drawing = data;
                show();
                MyToast.show(data.isCollect() ? "收藏成功" : "已取消收藏");
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }

    private void download() {
        // Declared final so the callback can use it to name the file.
        final String url = drawing.getFileUrl();
        if (url == null || url.isEmpty()) {
            MyToast.show("该图纸暂不能下载");
            return;
        }
        Api.service().downloadFile(url).enqueue(new CB<ResponseBody>() {
            @Override
            public void success(ResponseBody body) {
                // The file name is the text after the last '/', so a URL ending in "/x/plan.dwg"
                // gives "plan.dwg"; with no '/', lastIndexOf returns -1 and the whole URL is used.
                File file = new File(AppConfig.DRAWING_MARKET, url.substring(url.lastIndexOf('/') + 1));
                try {
                    // Creates the target folder if needed; the result is not checked, so a failure
                    // surfaces as an IOException when the stream opens.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    // body.bytes() reads the whole file into memory before any of it is written.
                    out.write(body.bytes());
                    out.close();
                } catch (IOException e) {
                    // The partial file is removed, so a failed download leaves nothing at the
                    // target path.
                    file.delete();
                    MyToast.show("下载失败");
                    return;
                }
                MyToast.show("已下载到 " + file.getAbsolutePath());
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }
}
