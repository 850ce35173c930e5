/*
 * show() loads the list item at position, fills in the text, and either opens the cached file or
 * downloads it first. open() calls TeighaDwgJni.open on a worker thread and reports through
 * mHandler, which starts rendering; the view's render listener reports back through the same
 * handler. The like and collect requests capture the shown item, update it on success, and redraw
 * the counts only if that item is still on screen. onDestroy closes the native drawing only if one
 * was opened.
 */
package com.melreza.flycad.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.GalleryFolder;
import com.melreza.flycad.pojo.GalleryInfo;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.ShareManager;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;
import com.eltalia.android.TeighaDwgJni;
import com.eltalia.android.TeighaDwgView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 图库中一张图纸的详情：extra "list" 为图纸列表（GalleryInfo），"position" 为当前一张。图纸下载到
 * AppConfig.GALLERY_MARKET 后在 TeighaDwgView 中显示，下方是名称、分类、说明和点赞、收藏数；
 * 可点赞或取消、收藏到收藏夹或取消收藏、分享图纸文件、看列表中的下一张
 */
public class GalleryDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.dwg_view)
    TeighaDwgView mView;
    @BindView(R.id.dwg_box)
    RelativeLayout dwgBox;
    @BindView(R.id.dwg_load)
    LinearLayout dwgLoad;
    @BindView(R.id.dwg_layout)
    LinearLayout dwgLayout;
    @BindView(R.id.dwg_name)
    TextView dwgName;
    @BindView(R.id.dwg_info)
    TextView dwgInfo;
    @BindView(R.id.dwg_catagory)
    TextView dwgCatagory;
    @BindView(R.id.like_num)
    TextView likeNum;
    @BindView(R.id.collect_num)
    TextView collectNum;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.img_collect)
    ImageView imgCollect;

    /**
     * Comes unchecked from the "list" extra, which must be present because next and show index
     * into it.
     */
    private List<GalleryInfo> list;
    /**
     * Index into list; it starts at the "position" extra (default 0) and only next increases it.
     */
    private int position;
    /**
     * The item on screen; async callbacks compare their captured item with it by reference to see
     * whether the user has moved on.
     */
    private GalleryInfo info;
    private File file;// 当前图纸下载后的文件
    /**
     * Set on the first successful native open and never reset, so onDestroy knows whether
     * TeighaDwgJni.close is needed.
     */
    private boolean opened;

    /**
     * 0 打开成功、开始渲染；2 渲染完成；-2 渲染失败；-3 打开失败
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the screen starts finishing are dropped instead of
            // touching its views.
            if (isFinishing()) {
                return;
            }
            if (msg.what == 0) {
                opened = true;
                // Starts rendering; the outcome comes back through the render listener as 2 or -2.
                mView.onLoad();
            } else if (msg.what == 2) {
                dwgLoad.setVisibility(View.GONE);
            } else {
                dwgLoad.setVisibility(View.GONE);
                MyToast.show(msg.what == -2 ? R.string.render_fail : R.string.file_open_fail);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_details;
    }

    @Override
    protected void initView() {
        list = (List<GalleryInfo>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        // The callbacks only post codes, so the view changes happen in mHandler rather than on the
        // caller's thread.
        mView.setRenderListener(new TeighaDwgView.RenderListener() {
            @Override
            public void success() {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void error() {
                mHandler.sendEmptyMessage(-2);
            }
        });
        show();
    }

    @OnClick({R.id.img_like, R.id.img_collect, R.id.img_back, R.id.dwg_share, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_like:
                like();
                break;
            case R.id.img_collect:
                // Toggles by the shown item's flag: if it is collected, the collection is
                // cancelled; otherwise a folder is chosen first.
                if (info.isCollect()) {
                    cancelCollect();
                } else {
                    chooseFolder();
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.dwg_share:
                // file is set only by open(), so sharing is refused while a drawing is still
                // downloading.
                if (file != null && file.exists()) {
                    ShareManager.shareFile(this, file);
                } else {
                    MyToast.show("图纸还没有下载完成");
                }
                break;
            case R.id.next:
                // The last index is size - 1; with 5 items and position 4, the user gets a message
                // and nothing changes.
                if (position >= list.size() - 1) {
                    MyToast.show("已经是最后一张了");
                    return;
                }
                position++;
                show();
                break;
        }
    }

    // 显示当前一张的信息，下载（已下载过则直接）并打开图纸
    private void show() {
        info = list.get(position);
        // Cleared so that sharing cannot send the previous drawing while this one loads.
        file = null;
        // For example, position 0 in a list of 12 shows "1/12".
        tvOperation.setText((position + 1) + "/" + list.size());
        dwgName.setText(info.getName());
        dwgCatagory.setText(info.getCatagory());
        dwgInfo.setText(info.getInfo());
        showCounts();
        dwgLoad.setVisibility(View.VISIBLE);
        final GalleryInfo current = info;
        String url = current.getUrl();
        // The cache file name is the last URL segment, so ".../dir/abc" is stored as
        // GALLERY_MARKET/abc.
        final File target = new File(AppConfig.GALLERY_MARKET, url.substring(url.lastIndexOf('/') + 1));
        // A file that already exists counts as downloaded and opens with no request.
        if (target.exists()) {
            open(target);
            return;
        }
        Api.service().downloadFile(url).enqueue(new CB<ResponseBody>() {
            @Override
            public void success(ResponseBody body) {
                try {
                    target.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(target);
                    // The whole body is read into memory and then written in one call.
                    out.write(body.bytes());
                    out.close();
                } catch (IOException e) {
                    // The partial file is removed so that a later show() does not take it for a
                    // finished download.
                    target.delete();
                    dwgLoad.setVisibility(View.GONE);
                    MyToast.show("图纸下载失败");
                    return;
                }
                // 下载期间已换到别的图纸时不再打开
                if (current == info) {
                    open(target);
                }
            }

            @Override
            public void error(AppError error) {
                dwgLoad.setVisibility(View.GONE);
                MyToast.show(error);
            }
        });
    }

    /**
     * Redraws from info; the selected state of each icon shows whether the item is liked or
     * collected.
     */
    private void showCounts() {
        likeNum.setText(String.valueOf(info.getLikeNum()));
        collectNum.setText(String.valueOf(info.getCollectNum()));
        imgLike.setSelected(info.isLike());
        imgCollect.setSelected(info.isCollect());
    }

    // 在子线程中打开图纸（替换已打开的一张），成功后开始渲染
    private void open(final File dwg) {
        file = dwg;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The display switches are read on every open, so changed settings apply to the
                // next drawing opened; the last argument is 20 dp converted to pixels.
                if (TeighaDwgJni.open(dwg.getAbsolutePath(), true,
                        SharedPreferencesManager.getFillSwitch(mContext),
                        SharedPreferencesManager.getModelSwitch(mContext),
                        SharedPreferencesManager.getBgSwitch(mContext),
                        SharedPreferencesManager.getDrawLineWidthSwitch(mContext),
                        (int) TDevice.dpToPixel(20f))) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }).start();
    }

    private String token() {
        // Needs a logged-in user from MyApp; each request below sends this token.
        return MyApp.getApp().getUser_2().getToken();
    }

    // 点赞，已赞过时取消
    private void like() {
        final GalleryInfo current = info;
        // The request asks for the opposite of the current state; the local state changes only on
        // success, so 7 unliked becomes 8 liked.
        final boolean like = !current.isLike();
        Api.service().galleryTJ(current.getId(), "android", token(), like ? "like" : "unlike").enqueue(new CB<ResponseBody>() {
            @Override
            public void success(ResponseBody resp) {
                current.setLike(like);
                current.setLikeNum(current.getLikeNum() + (like ? 1 : -1));
                // The item is updated even after the user moves on, but the counts are redrawn
                // only if it is still shown.
                if (current == info) {
                    showCounts();
                }
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }

    // 选一个收藏夹收藏；还没有收藏夹时先去新建
    private void chooseFolder() {
        // Fetches the folder list on every tap; with no folders, the user is sent to create one
        // and nothing is collected.
        Api.service().folderList("android", token(), "folder").enqueue(new CB<List<GalleryFolder>>() {
            @Override
            public void success(final List<GalleryFolder> folders) {
                if (folders.isEmpty()) {
                    MyToast.show("请先新建收藏夹");
                    startActivity(new Intent(mContext, ManageCollectActivity.class));
                    return;
                }
                // names share indexes with folders, so the dialog's which maps straight back to a
                // folder id.
                String[] names = new String[folders.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = folders.get(i).getName();
                }
                new AlertDialog.Builder(mContext).setTitle("收藏到").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        collect(folders.get(which).getId());
                    }
                }).show();
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }

    private void collect(long folderId) {
        final GalleryInfo current = info;
        Api.service().dwgCollect("android", token(), "add", folderId, current.getId()).enqueue(new CB<ResponseBody>() {
            @Override
            public void success(ResponseBody resp) {
                current.setCollect(true);
                // The count is raised locally by one rather than re-fetched from the server.
                current.setCollectNum(current.getCollectNum() + 1);
                collected(current, "收藏成功");
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }

    private void cancelCollect() {
        final GalleryInfo current = info;
        Api.service().dwgCancelCollect("android", token(), "del", current.getId()).enqueue(new CB<ResponseBody>() {
            @Override
            public void success(ResponseBody resp) {
                current.setCollect(false);
                // The count is lowered locally by one, mirroring collect().
                current.setCollectNum(current.getCollectNum() - 1);
                collected(current, "已取消收藏");
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }

    // 收藏变化后刷新计数，并通知图库页的收藏夹
    private void collected(GalleryInfo current, String tip) {
        if (current == info) {
            showCounts();
        }
        MyToast.show(tip);
        // Sent even if the user has moved to another item, so other screens can reload their
        // collect folders.
        sendBroadcast(new Intent(AppConfig.UpdateCollectCatagory));
    }

    @Override
    protected void onDestroy() {
        // The view is torn down first; the native close runs only if an open has succeeded.
        mView.onDestroy();
        if (opened) {
            TeighaDwgJni.close();
        }
        super.onDestroy();
    }
}
