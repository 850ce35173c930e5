/*
 * Lets the user manage the photos of one marker. It starts from the URLs in the "imgs" extra and
 * shows them in a two-column grid, where each image can be viewed, replaced or deleted and more
 * can be added up to MAX_NUMBER. New and replacement images are chosen with ImagePicker and
 * uploaded one multipart request per file; the text of each response body becomes the URL of a new
 * Image. imgList holds the current images, and refresh copies it into the adapter after each
 * change. Leaving by confirm, the toolbar or the back key returns the URL list and the marker id
 * with result code 10086.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Image;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.UILImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class PhotoManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.up_progress)
    LinearLayout upProgress;
    @BindView(R.id.up_text)
    TextView upText;

    /**
     * Request codes that let onActivityResult tell an add pick from a replace pick.
     */
    private static final int REQUEST_IMAGE = 999;
    private static final int REPLACE_IMAGE = 666;

    /**
     * Upper limit on images. It sets the picker limit and decides whether the add menu item is
     * shown.
     */
    private static final int MAX_NUMBER = 10;

    /**
     * URL list from the "imgs" extra; only init reads it.
     */
    private ArrayList<String> imgs;

    private Adapter adapter;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set in onCreateOptionsMenu. Delete and upload success change its visibility.
     */
    MenuItem addItem;

    /**
     * Taken from the "id" extra and returned unchanged as "markerID".
     */
    private int markerID;
    /**
     * Set by replaceImage and read when replaceImg starts. refresh() resets it to 0.
     */
    private int replaceIndex;//替换图片索引
    /**
     * The current images. The adapter holds a separate list that refresh refills from this one, so
     * positions in the grid match indexes here.
     */
    private List<Image> imgList;
    private ArrayList<String> selectPath;
    /**
     * Holds the call most recently started by up or replaceImg; the error handlers check whether
     * it was cancelled.
     */
    private Call uploadCall;
    /**
     * Uploads started by up() still waiting for their response.
     */
    private int upLeft;

    /**
     * Static, so it is shared by every instance and outlives the activity. A delete or a
     * successful upload sets it to true, and nothing in this class sets it back.
     */
    public static boolean insertFlag;//标记有没有更改

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same result as confirm and the back key: each image URL in order,
                // plus markerID.
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < imgList.size(); i++) {
                    list.add(imgList.get(i).getUrl());
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("urls", list);
                intent.putExtra("markerID", markerID);
                setResult(10086, intent);
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new Adapter(null);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Items of view type 0 take one of the two columns, so two sit side by side; any other
        // view type takes the full width of 2.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });

        selectPath = new ArrayList<>();
        upProgress.setVisibility(View.GONE);
        upText.setVisibility(View.GONE);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // replaceIndex starts at 0 until replaceImage sets it.
        replaceIndex = 0;
        markerID = getIntent().getIntExtra("id", 0);
        imgs = getIntent().getStringArrayListExtra("imgs");

        // init needs the "imgs" extra to be non-null. When that list is empty, init opens the
        // picker straight away.
        init();
        register();

        // Sets up the shared ImageLoader with default settings; Adapter.convert displays every
        // image through ImageLoader.getInstance().
        initUniversalImageLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_img, menu);

        addItem = menu.findItem(R.id.add);
        // imgList is built in initView, so its size is known here. The item is shown only while
        // fewer than MAX_NUMBER images exist.
        addItem.setVisible(imgList.size() < MAX_NUMBER);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                // Offers only the free slots; for example, with 7 images the picker allows 3.
                int number = MAX_NUMBER - imgList.size();
                pickImage(number);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < imgList.size(); i++) {
                    list.add(imgList.get(i).getUrl());
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("urls", list);
                intent.putExtra("markerID", markerID);
                setResult(10086, intent);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_manager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick that returns no data does nothing. Every chosen path is uploaded in one batch.
        if (requestCode == REQUEST_IMAGE && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            ArrayList<String> list = new ArrayList<String>();
            for (ImageItem item : images) {
                list.add(item.path);
            }

            up(list);
        }

        if (requestCode == REPLACE_IMAGE && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Only the first item is used, because replaceImage limits the picker to 1.
            replaceImg(images.get(0).path);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result before super handles the back key and closes the activity, so the caller
        // still gets the URLs and markerID.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < imgList.size(); i++) {
                list.add(imgList.get(i).getUrl());
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("urls", list);
            intent.putExtra("markerID", markerID);
            setResult(10086, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initUniversalImageLoader() {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(mContext);
        ImageLoader.getInstance().init(config);
    }

    /**
     * ImagePicker is a shared instance and replaceImage changes its select limit to 1, so every
     * option is set again on each call.
     */
    private void pickImage(int number) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(number);

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Remembers which grid position to replace, then opens the picker for a single image.
     */
    private void replaceImage(int index) {
        replaceIndex = index;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(1);

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REPLACE_IMAGE);
    }

    /**
     * Wraps each incoming URL in an Image. With no images the picker opens at once for the full
     * MAX_NUMBER.
     */
    private void init() {
        swipeRefreshLayout.setRefreshing(true);
        imgList = new ArrayList<>();

        for (String url : imgs) {
            Image img = new Image();
            img.setUrl(url);
            imgList.add(img);
        }

        if (imgList.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
            pickImage(MAX_NUMBER);
            return;
        }

        // Copies the Images into the adapter's own list; both lists share the same Image objects.
        adapter.getData().clear();
        adapter.getData().addAll(imgList);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Clears and refills the adapter from imgList, then redraws the grid. Resetting replaceIndex
     * means a pending replace picks position 0 unless replaceImage runs again.
     */
    private void refresh() {
        replaceIndex = 0;
        swipeRefreshLayout.setRefreshing(true);
        adapter.getData().clear();
        adapter.getData().addAll(imgList);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void register() {
        // Receives the child clicks that Adapter.convert registers on img, img_replace and
        // img_delete.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img:
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < imgList.size(); i++) {
                            list.add(imgList.get(i).getUrl());
                        }
                        // Opens the browser on every URL with the tapped position as the starting
                        // index.
                        Intent intent = new Intent(PhotoManagerActivity.this.mContext, ImageBrowseActivity.class);
                        intent.putStringArrayListExtra("imgList", list);
                        intent.putExtra("index", position);
                        PhotoManagerActivity.this.mContext.startActivity(intent);
                        break;

                    case R.id.img_replace:
                        replaceImage(position);
                        break;

                    case R.id.img_delete:
                        // The position can index imgList directly because refresh keeps the
                        // adapter data in the same order.
                        imgList.remove(position);
                        insertFlag = true;
                        // A slot is free again.
                        addItem.setVisible(true);
                        refresh();
                        break;
                }
            }
        });
    }

    /**
     * Starts one upload per path, all at once, each sent as the multipart form field "file" with
     * the file's own name. The responses may arrive in any order; each one appends its image to
     * imgList.
     */
    private void up(List<String> selectPath) {
        upProgress.setVisibility(View.VISIBLE);
        upText.setVisibility(View.VISIBLE);
        upLeft = selectPath.size();
        for (int i = 0; i < selectPath.size(); i++) {
            Log.i("XXXX", selectPath.get(i));
            File file = new File(selectPath.get(i));
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            uploadCall = Api.service().upMarker(body);

            uploadCall.enqueue(new CB<ResponseBody>() {
                @Override
                public void success(ResponseBody responseBody) {

                    // An empty body adds nothing and hides the progress views.
                    if (responseBody == null) {
                        MyToast.show(R.string.upload_fail);
                        upProgress.setVisibility(View.GONE);
                        upText.setVisibility(View.GONE);
                        return;
                    }

                    insertFlag = true;
                    Image img = new Image();

                    try {
                        // The body text is taken as the image URL. If reading fails, no Image is
                        // added.
                        img.setUrl(responseBody.string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyToast.show(R.string.upload_fail);
                        upProgress.setVisibility(View.GONE);
                        upText.setVisibility(View.GONE);
                        return;
                    }

                    imgList.add(img);
                    // The add menu is hidden once exactly MAX_NUMBER images exist.
                    if (imgList.size() == MAX_NUMBER) {
                        addItem.setVisible(false);
                    } else {
                        addItem.setVisible(true);
                    }
                    refresh();
                    // Progress hides when the responses for all paths have arrived, whichever order
                    // the calls finish in.
                    if (--upLeft == 0) {
                        upProgress.setVisibility(View.GONE);
                        upText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void error(AppError error) {
                    // Any failure hides the progress views; a toast appears only if uploadCall was
                    // not cancelled.
                    upProgress.setVisibility(View.GONE);
                    upText.setVisibility(View.GONE);
                    if (uploadCall.isCanceled()) {
                        return;
                    } else {
                        MyToast.showMiddle(error);
                    }
                }
            });
        }
    }

    /**
     * replaceIndex must be a valid index into imgList when this starts, because the image at that
     * index is read at once.
     */
    private void replaceImg(String path) {
        upProgress.setVisibility(View.VISIBLE);
        upText.setVisibility(View.VISIBLE);

        // The chosen image itself is kept, since a refresh or a delete during the upload resets
        // replaceIndex or moves the image.
        final Image replaced = imgList.get(replaceIndex);
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        uploadCall = Api.service().upMarker(body);

        uploadCall.enqueue(new CB<ResponseBody>() {
            @Override
            public void success(ResponseBody responseBody) {
                if (responseBody == null) {
                    MyToast.show(R.string.upload_fail);
                    upProgress.setVisibility(View.GONE);
                    upText.setVisibility(View.GONE);
                    return;
                }

                insertFlag = true;

                // Progress is hidden before the body is read, so a read failure below only needs
                // the toast.
                upProgress.setVisibility(View.GONE);
                upText.setVisibility(View.GONE);

                Image img = new Image();

                try {
                    img.setUrl(responseBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                    MyToast.show(R.string.upload_fail);
                    return;
                }

                // Replaces in place wherever the chosen image now is, keeping the image order. A
                // chosen image deleted meanwhile is not brought back.
                int index = imgList.indexOf(replaced);
                if (index >= 0) {
                    imgList.set(index, img);
                }
                refresh();
            }

            @Override
            public void error(AppError error) {
                upProgress.setVisibility(View.GONE);
                upText.setVisibility(View.GONE);
                if (uploadCall.isCanceled()) {
                    return;
                } else {
                    MyToast.showMiddle(error);
                }
            }
        });
    }

    /**
     * One layout per image. It registers the child clicks that register() handles and loads the
     * image into the img view.
     */
    private static class Adapter extends QuickAdapter<Image> {

        Adapter(List<Image> list) {
            super(R.layout.item_photo_manager_list, list);
        }

        /**
         * Shared by all rows. The default icon shows while loading, on failure and for an empty
         * URL, and resetting before loading keeps a recycled view from showing its old image.
         * Images are cached in memory and on disk.
         */
        private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.icon_default)
                .showImageForEmptyUri(R.drawable.icon_default)
                .showImageOnLoading(R.drawable.icon_default)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        @Override
        protected void convert(ZViewHolder holder, Image image) {
            CardView cardView = holder.getView(R.id.cardview);
            cardView.setRadius(8);//设置图片圆角的半径大小
            cardView.setCardElevation(10);//设置阴影部分大小

            // Without these registrations the OnItemChildClickListener in register() would not
            // receive taps on these views.
            holder.addOnClickListener(R.id.img)
                    .addOnClickListener(R.id.img_replace)
                    .addOnClickListener(R.id.img_delete);
            ImageLoader.getInstance().displayImage(image.getUrl(), (ImageView) holder.getView(R.id.img), options);
        }
    }
}
