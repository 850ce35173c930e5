/*
 * Folders load through RASHelper, which ties the SwipeRefreshLayout, the list and the adapter
 * together. Its loader fetches the folder list and reports either the result or a failure back to
 * it. Creating and renaming first ask for a name through input, while deleting sends its request
 * at once. All three pass their request to change, which enqueues it, shows a toast, reloads
 * through rasHelper.refresh and broadcasts AppConfig.UpdateCollectCatagory. The editing flag is
 * state shared by FolderAdapter, which shows delete icons from it, and the row click listener,
 * which renames only while it is true.
 */
package com.melreza.flycad.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.RASHelper;
import com.melreza.flycad.widget.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 收藏夹管理：列出我的收藏夹（名称和图纸数），新建收藏夹；“编辑”后点删除图标删除一个，点一行改名
 */
public class ManageCollectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.folder_num)
    TextView folderNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.gallery_guide)
    RelativeLayout galleryGuide;

    private FolderAdapter adapter;
    /**
     * Built after the adapter exists. refresh is only called once setLoadData has supplied the
     * loader.
     */
    private RASHelper rasHelper;
    private boolean editing;// 编辑中：显示删除图标，点一行改名

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_collect;
    }

    @Override
    protected void initView() {
        tvTitle.setText("收藏夹管理");
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new FolderAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Child clicks come only from img_del, because convert registers only that id. The
                // icon is visible only while editing.
                if (view.getId() == R.id.img_del) {
                    GalleryFolder folder = adapter.getData().get(position);
                    // The delete request goes out without a confirmation step and uses the id of
                    // the row's folder.
                    change(Api.service().delFolder("android", token(), "del", folder.getId()), "删除成功");
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Outside editing, tapping a row does nothing.
                if (editing) {
                    rename(adapter.getData().get(position));
                }
            }
        });
        rasHelper = new RASHelper(swipeRefreshLayout, recyclerView, adapter);
        rasHelper.setLoadData(new RASHelper.LoadData() {
            @Override
            public void loadData() {
                Api.service().folderList("android", token(), "folder").enqueue(new CB<List<GalleryFolder>>() {
                    @Override
                    public void success(List<GalleryFolder> folders) {
                        // The list goes to rasHelper first, then the count and the guide are
                        // updated. For example, 3 folders give "共3个收藏夹", and an empty result shows
                        // the gallery guide.
                        rasHelper.loadCompleted(folders);
                        folderNum.setText("共" + folders.size() + "个收藏夹");
                        galleryGuide.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void error(AppError error) {
                        // On failure the count text and guide keep their previous state, and the
                        // error is shown.
                        rasHelper.loadFailed();
                        MyToast.show(error);
                    }
                });
            }
        });
        // Loads the folders once when the screen opens. Later loads come from pull-to-refresh and
        // from change.
        rasHelper.refresh();
    }

    @OnClick({R.id.tv_operation, R.id.img_back, R.id.gallery_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operation:
                // notifyDataSetChanged rebinds every row, so convert applies the new icon
                // visibility to rows already on screen.
                editing = !editing;
                tvOperation.setText(editing ? "完成" : "编辑");
                adapter.notifyDataSetChanged();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.gallery_add:
                // A new folder starts with an empty name field.
                input("新建收藏夹", "", new Named() {
                    @Override
                    public void name(String name) {
                        change(Api.service().createFolder("android", token(), "add", name), "新建成功");
                    }
                });
                break;
        }
    }

    @Override
    public void onRefresh() {
        rasHelper.refresh();
    }

    private String token() {
        // The token is read again on every request from the app's getUser_2 object rather than
        // cached here.
        return MyApp.getApp().getUser_2().getToken();
    }

    private void rename(final GalleryFolder folder) {
        input("重命名收藏夹", folder.getName(), new Named() {
            @Override
            public void name(String name) {
                // folder is captured as final, so the request uses this row's id even if the list
                // reloads while the dialog is open.
                change(Api.service().renameFolder("android", token(), "rename", folder.getId(), name), "修改成功");
            }
        });
    }

    // 新建、删除、改名成功后重新加载，并通知图库页的收藏
    private void change(Call<ResponseBody> call, final String tip) {
        call.enqueue(new CB<ResponseBody>() {
            @Override
            public void success(ResponseBody resp) {
                // Only a successful call reloads the list and notifies other screens. On error the
                // list is left unchanged.
                MyToast.show(tip);
                rasHelper.refresh();
                sendBroadcast(new Intent(AppConfig.UpdateCollectCatagory));
            }

            @Override
            public void error(AppError error) {
                MyToast.show(error);
            }
        });
    }

    private interface Named {
        void name(String name);
    }

    // 输入收藏夹名称；为空时不做
    private void input(String title, String text, final Named named) {
        // A fresh EditText is made for each dialog and prefilled with text, which is the current
        // name when renaming.
        final EditText editText = new EditText(mContext);
        editText.setText(text);
        new AlertDialog.Builder(mContext).setTitle(title).setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so a name of only spaces counts as empty. The
                        // dialog still closes, because AlertDialog buttons dismiss it, and the
                        // user has to start again.
                        String name = editText.getText().toString().trim();
                        if (name.isEmpty()) {
                            MyToast.show("请输入收藏夹名称");
                            return;
                        }
                        named.name(name);
                    }
                }).show();
    }

    private class FolderAdapter extends QuickAdapter<GalleryFolder> {

        FolderAdapter() {
            super(R.layout.item_collect_folder, null);
        }

        @Override
        protected void convert(ZViewHolder helper, GalleryFolder item) {
            helper.setText(R.id.title, item.getName());
            helper.setText(R.id.count, item.getNum() + "张");
            // Visibility follows editing at bind time, which is why toggling it rebinds all rows.
            helper.setVisible(R.id.img_del, editing);
            // Registers img_del so that its clicks reach onSimpleItemChildClick in initView.
            helper.addOnClickListener(R.id.img_del);
        }
    }
}
