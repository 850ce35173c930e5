/*
 * Shows one of three states (no connection, a login prompt, or the tabbed drawing lists) and
 * rebuilds the tabs through refresh on creation, on a change of the mode radio, on retry and on
 * any watched broadcast. In gallery mode refresh fetches the hot galleries, then the user's
 * galleries, merges them by gallery id into Page entries and loads the totals alongside; in
 * favourites mode it fetches the folders instead. showPages swaps the shared pages list only if
 * the mode that produced it is still selected. PageAdapter reads that list to build one
 * pull-to-refresh drawing list per tab. Drawings tapped in a tab or picked from the search dialog
 * open through openDetails.
 */
package com.melreza.flycad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.melreza.flycad.pojo.Gallery;
import com.melreza.flycad.pojo.GalleryFolder;
import com.melreza.flycad.pojo.GalleryInfo;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseFragment;
import com.melreza.flycad.utils.MVCHelper;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.PagerSlidingTabStrip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 图库页。“图库”：热门图库和我的图库各一页（页内是该图库的图纸），+ 进图库管理（GalleryCatagoryActivity）；
 * “收藏”：每个收藏夹一页，+ 进收藏夹管理（ManageCollectActivity）。未登录时提示登录，无网络时可重试；
 * 可按名称搜索图纸。点一张图纸进 GalleryDetailsActivity
 */
public class GalleryFragment extends BaseFragment {

    /**
     * Tabs follow the pager's pages; showPages links the strip again after each swap of pages so
     * the tab row matches the new titles.
     */
    @BindView(R.id.tab_slide)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * galleryLayout, galleryLogin and disConnection are the three top-level states that refresh
     * switches between, and each outcome of refresh leaves exactly one of them visible.
     */
    @BindView(R.id.gallery_layout)
    LinearLayout galleryLayout;
    @BindView(R.id.gallery_login)
    LinearLayout galleryLogin;
    /**
     * gallery holds the pager and galleryGuide the empty-state prompt; showPages shows one or the
     * other depending on whether any page exists.
     */
    @BindView(R.id.gallery)
    RelativeLayout gallery;
    @BindView(R.id.gallery_guide)
    RelativeLayout galleryGuide;
    @BindView(R.id.disconnection)
    RelativeLayout disConnection;
    /**
     * Changing the checked button reloads everything, and both refresh and showPages read
     * radioGallery to know the current mode.
     */
    @BindView(R.id.radio_top)
    RadioGroup radioTop;
    @BindView(R.id.radio_gallery)
    RadioButton radioGallery;
    @BindView(R.id.radio_favourite)
    RadioButton radioFavourite;
    @BindView(R.id.gallery_empty)
    ImageView galleryImg;
    @BindView(R.id.gallery_tip)
    TextView galleryTip;
    @BindView(R.id.gallery_add)
    TextView galleryAdd;
    /**
     * The totals row is visible only in gallery mode.
     */
    @BindView(R.id.gallery_totall)
    LinearLayout galleryTotal;
    @BindView(R.id.gallery_num)
    TextView galleryNum;
    @BindView(R.id.dwg_num)
    TextView dwgNum;
    @BindView(R.id.title_one)
    TextView titleOne;
    @BindView(R.id.title_two)
    TextView titleTwo;

    // 当前各页：图库页 id 为 galleryId，收藏夹页 id 为收藏夹 id
    private List<Page> pages = new ArrayList<>();
    /**
     * Created in onViewCreated; it reads pages directly, so pages must be replaced before
     * notifyDataSetChanged is called.
     */
    private PageAdapter pageAdapter;
    /**
     * Replaced by each successful myGallery response, even if the view is gone by then; before the
     * first success it is empty, and the management screen then receives an empty list.
     */
    private List<Gallery.ListBean> myGalleryList = new ArrayList<>();// 我的图库，交给图库管理

    // 图库增删（UPDATECATAGORY）、收藏变化、登录状态变化后重新加载
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every watched action triggers the same full reload; the intent's action is not
            // inspected.
            refresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must be on the pager before the strip is linked; it serves the empty pages
        // list until the first refresh completes.
        pageAdapter = new PageAdapter();
        mViewPager.setAdapter(pageAdapter);
        mTabStrip.setViewPager(mViewPager);
        radioTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refresh();
            }
        });
        IntentFilter filter = new IntentFilter("UPDATECATAGORY");
        filter.addAction(AppConfig.UpdateCollectCatagory);
        filter.addAction(AppConfig.Rlogin);
        // Registered on the host activity, so it receives broadcasts only from here until
        // onDestroyView unregisters it.
        getActivity().registerReceiver(receiver, filter);
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Must match the registration in onViewCreated; a receiver left registered would keep
        // calling refresh against views that no longer exist.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @OnClick({R.id.gallery_add, R.id.search, R.id.btn_login, R.id.add, R.id.retry})
    public void onClick(View view) {
        switch (view.getId()) {
            // The empty-state button and the + button do the same thing: open gallery management
            // with a copy of myGalleryList, or folder management in favourites mode.
            case R.id.gallery_add:
            case R.id.add:
                if (radioGallery.isChecked()) {
                    Intent intent = new Intent(mContext, GalleryCatagoryActivity.class);
                    // Wrapped in an ArrayList so the list goes in as a Serializable extra.
                    intent.putExtra("catagory", new ArrayList<>(myGalleryList));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, ManageCollectActivity.class));
                }
                break;
            case R.id.search:
                search();
                break;
            case R.id.btn_login:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.retry:
                refresh();
                break;
        }
    }

    /**
     * 按网络、登录状态和所选模式显示对应部分，并加载该模式的各页
     */
    private void refresh() {
        // Without a connection nothing is requested, and the current pages stay as they were, only
        // hidden.
        if (!TDevice.hasInternet()) {
            disConnection.setVisibility(View.VISIBLE);
            galleryLayout.setVisibility(View.GONE);
            galleryLogin.setVisibility(View.GONE);
            return;
        }
        disConnection.setVisibility(View.GONE);
        // The token below is read only after this login check passes.
        if (!MyApp.getApp().isLogin()) {
            galleryLogin.setVisibility(View.VISIBLE);
            galleryLayout.setVisibility(View.GONE);
            return;
        }
        galleryLogin.setVisibility(View.GONE);
        galleryLayout.setVisibility(View.VISIBLE);
        final String token = MyApp.getApp().getUser_2().getToken();
        if (radioGallery.isChecked()) {
            galleryTotal.setVisibility(View.VISIBLE);
            // The totals request runs alongside the gallery requests and writes its own views
            // independently.
            loadTotal();
            // 先热门图库，再接上我的图库（已在热门中的不重复）
            Api.service().hotGallery().enqueue(new CB<List<Gallery.ListBean>>() {
                @Override
                public void success(final List<Gallery.ListBean> hot) {
                    // The user's galleries are requested only after the hot list succeeds; if the
                    // hot request fails, a toast is shown and the old pages stay.
                    Api.service().myGallery("android", token, "gallery").enqueue(new CB<List<Gallery.ListBean>>() {
                        @Override
                        public void success(List<Gallery.ListBean> mine) {
                            myGalleryList = mine;
                            List<Page> list = new ArrayList<>();
                            List<String> ids = new ArrayList<>();
                            // Hot galleries come first, so on duplicates the hot entry's name and
                            // position win: hot [A, B] plus mine [B, C] gives the pages A, B, C.
                            List<Gallery.ListBean> all = new ArrayList<>(hot);
                            all.addAll(mine);
                            for (Gallery.ListBean bean : all) {
                                // Duplicates are detected by galleryId alone, comparing the
                                // strings with equals.
                                if (!ids.contains(bean.getGalleryId())) {
                                    ids.add(bean.getGalleryId());
                                    list.add(new Page(bean.getGalleryId(), bean.getName(), false));
                                }
                            }
                            // false marks this list as gallery mode, so showPages drops it if
                            // favourites has been selected in the meantime.
                            showPages(list, false);
                        }

                        @Override
                        public void error(AppError error) {
                            MyToast.show(error);
                        }
                    });
                }

                @Override
                public void error(AppError error) {
                    MyToast.show(error);
                }
            });
        } else {
            galleryTotal.setVisibility(View.GONE);
            Api.service().folderList("android", token, "folder").enqueue(new CB<List<GalleryFolder>>() {
                @Override
                public void success(List<GalleryFolder> folders) {
                    List<Page> list = new ArrayList<>();
                    for (GalleryFolder folder : folders) {
                        // The numeric folder id is stored as a decimal string and parsed back with
                        // Long.parseLong when the page loads.
                        list.add(new Page(String.valueOf(folder.getId()), folder.getName(), true));
                    }
                    showPages(list, true);
                }

                @Override
                public void error(AppError error) {
                    MyToast.show(error);
                }
            });
        }
    }

    // 图库总数与图纸总数：{"galleryNum":n,"dwgNum":m}
    private void loadTotal() {
        Api.service().galleryTotall().enqueue(new CB<ResponseBody>() {
            @Override
            public void success(ResponseBody body) {
                // The response can arrive after the view is destroyed, and the bound TextViews are
                // not touched then.
                if (getView() == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body.string());
                    // optString turns a missing key into blank text instead of throwing.
                    galleryNum.setText(json.optString("galleryNum"));
                    dwgNum.setText(json.optString("dwgNum"));
                } catch (Exception e) {
                    // 总数只是提示，读不出时留空
                }
            }

            @Override
            public void error(AppError error) {
            }
        });
    }

    /**
     * 换上新的各页；没有页时显示引导（添加图库 / 新建收藏夹）。已换了模式时不用旧模式的结果
     */
    private void showPages(List<Page> list, boolean folder) {
        // folder tells which mode produced the list: a gallery result (false) arriving while
        // favourites is checked gives false == false and is dropped, and a folder result arriving
        // in gallery mode gives true == true and is dropped.
        if (getView() == null || radioGallery.isChecked() == folder) {
            return;
        }
        pages = list;
        // Because getItemPosition returns POSITION_NONE, every existing page view is destroyed and
        // rebuilt from the new list, and each rebuilt page starts a fresh load.
        pageAdapter.notifyDataSetChanged();
        mTabStrip.setViewPager(mViewPager);
        // An empty list from the server shows the guide instead of the pager.
        boolean empty = pages.isEmpty();
        gallery.setVisibility(empty ? View.GONE : View.VISIBLE);
        galleryGuide.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The guide text follows the mode, because its button opens gallery or folder management
        // by the same check in onClick.
        if (radioGallery.isChecked()) {
            galleryTip.setText("还没有添加图库");
            galleryAdd.setText("添加图库");
        } else {
            galleryTip.setText("还没有收藏夹");
            galleryAdd.setText("新建收藏夹");
        }
    }

    // 按名称搜索图纸，从结果中选一张打开
    private void search() {
        final EditText input = new EditText(mContext);
        input.setHint(R.string.hint_search_key_words);
        new AlertDialog.Builder(mContext).setTitle("搜索图纸").setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank or whitespace-only input closes the dialog without sending a
                        // request.
                        String content = input.getText().toString().trim();
                        if (content.isEmpty()) {
                            return;
                        }
                        // Only the first result page (index 1) is fetched, with the type "dwg".
                        Api.service().searchAllDraw("android", MyApp.getApp().getUser_2().getToken(), content, "dwg", 1)
                                .enqueue(new CB<List<GalleryInfo>>() {
                                    @Override
                                    public void success(final List<GalleryInfo> result) {
                                        if (result.isEmpty()) {
                                            MyToast.show(R.string.tip_no_file_found);
                                            return;
                                        }
                                        // The names keep the order of result, so the index of the
                                        // tapped item is also its index into result.
                                        String[] names = new String[result.size()];
                                        for (int i = 0; i < names.length; i++) {
                                            names[i] = result.get(i).getName();
                                        }
                                        new AlertDialog.Builder(mContext).setItems(names, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The details screen receives the whole result list
                                                // together with the chosen index.
                                                openDetails(result, which);
                                            }
                                        }).show();
                                    }

                                    @Override
                                    public void error(AppError error) {
                                        MyToast.show(error);
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Shared by the search results and the page rows; the list is copied into an ArrayList for the
     * Serializable extra, and the tapped position is passed alongside it.
     */
    private void openDetails(List<GalleryInfo> list, int position) {
        Intent intent = new Intent(mContext, GalleryDetailsActivity.class);
        intent.putExtra("list", new ArrayList<>(list));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * One tab: id is a galleryId or a folder id as a decimal string, and folder picks which
     * request loads the tab.
     */
    private static class Page {
        final String id;
        final String name;
        final boolean folder;

        Page(String id, String name, boolean folder) {
            this.id = id;
            this.name = name;
            this.folder = folder;
        }
    }

    /**
     * 每页一个可下拉刷新的图纸列表：图库按页加载，收藏夹一次取全
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).name;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        // 各页随模式整体更换，旧页一律重建
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added to the container by hand, as a PagerAdapter
            // must do in instantiateItem.
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_comprehensive, container, false);
            container.addView(view);
            // The page is captured here, so later loads of this view keep using this entry even
            // after pages is replaced.
            final Page page = pages.get(position);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            final DwgAdapter adapter = new DwgAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // The adapter's current data is passed, so position matches the rows loaded so
                    // far across all loaded pages.
                    openDetails(adapter.getData(), position);
                }
            });
            // The helper is given the swipe-refresh view, the list and the adapter; the loader
            // below answers each loadData call with either loadCompleted or loadFailed.
            final MVCHelper<GalleryInfo> mvcHelper = new MVCHelper<>(view.findViewById(R.id.swipe_refresh), recyclerView, adapter);
            mvcHelper.setEmptyView(new ZViewHolder(View.inflate(mContext, R.layout.view_empty, null)));
            mvcHelper.setLoadData(new MVCHelper.LoadData() {
                @Override
                public void loadData(int pageIndex) {
                    String token = MyApp.getApp().getUser_2().getToken();
                    Call<List<GalleryInfo>> call;
                    // A gallery page sends pageIndex as a string to galleryList; a folder page
                    // requests only index 1, and any later index ends with loadCompleted(null) and
                    // no request.
                    if (!page.folder) {
                        call = Api.service().galleryList(page.id, "android", token, String.valueOf(pageIndex));
                    } else if (pageIndex == 1) {
                        call = Api.service().folderDetail("android", token, Long.parseLong(page.id));
                    } else {
                        mvcHelper.loadCompleted(null);
                        return;
                    }
                    call.enqueue(new CB<List<GalleryInfo>>() {
                        @Override
                        public void success(List<GalleryInfo> data) {
                            mvcHelper.loadCompleted(data);
                        }

                        @Override
                        public void error(AppError error) {
                            mvcHelper.loadFailed();
                        }
                    });
                }
            });
            // Each new page view starts its first load at once.
            mvcHelper.refresh();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Rows show the drawing name with its like and collect counts; the adapter is created with
     * null data.
     */
    private class DwgAdapter extends QuickAdapter<GalleryInfo> {

        DwgAdapter() {
            super(R.layout.item_gallery_dwg, null);
        }

        @Override
        protected void convert(ZViewHolder helper, GalleryInfo item) {
            helper.setText(R.id.title, item.getName());
            // For likeNum 3 and collectNum 12 this reads "赞 3   收藏 12".
            helper.setText(R.id.count, "赞 " + item.getLikeNum() + "   收藏 " + item.getCollectNum());
        }
    }
}
