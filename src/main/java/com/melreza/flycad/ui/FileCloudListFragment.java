/*
 * Shows the signed-in user's cloud-disk listing for the remote directory held in root, with a
 * breadcrumb row whose entries in list follow root one folder at a time. refresh waits 300 ms,
 * then requests the listing, drops a few entries, puts folders before files and keeps the result
 * in allFiles, which the search box filters locally without another request. Row buttons and taps
 * download into AppConfig.DRAWING_CLOUD, delete, rename, share or send to a PC, and upload
 * requests arrive through a broadcast; successful changes call refresh and broadcast LREFRESH.
 * When isQycloud is set, each call goes to an alternate endpoint and one fixed folder key is
 * swapped with its display name. The three receivers registered in onViewCreated are unregistered
 * in onDestroyView.
 */
package com.melreza.flycad.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.greendao.DrawingDao;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Cloud;
import com.melreza.flycad.pojo.CloudUsage;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseFragment;
import com.melreza.flycad.ui.base.BrowerActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.CommonUtils;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.ShareManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.utils.anim.ExpandableViewHoldersUtil;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

/**
 * Fragment for the cloud-disk tab; it is its own refresh, search and permission callback, so the
 * swipe layout, SearchView and EasyPermissions report straight into these methods.
 */
public class FileCloudListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, EasyPermissions.PermissionCallbacks {


    /**
     * Both items are assigned only in onCreateOptionsMenu when type is not 1, and each later use
     * sits behind a type != 1 check.
     */
    private MenuItem addItem;
    private MenuItem searchItem;

    /**
     * Filled by showUsage with the used size, the total and a percentage.
     */
    @BindView(R.id.cloud_size)
    TextView cloudSize;
    /**
     * Set by showUsage to the whole-number percentage of used space.
     */
    @BindView(R.id.cloud_capacity)
    ProgressBar cloudCapacity;


    @BindView(R.id.up_cloud)
    View up_cloud;
    /**
     * Hidden by refresh for VIP users; a tap opens the VIP centre through onClick.
     */
    @BindView(R.id.cloud_expansion)
    TextView cloudExpansion;


    /**
     * Stepped once a second by the timer from start() while an upload runs; it cycles through 0 to
     * 5.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    /**
     * Upload status panel: shown by the upload receiver before sending, and hidden again by each
     * success and failure branch of upFile.
     */
    @BindView(R.id.trans_view)
    LinearLayout transView;

    /**
     * Name of the file being uploaded, set by the upload receiver.
     */
    @BindView(R.id.draw_title)
    TextView drawTitle;
    /**
     * Readable size of the file being uploaded, from FileManager.sizeDesc.
     */
    @BindView(R.id.draw_desc)
    TextView drawDesc;


    @BindView(R.id.cloud_box)
    LinearLayout cloudBox;
    /**
     * Shown when the listing request fails; the retry button inside it calls refresh with
     * errorFlag set.
     */
    @BindView(R.id.disconnection)
    RelativeLayout disConnection;
    /**
     * Login guide, shown by refresh whenever nobody is logged in.
     */
    @BindView(R.id.cloud_guide)
    LinearLayout cloudGuide;

    /**
     * The usage bar and the search bar are shown by refresh only once a user is logged in.
     */
    @BindView(R.id.cloud_volume)
    LinearLayout cloudVolume;
    @BindView(R.id.cloud_search)
    LinearLayout cloudSearch;

    /**
     * Holds the file list; the listing and search code shows either this or emptyLayout.
     */
    @BindView(R.id.cloud_disk)
    LinearLayout cloudDisk;
    /**
     * Empty-state image used at the root; emptyDraw is used instead inside a folder and for a
     * search with no hits.
     */
    @BindView(R.id.empty_cloud)
    LinearLayout emptyCloud;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Horizontal breadcrumb row, fed by headAdapter from list.
     */
    @BindView(R.id.head_recycle_view)
    RecyclerView headRecycleView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.empty_draw)
    ImageView emptyDraw;
    /**
     * Up-one-level button; refresh hides it at the root "/" and shows it elsewhere.
     */
    @BindView(R.id.next)
    TextView next;

    /**
     * Inline search box; its TextWatcher filters allFiles on every change.
     */
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.search_close)
    TextView searchClose;
    /**
     * Clear button of the search box, shown only while a search key is present.
     */
    @BindView(R.id.ed_clear)
    ImageView edClear;
    /**
     * Upload button; swapped with searchClose while the search box has focus.
     */
    @BindView(R.id.menu_more)
    ImageView menuMore;
    /**
     * Breadcrumb bar; hidden whenever only the root crumb is left, and shown when the user opens a
     * folder.
     */
    @BindView(R.id.head_catalog)
    RelativeLayout head_catalog;
    /**
     * Complete ordered listing of the current folder from the last successful refresh, which
     * searchAllDrawing filters. Null before the first refresh and replaced with an empty list at
     * the start of every logged-in refresh, so a search run in between finds nothing.
     */
    private List<Cloud> allFiles;

    private SearchView searchView;
    /**
     * The "stat" preferences file, where the share, delete and rename counters are written.
     */
    private SharedPreferences preferences;
    /**
     * Static tap counters for share (44), delete (45) and rename (46); each tap increments one and
     * commits it under the key of the same number.
     */
    public static int stat44;
    public static int stat45;
    public static int stat46;
    /**
     * Storage permissions checked before each download; a missing one only triggers a request with
     * code 1.
     */
    private String[] permsLocation = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Type 1 gives a reduced mode: an empty options menu, no search item, and taps on files are
     * ignored, while folders can still be opened.
     */
    public static FileCloudListFragment newInstance(int type) {
        FileCloudListFragment fragment = new FileCloudListFragment();
        fragment.type = type;
        return fragment;
    }

    AlertDialog.Builder _builder = null;
    /**
     * Current remote folder, kept in the form "/" or "/a/b/" with a leading and a trailing slash;
     * download, delete, rename and share paths are root + name. With isQycloud, refresh rewrites
     * the display name inside it to the fixed key.
     */
    private String root = "/";
    /**
     * Second stage of a download, the byte fetch by fid; its error handler checks isCanceled
     * before showing a toast.
     */
    private Call downloadFileCall = null;
    /**
     * Listing from the last successful refresh after the two entry filters, before the folder/file
     * split.
     */
    private List<Cloud> files;
    /**
     * Breadcrumb labels: index 0 is the cloud root label, and each later entry is one folder name
     * below it, so entries 1..n rebuild root in jumpTo.
     */
    List<String> list = new ArrayList<>();
    /**
     * Breadcrumb adapter; it always shows a copy of list made by initScrollView or jumpTo.
     */
    private QuickAdapter<String> headAdapter;
    /**
     * Adapter for the file rows; refresh and searchAllDrawing replace its data in place.
     */
    Adapter adapter;
    /**
     * Set only by newInstance; 1 selects the reduced mode described there.
     */
    private int type = 0;

    /**
     * Requesting an options menu here is what makes onCreateOptionsMenu and onPrepareOptionsMenu
     * run for this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Type 1 gets the empty menu. Otherwise the cloud menu is wired to this fragment and both
     * items start hidden until onPrepareOptionsMenu sees a login.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (type == 1) {
            inflater.inflate(R.menu.empty, menu);
        } else {
            inflater.inflate(R.menu.cloud, menu);
            searchView = (SearchView) menu.findItem(R.id.search)
                    .getActionView();
            searchView.setQueryHint(getString(R.string.hint_search_key_words));
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);
            // Lets the expanded SearchView grow to the full screen width instead of its default
            // maximum.
            searchView.setMaxWidth((int) TDevice.getScreenWidth());
            searchItem = menu.findItem(R.id.search);
            searchItem.setVisible(false);
            addItem = menu.findItem(R.id.add);
            addItem.setVisible(false);
        }
    }

    /**
     * Runs each time the menu is shown, so the search and add items follow the login state without
     * rebuilding the menu; type 1 has neither item.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (type == 1) return;
        if (MyApp.getApp().isLogin()) {
            searchItem.setVisible(true);
            addItem.setVisible(true);
        } else {
            searchItem.setVisible(false);
            addItem.setVisible(false);
        }
    }

    /**
     * Compared with MainActivity.currentType so a DACTIVITY broadcast records a file to auto-open
     * only while the cloud tab is current.
     */
    public static final String CLOUD_DISK = "cloud_disk";

    /**
     * Wires the row and breadcrumb lists, seeds the root crumb, runs the first refresh, installs
     * the row and search listeners and registers the three receivers that onDestroyView removes.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; refresh fills it once a listing arrives.
        adapter = new Adapter(null);
        preferences = getActivity().getSharedPreferences("stat", Activity.MODE_PRIVATE);
        // Each breadcrumb label is bound into the item's title view.
        headAdapter = new QuickAdapter<String>(R.layout.item_localsearch_fxhorizontal_scrollview, null) {
            @Override
            protected void convert(ZViewHolder holder, String item) {
                holder.setText(R.id.title, item);
            }
        };
        headRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        headRecycleView.setAdapter(headAdapter);
        // A tap on a crumb goes back to that level through jumpTo.
        headRecycleView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpTo(position);
            }
        });
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        // The root crumb goes in before initScrollView, so list has one entry and the breadcrumb
        // bar starts hidden.
        list.add(getResources().getString(R.string.cloud));
        initScrollView();
        refresh();

        // Row child-button and row-tap handling; must come after the row adapter is set.
        register();
        // Touching the box turns focus back on and swaps the upload button for the close button;
        // returning false still lets the EditText handle the touch, so the cursor and keyboard
        // appear.
        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edSearch.setFocusableInTouchMode(true);
                menuMore.setVisibility(View.GONE);
                searchClose.setVisibility(View.VISIBLE);
                return false;
            }
        });
        edSearch.addTextChangedListener(new textChange());
        // ACTION_UP is swallowed with nothing done; the work happens on the other touch events. An
        // already empty box leaves search mode and restores allFiles, otherwise the text is
        // cleared and the TextWatcher shows every file again.
        edClear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(edSearch.getText())) {
                        edSearch.setFocusableInTouchMode(false);
                        edSearch.clearFocus();
                        edSearch.setText("");
                        edClear.setVisibility(View.GONE);
                        hideInput();
                        adapter.getData().clear();
                        adapter.getData().addAll(allFiles);
                        adapter.notifyDataSetChanged();
                    } else edSearch.setText("");
                }
                return false;
            }
        });
        // Same event handling as the clear button: work only on events other than ACTION_UP. A
        // fast double tap is ignored, a guest is sent to login, and otherwise the file picker
        // opens with selectType 9, the same as the add menu item.
        menuMore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    return true;
                } else {
                    if (CommonUtils.isFastDoubleClick()) return true;
                    if (!MyApp.getApp().isLogin()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return true;
                    }
                    Intent intent = new Intent(mContext, SelectFileActivity.class);
                    intent.putExtra("selectType", 9);
                    startActivity(intent);
                }
                return false;
            }
        });

        //云盘广播
        cloudReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A "CLOUD" broadcast resets to the root folder: root becomes "/", list is rebuilt
                // with only the root label, the breadcrumb bar is hidden, the search item comes
                // back for non-1 types and the listing is reloaded.
                if (intent.getAction().equals("CLOUD")) {
                    root = "/";
                    list = new ArrayList<>();
                    list.add(getResources().getString(R.string.cloud));

                    initScrollView();
                    if (type != 1) searchItem.setVisible(true);
                    refresh();
                }
            }
        };
        // Registered on the host activity, so it keeps receiving until onDestroyView unregisters
        // it.
        getActivity().registerReceiver(cloudReceiver, new IntentFilter("CLOUD"));
        openReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only notes the file here; onResume opens it. The Drawing row is looked up by
                // path, and null when no row matches clears any earlier pending file.
                if (intent.getAction().equals("DACTIVITY")) {
                    if (MainActivity.currentType.equals(CLOUD_DISK)) {
                        String filePath = intent.getStringExtra("path");
                        Drawing shareFile = DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder().where(DrawingDao.Properties.Path.eq(filePath)).unique();
                        if (shareFile != null) autoOpenFile = shareFile;
                        else autoOpenFile = null;
                    }
                }
            }
        };
        getActivity().registerReceiver(openReceiver, new IntentFilter("DACTIVITY"));
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An empty tFile path means the parcelled Drawing is uploaded from its stored
                // path; otherwise the raw file path is uploaded. The status panel is shown first
                // and hidden by upFile when the upload ends.
                if (intent.getAction().equals("GETFILEPATH")) {
                    String path = intent.getStringExtra("tFile");
                    Drawing drawing = intent.getParcelableExtra("drawing");
                    File file = null;
                    transView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(path)) {
                        upFile(drawing);
                        drawTitle.setText(drawing.getName());
                        drawDesc.setText(FileManager.sizeDesc(drawing.getLength()));
                    } else {
                        file = new File(path);

                        upFile(path);
                        drawTitle.setText(file.getName());
                        drawDesc.setText(FileManager.sizeDesc(file.length()));

                    }

                }
            }
        };
        getActivity().registerReceiver(uploadReceiver, new IntentFilter("GETFILEPATH"));
    }

    /**
     * Kept so onDestroyView can unregister exactly the receivers it registered.
     */
    private BroadcastReceiver cloudReceiver = null;
    private BroadcastReceiver openReceiver = null;
    private BroadcastReceiver uploadReceiver = null;
    /**
     * Set only by the retry button and cleared by each successful listing, so a failed automatic
     * refresh shows just the disconnection view while a failed retry also shows a toast.
     */
    private boolean errorFlag = false;

    /**
     * Row re-read from the database in onResume and opened one second later.
     */
    private Drawing storedAutoOpenFile;

    /**
     * Main-thread handler that runs the 300 ms delayed listing request; the listing error handler
     * clears every pending post on it.
     */
    Handler handler = new Handler();

    /**
     * Timer behind the upload progress animation; start() creates it and stop() cancels it.
     */
    private Timer mTimer = null;
    private TimerTask mTask = null;

    /**
     * Replaces the timer references with a new Timer whose task fires at once and then every 1000
     * ms, stepping progressBar.
     */
    private void start() {
        if (mTimer != null) {
            mTimer = null;
            mTask = null;
        }
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // Keeps the shown value between 0 and 5: at progress 5 it shows 5 and moves on to
                // 6, and the next tick sees 6 > 5 and resets to 0.
                if (progress > 5) progress = 0;
                progressBar.setProgress(progress++);
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * Needs start() to have run first, or the fields are null; both upFile methods call start()
     * before any path reaches stop().
     */
    private void stop() {

        mTask.cancel();
        mTimer.cancel();
    }

    private int progress = 0;

    /**
     * Uploads a Drawing's file to the cloud root "/", whatever folder is shown. On success the
     * server's mtime and size are copied onto the Drawing and saved, LREFRESH goes out for the
     * local list, and the cloud list reloads.
     */
    private void upFile(final Drawing draw) {
        start();

        String path = draw.getPath();
        // Splits the path after its last slash: for "/sdcard/a/b.dwg" the slash is at 9, ++i makes
        // 10, giving folder "/sdcard/a/" and name "b.dwg".
        int i = path.lastIndexOf("/");
        if (i == -1) i = path.length() + 1;
        String filePath = path.substring(0, ++i);
        String name = path.substring(i);
        File file = new File(filePath, name);
        // A missing local file ends the upload at once, with a toast, the panel hidden and the
        // timer stopped.
        if (!file.exists()) {
            MyToast.show(R.string.not_file);
            transView.setVisibility(View.GONE);
            stop();
        } else {
            // Multipart form: the bytes as part "file" under the local file name, parent_dir fixed
            // to "/" and the user's token.
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file",
                    file.getName(), reqFile);
            final MultipartBody.Part parentDir = MultipartBody.Part.createFormData("parent_dir", "/");
            final MultipartBody.Part token = MultipartBody.Part.createFormData("token", MyApp.getApp().getUser_2().getToken());
            // The default upload call is built first and replaced when the user has isQycloud set.
            uploadCall = Api.service().up(fileBody, parentDir, token);
            if (MyApp.getApp().getUser_2().isQycloud())
                uploadCall = Api.service().upQy(fileBody, parentDir, token);
            uploadCall.enqueue(new CB<Cloud>() {
                @Override
                public void success(Cloud t) {
                    // A reply with no name counts as a failed upload even though the request
                    // succeeded.
                    if (t.getName() == null) {
                        MyToast.show(R.string.upload_fail);
                        transView.setVisibility(View.GONE);
                        stop();
                    } else {
                        // mtime is parsed as whole seconds and scaled to milliseconds: "120"
                        // becomes a Date 120000 ms after the epoch.
                        draw.setCollectTime(new Date(Long.parseLong(t.getMtime()) * 1000));
                        draw.setLength(t.getSize());
                        // Saving the updated Drawing, then sending LREFRESH, lets the local list
                        // show the new size and time.
                        DBManager.getInstance().getDaoSession().getDrawingDao().save(draw);
                        Intent intent = new Intent("LREFRESH");
                        mContext.sendBroadcast(intent);

                        refresh();
                        transView.setVisibility(View.GONE);
                        stop();
                    }
                }

                @Override
                public void error(AppError e) {
                    MyToast.show(R.string.upload_fail);
                    transView.setVisibility(View.GONE);
                    stop();
                }
            });
        }

    }

    //上传文件广播
    private void upFile(String path) {
        // Same upload as the Drawing version, but for a bare path: on success it only reloads the
        // cloud list, with no database update and no LREFRESH.
        start();
        int i = path.lastIndexOf("/");
        if (i == -1) i = path.length() + 1;
        String filePath = path.substring(0, ++i);
        String name = path.substring(i);

        File file = new File(filePath, name);
        if (!file.exists()) {
            MyToast.show(R.string.not_file);
            transView.setVisibility(View.GONE);
            stop();
        } else {
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file",
                    file.getName(), reqFile);
            final MultipartBody.Part parentDir = MultipartBody.Part.createFormData("parent_dir", "/");
            final MultipartBody.Part token = MultipartBody.Part.createFormData("token", MyApp.getApp().getUser_2().getToken());
            uploadCall = Api.service().up(fileBody, parentDir, token);
            if (MyApp.getApp().getUser_2().isQycloud())
                uploadCall = Api.service().upQy(fileBody, parentDir, token);
            uploadCall.enqueue(new CB<Cloud>() {
                @Override
                public void success(Cloud t) {
                    if (t.getName() == null) {
                        MyToast.show(R.string.upload_fail);
                        transView.setVisibility(View.GONE);
                        stop();
                    } else {
                        refresh();
                        transView.setVisibility(View.GONE);
                        stop();
                    }
                }

                @Override
                public void error(AppError e) {
                    transView.setVisibility(View.GONE);
                    stop();
                    MyToast.show(R.string.upload_fail);
                }
            });
        }

    }

    /**
     * Pairs with the three registrations in onViewCreated; the null checks cover a view that was
     * destroyed before they were made.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (cloudReceiver != null)
            getActivity().unregisterReceiver(cloudReceiver);
        if (openReceiver != null)
            getActivity().unregisterReceiver(openReceiver);
        if (uploadReceiver != null)
            getActivity().unregisterReceiver(uploadReceiver);
    }

    // 面包屑
    private void initScrollView() {
        // Hides the breadcrumb bar when only the root crumb is left but never shows it; showing it
        // is left to the folder-tap handler. The adapter then gets a fresh copy of list.
        if (list.size() == 1) {
            head_catalog.setVisibility(View.GONE);
        }
        headAdapter.getData().clear();
        headAdapter.getData().addAll(list);
        headAdapter.notifyDataSetChanged();

    }

    /**
     * Cuts the breadcrumb back to the tapped crumb and rebuilds root from the kept folder names:
     * for list [cloud, a, b, c], tapping position 1 leaves [cloud, a] and root "/a/", while
     * position 0 gives "/".
     */
    private void jumpTo(int position) {
        List<String> crumbs = new ArrayList<>();
        String path = "";
        for (int i = 0; i <= position; i++) {
            crumbs.add(list.get(i));

        }
        list = crumbs;
        if (list.size() == 1) {
            head_catalog.setVisibility(View.GONE);
        }
        headAdapter.getData().clear();
        headAdapter.getData().addAll(list);
        headAdapter.notifyDataSetChanged();
        if (position == 0) root = "/";
        else {
            for (int i = 1; i < list.size(); i++) {
                path += ("/" + list.get(i));
            }
            root = path + "/";
        }
        // Reloads the listing for the rebuilt root.
        refresh();

    }

    //上传下载选项操作事件
    private void register() {
        // One touch listener on the row list handles both the row child buttons, through
        // onSimpleItemChildClick, and whole-row taps, through onItemClick.
        recyclerView.addOnItemTouchListener(
                new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        final Cloud file = (Cloud) adapter.getItem(position);
                        switch (view.getId()) {
                            // Downloads root + name. Without the storage permissions this tap only
                            // requests them with code 1, and the download is not started.
                            case R.id.cl_down:
                                String path = root + file.getName();
                                if (EasyPermissions.hasPermissions(mContext, permsLocation))
                                    downFile(path, file);
                                else
                                    EasyPermissions.requestPermissions((Activity) mContext, "请求访问您设备上的图纸文件", 1, permsLocation);
                                break;
                            case R.id.cloud_pc:
                                path = root + file.getName();
                                // Sends the remote path with the token and the "android" label;
                                // success shows a centred toast for 1500 ms, failure shows the
                                // error.
                                Api.service().sendToPc(MyApp.getApp().getUser_2().getToken(), path, "android").enqueue(new CB<ResponseBody>() {
                                    @Override
                                    public void success(ResponseBody t) {
                                        MyToast.show("发送成功", 1500, R.drawable.icon_success, Gravity.CENTER);
                                    }

                                    @Override
                                    public void error(AppError e) {
                                        MyToast.showMiddle(e);
                                    }
                                });
                                break;
                            case R.id.delete:
                                // The delete counter is counted and committed as soon as the
                                // button is tapped, before the user confirms.
                                stat45++;
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("45", stat45);
                                editor.commit();

                                // Confirmation dialog built from the popup_tip layout at three
                                // quarters of the screen width; the "also delete local" checkbox
                                // is hidden here.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_tip, null);
                                builder.setView(popupView);
                                TextView tip = popupView.findViewById(R.id.tip);
                                tip.setText("是否从云盘中删除该文件?");
                                LinearLayout box = popupView.findViewById(R.id.box);
                                box.setLayoutParams(new LinearLayout.LayoutParams((int) (TDevice.getScreenWidth() * 3.0f / 4), ViewGroup.LayoutParams.WRAP_CONTENT));
                                // builder.show() creates and shows the dialog; the window
                                // background is then made transparent so only the popup layout
                                // draws.
                                final AlertDialog dialog = builder.show();
                                dialog.getWindow().setBackgroundDrawable(null);
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


                                CheckBox delLocal = popupView.findViewById(R.id.del_local);
                                delLocal.setVisibility(View.GONE);

                                TextView confirm = popupView.findViewById(R.id.btn_confirm);
                                confirm.setText("删除");
                                TextView cancel = popupView.findViewById(R.id.btn_cancel);
                                cancel.setText("取消");
                                // Only the two buttons close it, not a touch outside.
                                dialog.setCanceledOnTouchOutside(false);
                                confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // The endpoint is chosen in steps, and the last one that
                                        // applies wins: delFile, then delQyFile for isQycloud
                                        // users, then delQyInFile with "qy" when the path contains
                                        // the fixed folder key.
                                        String path = root + file.getName();
                                        deleteFileCall = Api.service().delFile(path, MyApp.getApp().getUser_2().getToken());

                                        if (MyApp.getApp().getUser_2().isQycloud()) {
                                            deleteFileCall = Api.service().delQyFile(path, MyApp.getApp().getUser_2().getToken());
                                            if (path.contains("sSYA6rOzJTOBip0O4rvYE8XH5W7zPd9A")) {
                                                deleteFileCall = Api.service().delQyInFile(path, MyApp.getApp().getUser_2().getToken(), "qy");
                                            }
                                        }
                                        deleteFileCall.enqueue(new CB<Void>() {
                                            @Override
                                            public void success(Void t) {
                                                // After a delete both lists reload: this one
                                                // directly and the local one through the LREFRESH
                                                // broadcast.
                                                refresh();
                                                //通知本地刷新
                                                Intent intent = new Intent("LREFRESH");
                                                mContext.sendBroadcast(intent);

                                            }

                                            @Override
                                            public void error(AppError e) {
                                                MyToast.show(e);
                                            }
                                        });
                                    }
                                });
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                break;
                            case R.id.re_name:
                                // Counts the rename, then opens RenameCloudActivity with the
                                // remote path and the Cloud item as Gson JSON, with request code
                                // 0.
                                stat46++;
                                SharedPreferences.Editor editor1 = preferences.edit();
                                editor1.putInt("46", stat46);
                                editor1.commit();
                                String renamePath = root + file.getName();
                                Intent intent = new Intent(mContext, RenameCloudActivity.class);
                                intent.putExtra("path", renamePath);
                                intent.putExtra("file", new Gson().toJson(file));
                                startActivityForResult(intent, 0);
                                break;
                            case R.id.share_online:
                                // Counts the share, then picks the share endpoint the same way as
                                // delete: default, isQycloud alternate, then the "qy" variant when
                                // the path contains the fixed folder key.
                                stat44++;
                                SharedPreferences.Editor editor2 = preferences.edit();
                                editor2.putInt("44", stat44);
                                editor2.commit();
                                String sharePath = root + file.getName();
                                shareFileCall = Api.service().shareFile(sharePath, MyApp.getApp().getUser_2().getToken());
                                if (MyApp.getApp().getUser_2().isQycloud()) {
                                    shareFileCall = Api.service().shareQyFile(sharePath, MyApp.getApp().getUser_2().getToken());
                                    if (sharePath.contains("sSYA6rOzJTOBip0O4rvYE8XH5W7zPd9A")) {
                                        shareFileCall = Api.service().shareQyInFile(sharePath, MyApp.getApp().getUser_2().getToken(), "qy");
                                    }
                                }
                                shareFileCall.enqueue(new CB<ResponseBody>() {
                                                          @Override
                                                          public void success(ResponseBody t) {
                                                              try {
                                                                  // The response body is the share fid. string() reads
                                                                  // the whole body, and a read failure is only
                                                                  // printed, with nothing shared.
                                                                  String fid = t.string();
                                                                  // A follow-up request with the fid whose result is
                                                                  // ignored in both callbacks; the share sheet opens
                                                                  // without waiting for it.
                                                                  Api.service().testShareFile(fid).enqueue(new CB<Void>() {
                                                                      @Override
                                                                      public void success(Void t) {

                                                                      }

                                                                      @Override
                                                                      public void error(AppError e) {

                                                                      }
                                                                  });
                                                                  // The shared text is the file name, a "!" separator,
                                                                  // then the viewer address carrying the fid.
                                                                  ShareManager.shareUrl(getActivity(), file.getName() + "!" + "http://viewer.example/dwgview?fid=" + fid);
                                                              } catch (IOException e) {
                                                                  e.printStackTrace();
                                                              }
                                                          }

                                                          @Override
                                                          public void error(AppError e) {
                                                              MyToast.show(e);
                                                          }
                                                      }
                                );
                                break;

                        }
                    }

                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        // Any entry whose type is "dir" opens as a folder; everything else goes
                        // down the file path.
                        final Cloud item = (Cloud) baseQuickAdapter.getItem(position);
                        if (item.getType().equals("dir")) {
                            // Going down a level appends to both root and list: root "/a/" and a
                            // tap on "b" give "/a/b/" with "b" as the new last crumb.
                            root += (item.getName() + "/");
                            list.add(item.getName());
                            initScrollView();
                            head_catalog.setVisibility(View.VISIBLE);
                            refresh();
                        } else {
                            // Type 1 lists files but never opens or downloads them.
                            if (type == 1) {
                                return;
                            }
                            // A cloud file counts as already local when some local drawing has the
                            // same name and the same byte length.
                            List<Drawing> allFilesBackUp = FileManager.getAllFiles();
                            if (allFilesBackUp.size() == 0) {
                                String path = root + item.getName();
                                if (EasyPermissions.hasPermissions(mContext, permsLocation))
                                    downFile(path, item);
                                else
                                    EasyPermissions.requestPermissions((Activity) mContext, "请求访问您设备上的图纸文件", 1, permsLocation);
                            } else {
                                // j is always k + 1, so a mismatch only reaches the download on
                                // the last local entry. With three local drawings and no match,
                                // k=0 and k=1 continue, and k=2 has j=3 equal to the size, so
                                // exactly one download starts; a match at any k opens it and
                                // breaks.
                                int j = 0;
                                for (int k = 0; k < allFilesBackUp.size(); k++) {
                                    j++;
                                    if (allFilesBackUp.get(k).getName().equals(item.getName())
                                            && allFilesBackUp.get(k).getLength() == item.getSize().longValue()
                                    ) {
                                        final Drawing local = allFilesBackUp.get(k);
                                        // The local copy is flagged as collected before it is
                                        // opened.
                                        local.setCollect(true);
                                        // When the local file cannot be opened, a dialog offers to
                                        // delete its database row and drop this row from the list.
                                        if (!FileManager.openDrawing(getActivity(), local)) {
                                            new AlertDialog.Builder(getActivity())
                                                    .setMessage(R.string.tip_dwg_not_found)
                                                    .setNegativeButton(R.string.cancel, null)
                                                    .setPositiveButton(R.string.file_delete, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            DBManager.getInstance().getDaoSession().delete(local);
                                                            baseQuickAdapter.remove(position);

                                                        }
                                                    }).show();
                                        }
                                        break;
                                    } else {
                                        if (j != allFilesBackUp.size()) continue;
                                        String path = root + item.getName();
                                        if (EasyPermissions.hasPermissions(mContext, permsLocation))
                                            downFile(path, item);
                                        else
                                            EasyPermissions.requestPermissions((Activity) mContext, "请求访问您设备上的图纸文件", 1, permsLocation);

                                    }
                                }
                            }
                        }
                    }
                });
    }

    //云盘下载
    public void downFile(final String path, final Cloud cloud) {
        // Two-stage download: the first call returns a fid as plain text, the second fetches the
        // bytes by that fid. They are saved as DRAWING_CLOUD plus the current sub-folder plus the
        // cloud name, and recorded as a collected Drawing. The loading dialog is dismissed in the
        // success branch and in each failure branch shown here.
        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.tip.setText("数据加载中");
        dialog.show();

        // Endpoint choice as for delete and share: default, isQycloud alternate, then the "qy"
        // variant for paths containing the fixed folder key.
        downloadCall = Api.service().downFile(path, MyApp.getApp().getUser_2().getToken());
        if (MyApp.getApp().getUser_2().isQycloud()) {
            downloadCall = Api.service().downQyFile(path, MyApp.getApp().getUser_2().getToken());
            if (path.contains("sSYA6rOzJTOBip0O4rvYE8XH5W7zPd9A"))
                downloadCall = Api.service().downQyInFile(path, MyApp.getApp().getUser_2().getToken(), "qy");
        }
        downloadCall.enqueue(new CB<ResponseBody>() {
                                 @Override
                                 public void success(ResponseBody t) {
                                     String fid = null;
                                     try {
                                         // A failure to read the fid ends the download here,
                                         // before the second request is made.
                                         fid = t.string();
                                     } catch (IOException e) {
                                         dialog.dismiss();
                                         MyToast.showMiddle(getResources().getString(R.string.download_failed));
                                         e.printStackTrace();
                                         return;
                                     }
                                     //拿着  fid  去下载文件
                                     downloadFileCall = Api.service().downFileCall(fid);
                                     downloadFileCall.enqueue(new CB<ResponseBody>() {
                                         @Override
                                         public void success(ResponseBody body) {

                                             // A null body is reported as a drawing that cannot be
                                             // found, and nothing is written.
                                             if (body == null) {
                                                 dialog.dismiss();
                                                 MyToast.show(R.string.tip_dwg_not_found);
                                             } else {
                                                 File target = null;
                                                 // Mirrors the remote folder locally: root "/a/"
                                                 // saves under DRAWING_CLOUD + "/a/", while the root
                                                 // string "/" becomes an empty sub-folder so the file
                                                 // lands directly in DRAWING_CLOUD.
                                                 String subDir = root;
                                                 if (subDir == "/") subDir = "";
                                                 target = new File(AppConfig.DRAWING_CLOUD + subDir, cloud.getName());
                                                 if (!target.exists()) {
                                                     try {
                                                         target.createNewFile();
                                                     } catch (IOException e) {
                                                         e.printStackTrace();
                                                     }
                                                 }
                                                 // Makes sure the local folder for the current root
                                                 // exists before the stream is opened.
                                                 File dir = null;
                                                 if (root != "/") {
                                                     dir = new File(AppConfig.DRAWING_CLOUD + root);
                                                 } else {
                                                     dir = new File(AppConfig.DRAWING_CLOUD);
                                                 }
                                                 if (!dir.exists()) {
                                                     dir.mkdirs();
                                                 }

                                                 FileOutputStream fos = null;
                                                 InputStream is = null;
                                                 // Copies the stream in 1024-byte chunks and flushes
                                                 // after each write.
                                                 try {
                                                     is = body.byteStream();
                                                     fos = new FileOutputStream(target);
                                                     BufferedInputStream bis = new BufferedInputStream(is);
                                                     byte[] buf = new byte[1024];
                                                     int hasRead = -1;
                                                     while ((hasRead = bis.read(buf)) != -1) {
                                                         fos.write(buf, 0, hasRead);
                                                         fos.flush();
                                                     }

                                                     // The streams are closed before the Drawing is built
                                                     // from target, so it is read after the bytes are
                                                     // written.
                                                     fos.close();
                                                     bis.close();
                                                     is.close();
                                                     Drawing drawing = new Drawing(target);
                                                     drawing.setCollect(true);
                                                     // The server mtime is in seconds and is scaled to
                                                     // milliseconds for the collect time.
                                                     drawing.setCollectTime(new Date(Long.parseLong(cloud.getMtime()) * 1000));
                                                     FileManager.insert(drawing);
                                                     dialog.dismiss();

                                                     MyToast.show(R.string.download_success, 1500, R.drawable.icon_success, Gravity.CENTER);
                                                     // Reloads the list so the row now shows the
                                                     // local-copy icon, then sends LREFRESH so the local
                                                     // list shows the new drawing.
                                                     refresh();

                                                     //通知本地刷新
                                                     Intent intent = new Intent("LREFRESH");
                                                     mContext.sendBroadcast(intent);
                                                 } catch (IOException e) {
                                                     // A copy failure removes the partly written file so
                                                     // a later name-and-length check does not match it.
                                                     dialog.dismiss();

                                                     MyToast.showMiddle(getResources().getString(R.string.download_failed));
                                                     target.delete();//下载失败，删除空内容文件
                                                     e.printStackTrace();
                                                 } finally {
                                                     // Closes the streams if an exception left them open.
                                                     try {
                                                         if (fos != null) fos.close();
                                                         if (is != null) is.close();
                                                     } catch (IOException e) {
                                                         e.printStackTrace();
                                                     }
                                                 }
                                             }

                                         }

                                         @Override
                                         public void error(AppError e) {
                                             dialog.dismiss();
                                             // No toast when the fetch failed because the call was
                                             // cancelled.
                                             if (!downloadFileCall.isCanceled())
                                                 MyToast.show(e);
                                         }
                                     });
                                 }

                                 @Override
                                 public void error(AppError e) {
                                     dialog.dismiss();
                                     MyToast.show(e);
                                 }
                             }

        );
    }

    public void refresh() {
        // A guest gets the login guide and no request; otherwise the views move to a loading state
        // and the listing request is posted 300 ms later on handler.
        if (!MyApp.getApp().isLogin()) {
            swipeRefreshLayout.setRefreshing(false);
            cloudGuide.setVisibility(View.VISIBLE);
            return;
        }
        // The expansion link is shown only to users without the VIP flag.
        if (MyApp.getApp().getUser_2().isCadseeVip()) cloudExpansion.setVisibility(View.GONE);
        else cloudExpansion.setVisibility(View.VISIBLE);
        // Empties the search source until the new listing arrives.
        allFiles = new ArrayList<>();
        cloudGuide.setVisibility(View.GONE);
        cloudVolume.setVisibility(View.VISIBLE);
        cloudSearch.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        // The up-one-level button is hidden at the root.
        if (root.equals("/")) {
            next.setVisibility(View.GONE);
        } else {
            next.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                // Clears the expanded-row index so the next bind draws every row collapsed.
                adapter.keepOne.close();

                // With isQycloud, root's display name is rewritten to the fixed key and root keeps
                // the rewritten form: "/<display name>/x/" becomes "/<key>/x/", which then selects
                // the "qy" list endpoint.
                fileListCall = Api.service().cloudFile(root, MyApp.getApp().getUser_2().getToken());

                if (MyApp.getApp().getUser_2().isQycloud()) {
                    root = root.replace("团队协同云盘", "sSYA6rOzJTOBip0O4rvYE8XH5W7zPd9A");
                    fileListCall = Api.service().cloudQyFile(root, MyApp.getApp().getUser_2().getToken());
                    if (root.contains("sSYA6rOzJTOBip0O4rvYE8XH5W7zPd9A"))
                        fileListCall = Api.service().cloudQyFileList(root, MyApp.getApp().getUser_2().getToken(), "qy");
                }

                fileListCall.enqueue(new CB<List<Cloud>>() {
                    @Override
                    public void success(List<Cloud> t) {
                        // A successful listing clears the retry flag and also refreshes the usage
                        // bar.
                        errorFlag = false;
                        getCloudUsage();
                        // A null body is shown as an empty cloud, with the root-style empty image
                        // even inside a folder.
                        if (t == null) {
                            disConnection.setVisibility(View.GONE);
                            cloudDisk.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyDraw.setVisibility(View.GONE);
                            emptyCloud.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            if (t.size() > 0) {
                                // Removes only the first entry ending in ".ini", because the loop
                                // breaks after one removal.
                                for (int i = 0; i < t.size(); i++) {
                                    if (t.get(i).getName().endsWith(".ini")) {
                                        t.remove(i);
                                        break;
                                    }
                                }
                                //送到手机
                                for (int i = 0; i < t.size(); i++) {
                                    if (t.get(i).getName().endsWith("发送给手机")) {
                                        t.remove(i);
                                        break;
                                    }
                                }

                            }
                            files = t;

                            // An empty folder shows emptyCloud at the root and emptyDraw inside a
                            // sub-folder.
                            if (files.size() <= 0) {
                                //没有内容
                                cloudDisk.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                if ("/".equals(root)) {
                                    emptyDraw.setVisibility(View.GONE);
                                    emptyCloud.setVisibility(View.VISIBLE);
                                } else {
                                    emptyDraw.setVisibility(View.VISIBLE);
                                    emptyCloud.setVisibility(View.GONE);
                                }
                                swipeRefreshLayout.setRefreshing(false);

                            } else {
                                cloudDisk.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                //分开文件夹和文件
                                adapter.getData().clear();
                                List<Cloud> dirs = new ArrayList<>();
                                List<Cloud> plainFiles = new ArrayList<>();
                                for (int i = 0; i < files.size(); i++) {
                                    if (!files.get(i).getType().equals("file")) {
                                        dirs.add(files.get(i));
                                    } else plainFiles.add(files.get(i));
                                }
                                // Each group is ordered by date separately, and folders stay ahead
                                // of files.
                                FileManager.orderByDate(dirs);
                                FileManager.orderByDate(plainFiles);
                                // For isQycloud users the folder named by the fixed key is renamed
                                // to its display name and moved to the top; only the first such
                                // folder is handled.
                                if (MyApp.getApp().getUser_2().isQycloud()) {
                                    for (int i = 0; i < dirs.size(); i++) {
                                        if (dirs.get(i).getName().equals("sSYA6rOzJTOBip0O4rvYE8XH5W7zPd9A")) {
                                            dirs.get(i).setName("团队协同云盘");
                                            dirs.add(0, dirs.remove(i));
                                            break;
                                        }
                                    }
                                }

                                // allFiles points at the same combined list the adapter was filled
                                // from, so a search filters this exact order.
                                dirs.addAll(plainFiles);
                                adapter.getData().addAll(dirs);
                                allFiles = dirs;
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void error(AppError e) {
                        if (errorFlag) {
                            MyToast.showMiddle(e);
                        }
                        disConnection.setVisibility(View.VISIBLE);
                        cloudDisk.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        handler.removeCallbacksAndMessages(null);
                    }
                });
            }
        }, 300);
    }

    //空间大小
    public void getCloudUsage() {

        // Picks the usage endpoint for the user type; success passes the used and total bytes to
        // showUsage, and a failure is ignored, leaving the bar as it was.
        capacityCall = Api.service().getCloud(MyApp.getApp().getUser_2().getToken());
        if (MyApp.getApp().getUser_2().isQycloud()) {
            capacityCall = Api.service().getQyCloud(MyApp.getApp().getUser_2().getToken());
        }
        capacityCall.enqueue(new CB<CloudUsage>() {
            @Override
            public void success(CloudUsage t) {
                showUsage(t.getUsage(), t.getTotal());
            }

            @Override
            public void error(AppError e) {
            }
        });
    }

    /**
     * Sets the bar to the truncated percentage and writes "used/total percent%". The percentage is
     * "0" for zero usage, raised to "0.01" when below 0.01, else shown with two decimals. Example:
     * 250000000 of 1000000000 gives bar 25 and "25.00". VIP totals are truncated to whole GB
     * (5000000000 shows "5.0GB"); others are truncated to whole MB after an int cast (500000000
     * shows "500.0MB").
     */
    public void showUsage(double usage, double total) {
        String percent = "0";
        cloudCapacity.setProgress((int) (usage / total * 100));
        double percentValue = usage / total * 100;

        if (usage != 0) {
            if (percentValue < 0.01)
            {
                percent = "0.01";

            }
            else {
                DecimalFormat df = new DecimalFormat("#0.00");
                percent = df.format(percentValue);
            }

        }
        if (MyApp.getApp().getUser_2().isCadseeVip())
            cloudSize.setText(FileManager.sizeDesc((long) usage) + "/" + (int) (total / 1000000000) + ".0GB " + percent + "%");
        else
            cloudSize.setText(FileManager.sizeDesc((long) usage) + "/" + (int) (total) / 1000000 + ".0MB " + percent + "%");

    }

    /**
     * Latest call of each kind, replaced on each new request.
     */
    private Call fileListCall = null;
    private Call downloadCall = null;
    private Call shareFileCall = null;
    private Call deleteFileCall = null;


    private Call capacityCall = null;
    private Call uploadCall = null;


    //按钮点击重新加载
    @OnClick({R.id.btn_login, R.id.retry, R.id.cloud_expansion, R.id.ed_clear, R.id.search_close, R.id.next, R.id.upload_guide, R.id.cloud_search})
    public void onClick(View view) {
        // Click handler bound by ButterKnife to every id in the annotation list.
        switch (view.getId()) {
            case R.id.upload_guide:
                // Opens the in-app browser on the cloud help page.
                Intent intent = new Intent(mContext, BrowerActivity.class);
                intent.putExtra("url", "http://www.docs.example/android/pages/cloud.html");
                startActivity(intent);
                break;
            case R.id.btn_login:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.retry:
                // Marks the refresh as user-started so a failure also shows a toast.
                errorFlag = true;
                refresh();
                break;
            case R.id.search_close:
                // Leaves search mode and brings the upload button back; searchAllDrawing("")
                // restores the full list.
                edSearch.setFocusableInTouchMode(false);
                edSearch.clearFocus();
                edSearch.setText("");
                menuMore.setVisibility(View.VISIBLE);
                searchClose.setVisibility(View.GONE);
                hideInput();

                searchAllDrawing("");
                break;
            case R.id.next:
                // Goes up one folder: root "/a/b/" becomes "/a/b", then "/a/", and the last crumb
                // is dropped. The button is hidden at "/", so it is not tapped there.
                String current = root.substring(0, root.lastIndexOf("/"));
                root = current.substring(0, current.lastIndexOf("/")) + "/";
                list.remove(list.size() - 1);
                initScrollView();

                refresh();
                break;
            case R.id.ed_clear:
                // Clearing the text fires the TextWatcher, which shows the full list again.
                edSearch.setText("");
                break;

            case R.id.cloud_expansion:
                startActivity(new Intent(mContext, VIPCenterActivity.class));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item needs a login and ignores a fast double tap, then opens the same file
        // picker as the upload button; every other item returns true.
        if (item.getItemId() == R.id.add) {
            if (!MyApp.getApp().isLogin()) {
                startActivity(new Intent(mContext, LoginActivity.class));
                return false;
            }
            if (CommonUtils.isFastDoubleClick()) return false;
            Intent intent = new Intent(mContext, SelectFileActivity.class);
            intent.putExtra("selectType", 9);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Binds one Cloud entry per row, with different icons and actions for files and folders, and
     * lets at most one row be expanded at a time through keepOne.
     */
    private static class Adapter extends QuickAdapter<Cloud> {

        /**
         * Holds the adapter position of the one expanded row; refresh closes it through close().
         */
        private THolder keepOne = new THolder();

        Adapter(List<Cloud> data) {
            super(R.layout.item_file_cloudlist, data);
        }

        @Override
        protected void convert(final ZViewHolder baseViewHolder, final Cloud item) {

            // Restores this row's expanded or collapsed state first, so a recycled view does not
            // keep another row's menu open.
            final int position = baseViewHolder.getAdapterPosition();
            keepOne.bind(baseViewHolder, position);

            // Reads the local drawings on every bind to decide whether a file already has a local
            // copy.
            List<Drawing> allFilesBackUp = FileManager.getAllFiles();
            if (item.getType().equals("file")) {

                // With no local drawings every file row shows the download button and the plain
                // icon.
                if (allFilesBackUp.size() == 0) {
                    baseViewHolder.setVisible(R.id.cl_down, true);
                    baseViewHolder.setVisible(R.id.icon, true);
                    baseViewHolder.setVisible(R.id.c_icon, false);
                    baseViewHolder.setVisible(R.id.cloud_pc, false);
                }
                // A name-and-length match shows the local-copy icon and hides download, then
                // stops; with no match the last pass leaves download visible.
                for (int k = 0; k < allFilesBackUp.size(); k++) {
                    if (item.getName().equals(allFilesBackUp.get(k).getName())
                            && allFilesBackUp.get(k).getLength() == item.getSize().longValue()
                    ) {
                        baseViewHolder.setVisible(R.id.c_icon, true);
                        baseViewHolder.setVisible(R.id.icon, false);
                        baseViewHolder.setVisible(R.id.cl_down, false);
                        break;
                    } else {
                        baseViewHolder.setVisible(R.id.cl_down, true);
                        baseViewHolder.setVisible(R.id.icon, true);
                        baseViewHolder.setVisible(R.id.c_icon, false);

                    }
                }
                // File rows can be shared and show "size  time" as their description.
                baseViewHolder.setVisible(R.id.share_online, true);
                baseViewHolder.setVisible(R.id.d_icon, false);
                baseViewHolder.setVisible(R.id.expand_activities_button, true);
                baseViewHolder.setVisible(R.id.desc, true);
                String fileSize = FileManager.sizeDesc(item.getSize().longValue());
                String fileTime = FileManager.timeDesc(item.getMtime());

                baseViewHolder.setText(R.id.desc, fileSize + "  " + fileTime);
            } else {


                // Folder rows cannot be shared or sent to a PC and show only the modification
                // time.
                baseViewHolder.setVisible(R.id.share_online, false);
                baseViewHolder.setVisible(R.id.d_icon, true);
                baseViewHolder.setVisible(R.id.expand_activities_button, true);
                baseViewHolder.setVisible(R.id.desc, true);
                baseViewHolder.setVisible(R.id.cloud_pc, false);
                baseViewHolder.setText(R.id.desc, FileManager.timeDesc(item.getMtime()));


                // The folder with the team display name gets the team icon and no expand button or
                // description, so its action menu cannot be opened.
                if (MyApp.getApp().getUser_2().isQycloud()) {
                    if (item.getName().equals("团队协同云盘")) {
                        baseViewHolder.setImageResource(R.id.d_icon, R.drawable.icon_team_cloud);
                        baseViewHolder.setVisible(R.id.expand_activities_button, false);
                        baseViewHolder.setVisible(R.id.desc, false);
                    } else {
                        baseViewHolder.setImageResource(R.id.d_icon, R.drawable.filelist_folderimage);
                        baseViewHolder.setVisible(R.id.expand_activities_button, true);
                        baseViewHolder.setVisible(R.id.desc, true);
                        baseViewHolder.setText(R.id.desc, FileManager.timeDesc(item.getMtime()));
                    }
                }

                // Folders never show the file icons or the download button.
                baseViewHolder.setVisible(R.id.icon, false);
                baseViewHolder.setVisible(R.id.c_icon, false);
                baseViewHolder.setVisible(R.id.cl_down, false);
            }
            // The expand button toggles the row here and is also reported as a child click;
            // register's switch has no case for it, so nothing else runs. The other ids reach the
            // handlers in register.
            baseViewHolder.setText(R.id.title, item.getName())
                    .setOnClickListener(R.id.expand_activities_button, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            keepOne.toggle(baseViewHolder);

                        }
                    })
                    .addOnClickListener(R.id.expand_activities_button)
                    .addOnClickListener(R.id.cl_down)
                    .addOnClickListener(R.id.share_online)
                    .addOnClickListener(R.id.delete)
                    .addOnClickListener(R.id.cloud_pc)
                    .addOnClickListener(R.id.re_name);

        }

        /**
         * Collapses by forgetting the open position; rows redraw collapsed on their next bind.
         */
        void closeAllItem() {
            keepOne.close();
        }


        /**
         * Tracks which single row is expanded, by adapter position, with -1 meaning none.
         */
        static class THolder {

            private int _opened = -1;

            View getExpandView(BaseViewHolder vh) {
                return vh.getView(R.id.smMenuViewRight);
            }

            /**
             * Re-applies the stored state without animation, so scrolling does not replay the open
             * and close animations.
             */
            void bind(BaseViewHolder vh, int pos) {
                if (pos == _opened) {
                    vh.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_up);
                    ExpandableViewHoldersUtil.openH(vh, getExpandView(vh), false);
                } else {
                    ExpandableViewHoldersUtil.closeH(vh, getExpandView(vh), false);
                    vh.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_down);
                }
            }

            void close() {
                _opened = -1;
            }

            /**
             * Tapping the open row closes it with animation. Otherwise the old open row is closed,
             * if its holder is still on screen, and this row opens; an off-screen old row is drawn
             * closed by bind once _opened has moved.
             */
            void toggle(BaseViewHolder vh) {

                TextView smTitle = vh.getView(R.id.title);
                if (_opened == vh.getAdapterPosition()) {
                    _opened = -1;
                    ExpandableViewHoldersUtil.closeH(vh, getExpandView(vh), true);
                    vh.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_down);
                    smTitle.setSingleLine(true);
                } else {
                    // The title may wrap while its row is open, and goes back to one line when
                    // closed.
                    smTitle.setSingleLine(false);
                    BaseViewHolder old = (BaseViewHolder) ((RecyclerView) vh.itemView.getParent())
                            .findViewHolderForAdapterPosition(_opened);
                    if (old != null) {
                        ExpandableViewHoldersUtil.closeH(old, getExpandView(old), true);
                        old.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_down);

                    }
                    _opened = vh.getAdapterPosition();
                    ExpandableViewHoldersUtil.openH(vh, getExpandView(vh), true);
                    vh.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_up);

                }
            }
        }
    }

    /**
     * Set by the DACTIVITY receiver and used up by the next onResume.
     */
    private Drawing autoOpenFile;

    /**
     * Writes "Dwg" = "FD" into the "file" preferences on each resume. A pending auto-open file is
     * read again from the database and cleared, then opened after 1000 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = mContext.getSharedPreferences("file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Dwg", "FD");
        editor.commit();
        if (autoOpenFile != null) {
            storedAutoOpenFile = DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder().where(DrawingDao.Properties.Path.eq(autoOpenFile.getPath())).unique();
            autoOpenFile = null;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FileManager.openDrawing(getActivity(), storedAutoOpenFile);
                }
            }, 1000);
        }
    }

    /**
     * Returning false lets the SearchView run its default close behaviour.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * Only drops focus; returning false lets the SearchView run its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        searchView.clearFocus();
        return false;
    }

    /**
     * Filters the loaded list on every keystroke in the toolbar search.
     */
    @Override
    public boolean onQueryTextChange(String key) {
        searchAllDrawing(key);
        return false;
    }

    /**
     * Reads the whole box text on each change and filters with it, so typing, deleting and
     * clearing all go through searchAllDrawing.
     */
    class textChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String key = edSearch.getText().toString();
            searchAllDrawing(key);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Filters allFiles by name and does nothing before the first listing. An empty key shows
     * everything; otherwise a name matches if it contains the key as typed, in lower case or in
     * upper case. Key "Ab" matches "xAby", "abc" and "ABC" but not "aB". No hits shows emptyDraw.
     */
    private void searchAllDrawing(String key) {
        List<Cloud> searchResults = new ArrayList<>();
        if (allFiles == null) return;
        if (TextUtils.isEmpty(key)) {
            searchResults = allFiles;
            edClear.setVisibility(View.GONE);
        } else {
            edClear.setVisibility(View.VISIBLE);
            for (Cloud f : allFiles) {
                if (f.getName().contains(key)||f.getName().contains(key.toLowerCase())||f.getName().contains(key.toUpperCase())) {
                    searchResults.add(f);
                }
            }

        }
        if (searchResults.isEmpty()) {
            cloudDisk.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyDraw.setVisibility(View.VISIBLE);
            emptyCloud.setVisibility(View.GONE);
        } else {
            cloudDisk.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        adapter.getData().clear();
        adapter.getData().addAll(searchResults);
        adapter.notifyDataSetChanged();
    }




    /**
     * Hides the soft keyboard opened for the search box.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
    }

    /**
     * Layout inflated for this fragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file_cloudlist;
    }

    /**
     * EasyPermissions callbacks; neither result starts any action.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
