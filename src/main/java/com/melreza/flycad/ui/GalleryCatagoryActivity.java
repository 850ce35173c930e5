/*
 * Shows the user's own galleries in a wrapping top list and the server's gallery categories in a
 * vertical list below. initView copies the list passed in the "catagory" intent extra into
 * HeadAdapter, then wires RASHelper to fetch the categories and keep them in lists. Tapping
 * tv_operation or long-pressing a gallery switches edit mode, which shows or hides the delete
 * icons. In edit mode a tap calls galleryCollect, which removes the gallery on the server, updates
 * myGalleryList and rebuilds the top list from it. myGalleryList is the source of truth: every
 * rebuild of the top list copies it again, so adapter positions match its indexes.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Gallery;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.AutoLineFeedLayoutManager;
import com.melreza.flycad.utils.CommonUtils;
import com.melreza.flycad.utils.RASHelper;
import com.melreza.flycad.widget.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

import okhttp3.ResponseBody;

public class GalleryCatagoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.recycler_gallery_view)
    RecyclerView recyclerGalleryView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private CatagoryAdapter adapter;
    private HeadAdapter headAdapter;
    private LoadingDialog loadingDialog;
    private List<Gallery> lists;
    private RASHelper rasHelper;
    /**
     * Filled from the intent extra and shrunk only after the server confirms a delete; the top
     * list is always refilled from this list.
     */
    private List<Gallery.ListBean> myGalleryList;// 自己的图库集合

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_catagory;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        tvTitle.setText("图库管理");
        // The extra must be present, because size() is called on it on the next lines and a null
        // list would throw.
        myGalleryList = (List<Gallery.ListBean>) getIntent().getSerializableExtra("catagory");
        headAdapter = new HeadAdapter(null);
        // addAll copies the elements, so later changes to myGalleryList reach the screen only when
        // the adapter data is cleared and refilled, as galleryCollect and onClick do.
        if (myGalleryList.size() != 0)
            headAdapter.getData().addAll(myGalleryList);
        recyclerGalleryView.setLayoutManager(new AutoLineFeedLayoutManager());
        recyclerGalleryView.setAdapter(headAdapter);
        // There are two ways to delete: the img_del child view registered in HeadAdapter.convert,
        // or a tap on the whole row while edit mode is on. Both pass the adapter position, which
        // is also an index into myGalleryList.
        recyclerGalleryView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_del) {
                    galleryCollect(position);
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside edit mode (hidden is true) a row tap does nothing, so galleries are not
                // removed by accident.
                if (!headAdapter.deleteIcons.hidden) {
                    galleryCollect(position);
                }
            }
        });

         adapter = new CatagoryAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        rasHelper = new RASHelper(swipeRefreshLayout, recyclerView, adapter);
        ZViewHolder notDataView = new ZViewHolder(View.inflate(mContext, R.layout.view_empty, null));
        rasHelper.setEmptyView(notDataView);
        rasHelper.setLoadData(new RASHelper.LoadData() {
            @Override
            public void loadData() {
                // A successful fetch is kept in lists, so onRefresh and galleryCollect can give
                // RASHelper the same data without a new request.
                Api.service().galleryCatagory().enqueue(new CB<List<Gallery>>() {
                    @Override
                    public void success(List<Gallery> data) {
                        lists = data;
                        rasHelper.loadCompleted(lists);
                    }

                    @Override
                    public void error(AppError error) {
                        rasHelper.loadFailed();
                    }
                });
            }
        });
        rasHelper.refresh();
    }

    /**
     * 从我的图库中移除图集
     *
     * @param position 该图集在图库中的索引
     */
    private void galleryCollect(int position) {
        // A fast repeated tap returns here before any dialog or request, so one tap sends at most
        // one delete.
        if (CommonUtils.isFastDoubleClick())
            return;

        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // The id is read before the request. The same position is used later to remove from
        // myGalleryList; this works because the adapter data is a copy of that list in the same
        // order.
        String galleryId = headAdapter.getData().get(position).getGalleryId();
        // Sends platform "android", the current user's token, action "del" and the gallery id.
        Api.service().galleryCollect("android", MyApp.getApp().getUser_2().getToken(), "del", galleryId).
                enqueue(new CB<ResponseBody>() {
                    @Override
                    public void success(ResponseBody resp) {
                        // For example, with myGalleryList [A, B, C], deleting position 1 sends B's
                        // id; on success the list becomes [A, C], and the top list is cleared and
                        // refilled with it.
                        myGalleryList.remove(position);
                        headAdapter.getData().clear();
                        headAdapter.getData().addAll(myGalleryList);
                        headAdapter.notifyDataSetChanged();

                        if (rasHelper != null) {
                            // Gives RASHelper the cached categories again instead of fetching
                            // them.
                            rasHelper.loadCompleted(lists);
                            adapter.notifyDataSetChanged();
                        }

                        // 刷新图库
                        Intent intent = new Intent("UPDATECATAGORY");
                        mContext.sendBroadcast(intent);
                        MyToast.showMiddle("删除成功");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void error(AppError error) {
                        // On failure myGalleryList and the top list are left unchanged; only the
                        // dialog closes and the error is shown.
                        loadingDialog.dismiss();
                        MyToast.showMiddle(error);
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.tv_operation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_operation:
                // 显示图库已加入的图集，及图集删除点
                headAdapter.toggle();
                if (headAdapter.deleteIcons.hidden)
                    tvOperation.setText("编辑");
                else
                    tvOperation.setText("完成");

                // Refilling and notifying makes convert run again for every row, so
                // deleteIcons.bind applies the new visibility to each delete icon.
                headAdapter.getData().clear();
                headAdapter.getData().addAll(myGalleryList);
                headAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_dwg, menu);
        return super.onCreateOptionsMenu(menu);//return true 才会显示
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh makes no network call; it gives RASHelper the categories cached by the
        // last successful load.
        if (rasHelper != null) {
            rasHelper.loadCompleted(lists);
            adapter.notifyDataSetChanged();
        }
    }

    // 我的图库
    private class HeadAdapter extends QuickAdapter<Gallery.ListBean> {

        /**
         * There is one flag for the whole adapter, so all rows show or hide their delete icon
         * together; it starts hidden.
         */
        private DeleteIcons deleteIcons = new DeleteIcons();

        HeadAdapter(List list) {
            super(R.layout.item_gallery_collect, list);
        }

        @Override
        protected void convert(ZViewHolder helper, final Gallery.ListBean item) {
            helper.getAdapterPosition();
            deleteIcons.bind(helper);
            helper.setText(R.id.title, item.getName());
            // Registering img_del lets the item-child listener set in initView receive its clicks.
            helper.addOnClickListener(R.id.img_del);
            // A long press does the same as tapping tv_operation: it flips the mode, updates the
            // label and rebinds every row.
            helper.setOnLongClickListener(R.id.gallery, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    headAdapter.toggle();
                    if (headAdapter.deleteIcons.hidden)
                        tvOperation.setText("编辑");
                    else
                        tvOperation.setText("完成");

                    headAdapter.getData().clear();
                    headAdapter.getData().addAll(myGalleryList);
                    headAdapter.notifyDataSetChanged();

                    return true;
                }
            });

        }

        /**
         * flip() inverts hidden each time, so repeated calls alternate between the two modes.
         */
        void toggle() {
            deleteIcons.flip();
        }

        /**
         * Holds the edit-mode flag. bind makes img_del visible only when hidden is false.
         */
        class DeleteIcons {
            private boolean hidden = true;

            void bind(BaseViewHolder holder) {
                if (hidden)
                    holder.setVisible(R.id.img_del, false);
                else
                    holder.setVisible(R.id.img_del, true);
            }

            void flip() {
                hidden = !hidden;
            }
        }
    }

    // 添加的图库
    private class ChildAdapter extends QuickAdapter<Gallery.ListBean> {

        ChildAdapter(List list) {
            super(R.layout.item_gallery_catagory_child, list);
        }

        @Override
        protected void convert(ZViewHolder helper, final Gallery.ListBean item) {
            // Hides the "+name" entry when its galleryId is already in myGalleryList, collapsing
            // it to 0×0 and stopping at the first match. For example, with ids [1, 2] and an item
            // with id 2, i=0 sets it visible and i=1 hides it.
            for (int i = 0; i < myGalleryList.size(); i++) {
                if (myGalleryList.size() > 0) {
                    if (myGalleryList.get(i).getGalleryId().equals(item.getGalleryId())) {
                        helper.setVisible(R.id.title, false);
                        helper.getView(R.id.title).setLayoutParams(new LinearLayout.LayoutParams(0,0));
                        break;
                    } else
                        helper.setVisible(R.id.title, true);
                }
            }
            // The "+" prefix is set whatever the visibility, so hidden rows still hold the text.
            helper.setText(R.id.title, "+" + item.getName());
        }
    }

    // 按图集类别查找图库
    private class CatagoryAdapter extends QuickAdapter<Gallery> {

        CatagoryAdapter(List list) {
            super(R.layout.item_gallery_catagory, list);
        }

        @Override
        protected void convert(ZViewHolder helper, Gallery item) {
            helper.getAdapterPosition();
            // Each category row shows only the Gallery's type as its title.
            helper.setText(R.id.title, item.getType());
        }
    }
}
