/*
 * Shows one tab of the drawing list and handles every action on its rows; the "type" argument
 * picks the tab ("recent_open", "all_file", "collect" or any other key). refresh loads the rows
 * through FileManager, deletes database rows whose file has gone from disk, and on the all-files
 * tab puts four directory header rows in front; the search box then filters a copy of that list
 * kept in allFiles. Tapping a row opens a drawing or a directory screen, and the expandable row
 * menu uploads, sends to a PC, shares, deletes or renames. Broadcast receivers registered in
 * initView and released in onDestroyView let other screens ask for a reload, an automatic open on
 * resume, a rescan of the FlyCAD folder, or a download prompt for a file pushed from a PC. Static
 * counters record presses of some buttons in the "stat" preferences.
 */
package com.melreza.flycad.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.melreza.flycad.pojo.Version;
import com.melreza.flycad.ui.DwgActivity;
import com.melreza.flycad.ui.EquipmentSourceActivity;
import com.melreza.flycad.ui.LoginActivity;
import com.melreza.flycad.ui.MainActivity;
import com.melreza.flycad.ui.RenameActivity;
import com.melreza.flycad.ui.TencentActivity;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.dialog.DownLoadDialog;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.CommonUtils;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.ShareManager;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.utils.anim.ExpandableViewHoldersUtil;
import com.melreza.flycad.widget.MyRadioButtomView;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.greendao.Property;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

/**
 * The EasyPermissions callbacks below are empty. Row taps that need storage access request it with
 * code 1, and the user then taps the row again once access is granted.
 */
public class FileSwitchFragment extends HeaderViewPagerFragment implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "HwFeature";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.ed_clear)
    ImageView edClear;
    @BindView(R.id.menu_more)
    ImageView menuMore;
    @BindView(R.id.search_close)
    TextView searchClose;
    /**
     * Tab key read in onCreate. "recent_open", "all_file" and "collect" each get their own list in
     * getFileList and their own menus, dialog texts and receiver behaviour. Any other key shows
     * FileManager.getAllFiles() with no header rows and no sort options.
     */
    private String type;
    /**
     * Each receiver is created and registered in initView and unregistered in onDestroyView when
     * non-null. A new receiver needs both steps, because a receiver left registered keeps this
     * fragment reachable after its view is gone.
     */
    private BroadcastReceiver updateReceiver = null;
    private BroadcastReceiver openReceiver = null;
    private BroadcastReceiver permissionReceiver = null;
    private BroadcastReceiver pcTipReceiver = null;
    /**
     * Upload started by link sharing. It is a field so that the DownLoadDialog cancel listener can
     * cancel it and the error callback can tell a cancellation from a real failure.
     */
    private Call uploadCall = null;
    /**
     * Upload started by upLoad. The progress dialog's cancel button cancels it, and each retry
     * replaces it with a new call.
     */
    private Call upFileCall = null;
    private DownLoadDialog downloadDialog;
    /**
     * Holds the rows shown. refresh and the search watcher both rewrite its data list in place and
     * then notify it.
     */
    Adapter adapter;
    /**
     * Acts as the "prompt open" mark for files pushed from a PC. fromPCTip builds a prompt only
     * while this is null and sets it when it does, and both prompt buttons reset it to null. A
     * second tip that arrives while a prompt is open is therefore ignored.
     */
    AlertDialog.Builder pcbuilder = null;
    AlertDialog pcdialog;
    /**
     * Read and write storage permissions. They are checked before any directory header screen
     * opens and are requested together when either is missing.
     */
    private String[] permsLocation = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
            .permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set by the capacity request in initView when cloud usage is above the total, and upLoad
     * refuses to start while it is true. If that request fails, the flag stays false and uploads
     * are allowed.
     */
    private boolean isFull = false;
    private Call capacityCall = null;
    /**
     * Drawing matched by path from a "DACTIVITY" broadcast. onResume uses it only once: it clears
     * the field and opens the matching row after a one-second delay.
     */
    private Drawing autoOpenFile;
    /**
     * Fresh database copy of autoOpenFile read in onResume. It is kept in a field so the delayed
     * Runnable can reach it after autoOpenFile has been cleared.
     */
    private Drawing storedAutoOpenFile;
    /**
     * Folder rescanned by getDraws when a "PERMISSIONS" broadcast reaches the all-files tab.
     */
    private static final String MiniCAD = "/mnt/sdcard/FlyCAD";

    /**
     * Progress dialog for downPcFile. Every success and error path of its callbacks dismisses it.
     */
    private LoadingDialog loadDialog = null;
    /**
     * Sort column for the all-files tab. It is null until getFileList first runs and sets it to
     * Id, and only the "all_file" case of getFileList passes it on.
     */
    private Property property = null;
    /**
     * Sort direction paired with property. A sort menu item flips it when its column is already
     * selected, and otherwise sets it to that column's starting direction.
     */
    private boolean sortAsAsc = false;
    /**
     * Last list built by refresh, header rows included, and the source the search filter reads
     * from. It has to stay a separate list object from adapter.getData(): the filter clears the
     * adapter list before refilling it from this one, so a shared list would come back empty.
     */
    private List<Drawing> allFiles;
    public static boolean flag = false;
    /**
     * The "stat" preferences, opened in initView before any click handler can run. Every counter
     * write below goes through this field.
     */
    private SharedPreferences preferences;
    /**
     * These counters are static, so all instances in the process share them. Each press adds one
     * and commits the new value with the counter's number as key, "40" to "53". The stored value
     * is therefore the count since the process started; it is not added to the value stored
     * earlier.
     */
    public static int stat40 = 0;  //网盘上传
    public static int stat41 = 0;  //分享
    public static int stat42 = 0;  //删除
    public static int stat43 = 0;  //更多
    public static int stat51 = 0;  //确定自动打开
    public static int stat52 = 0;  //取消
    public static int stat53 = 0;  //勾选

    /**
     * Puts the tab key in the arguments Bundle rather than a constructor. The system keeps
     * fragment arguments when it recreates the fragment, so the key is still there for onCreate.
     */
    public static FileSwitchFragment getInstance(String type) {
        FileSwitchFragment fragment = new FileSwitchFragment();//碎片的实例
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only getInstance sets arguments, so a fragment created any other way has no Bundle here
        // and fails. type must be set before initView runs, because nearly every handler compares
        // against it.
        type = getArguments().getString("type");
    }

    @Override
    protected void initView(View view) {
        //初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //初始化Adapter
        adapter = new Adapter(null);
        //添加分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        // Opened before any counter can be written, since the click handlers commit their counts
        // through this field.
        preferences = getActivity().getSharedPreferences("stat",(Context.MODE_PRIVATE));
        // Loads the first list. refresh runs whether or not storage access is held, and directory
        // headers ask for access themselves when they are tapped.
        getPermission();
        if (type.equals("recent_open")) {

        }
        //注册监听接口
        registerEvents();
//        搜索条
        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //设置EditText为有焦点，状态为可编辑模式
                edSearch.setFocusableInTouchMode(true);
                menuMore.setVisibility(View.GONE);
                searchClose.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Re-filters the list on every text change, including the change made when the box is
        // cleared.
        edSearch.addTextChangedListener(new textChange());
//        弹出更多开启设置界面提示框
        menuMore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release is filtered out here, so the menu dialog is built on the press
                // and on any other non-release event that gets past the double-click guard.
                // Consuming the release keeps it from acting again.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    return true;
//        防止快速重复点击
                if (CommonUtils.isFastDoubleClick()) {
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder
                        (mContext, R.style.TipDialog);
                View menuView = LayoutInflater.from(mContext).inflate
                        (R.layout.popup_menu, null);
                // The menu is an AlertDialog with the popup layout as its content and a
                // transparent window background, placed at the top right instead of the centre.
                builder.setView(menuView);
                final AlertDialog dialog = builder.show();
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

                dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);//出现在顶部的右边
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // With TOP|RIGHT gravity, y counts down from the top and x counts in from the
                // right edge. The menu therefore sits 10dp below the bottom of the more icon and
                // 10dp from the right side.
                lp.y = (int) (menuMore.getBottom() + TDevice.dpToPixel(10));
                lp.x = (int) TDevice.dpToPixel(10);

                dialog.getWindow().setAttributes(lp);
                LinearLayout box = menuView.findViewById(R.id.box);
                LinearLayout lately_layout = menuView.findViewById(R.id.lately_layout);
                // The recent tab shows only the clear-history entry, and the other tabs show only
                // the sort entries. Sorting only affects the "all_file" list in getFileList.
                if (type.equals("recent_open")) {
                    box.setVisibility(View.GONE);
                    lately_layout.setVisibility(View.VISIBLE);
                } else {
                    box.setVisibility(View.VISIBLE);
                    lately_layout.setVisibility(View.GONE);
                }
                TextView sort_time = menuView.findViewById(R.id.sort_time);
                TextView sort_name = menuView.findViewById(R.id.sort_name);
                TextView sort_size = menuView.findViewById(R.id.sort_size);
                TextView sort_default = menuView.findViewById(R.id.sort_default);
                TextView clear_lately = menuView.findViewById(R.id.clear_lately);

                sort_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking time when another column is selected starts descending, most
                        // recent first. Each later tap on time flips the direction.
                        if (property == DrawingDao.Properties.OpenTime) {
                            sortAsAsc = !sortAsAsc;
                        } else {
                            sortAsAsc = false;
                            property = DrawingDao.Properties.OpenTime;
                        }
                        refresh();
                        dialog.dismiss();
                    }
                });
                sort_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Name starts ascending: the first tap gives A→Z and the next tap Z→A.
                        // This order is reversed from time, which starts descending.
                        if (property == DrawingDao.Properties.Name) {
                            sortAsAsc = !sortAsAsc;
                        } else {
                            property = DrawingDao.Properties.Name;
                            sortAsAsc = true;
                        }
                        refresh();
                        dialog.dismiss();
                    }
                });
                sort_size.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Size starts ascending, smallest first, and flips on each later tap, like
                        // name.
                        if (property == DrawingDao.Properties.Length) {
                            sortAsAsc = !sortAsAsc;
                        } else {
                            sortAsAsc = true;
                            property = DrawingDao.Properties.Length;
                        }
                        refresh();
                        dialog.dismiss();
                    }
                });
                sort_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Default order is always Id descending; repeated taps do not flip it,
                        // unlike the other entries.
                        sortAsAsc = false;
                        if (property != DrawingDao.Properties.Id) {
                            property = DrawingDao.Properties.Id;
                        }
                        refresh();
                        dialog.dismiss();
                    }
                });
                clear_lately.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears OpenTime on every row currently in the adapter and writes them
                        // back in one transaction. While a search is active, adapter.getData()
                        // holds only the filtered rows, so only those rows are cleared.
                        for (Drawing drawing : adapter.getData()) {
                            if ("recent_open".equals(type)) {
                                drawing.setOpenTime(null);
                            }
                        }
                        DBManager.getInstance().getDaoSession().getDrawingDao().updateInTx
                                (adapter.getData());
                        refresh();
                        dialog.dismiss();
                    }
                });
                return false;
            }
        });

        //文件更新时刷新对应列表
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.melreza.flycad.action.file_update")) {
                    String updatedType = intent.getStringExtra("type");
                    if (type.equals(updatedType)) {
                        refresh();
                    }
                }
            }
        };
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.melreza.flycad.action" +
                ".file_update"));
        //      全部文件
        openReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("DACTIVITY") && type.equals("all_file") &&
                        !MainActivity.currentType.equals
                                ("cloud_disk")) {
                    String path = intent.getStringExtra("path");
                    Drawing file = DBManager.getInstance().getDaoSession().getDrawingDao()
                            .queryBuilder()
                            .where(DrawingDao.Properties.Path.eq(path)).unique();
                    if (file != null) {
                        autoOpenFile = file;
                    } else {
                        autoOpenFile = null;
                    }
                }
            }
        };
        getActivity().registerReceiver(openReceiver, new IntentFilter("DACTIVITY"));

        // When the "PERMISSIONS" action arrives, the all-files tab rescans the FlyCAD folder into
        // the database and reloads. Other tabs ignore it.
        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("PERMISSIONS") && type.equals("all_file")) {
                    getDraws(new File(MiniCAD));
                }
            }
        };
        getActivity().registerReceiver(permissionReceiver, new IntentFilter("PERMISSIONS"));
        // Only the recent tab reacts, so one prompt is shown however many tabs exist. A file_path
        // of "-1" closes an open prompt instead of showing a new one.
        pcTipReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("FROMPCTIP")) {
                    String filePath = intent.getStringExtra("file_path");
                    if (type.equals("recent_open")) {
                        if (filePath.equals("-1")) {
                            if (pcbuilder != null) {
                                pcdialog.dismiss();
                            }
                            return;
                        }
                        fromPCTip(filePath);
                    }
                }
            }
        };
        getActivity().registerReceiver(pcTipReceiver, new IntentFilter("FROMPCTIP"));

        // Offers to reopen the drawing recorded in the "abnoraml" preferences. It runs only on the
        // recent tab and only while the look switch is on, so the dialog's checkbox always starts
        // unchecked.
        if (type.equals("recent_open") && SharedPreferencesManager.getLookSwitch(mContext)) {
            openAbnormalDwg();
        }

        // Capacity check used by the upload buttons. Users with isQycloud() have the regular cloud
        // request replaced by getQyCloud before it is sent. Only usage strictly above the total
        // marks the disk full, so usage equal to the total still allows uploads.
        if (type.equals("recent_open")) {
            isFull = false;
            capacityCall = Api.service().getCloud(MyApp.getApp().getUser_2().getToken());
            if (MyApp.getApp().getUser_2().isQycloud()) {
                capacityCall = Api.service().getQyCloud(MyApp.getApp().getUser_2().getToken());
            }
            capacityCall.enqueue(new CB<CloudUsage>() {
                @Override
                public void success(CloudUsage data) {
                    if (data.getUsage() > data.getTotal()) {
                        isFull = true;
                    }
                }

                @Override
                public void error(AppError err) {

                }
            });
        }

    }

    /**
     * Shows a non-cancelable prompt naming the pushed file, with its confirm button relabelled as
     * the open action. Confirming resets pcbuilder, closes the prompt and hands the path and name
     * to downPcFile; cancelling only resets and closes.
     */
    private void fromPCTip(String filePath) {
        if (pcbuilder == null) {
            pcbuilder = new AlertDialog.Builder(mContext);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.popup_pcfile_tip, null);
            pcbuilder.setView(view);
            pcbuilder.setCancelable(false);
            LinearLayout box = view.findViewById(R.id.box);
            // Three quarters of the screen width, with the height wrapping the content. The other
            // tip dialogs in this class use the same sizing.
            box.setLayoutParams(new LinearLayout.LayoutParams((int) (TDevice.getScreenWidth() *
                    3.f / 4), ViewGroup.LayoutParams.WRAP_CONTENT));
            pcdialog = pcbuilder.show();
            // Removing the frame and then setting a transparent background leaves only the
            // inflated layout visible.
            pcdialog.getWindow().setBackgroundDrawable(null);
            pcdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The name shown and used for saving is the text after the last slash. For example,
            // "/发送给手机/a.dwg" gives index 6 and the name "a.dwg".
            int index = filePath.lastIndexOf("/");
            if (index == -1)
                index = filePath.length() + 1;
            String fileName = filePath.substring(index + 1);
            TextView tip = view.findViewById(R.id.tip);
            tip.setText(fileName);
            // The shared tip layout is reused without its local checkbox and separator line, and
            // extra bottom padding makes up for the hidden parts.
            view.findViewById(R.id.tip_local).setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.btn_confirm)).setText("打开");
            view.findViewById(R.id.box).setPadding(0, 0, 0, 30);
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pcbuilder = null;
                    pcdialog.dismiss();
                    downPcFile(filePath, fileName);
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pcbuilder = null;
                    pcdialog.dismiss();
                }
            });
        }
    }

    /**
     * Downloads in two requests. downFile returns a text body that is used as the file id, and
     * downFileCall with that id returns the bytes. The bytes are written into a subfolder of
     * AppConfig.DRAWING_CLOUD, recorded as a collected drawing, announced with "LREFRESH" and
     * opened. An IOException while writing shows the failure toast and deletes the partly written
     * file.
     */
    private void downPcFile(String url, String filename) {

        // The dialog cannot be cancelled, so the user stays on this screen while both requests
        // run. Each success, error and exception path below dismisses it.
        loadDialog = new LoadingDialog(mContext);
        loadDialog.tip.setText("正在下载图纸" + "\n" + "请稍候");
        loadDialog.setCancelable(false);
        loadDialog.show();

        Api.service().downFile(url, MyApp.getApp().getUser_2().getToken()).enqueue(new
                                                                                           CB<ResponseBody>() {
                                                                                               @Override
                                                                                               public void success(ResponseBody data) {
                                                                                                   String fid = null;
                                                                                                   try {
                                                                                                       // The whole first response body is read as text and
                                                                                                       // passed on unchanged as the id for the second
                                                                                                       // request.
                                                                                                       fid = data.string();
                                                                                                   } catch (IOException e) {
                                                                                                       loadDialog.dismiss();
                                                                                                       MyToast.showMiddle(getResources().getString(R.string.download_failed));
                                                                                                       e.printStackTrace();
                                                                                                       return;
                                                                                                   }
                                                                                                   Api.service().downFileCall
                                                                                                           (fid).enqueue(new
                                                                                                                                  CB<ResponseBody>() {
                                                                                                                                      @Override
                                                                                                                                      public void success(ResponseBody data) {
                                                                                                                                          // Dismissed as soon as the second response arrives,
                                                                                                                                          // so the file copy below runs without the loading
                                                                                                                                          // dialog.
                                                                                                                                          loadDialog.dismiss();
                                                                                                                                          // A null body means the second request returned
                                                                                                                                          // nothing for that id. The user is told the drawing
                                                                                                                                          // was not found and no file is created.
                                                                                                                                          if
                                                                                                                                                  (data
                                                                                                                                                          == null) {
                                                                                                                                              MyToast
                                                                                                                                                      .showMiddle
                                                                                                                                                              (getResources
                                                                                                                                                                          ()
                                                                                                                                                                          .getString
                                                                                                                                                                                  (R.string.tip_dwg_not_found));
                                                                                                                                              return;
                                                                                                                                          }
                                                                                                                                          // path resolves to "/发送给手机/", so the file is stored
                                                                                                                                          // in that subfolder of AppConfig.DRAWING_CLOUD under
                                                                                                                                          // the name taken from the pushed path.
                                                                                                                                          String path
                                                                                                                                                  = "/"
                                                                                                                                                  .equals
                                                                                                                                                  ("/发送给手机/") ?
                                                                                                                                                  "" : "/发送给手机/";
                                                                                                                                          File file =
                                                                                                                                                  new File
                                                                                                                                                          (AppConfig.DRAWING_CLOUD
                                                                                                                                                                  +
                                                                                                                                                                  path,
                                                                                                                                                                  filename);
                                                                                                                                          if
                                                                                                                                                  (!file
                                                                                                                                                          .exists
                                                                                                                                                                  ())
                                                                                                                                              try {
                                                                                                                                                  file
                                                                                                                                                          .createNewFile();
                                                                                                                                              } catch
                                                                                                                                                      (IOException e)
                                                                                                                                                      {
                                                                                                                                                  e
                                                                                                                                                          .printStackTrace();
                                                                                                                                              }
                                                                                                                                          // Resolves to the same subfolder, which is created,
                                                                                                                                          // with any missing parents, when absent.
                                                                                                                                          File
                                                                                                                                                  cloud =
                                                                                                                                                  "/"
                                                                                                                                                  .equals
                                                                                                                                                  ("/发送给手机/") ?
                                                                                                                                                  new File
                                                                                                                                                          (AppConfig.DRAWING_CLOUD)
                                                                                                                                                          :
                                                                                                                                                  new File
                                                                                                                                                          (AppConfig.DRAWING_CLOUD
                                                                                                                                                                  +
                                                                                                                                                                  "/发送给手机/");
                                                                                                                                          if
                                                                                                                                                  (!cloud
                                                                                                                                                          .exists
                                                                                                                                                                  ()
                                                                                                                                                          )
                                                                                                                                              cloud
                                                                                                                                                      .mkdirs();
                                                                                                                                          InputStream
                                                                                                                                                  is = null;
                                                                                                                                          FileOutputStream fos = null;
                                                                                                                                          try {
                                                                                                                                              is = data
                                                                                                                                                      .byteStream();
                                                                                                                                                      fos =
                                                                                                                                                      new
                                                                                                                                                              FileOutputStream
                                                                                                                                                                      (file);
                                                                                                                                              BufferedInputStream
                                                                                                                                                      bis =
                                                                                                                                                      new
                                                                                                                                                              BufferedInputStream
                                                                                                                                                                      (is);
                                                                                                                                              // Copies in 1 KB chunks until read returns -1. A
                                                                                                                                              // 2,500-byte body takes three reads of 1024, 1024
                                                                                                                                              // and 452 bytes, and each chunk is flushed after it
                                                                                                                                              // is written.
                                                                                                                                              byte[]
                                                                                                                                                      buf =
                                                                                                                                                      new
                                                                                                                                                              byte[1024];
                                                                                                                                              int
                                                                                                                                                      len;
                                                                                                                                              while
                                                                                                                                                      ((len
                                                                                                                                                      =
                                                                                                                                                      bis
                                                                                                                                                              .read
                                                                                                                                                                      (buf))
                                                                                                                                                              !=
                                                                                                                                                              -1)
                                                                                                                                              {
                                                                                                                                                  fos
                                                                                                                                                          .write
                                                                                                                                                                  (buf,
                                                                                                                                                                          0,
                                                                                                                                                                          len);
                                                                                                                                                  fos
                                                                                                                                                          .flush();
                                                                                                                                              }
                                                                                                                                              // The streams are closed here on success and closed
                                                                                                                                              // again in finally. The finally block is what closes
                                                                                                                                              // them when an exception is thrown before this
                                                                                                                                              // point.
                                                                                                                                              fos
                                                                                                                                                      .close
                                                                                                                                                              ();
                                                                                                                                              bis
                                                                                                                                                      .close
                                                                                                                                                              ();
                                                                                                                                              is
                                                                                                                                                      .close
                                                                                                                                                              ();

                                                                                                                                              // The new row is built from the written file and
                                                                                                                                              // marked as collected with the current time before
                                                                                                                                              // it is inserted.
                                                                                                                                              Drawing
                                                                                                                                                      drawing
                                                                                                                                                      =
                                                                                                                                                      new
                                                                                                                                                              Drawing(file);


                                                                                                                                              drawing
                                                                                                                                                      .setCollect
                                                                                                                                                              (true);
                                                                                                                                              drawing
                                                                                                                                                      .setCollectTime
                                                                                                                                                              (new
                                                                                                                                                                      Date
                                                                                                                                                                              ());
                                                                                                                                              FileManager.insert
                                                                                                                                                      (drawing);
                                                                                                                                              // "LREFRESH" tells listening screens to reload and
                                                                                                                                              // pick up the new row.
                                                                                                                                              Intent
                                                                                                                                                      intent
                                                                                                                                                      =
                                                                                                                                                      new
                                                                                                                                                              Intent
                                                                                                                                                                      ("LREFRESH");
                                                                                                                                              mContext
                                                                                                                                                      .sendBroadcast
                                                                                                                                                              (intent);
                                                                                                                                              // A false result from openDrawing only ends the
                                                                                                                                              // callback; no message is shown here.
                                                                                                                                              if (FileManager
                                                                                                                                                      .openDrawing
                                                                                                                                                              (getActivity(),
                                                                                                                                                                      drawing)
                                                                                                                                                      ==
                                                                                                                                                      false)
                                                                                                                                                  return;
                                                                                                                                          } catch
                                                                                                                                                  (IOException
                                                                                                                                                            e)
                                                                                                                                                  {
                                                                                                                                              loadDialog
                                                                                                                                                      .dismiss();
                                                                                                                                              MyToast
                                                                                                                                                      .showMiddle
                                                                                                                                                              (getResources
                                                                                                                                                                      ()
                                                                                                                                                                      .getString(R.string.download_failed));
                                                                                                                                              // Deletes the partly written file so an incomplete
                                                                                                                                              // drawing is not left in the folder.
                                                                                                                                              file
                                                                                                                                                      .delete();
                                                                                                                                              e
                                                                                                                                                      .printStackTrace();
                                                                                                                                          } finally {
                                                                                                                                              try {
                                                                                                                                                  if (fos != null) fos.close();
                                                                                                                                                  if (is != null) is.close();
                                                                                                                                              } catch (IOException e) {
                                                                                                                                                  e.printStackTrace();
                                                                                                                                              }
                                                                                                                                          }

                                                                                                                                      }

                                                                                                                                      @Override
                                                                                                                                      public void error(AppError err) {
                                                                                                                                          MyToast
                                                                                                                                                  .showMiddle
                                                                                                                                                          (err);
                                                                                                                                          loadDialog
                                                                                                                                                  .dismiss();

                                                                                                                                      }
                                                                                                                                  });
                                                                                               }

                                                                                               @Override
                                                                                               public void error(AppError err) {
                                                                                                   MyToast
                                                                                                           .showMiddle
                                                                                                                   (err);
                                                                                                   loadDialog
                                                                                                           .dismiss();

                                                                                               }
                                                                                           });

    }


    /**
     * Sends the installed version code to the server. When the result is non-zero and the reported
     * code is above the code stored by the dialog's close button, the update and red-dot switches
     * are set and the dialog shows; a stored code of 0 skips that branch. Otherwise the dialog
     * shows again only while the update switch is still on. Example: stored 12 and server 13 shows
     * it; stored 13, server 13 and switch off shows nothing.
     */
    private void updateVersion() {
        // 获取应用程序的版本号
        int version = (int) TDevice.getVersionCode();
        Api.service().update(version).enqueue(new CB<Version>() {
            @Override
            public void success(Version data) {
                if (data.getResult() != 0) {
//                  弹出新版本提示
                    int versionCode = SharedPreferencesManager.getVersionRecordSwitch(mContext);
                    if (Integer.parseInt(data.getVerCode()) > versionCode && versionCode != 0) {
                        SharedPreferencesManager.setVersionUpdateSwitch(mContext, true);
                        SharedPreferencesManager.setVersionRedTipSwitch(mContext, true);
                        updateDownloadAlert(data);
                    } else if (SharedPreferencesManager.getVersionUpdateSwitch(mContext)) {
                        updateDownloadAlert(data);
                    }
                }
            }

            @Override
            public void error(AppError err) {
                MyToast.showMiddle(err);
            }
        });
    }

    /**
     * Builds a non-cancelable dialog with one dotted row per line of the description. Close stores
     * the server's version code and turns the update switch off, which keeps updateVersion quiet
     * until a newer code arrives. Confirm opens this package's page through a market: URI.
     */
    private void updateDownloadAlert(Version data) {
        // The regex matches a backslash followed by the letter n, not a newline character. A
        // description sent as "Fix A\nFix B" with those two characters therefore becomes two rows.
        String[] lines = data.getDesc().split("\\\\n");

        List<String> lineList = new ArrayList<>(Arrays.asList(lines));
        if (lineList.size() == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View updateView = LayoutInflater.from(mContext).inflate(R.layout.popup_update, null);
        builder.setView(updateView);
        builder.setCancelable(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (TDevice
                .getScreenWidth() * 3.f / 4), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout box = updateView.findViewById(R.id.box);
        int size = lineList.size();
        box.setLayoutParams(params);
        AlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

//            遍历更新内容
        LinearLayout container = updateView.findViewById(R.id.container);
        for (int i = 0; i < size; i++) {
            // Any real newline characters left inside a line are removed before the row is added,
            // and the row index sets its top margin.
            addView(container, i, lineList.get(i).replaceAll("\n", ""));
        }

        updateView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesManager.setVersionRecordSwitch(mContext, Integer.parseInt(data
                        .getVerCode()));
                SharedPreferencesManager.setVersionUpdateSwitch(mContext, false);
                dialog.dismiss();
            }
        });
        updateView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: URI is resolved by whichever installed app handles it.
                // FLAG_ACTIVITY_NEW_TASK is added so that app starts in its own task.
                Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each line becomes a radio-style view that cannot be clicked and is left unchecked, so the
     * oval drawable works as a bullet 5dp from the text. The first row has no top margin and each
     * later row has 10dp, so space appears only between rows.
     */
    private void addView(LinearLayout container, int index, String text) {
        MyRadioButtomView lineView = new MyRadioButtomView(mContext);
        lineView.setTextSize(14);
        lineView.setTextColor(getResources().getColor(R.color.vip_des));
        lineView.setText(text);
        lineView.setButtonDrawable(R.drawable.bg_oval_shape);
        lineView.setChecked(false);
        lineView.setClickable(false);
        //设置圆点与文字的距离间隔
        lineView.setCompoundDrawablePadding((int) TDevice.dpToPixel(5));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) TDevice.dpToPixel(index == 0 ? 0 : 10), 0, 0);
        lineView.setLayoutParams(layoutParams);

        container.addView(lineView);
    }

    /**
     * Cloud listing shared by every instance and read by the static Adapter to mark rows as
     * uploaded. recloud replaces it; it is empty until then.
     */
    private static List<Cloud> cloudFiles = new ArrayList<>();

    /**
     * Both branches call refresh, so the first list appears whether or not storage access is
     * granted. The header rows request access when they are tapped.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(mContext, permsLocation)) {
            refresh();
        } else {
            refresh();
        }
    }

    /**
     * Reads the last opened drawing saved in the multi-process "abnoraml" preferences. When a path
     * was saved, a dialog offers to reopen it. Confirm starts DwgActivity with the path, size and
     * cloud flag, plus a Drawing rebuilt from the dwg_* fields when "dwg" was saved. The
     * preferences are cleared right after the dialog appears, so each saved record is offered
     * once.
     */
    private void openAbnormalDwg() {
        final SharedPreferences sharedPreferences = mContext.getSharedPreferences("abnoraml", Context
                .MODE_MULTI_PROCESS);
        final String dwgPath = sharedPreferences.getString("file", "");
        String dwgName = sharedPreferences.getString("name", "");
        final String dwgSize = sharedPreferences.getString("size", "0");
        final boolean dwgCloud = sharedPreferences.getBoolean("cloud", false);
        boolean hasDrawing = sharedPreferences.getBoolean("dwg", false);
        // Empty Drawing whose fields are filled only when the "dwg" flag was saved, and it is
        // attached to the intent only in that case.
        final Drawing myDraw = new Drawing(new File(""));
        if (hasDrawing) {
            try {
                // Both times are stored with this pattern. If the open time fails to parse,
                // neither time is set; if only the creation time fails, just that one is missing.
                // The other fields are restored either way.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date openTime = sdf.parse(sharedPreferences.getString("dwg_openTime", null));
                Date created = sdf.parse(sharedPreferences.getString("dwg_createTime", null));
                myDraw.setOpenTime(openTime);
                myDraw.setCreateTime(created);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Long id = sharedPreferences.getLong("dwg_id", 0);
            String path = sharedPreferences.getString("dwg_path", null);
            boolean collect = sharedPreferences.getBoolean("dwg_collect", false);
            String name = sharedPreferences.getString("dwg_name", null);
            // This local type hides the tab field inside this block; it is the stored drawing type
            // and defaults to 1.
            int type = sharedPreferences.getInt("dwg_type", 1);
            Long length = sharedPreferences.getLong("dwg_length", 0);
            Long pid = sharedPreferences.getLong("dwg_pid", 0);
            Log.i("XXXXXI", id + "," + pid + "," + type + "," + length);
            myDraw.setId(id);
            myDraw.setPath(path);
            myDraw.setCollect(collect);
            myDraw.setName(name);
            myDraw.setType(type);
            myDraw.setLength(length);
            myDraw.setPid(pid);
        }
        // An empty saved path means there is nothing to offer and no dialog is shown.
        if (dwgPath == null || dwgPath == "") {

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            final View view = LayoutInflater.from(mContext).inflate
                    (R.layout.popup_abnormal_tip, null);
            builder.setView(view);
            builder.setCancelable(false);
            LinearLayout box = view.findViewById(R.id.box);
            box.setLayoutParams(new LinearLayout.LayoutParams((int) (TDevice.getScreenWidth() *
                    3.f / 4), ViewGroup.LayoutParams.WRAP_CONTENT));
            // The dialog cannot be cancelled by back or an outside touch, so it closes only
            // through its two buttons.
            final AlertDialog dialog = builder.show();
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView textView = view.findViewById(R.id.content);
            textView.setText(dwgName + ".dwg");
            final CheckBox localCb = view.findViewById(R.id.tip_local);
            // The checkbox shows the opposite of the look switch: checked means "do not offer
            // again". Because this method only runs while the switch is on, the box starts
            // unchecked.
            if (SharedPreferencesManager.getLookSwitch(mContext)) {
                localCb.setChecked(false);
            } else {
                localCb.setChecked(true);
            }
            localCb.setOnCheckedChangeListener(new CompoundButton
                    .OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Checking turns the offer off for later starts. Unchecking turns it back on
                    // and counts as stat53.
                    if (checked)
                        SharedPreferencesManager.setLookSwitch(mContext, false);
                    else {
                        SharedPreferencesManager.setLookSwitch(mContext, true);
                        stat53++;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("53", stat53);
                        editor.commit();
                    }
                }
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counted as stat51 before the drawing opens.
                    stat51++;
                    SharedPreferences.Editor editor2 = preferences.edit();
                    editor2.putInt("51", stat51);
                    editor2.commit();

                    // The time extra is the text "null". The size extra is the stored string,
                    // which defaults to "0".
                    Intent intent = new Intent(mContext, DwgActivity.class);
                    intent.putExtra("file", dwgPath);
                    intent.putExtra("time", "null");
                    intent.putExtra("size", dwgSize);
                    intent.putExtra("cloud", dwgCloud);
                    if (hasDrawing == true) {
                        intent.putExtra("drawing", myDraw);
                    }

                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counted as stat52; nothing else happens apart from closing the dialog.
                    stat52++;
                    SharedPreferences.Editor editor2 = preferences.edit();
                    editor2.putInt("52", stat52);
                    editor2.commit();

                    dialog.dismiss();
                }
            });
            // Cleared as soon as the dialog is shown, before either button is pressed. The record
            // is therefore used up even if the app closes while the dialog is open.
            SharedPreferences.Editor edit = mContext.getSharedPreferences("abnoraml",
                    Context.MODE_MULTI_PROCESS).edit();
            edit.clear();
            edit.commit();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The clear icon only empties the text; the watcher then shows all rows again. Closing the
     * search also makes the box non-focusable again, brings the more icon back, hides the keyboard
     * and reloads the list from the database.
     */
    @OnClick({R.id.ed_clear, R.id.search_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_clear:
                edSearch.setText("");
                break;
            case R.id.search_close:
                //设置EditText没有焦点，不可编辑
                edSearch.setFocusableInTouchMode(false);
                edSearch.clearFocus();
                edSearch.setText("");
                menuMore.setVisibility(View.VISIBLE);
                searchClose.setVisibility(View.GONE);
                //收起软键盘
                hideInput();
                refresh();
                break;
        }
    }

    /**
     * Filters allFiles by name on each change and writes the result straight into the adapter's
     * data list. Header rows are filtered too, so on the all-files tab a keyword can hide them.
     */
    class textChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //        输入文本时按名称过滤
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            List<Drawing> tempList = new ArrayList<>();
            // The keyword is read from the EditText rather than from s; both hold the same text at
            // this point.
            String keyword = edSearch.getText().toString();
            // Before the first refresh there is nothing to filter, so typing has no effect.
            if (allFiles == null) return;
            if (TextUtils.isEmpty(keyword)) {
                edClear.setVisibility(View.GONE);
                // An empty keyword shows every row from the last refresh again, header rows
                // included.
                tempList = allFiles;
            } else {
                edClear.setVisibility(View.VISIBLE);
                for (Drawing drawing : allFiles) {
                    // The keyword is tried as typed, in upper case and in lower case. So "ab"
                    // matches names containing "ab" or "AB" but not "Ab".
                    if (drawing.getName().contains(keyword) || drawing.getName().contains
                            (keyword.toUpperCase()) || drawing.getName().contains(keyword
                                    .toLowerCase())) {
                        tempList.add(drawing);
                    }
                }
            }
            // The empty view follows the filtered result on every tab, whereas refresh sets it
            // only on the recent tab.
            if (tempList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            // The adapter list is cleared and refilled in place. This works only because allFiles
            // is a different list object; see the field.
            adapter.getData().clear();
            adapter.getData().addAll(tempList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 获取图纸文件
     * 目录下所有图纸按修改时间排序后保存
     */
    private void getDraws(File dir) {
        // A missing path or a plain file returns without touching the database.
        if (!dir.exists() || !dir.isDirectory())
            return;
        List<File> files = FileManager.searchDrawFile(dir);
        // Sorts oldest first by the sign of the millisecond difference. For times 5000 and 3000
        // the difference is 2000, so 1 is returned and the 3000 file comes first. Comparing the
        // long difference directly avoids the overflow a cast to int could cause on large gaps.
        Collections.sort(files, new Comparator<File>() {
            public int compare(File file, File other) {
                long x = file.lastModified() - other.lastModified();
                if (x > 0) return 1;
                if (x == 0) return 0;
                return -1;
            }
        });
        List<Drawing> drawings = new ArrayList<>();
        for (File file : files) {
            drawings.add(new Drawing(file));
        }
        // The rows are saved in that order and the list is then reloaded from the database.
        FileManager.saveFiles(drawings);
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each receiver is released here, matching its registration in initView. The null checks
        // cover a view destroyed before initView registered it, since unregistering a receiver
        // that was never registered throws.
        if (updateReceiver != null)
            getActivity().unregisterReceiver(updateReceiver);
        if (openReceiver != null)
            getActivity().unregisterReceiver(openReceiver);
        if (permissionReceiver != null)
            getActivity().unregisterReceiver(permissionReceiver);
        if (pcTipReceiver != null)
            getActivity().unregisterReceiver(pcTipReceiver);
    }

    /**
     * property is defaulted to Id here on first use, so the sort menu's comparisons with it work
     * from the start. Only the all-files case uses property and sortAsAsc.
     */
    private List<Drawing> getFileList() {
        if (property == null) {
            property = DrawingDao.Properties.Id;
        }
        List<Drawing> fileList;
        switch (type) {
            case "recent_open":
                fileList = FileManager.getRecentFiles();
                break;
            case "all_file":
                fileList = FileManager.getAllFiles(property, sortAsAsc);
                break;
            case "collect":
                fileList = FileManager.getCollectFiles();
                break;
            default:
                fileList = FileManager.getAllFiles();
        }
        return fileList;
    }

    /**
     * Replaces the shared cloud listing and reloads, so convert works out every row's cloud icon
     * again.
     */
    public void recloud(List<Cloud> list) {
        cloudFiles = list;
        refresh();
    }

    /**
     * Rebuilds the rows from the database for this tab. Missing files are deleted from the table,
     * the all-files tab gets its header rows, and allFiles is updated for the search filter. The
     * sort menu, the receivers, the search close button and every change handler call it.
     */
    public void refresh() {
        List<Drawing> filesList;
        filesList = getFileList();

//        显示或空状态
        if ("recent_open".equals(type)) {
            // On the recent tab, the empty view is set from the list as loaded, before missing
            // files are pruned below; the other tabs leave the empty view as it was.
            if (filesList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        //        关闭其他Item
        adapter.keepOne.close();
        adapter.getData().clear();

        // Deletes rows whose file no longer exists from both the database and the list. i steps
        // back after each removal so the row that moves into position i is also checked: in [a,
        // gone, b], removing index 1 moves b to index 1, and i-- makes the next pass check it.
        for (int i = 0; i < filesList.size(); i++) {
            File file = new File(filesList.get(i).getPath());
            if (!file.exists()) {
//                删除不存在的图纸
                DBManager.getInstance().getDaoSession().getDrawingDao().delete(filesList.get(i));
                filesList.remove(i);
                i--;
            }
        }
// 全部文件头部功能栏
        if ("all_file".equals(type)) {
            Drawing phoneCatalog = new Drawing(new File(""));
            phoneCatalog.setName(getString(R.string.phone_catalog));
            phoneCatalog.setPath("catalog");//子目录头
            phoneCatalog.setLength(0L);
            phoneCatalog.setPid(-1L);

            filesList.add(0, phoneCatalog);
            Drawing wxCatalog = new Drawing(new File(""));
            wxCatalog.setName(getString(R.string.wx_catalog));
            wxCatalog.setPath("catalog");
            wxCatalog.setPid(-2L);
            wxCatalog.setLength(0L);

            filesList.add(1, wxCatalog);

            Drawing qqCatalog = new Drawing(new File(""));
            qqCatalog.setName(getString(R.string.qq_catalog));
            qqCatalog.setPath("catalog");
            qqCatalog.setPid(-3L);
            qqCatalog.setLength(0L);

            filesList.add(2, qqCatalog);

            Drawing otherCatalog = new Drawing(new File(""));
            otherCatalog.setName("其它软件的图纸");
            otherCatalog.setPath("catalog");
            otherCatalog.setPid(-4L);
            otherCatalog.setLength(0L);
            filesList.add(3, otherCatalog);
        }
        adapter.getData().addAll(filesList);
        // allFiles keeps this list, header rows included, for the search filter; the adapter keeps
        // its own copy of the rows.
        allFiles = filesList;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fileswitch;
    }

    @Override
    public View getScrollableView() {
        // No scrollable view is reported to the header pager.
        return null;
    }

    private void registerEvents() {
        // A single item touch listener handles both taps on a whole row and taps on the child
        // views that convert registers with addOnClickListener.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Drawing file = (Drawing) adapter.getItem(position);

                // Header rows open their directory screen when storage access is held, and
                // otherwise request access with code 1. Each header branch returns, so the drawing
                // logic below never sees a header row.
                if (file.getPid() == -1) {  //设备资源目录
                    if (EasyPermissions.hasPermissions(mContext, permsLocation)) {
                        startActivity(new Intent(mContext, EquipmentSourceActivity.class));
                    } else {
                        EasyPermissions.requestPermissions((Activity) mContext, "请求访问您设备上的图纸文件", 1, permsLocation);
                    }
                    return;
                }
                if (file.getPid() == -2) {  //微信目录
                    if (EasyPermissions.hasPermissions(mContext, permsLocation)) {
                        // TencentActivity receives the folder key in the "Dir" extra: "WX" here,
                        // "QQ" for -3 and "OTHER" for -4.
                        Intent intent = new Intent(mContext, TencentActivity.class);
                        intent.putExtra("Dir", "WX");
                        startActivity(intent);
                    } else {
                        EasyPermissions.requestPermissions((Activity) mContext, "请求访问您设备上的图纸文件", 1, permsLocation);
                    }
                    return;
                }
                if (file.getPid() == -3) {  //qq目录
                    if (EasyPermissions.hasPermissions(mContext, permsLocation)) {
                        Intent intent = new Intent(mContext, TencentActivity.class);
                        intent.putExtra("Dir", "QQ");
                        startActivity(intent);
                    } else {
                        EasyPermissions.requestPermissions((Activity) mContext, "请求访问您设备上的图纸文件", 1, permsLocation);
                    }
                    return;
                }

                if (file.getPid() == -4) {  //其它CAD
                    if (EasyPermissions.hasPermissions(mContext, permsLocation)) {
                        Intent intent = new Intent(mContext, TencentActivity.class);
                        intent.putExtra("Dir", "OTHER");
                        startActivity(intent);
                    } else {
                        EasyPermissions.requestPermissions((Activity) mContext, "请求访问您设备上的图纸文件", 1, permsLocation);
                    }
                    return;
                }
                // The double-click guard applies only to drawing rows, because header rows have
                // already returned.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                Uri uri = Uri.parse("path?filePath=" + file.getPath())
                        .buildUpon()
                        .encodedAuthority(mContext.getPackageName() + ".fileprovider")
                        .scheme("content")
                        .build();

                Log.i("HwPCManager", "文件路径" + file.getPath());
                // 若华为PC助手可打开该图纸则交给它打开，否则用本应用打开
                Intent intent = new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                                .FLAG_GRANT_WRITE_URI_PERMISSION)
                        .setDataAndType(uri, "application/x-autocad");

                Log.i("HwPCManager", "" + intent);
                boolean isHwShareIntent = false;
                PackageManager pm = mContext.getPackageManager();

                // The list is searched only for an activity from the package named in the loop.
                // When one is found, the intent is pinned to that component and started, carrying
                // read and write grants for the URI.
                List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 917504);
                ResolveInfo resolveInfo = null;
                for (ResolveInfo item : activityList) {
                    if (item.activityInfo != null && "com.huawei.pcassistant".equals(item
                            .activityInfo.packageName)) {
                        resolveInfo = item;
                        break;
                    }
                }
                if (resolveInfo != null) {
                    Log.i("HwPCManager", "" + resolveInfo);
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    intent.setComponent(new ComponentName(activityInfo
                            .applicationInfo.packageName, activityInfo.name));
                    startActivity(intent);
                    isHwShareIntent = true;
                }
                // The drawing opens in this app when the external handler was not used. A false
                // result offers to delete the stale record; confirming removes the database row
                // and the adapter row at the tapped position without a full refresh.
                if ((!isHwShareIntent && FileManager.openDrawing(getActivity(), file) == false)) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.tip_dwg_not_found)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.file_delete, new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface
                                                            dialog, int which) {
                                    DBManager.getInstance()
                                            .getDaoSession().delete(file);
                                    adapter.remove(position);
                                }
                            }).show();
                }
            }


            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final Drawing file = (Drawing) adapter.getItem(position);
                switch (view.getId()) {
                    // Uploads to the cloud disk root. The tap is counted even when the user is
                    // sent to log in first.
                    case R.id.cloud_disk:
                        stat40++;
                        SharedPreferences.Editor edit1 = preferences.edit();
                        edit1.putInt("40", stat40);
                        edit1.commit();
                        if (!MyApp.getApp().isLogin()) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        upLoad(file, 0);
                        break;
                    // Sends to a PC: upLoad with 1 puts the file in the "/发送给手机" cloud folder and
                    // then posts sendToPc. It is not counted.
                    case R.id.cloud_pc:
                        if (!MyApp.getApp().isLogin()) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        upLoad(file, 1);
                        break;
                    //    删除记录提示框
                    case R.id.delete:
                        stat42++;
                        SharedPreferences.Editor editor1 = preferences.edit();
                        editor1.putInt("42", stat42);
                        editor1.commit();
                        android.support.v7.app.AlertDialog.Builder builder = new
                                android.support.v7.app.AlertDialog.Builder
                                (mContext);
                        View tipView = LayoutInflater.from(mContext).inflate(R.layout.popup_tip,
                                null);
                        builder.setView(tipView);
                        LinearLayout box = tipView.findViewById(R.id.box);
                        box.setLayoutParams(new LinearLayout.LayoutParams((int) (TDevice
                                .getScreenWidth() * 3.f / 4), ViewGroup.LayoutParams.WRAP_CONTENT));
                        final android.support.v7.app.AlertDialog dialog =
                                builder.show();
                        dialog.getWindow().setBackgroundDrawable(null);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color
                                .transparent);

                        final CheckBox localCb = tipView.findViewById(R.id.del_local);
                        TextView tip = tipView.findViewById(R.id.tip);
                        // The message and the delete-local checkbox depend on the tab. All-files
                        // always deletes the file itself, so no checkbox is shown there.
                        if ("recent_open".equals(type)) {
                            tip.setText(R.string.clear_record);
                            localCb.setVisibility(View.VISIBLE);
                        } else if ("collect".equals(type)) {
                            tip.setText(R.string.clear_collect);
                            localCb.setVisibility(View.VISIBLE);
                        } else if ("all_file".equals(type)) {
                            tip.setText(R.string.clear_file);
                            localCb.setVisibility(View.GONE);
                        }
                        TextView confirm = tipView.findViewById(R.id.btn_confirm);
                        confirm.setText("删除");
                        TextView cancel = tipView.findViewById(R.id.btn_cancel);
                        cancel.setText("取消");
                        tipView.findViewById(R.id.btn_confirm).setOnClickListener(new
                                                                                        View.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(View v) {
                                                                                                dialog.dismiss();
                                                                                                // Collapses the open row menu before the list is
                                                                                                // reloaded.
                                                                                                FileSwitchFragment.this.adapter.closeAllItem();
                                                                                                // On all-files, the file is deleted from disk and
                                                                                                // its row from the database. The cloud screen
                                                                                                // ("CLOUD") and the recent tab are then told to
                                                                                                // reload, and this tab reloads.
                                                                                                if ("all_file"
                                                                                                        .equals(type)) {
                                                                                                    new File(file.getPath()).delete();
                                                                                                    DBManager.getInstance().getDaoSession().delete(file);
                                                                                                    Intent i = new Intent("CLOUD");
                                                                                                    getActivity().sendBroadcast(i);
                                                                                                    Intent intent = new Intent("com.melreza.flycad.action.file_update");
                                                                                                    intent.putExtra("type", "recent_open");
                                                                                                    getActivity().sendBroadcast(intent);
                                                                                                    refresh();
                                                                                                } else if ("recent_open".equals(type) || "collect".equals(type)) {
                                                                                                    // On the recent and collected tabs, the file and its
                                                                                                    // row are removed only when the checkbox is ticked,
                                                                                                    // and then the all-files tab is told to reload.
                                                                                                    if (localCb.isChecked()) {
                                                                                                        new File(file.getPath()).delete();
                                                                                                        DBManager.getInstance().getDaoSession().delete(file);
                                                                                                        Intent i = new Intent("CLOUD");
                                                                                                        getActivity().sendBroadcast(i);
                                                                                                        Intent intent = new Intent("com.melreza.flycad.action.file_update");
                                                                                                        intent.putExtra("type", "all_file");
                                                                                                        getActivity().sendBroadcast(intent);
                                                                                                    }
                                                                                                    // The tab's own mark is then cleared and saved:
                                                                                                    // collect on the collected tab, open time on the
                                                                                                    // recent tab. Either way the row drops out of this
                                                                                                    // tab's list.
                                                                                                    if ("collect".equals(type)) file.setCollect(false);
                                                                                                    else file.setOpenTime(null);
                                                                                                    DBManager.getInstance().getDaoSession().getDrawingDao().updateInTx(file);
                                                                                                    refresh();
                                                                                                }
                                                                                            }
                                                                                        });
                        tipView.findViewById(R.id.btn_cancel).setOnClickListener(new
                                                                                       View.OnClickListener() {
                                                                                           @Override
                                                                                           public void onClick(View v) {
                                                                                               dialog.dismiss();
                                                                                           }
                                                                                       });
                        break;
//                    分享弹窗
                    case R.id.share:
                        stat41++;
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putInt("41", stat41);
                        edit.commit();
                        AlertDialog.Builder shareBuilder = new AlertDialog.Builder(mContext);
                        View shareView = LayoutInflater.from(mContext).inflate(R.layout
                                .popup_view_share, null);
                        shareBuilder.setView(shareView);
                        final AlertDialog shareDialog = shareBuilder.show();
                        Window window = shareDialog.getWindow();
                        // Shown as a full-width sheet at the bottom of the screen, with its
                        // background removed.
                        window.setGravity(Gravity.BOTTOM);
                        window.setBackgroundDrawable(null);
                        shareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//                文件分享
                        shareView.findViewById(R.id.file_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shares the local file through ShareManager; no login or upload
                                // is needed.
                                ShareManager.shareFile(getActivity(), new File(file.getPath()));
                                shareDialog.dismiss();
                            }
                        });
//                链接分享
                        shareView.findViewById(R.id.link_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                                if (!MyApp.getApp().isLogin()) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                                // Checked before the dialog is built, so a missing file shows a
                                // toast and nothing is uploaded.
                                final File f = new File(file.getPath());
                                if (!f.exists()) {
                                    MyToast.show(R.string.not_file);
                                    return;
                                }
                                // DownLoadDialog is reused as a spinner with an explanation line.
                                // The progress bar, open button, divider and success view are
                                // hidden.
                                downloadDialog = new DownLoadDialog(mContext);
                                downloadDialog.open.setVisibility(View.GONE);
                                downloadDialog.divider.setVisibility(View.GONE);
                                downloadDialog.cancel.setTextColor(getResources().getColor(R.color.blue));
                                downloadDialog.successful.setVisibility(View.GONE);
                                downloadDialog.explain.setVisibility(View.VISIBLE);
                                downloadDialog.explain.setText(R.string.share_explain);
                                downloadDialog.progressBar.setVisibility(View.GONE);
                                downloadDialog.progressRound.setVisibility(View.VISIBLE);
                                // The upload sends three form parts: the file under the drawing's
                                // name, parent_dir "/" for the cloud root, and the user's token.
                                // Users with isQycloud() are sent to upQy instead of up.
                                RequestBody requestFile =
                                        RequestBody.create
                                                (MediaType.parse
                                                                ("multipart/form-data"),
                                                        f);

                                MultipartBody.Part body =
                                        MultipartBody.Part.createFormData
                                                ("file", file.getName(), requestFile);
                                MultipartBody.Part parentDir = MultipartBody.Part.createFormData("parent_dir", "/");
                                MultipartBody.Part token = MultipartBody.Part.createFormData("token", MyApp.getApp().getUser_2().getToken());
                                uploadCall = Api.service().up(body, parentDir, token);
                                if (MyApp.getApp().getUser_2().isQycloud()) {
                                    uploadCall = Api.service().upQy(body, parentDir, token);
                                }
                                uploadCall.enqueue(new CB<Cloud>() {
                                    @Override
                                    public void success(Cloud data) {
                                        String uploadedName;
                                        // A response without a name counts as a failed share, and
                                        // nothing is saved.
                                        if (data.getName() == null) {
                                            downloadDialog.dismiss();
                                            MyToast.show(R.string.file_share_fail);
                                            return;
                                        }
                                        Intent cloudIntent = new Intent("CLOUD");
                                        mContext.sendBroadcast(cloudIntent);
                                        // mtime is multiplied by 1000 to give the Date in
                                        // milliseconds (1000 becomes 1,000,000), and the returned
                                        // size replaces the stored length before the row is saved.
                                        file.setCollectTime(new Date(Long.parseLong(data.getMtime
                                                () + "") * 1000));
                                        file.setLength(data.getSize());
                                        DBManager.getInstance().getDaoSession().getDrawingDao
                                                ().save(file);
                                        Intent intent = new Intent(
                                                "LREFRESH");
                                        mContext.sendBroadcast(intent);

                                        uploadedName = data.getName();

                                        // The share request names the file by its path in the
                                        // cloud root, using the returned name. The text body of
                                        // the response is the share id placed in the link.
                                        Api.service().shareFile("/" + uploadedName, MyApp.getApp()
                                                .getUser_2().getToken()).enqueue(new CB<ResponseBody>() {
                                            @Override
                                            public void success(ResponseBody data) {
                                                String fid = null;
                                                try {
                                                    fid = data.string();
                                                    // Its result is not used; both callbacks are empty.
                                                    Api.service().testShareFile(fid).enqueue(new CB<Void>() {
                                                        @Override
                                                        public void success(Void data) {

                                                        }

                                                        @Override
                                                        public void error(AppError err) {

                                                        }
                                                    });

                                                    // The dialog switches to its success look and is
                                                    // then closed before the share sheet opens with the
                                                    // file name and the link text.
                                                    downloadDialog.cancel.setText(R.string.share_success);
                                                    downloadDialog.explain.setVisibility(View.GONE);
                                                    downloadDialog.divider.setVisibility(View.GONE);
                                                    downloadDialog.cancel.setTextColor(getResources().getColor(R.color.blue));
                                                    downloadDialog.open.setVisibility(View.GONE);
                                                    downloadDialog.successful.setVisibility(View.VISIBLE);
                                                    downloadDialog.progressBar.setVisibility(View.GONE);
                                                    downloadDialog.progressRound.setVisibility(View.GONE);
                                                    downloadDialog.dismiss();
                                                    ShareManager.shareUrl(getActivity(), uploadedName + "链接:http://share.example/dwgview?fid=" + fid);
                                                } catch (IOException e) {
                                                    downloadDialog.dismiss();
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void error(AppError err) {
                                                downloadDialog.dismiss();
                                                MyToast.show(err);
                                            }
                                        });

                                    }

                                    @Override
                                    public void error(AppError err) {
                                        downloadDialog.dismiss();
                                        // A cancelled upload also arrives here, and no toast is
                                        // shown for it.
                                        if (uploadCall.isCanceled()) {

                                        } else {
                                            MyToast.show(err);
                                        }
                                    }
                                });

                                // Cancelling the dialog cancels the running upload through the
                                // field.
                                downloadDialog.setOnCancelListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (uploadCall != null)
                                            uploadCall.cancel();
                                    }
                                });
                                downloadDialog.show();
                            }
                        });
                        shareView.findViewById(R.id.qrcode_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        shareView.findViewById(R.id.pc_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                                if (!MyApp.getApp().isLogin()) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                                // Sends only the name, as a path under "/发送给手机/" in the cloud;
                                // this call uploads nothing.
                                Api.service().toPCFile(MyApp.getApp().getUser_2().getToken(), "/发送给手机/" + file.getName()).enqueue(new CB<ResponseBody>() {
                                    @Override
                                    public void success(ResponseBody out) {
                                        MyToast.show("发送成功", 1500, R.drawable.icon_success, Gravity.CENTER);
                                    }

                                    @Override
                                    public void error(AppError err) {
                                        MyToast.showMiddle(err);
                                    }
                                });
                            }
                        });

                        break;

                    case R.id.more:
                        // Opens RenameActivity for files that still exist, and otherwise shows the
                        // not-found toast. The tap is counted either way.
                        stat43++;
                        SharedPreferences.Editor edit2 = preferences.edit();
                        edit2.putInt("43", stat43);
                        edit2.commit();
                        if (new File(file.getPath()).exists()) {
                            Intent intent = new Intent(mContext, RenameActivity.class);
                            intent.putExtra("path", file.getPath());
                            startActivity(intent);
                        } else {
                            MyToast.show(R.string.tip_dwg_not_found);
                        }
                        break;
                }
            }
        });

    }

    // 上传文件
    private void upLoad(final Drawing draw, final int type) {

        // In this method, type is the int parameter (0 for the cloud disk root, 1 for send to PC);
        // it hides the tab key field. A full disk stops the upload before any dialog appears.
        if (isFull) {
            MyToast.showMiddle("云盘配额超出限制");
            return;
        }

        // The dialog starts in its progress state: spinner shown, with the image, confirm button
        // and divider hidden, leaving only cancel. It cannot be cancelled from outside.
        android.support.v7.app.AlertDialog.Builder builder = new
                android.support.v7.app.AlertDialog.Builder(mContext);
        View tipView = LayoutInflater.from(mContext).inflate(R.layout.popup_tip,
                null);
        builder.setView(tipView);
        builder.setCancelable(false);
        LinearLayout box = tipView.findViewById(R.id.box);
        box.setLayoutParams(new LinearLayout.LayoutParams((int) (TDevice
                .getScreenWidth() * 3.f / 4), ViewGroup.LayoutParams.WRAP_CONTENT));
        final android.support.v7.app.AlertDialog dialog =
                builder.show();
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setBackgroundDrawableResource
                (android.R.color
                        .transparent);
        dialog.setCanceledOnTouchOutside(false);

        final TextView tip = tipView.findViewById(R.id.tip);
        tip.setText("图纸上传中，请稍等...");
        final ImageView img = tipView.findViewById(R.id.img_tip);
        img.setVisibility(View.GONE);
        final ProgressBar loadProcess = tipView.findViewById(R.id.loading_progress);
        loadProcess.setVisibility(View.VISIBLE);
        final TextView confirm = tipView.findViewById(R.id.btn_confirm);
        confirm.setVisibility(View.GONE);
        final TextView cancel = tipView.findViewById(R.id.btn_cancel);
        cancel.setText("取消");
        final View driver = tipView.findViewById(R.id.driver);
        driver.setVisibility(View.GONE);
        // Cancel closes the dialog and cancels the running upload, if there is one.
        tipView.findViewById(R.id.btn_cancel).setOnClickListener(new
                                                                       View.OnClickListener() {
                                                                           @Override
                                                                           public void onClick(View v) {
                                                                               dialog.dismiss();
                                                                               if (upFileCall != null) {
                                                                                   upFileCall.cancel();
                                                                               }
                                                                           }
                                                                       });
        // Confirm becomes visible only as the retry button after a failure. It starts a fresh
        // upLoad with a new dialog and closes this one.
        tipView.findViewById(R.id.btn_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upLoad(draw, type);
                        dialog.dismiss();
                    }
                });

        // Splits the stored path at the last slash. For example, "/sdcard/FlyCAD/a.dwg" gives the
        // folder "/sdcard/FlyCAD/" and the name "a.dwg", and the file is rebuilt from them and
        // checked on disk.
        String drawingPath = draw.getPath();
        int index = drawingPath.lastIndexOf("/");
        if (index == -1)
            index = drawingPath.length() + 1;
        String filePath = drawingPath.substring(0, index + 1);
        final String fileName = drawingPath.substring(index + 1);
        File file = new File(filePath, fileName);
        if (!file.exists()) {
            MyToast.show(R.string.not_file);
            dialog.dismiss();
        } else {
            RequestBody requestFile =
                    RequestBody.create
                            (MediaType.parse
                                            ("multipart/form-data"),
                                    file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData
                            ("file", file.getName(),
                                    requestFile);

            MultipartBody.Part parentDir = MultipartBody.Part.createFormData("parent_dir", "/");
            // Send-to-PC uploads go to the "/发送给手机" folder instead of the root.
            if (type == 1) {
                parentDir = MultipartBody.Part.createFormData("parent_dir", "/发送给手机");
            }
            MultipartBody.Part token = MultipartBody.Part.createFormData("token", MyApp.getApp().getUser_2().getToken());
            upFileCall = Api.service().up(body, parentDir, token);
            if (MyApp.getApp().getUser_2().isQycloud()) {
                upFileCall = Api.service().upQy(body, parentDir, token);
            }
            upFileCall.enqueue(new CB<Cloud>() {

                @Override
                public void success(Cloud data) {
                    if (data.getName() == null) {
                        dialog.dismiss();
                        MyToast.show(R.string.upload_fail);
                        return;
                    }
                    dialog.dismiss();
                    // Send-to-PC also posts sendToPc with the file's cloud path and "android"; its
                    // result is ignored.
                    if (type == 0) {
                        MyToast.show("上传成功", 1500, R.drawable.icon_success, Gravity.CENTER);
                    } else {
                        MyToast.show("发送成功", 1500, R.drawable.icon_success, Gravity.CENTER);
                        String path = "/发送给手机/" + fileName;
                        Api.service().sendToPc(MyApp.getApp().getUser_2().getToken(), path,
                                "android").enqueue(new CB<ResponseBody>() {
                            @Override
                            public void success(ResponseBody data) {
                            }

                            @Override
                            public void error(AppError err) {
                            }
                        });
                    }
                    // Both kinds of upload then tell the cloud screen to reload. The returned
                    // mtime (times 1000) and size are stored on the drawing, which is saved, and
                    // "LREFRESH" is sent.
                    Intent intent = new Intent("CLOUD");
                    mContext.sendBroadcast(intent);
                    draw.setCollectTime(new Date(Long.parseLong(data
                            .getMtime() + "") * 1000));
                    draw.setLength(data.getSize());
                    DBManager.getInstance().getDaoSession().getDrawingDao().save(draw);
                    Intent refreshIntent = new Intent("LREFRESH");
                    mContext.sendBroadcast(refreshIntent);
                }

                @Override
                public void error(AppError err) {
                    // With no connection, the dialog closes and shows the error. Otherwise it
                    // turns into an error view with a retry button, and cancel is relabelled as
                    // close.
                    if (!TDevice.hasInternet()) {
                        dialog.dismiss();
                        MyToast.showMiddle(err);
                        return;
                    }
                    loadProcess.setVisibility(View.GONE);
                    driver.setVisibility(View.VISIBLE);
                    cancel.setText("关闭");
                    confirm.setVisibility(View.VISIBLE);
                    confirm.setText("重试");
                    img.setVisibility(View.VISIBLE);
                    img.setImageDrawable(getResources().getDrawable(R.drawable.dwg_tips_error));
                    tip.setText("图纸上传失败");

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes "Dwg" = "FD" into the "file" preferences on every resume.
        SharedPreferences sp = mContext.getSharedPreferences("file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Dwg", "FD");
        editor.commit();

        // A pending auto-open is used once. The row is read again by path so the latest stored
        // values are used, the request is cleared, and the open waits one second on the main
        // thread.
        if (autoOpenFile != null) {
            storedAutoOpenFile = DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder
                    ().where(DrawingDao.Properties.Path.eq(autoOpenFile.getPath())).unique();
            autoOpenFile = null;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FileManager.openDrawing(getActivity(), storedAutoOpenFile);
                }
            }, 1000);
        }
    }

    private void hideInput() {
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the search box's window token.
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
    }

    /**
     * Static, so it can see only the shared cloudFiles, not the fragment's fields. keepOne
     * remembers the one expanded row, and refresh and the delete handler reset it.
     */
    private static class Adapter extends QuickAdapter<Drawing> {
        private THolder keepOne = new THolder();

        Adapter(List<Drawing> datas) {
            super(R.layout.item_file_list1, datas);
        }

        @Override
        protected void convert(final ZViewHolder helper, final Drawing item) {
            // Expansion state is bound from the current position, so a recycled view is opened or
            // closed to match this row rather than the row it showed before.
            final int pos = helper.getAdapterPosition();

            keepOne.bind(helper, pos);
            // Header rows built by refresh hide the file icons, description and expand button,
            // show the right arrow, and show one icon chosen by pid.
            if (item.getPath() == "catalog") {
                helper.setVisible(R.id.icon, false);
                helper.setVisible(R.id.on_icon, false);
                helper.setVisible(R.id.off_icon, false);
                helper.setVisible(R.id.expand_activities_button, false);
                helper.setVisible(R.id.expand_activities_right, true);
                helper.setVisible(R.id.desc, false);

                helper.setText(R.id.title, item.getName());
                if (item.getPid() == -1) {
                    helper.setVisible(R.id.icon_phone, true);
                    helper.setVisible(R.id.icon_wx, false);
                    helper.setVisible(R.id.icon_qq, false);
                    helper.setVisible(R.id.icon_other_cad, false);
                } else if (item.getPid() == -2) {
                    helper.setVisible(R.id.icon_phone, false);
                    helper.setVisible(R.id.icon_wx, true);
                    helper.setVisible(R.id.icon_qq, false);
                    helper.setVisible(R.id.icon_other_cad, false);
                } else if (item.getPid() == -3) {
                    helper.setVisible(R.id.icon_phone, false);
                    helper.setVisible(R.id.icon_wx, false);
                    helper.setVisible(R.id.icon_qq, true);
                    helper.setVisible(R.id.icon_other_cad, false);
                } else if (item.getPid() == -4) {
                    helper.setVisible(R.id.icon_other_cad, true);
                    helper.setVisible(R.id.icon_phone, false);
                    helper.setVisible(R.id.icon_wx, false);
                    helper.setVisible(R.id.icon_qq, false);
                }
            } else {
                // Each cloud entry is compared with the row until one entry decides the result.
                // For rows in the cloud folder: same name and size gives the uploaded icon and
                // collected; same name with a different size gives the out-of-date icon and not
                // collected; otherwise the plain icon. For other rows, only an exact name-and-size
                // match changes the icon. Example: cloud a.dwg of 2048 bytes against a local a.dwg
                // of 1024 gives the off icon.
                if (!cloudFiles.isEmpty()) {
                    for (int i = 0; i < cloudFiles.size(); i++) {
                        if (item.getPath().contains(AppConfig.DRAWING_CLOUD)) {
                            if (cloudFiles.get(i).getType().equals("file") &&
                                    cloudFiles.get(i).getName().equals(item.getName()) &&
                                    cloudFiles.get(i).getSize().longValue() == item.getLength()) {
                                helper.setVisible(R.id.on_icon, true);
                                helper.setVisible(R.id.off_icon, false);
                                helper.setVisible(R.id.icon, false);
                                item.setCollect(true);
                                break;
                            } else if (cloudFiles.get(i).getType().equals("file") && cloudFiles
                                    .get(i).getName().equals(item.getName())) {
                                helper.setVisible(R.id.on_icon, false);
                                helper.setVisible(R.id.off_icon, true);
                                helper.setVisible(R.id.icon, false);
                                item.setCollect(false);
                                break;
                            } else {
                                item.setCollect(false);
                                helper.setVisible(R.id.on_icon, false);
                                helper.setVisible(R.id.off_icon, false);
                                helper.setVisible(R.id.icon, true);
                            }
                        } else {
                            if (cloudFiles.get(i).getType().equals("file") &&
                                    cloudFiles.get(i).getName().equals(item.getName()) &&
                                    cloudFiles.get(i).getSize().longValue() == item.getLength()) {
                                helper.setVisible(R.id.on_icon, true);
                                helper.setVisible(R.id.off_icon, false);
                                helper.setVisible(R.id.icon, false);
                                break;
                            } else {
                                helper.setVisible(R.id.on_icon, false);
                                helper.setVisible(R.id.off_icon, false);
                                helper.setVisible(R.id.icon, true);
                            }
                        }
                    }
                    helper.setVisible(R.id.more, true);
                    // The collect view is set from the flag just computed, so for cloud-folder
                    // rows it shows the listing's result rather than the stored value.
                    helper.getView(R.id.collect).setSelected(item.getCollect());
                    helper.setVisible(R.id.icon_phone, false);
                    helper.setVisible(R.id.icon_wx, false);
                    helper.setVisible(R.id.icon_qq, false);
                    helper.setVisible(R.id.icon_other_cad, false);
                    helper.setVisible(R.id.desc, true);
                    helper.setVisible(R.id.expand_activities_button, true);
                    helper.setVisible(R.id.expand_activities_right, false);
                } else {
                    // With no cloud listing, no row counts as collected and every row shows the
                    // plain icon.
                    item.setCollect(false);
                    helper.setVisible(R.id.more, true);
                    helper.getView(R.id.collect).setSelected(item.getCollect());
                    helper.setVisible(R.id.icon_phone, false);
                    helper.setVisible(R.id.icon_wx, false);
                    helper.setVisible(R.id.icon_qq, false);
                    helper.setVisible(R.id.icon_other_cad, false);
                    helper.setVisible(R.id.desc, true);
                    helper.setVisible(R.id.icon, true);
                    helper.setVisible(R.id.on_icon, false);
                    helper.setVisible(R.id.off_icon, false);
                    helper.setVisible(R.id.expand_activities_button, true);
                    helper.setVisible(R.id.expand_activities_right, false);
                }
                // The description joins the size text and the open date with three spaces.
                helper.setText(R.id.title, item.getName())
                        .setText
                                (R.id.desc, FileManager.sizeDesc
                                        (item.getLength()) + "   " +
                                        FileManager.dateDesc(item.getOpenTime()))
                        .setOnClickListener(R.id.expand_activities_button, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                keepOne.toggle(helper);
                            }
                        })
                        .addOnClickListener(R.id.expand_activities_button)
                        .addOnClickListener(R.id.collect)
                        .addOnClickListener(R.id.cloud_disk)
                        .addOnClickListener(R.id.cloud_pc)
                        .addOnClickListener(R.id.share)
                        .addOnClickListener(R.id.delete)
                        .addOnClickListener(R.id.more)
                        .addOnClickListener(R.id.icon);
            }
        }

        /**
         * Only resets the stored position. Rows close visually when they are next bound, which
         * refresh causes through notifyDataSetChanged.
         */
        void closeAllItem() {
            keepOne.close();
        }

        /**
         * Tracks one expanded adapter position, where -1 means none. Only toggle opens a row, and
         * opening a new row closes the previous one.
         */
        static class THolder {
            private int _opened = -1;

            View getExpandView(BaseViewHolder holder) {
                return holder.getView(R.id.smMenuViewRight);
            }

            /**
             * Applies the stored state without animation, since rows are bound while scrolling and
             * on each reload.
             */
            void bind(BaseViewHolder holder, int pos) {
                if (pos == _opened) {
                    holder.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_up);
                    ExpandableViewHoldersUtil.openH(holder, getExpandView(holder), false);
                } else {
                    ExpandableViewHoldersUtil.closeH(holder, getExpandView(holder), false);
                    holder.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_down);
                }
            }

            void close() {
                _opened = -1;
            }

            /**
             * A second tap on the open row closes it with animation and puts the title back on one
             * line. A tap on another row lets its title wrap, closes the old row, then opens this
             * one.
             */
            void toggle(BaseViewHolder holder) {
                TextView text = holder.getView(R.id.title);

                if (_opened == holder.getAdapterPosition()) {
                    //第二次点击
                    _opened = -1;
                    ExpandableViewHoldersUtil.closeH(holder, getExpandView(holder), true);
                    holder.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_down);
                    text.setSingleLine(true);
                } else {
                    //第一次点击
                    text.setSingleLine(false);
                    // The old row is closed with animation only if its holder is on screen. An
                    // off-screen row is closed by bind when it is next bound, because _opened no
                    // longer matches its position.
                    RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
                    BaseViewHolder openedHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(_opened);
                    if (openedHolder != null) {
                        ExpandableViewHoldersUtil.closeH(openedHolder, getExpandView(openedHolder), true);
                        openedHolder.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_down);
                    }
                    _opened = holder.getAdapterPosition();
                    ExpandableViewHoldersUtil.openH(holder, getExpandView(holder), true);
                    holder.setImageResource(R.id.expand_activities_button, R.drawable.ic_arrow_up);
                }
            }
        }
    }
}
