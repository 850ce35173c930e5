/*
 * Lists convertible files for the conversion type passed in the "transType" extra, lets the user
 * pick some of them, and sends the picks to conversion, preview, opening or deletion. refresh()
 * loads the list through FileManager, drops entries whose files are gone, and rebuilds fileList, a
 * selection flag per row kept index-aligned with the adapter data. The first checkbox tap calls
 * selectDialog(), which shows a top and a bottom dialog and sets t_builder; a non-null t_builder
 * marks selection mode until closeFileSelect() clears it. Each checkbox change recounts selections
 * and updateBottom() adapts the actions.
 */
package com.melreza.flycad.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.pojo.FileSelect;
import com.melreza.flycad.pojo.TransNum;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.base.BrowerActivity;
import com.melreza.flycad.utils.CommonUtils;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyCheckBox;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.EasyPermissions;

public class TransActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.wx_category)
    LinearLayout wxCategory;

    @BindView(R.id.qq_category)
    LinearLayout qqCategory;

    @BindView(R.id.out_category)
    LinearLayout outCategory;
    /**
     * Shown when refresh() ends with no drawings left, hidden otherwise.
     */
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;


    /**
     * mSelectAll and mSelectNum live in the top selection dialog, and mTransOpen and mTransPreview
     * live in the bottom one; all four stay null until the first selectDialog() call assigns them.
     */
    TextView mSelectAll;
    TextView mSelectNum;
    TextView mTransOpen;
    TextView mTransPreview;
    Adapter adapter = null;
    /**
     * Set on each checkbox change when the largest selected file is over 1048576 bytes, and reset
     * by refresh() and closeFileSelect(); the trans_file handler uses it to block conversion when
     * isVip is 0.
     */
    private boolean isBeyond = false;   //是否超过1M

    private String[] permsLocation = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Selection flags parallel to the adapter's data: index i flags the drawing at adapter
     * position i, so the two must be rebuilt together, as refresh() does.
     */
    private List<FileSelect> fileList = null;
    /**
     * t_builder is non-null only while selection mode is open; the checkbox child click and the
     * WX, QQ and phone-storage buttons test it so that a second pair of dialogs is not opened and
     * pickers are not started mid-selection.
     */
    AlertDialog t_dialog;
    AlertDialog b_dialog;
    AlertDialog.Builder t_builder = null;

    private int[] posArray = new int[]{};


    private BroadcastReceiver receiver = null;

    //转换类型
    private int transType = 0;
    //文件总数
    private List<Drawing> allFiles;

    //全选状态
    private boolean isSelectAll = false;

    //已选数量
    private int selectNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trans;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The conversion type picks the file source in getFileList() and decides which settings,
        // preview and VIP rules apply; a missing extra gives 0, which falls into getFileList()'s
        // default branch.
        transType = getIntent().getIntExtra("transType", 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created without data; refresh() fills the adapter's list in place through getData().
        adapter = new Adapter(null);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);

        // refresh() must run after setAdapter, since it clears and refills adapter.getData() and
        // notifies the adapter.
        refresh();
        registerEvent();

        // Other screens can request a reload by broadcasting the "TRANSUpdate" action; the
        // receiver is unregistered in onDestroy().
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("TRANSUpdate")) {
                    refresh();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("TRANSUpdate");
        registerReceiver(receiver, filter);


        // On API 30 (Android 11) and later, only the out_category entry is shown, which opens a
        // web page; earlier versions show the WX and QQ folder pickers instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outCategory.setVisibility(View.VISIBLE);
            wxCategory.setVisibility(View.GONE);
            qqCategory.setVisibility(View.GONE);
        } else {
            outCategory.setVisibility(View.GONE);
            wxCategory.setVisibility(View.VISIBLE);
            qqCategory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the list from scratch: any earlier selection is discarded, because fileList is
     * rebuilt with every entry unselected.
     */
    public void refresh() {
        List<Drawing> dwgList = getFileList();
        fileList = new ArrayList<>();

        adapter.getData().clear();
        //判断如果文件不存在,将文件从数据库删除
        for (int i = 0; i < dwgList.size(); i++) {
            File file = new File(dwgList.get(i).getPath());
            if (!file.exists()) {
                DBManager.getInstance().getDaoSession().getDrawingDao().delete(dwgList.get(i));
                // Removing index i shifts later items down, so i is decremented to re-check the
                // same index; e.g. with [a, b, c] and a missing, b moves to index 0 and is checked
                // next.
                dwgList.remove(i);
                i--;
            }
        }
        // The empty view follows the list left after missing files are pruned.
        if (!dwgList.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // One unselected flag per remaining drawing keeps fileList the same length and order as
        // the adapter data added just below.
        fileList = new ArrayList<>();
        isBeyond = false;
        for (int i = 0; i < dwgList.size(); i++) {
            FileSelect fs = new FileSelect();
            fs.setSelect(false);
            fileList.add(fs);
        }
        adapter.getData().addAll(dwgList);

        // allFiles refers to the same list object whose items were copied into the adapter.
        allFiles = dwgList;
        adapter.notifyDataSetChanged();
    }

    private void registerEvent() {


        // Child clicks come from the select_button registered in Adapter.convert(); item clicks
        // come from the rest of the row.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.select_button:
                        // The first checkbox tap outside selection mode opens the dialogs and
                        // gives the list a 60 dp bottom margin, leaving room for the bottom action
                        // dialog; closeFileSelect() sets the margin back to 0.
                        if (t_builder == null) {
                            selectDialog();
                            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            llParams.setMargins(0, 0, 0, (int) TDevice.dpToPixel(60));
                            recyclerView.setLayoutParams(llParams);
                        }
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // The viewer is chosen by file name, testing drawing files first, then images,
                // then PDFs; a name matching none of them opens nothing.
                Drawing drawing = (Drawing) baseQuickAdapter.getItem(position);
                if (FileManager.isDrawingFile((drawing.getName()))) {
                    Intent intent = new Intent(mContext, OpenDwgActivity.class);
                    intent.putExtra("file_path", drawing.getPath());
                    startActivity(intent);
                } else if (FileManager.isIMGFile(drawing.getName())) {
                    Intent intent = new Intent(mContext, ImageActivity.class);
                    intent.putExtra("filename", drawing.getName());
                    intent.putExtra("filepath", drawing.getPath());
                    mContext.startActivity(intent);
                } else if (FileManager.isPDFFile(drawing.getName())) {
                    Intent intent = new Intent(mContext, PDFBrowseActivity.class);
                    intent.putExtra("pdfpath", drawing.getPath());
                    intent.putExtra("filename", drawing.getName());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Types 7, 8 and 9 each concatenate two FileManager lists and sort the result in place with
     * orderByMyDate; every other value, listed or not, returns getCADTransFiles() as is.
     */
    private List<Drawing> getFileList() {
        List<Drawing> files = new ArrayList<>();
        List<Drawing> fList = new ArrayList<>();
        switch (transType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 13:
                files = FileManager.getCADTransFiles();
                break;
            case 7:
                //PDF转换
                fList = FileManager.getPDFTransFiles();
                List<Drawing> pdfoutfile = FileManager.getPDFFiles();
                files.addAll(fList);
                files.addAll(pdfoutfile);
                FileManager.orderByMyDate(files);
                break;
            case 8:
                //DXF转换
                fList = FileManager.getDXFTransFiles();
                List<Drawing> dxfList = FileManager.getDXFFiles();
                files.addAll(fList);
                files.addAll(dxfList);
                FileManager.orderByMyDate(files);
                break;
            case 9:
                //DWF转换
                fList = FileManager.getDWFTransFiles();
                List<Drawing> dwfList = FileManager.getDWFFiles();
                files.addAll(fList);
                files.addAll(dwfList);
                FileManager.orderByMyDate(files);
                break;
            default:
                files = FileManager.getCADTransFiles();
                break;
        }
        return files;
    }


    /**
     * The WX, QQ and phone-storage pickers start with request code 1, so onActivityResult()
     * reloads the list when they return RESULT_OK; each of the three returns early while selection
     * mode is open.
     */
    @OnClick({R.id.wx_category, R.id.qq_category
            , R.id.insert_file
            , R.id.mobile_category
            , R.id.out_category
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_category:
                if (t_builder != null) {
                    return;
                }
                Intent intent = new Intent(mContext, TencentActivity.class);
                intent.putExtra("Dir", "WX");
                intent.putExtra("trans_type", transType);
                startActivityForResult(intent, 1);
                break;
            case R.id.qq_category:
                if (t_builder != null) {
                    return;
                }
                intent = new Intent(mContext, TencentActivity.class);
                intent.putExtra("Dir", "QQ");
                intent.putExtra("trans_type", transType);
                startActivityForResult(intent, 1);
                break;
            // Like insert_file, this entry does not check selection mode and is started without a
            // result, so returning from it does not refresh the list.
            case R.id.out_category:
                intent = new Intent(this, BrowerActivity.class);
                intent.putExtra("url", "http://files.example/mobile/ftpage/import_file_android.html");
                startActivity(intent);
                break;
            case R.id.mobile_category:
                if (t_builder != null) {
                    return;
                }
                //手机目录文件
                intent = new Intent(mContext, LocalSearchActivity.class);
                intent.putExtra("trans_type", transType);
                startActivityForResult(intent, 1);
                break;
            case R.id.insert_file:
                startActivity(new Intent(mContext, GuideAppActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, used by the three pickers, together with RESULT_OK triggers a
        // reload; a cancelled picker leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * Enters selection mode by showing two dialogs at once, a top bar with select-all, count and
     * cancel, and a bottom bar of actions, and then wires their buttons. Assigning t_builder here
     * is what marks the mode as open.
     */
    private void selectDialog() {

        t_builder = new AlertDialog.Builder(mContext, R.style.TipDialog);
        t_builder.setCancelable(false);
        View tView = LayoutInflater.from(mContext).inflate(R.layout.popup_view_select_top, null);
        t_builder.setView(tView);
        t_dialog = t_builder.show();
        t_dialog.getWindow().setGravity(Gravity.TOP);
        t_dialog.getWindow().setBackgroundDrawable(null);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window pass to the activity behind
        // it, so rows can still be checked while both dialogs are up; the bottom dialog gets the
        // same flag further down.
        t_dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        t_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        AlertDialog.Builder builder_2 = new AlertDialog.Builder(mContext, R.style.TipDialog);
        builder_2.setCancelable(false);
        View bView = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_bottom, null);
        builder_2.setView(bView);
        b_dialog = builder_2.show();
        b_dialog.getWindow().setGravity(Gravity.BOTTOM);
        b_dialog.getWindow().setBackgroundDrawable(null);
        b_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);



        mSelectAll = tView.findViewById(R.id.file_select);
        mSelectNum = tView.findViewById(R.id.file_num);
        mTransOpen = bView.findViewById(R.id.trans_open);
        mTransPreview = bView.findViewById(R.id.trans_preview);
        TextView mTransSet = bView.findViewById(R.id.trans_set);

        // The settings button is made visible only for types 1, 2, 10, 11 and 13, the same types
        // the trans_set handler maps to a settings screen.
        if (transType == 1 || transType == 2 || transType == 10
                || transType == 11 || transType == 13) {
            mTransSet.setVisibility(View.VISIBLE);
        }

        b_dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        tView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFileSelect(true);
            }
        });

        tView.findViewById(R.id.file_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Select-all marks every row and sets the count to the item count, e.g. 7 rows
                // shows 7 files; pressing it again while all are selected clears every flag and
                // leaves selection mode.
                if (!isSelectAll) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        fileList.get(i).setSelect(true);
                    }
                    isSelectAll = true;
                    selectNum = adapter.getItemCount();
                    mSelectNum.setText("已选择" + selectNum + "个文件");
                    mSelectAll.setText("取消全选");
                    adapter.notifyDataSetChanged();
                } else {
                    closeFileSelect(true);
                }
            }
        });

        // Asks for confirmation before deleting files from storage and their rows from the
        // database.
        bView.findViewById(R.id.trans_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                View conView = LayoutInflater.from(mContext).inflate(R.layout.popup_delete_record_view, null);
                builder2.setView(conView);
                final EditText et = conView.findViewById(R.id.edThreshold);
                AlertDialog dialog = builder2.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams p = window.getAttributes();
                // The confirmation dialog is three quarters of the screen wide, e.g. 810 px on a
                // 1080 px screen.
                p.width = (int) (TDevice.getScreenWidth() * 3 / 4.0f);
                window.setAttributes(p);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                TextView title = conView.findViewById(R.id.edit_title);
                title.setText("删除后无法恢复,请确认是否删除");

                TextView del = conView.findViewById(R.id.btn_clear);
                del.setText("删除");

                conView.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                        // Deletion walks fileList by index and reads the adapter item at the same
                        // index, so neither list may change until refresh() runs afterwards.
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).isSelect()) {
                                Drawing drawing = adapter.getItem(i);
                                File file = new File(drawing.getPath());
                                file.delete();
                                DBManager.getInstance().getDaoSession().delete(drawing);
                            }
                        }

                        // refresh() rebuilds fileList with nothing selected, so
                        // closeFileSelect(false) does not need to clear the flags again.
                        refresh();
                        closeFileSelect(false);
                    }
                });
                conView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        });

        bView.findViewById(R.id.trans_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TransSettingActivity.class);
                Intent intent1 = new Intent(mContext, TransCADToCADSetActivity.class);
                // Maps the type to the "setting" extra for TransSettingActivity: 1 gives 0, 2
                // gives 1, 10 gives 2 and 11 gives 3, while type 13 opens TransCADToCADSetActivity
                // instead.
                if (transType == 1) {
                    intent.putExtra("setting", 0);
                    startActivity(intent);
                } else if (transType == 2) {
                    intent.putExtra("setting", 1);
                    startActivity(intent);
                } else if (transType == 10) {
                    intent.putExtra("setting", 2);
                    startActivity(intent);
                } else if (transType == 11) {
                    intent.putExtra("setting", 3);
                    startActivity(intent);
                } else if (transType == 13) {
                    startActivity(intent1);
                }
            }
        });

        bView.findViewById(R.id.trans_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previews the first selected drawing; updateBottom() shows this button only when
                // one row is selected, and selectData stays null if none is.
                Drawing selectData = null;
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isSelect()) {
                        selectData = adapter.getItem(i);
                        break;
                    }
                }
                Intent intent = new Intent(mContext, DistFrameActivity.class);
                intent.putExtra("selectType", transType);
                intent.putExtra("selectData", selectData);
                startActivity(intent);
                closeFileSelect(true);
            }
        });

        bView.findViewById(R.id.trans_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps in quick succession are dropped by
                // CommonUtils.isFastDoubleClick().
                if (CommonUtils.isFastDoubleClick() == true) {
                    return;
                }

                final Intent intent = new Intent(mContext, TransFrameActivity.class);
                intent.putExtra("trans_type", transType);
                final List<Drawing> exportList = new ArrayList<>();

                // exportList is a separate list built from the selected rows, so the
                // closeFileSelect(true) below clears the flags without changing what is sent, even
                // when the server reply arrives later.
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isSelect()) {
                        Drawing drawing = adapter.getItem(i);
                        exportList.add(drawing);
                    }
                }
                intent.putExtra("trans_file", (Serializable) exportList);
                // isVip chooses the path: 0 blocks types 10 and 11 and any selection holding a
                // file over 1 MiB, 1 checks a server-side count for types 10 and 11 only, and 2
                // starts conversion directly; any other value starts nothing but still closes
                // selection mode.
                if (MyApp.getApp().getMyUser().getData().getIsVip() == 0) {

                    if (transType == 10 || transType == 11) {

                        vipTip(1, -1, null);
                        return;
                    }

                    if (isBeyond) {

                        vipTip(0, -1, null);
                        return;
                    }
                    startActivity(intent);
                } else if (MyApp.getApp().getMyUser().getData().getIsVip() == 1) {

                    if (transType == 10 || transType == 11) {
                        Api.service().getTransNum(MyApp.getApp().getMyUser().getData().getToken())
                                .enqueue(new CB<TransNum>() {
                                    @Override
                                    public void success(TransNum transNum) {

                                        // Code 1 carries the count: data type 2 means no limit;
                                        // otherwise nums is the remaining uses, where 0 shows the
                                        // used-up tip and any other number offers to continue with
                                        // that count, e.g. 3 shows a tip with 3 uses left.
                                        if (transNum.getCode() == 1) {//获取数量成功
                                            if (transNum.getData().getType() == 2) {//不限次数
                                                startActivity(intent);
                                            } else {//次数 nums
                                                int nums = transNum.getData().getNums();
                                                if (nums == 0) {
                                                    vipTip(2, -1, null);
                                                } else {
                                                    vipTip(3, nums, exportList);
                                                }
                                            }
                                        } else if (transNum.getCode() == 3) {//未开通 或 过期
                                            MyToast.showMiddle("未开通VIP或已过期");
                                        } else {
                                            MyToast.showMiddle("参数错误");
                                        }
                                    }

                                    @Override
                                    public void error(AppError error) {
                                        MyToast.showMiddle(error);
                                    }
                                });
                    } else {
                        startActivity(intent);
                    }
                } else if (MyApp.getApp().getMyUser().getData().getIsVip() == 2) {
                    startActivity(intent);
                }
                // Runs right after the request is queued, before its callback, so selection mode
                // ends whatever the reply turns out to be.
                closeFileSelect(true);
            }
        });

        bView.findViewById(R.id.trans_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens only the first selected drawing, using the same name-based viewer choice
                // as a row tap.
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isSelect()) {
                        Drawing drawing = adapter.getItem(i);
                        if (FileManager.isDrawingFile((drawing.getName()))) {
                            Intent intent = new Intent(mContext, OpenDwgActivity.class);
                            intent.putExtra("file_path", drawing.getPath());
                            startActivity(intent);
                        } else if (FileManager.isIMGFile(drawing.getName())) {
                            Intent intent = new Intent(mContext, ImageActivity.class);
                            intent.putExtra("filename", drawing.getName());
                            intent.putExtra("filepath", drawing.getPath());
                            mContext.startActivity(intent);
                        } else if (FileManager.isPDFFile(drawing.getName())) {
                            Intent intent = new Intent(mContext, PDFBrowseActivity.class);
                            intent.putExtra("pdfpath", drawing.getPath());
                            intent.putExtra("filename", drawing.getName());
                            startActivity(intent);
                        }
                        break;
                    }
                }
            }
        });
    }


    /**
     * Shows the membership prompt for one of four reasons: type 0 for a file over 1 MiB, 1 for a
     * members-only feature, 2 for uses exhausted, and 3 for uses remaining, with nums shown. Only
     * case 3 reads nums and makes btn_trans visible, the one button that reads exportList, so the
     * other callers pass -1 and null.
     */
    private void vipTip(int type, int nums, List<Drawing> exportList) {

        final int transTip = type;

        AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
        View confirmView = LayoutInflater.from(mContext).inflate(R.layout.popup_transout_vip_tip, null);
        builder2.setView(confirmView);
        builder2.setCancelable(false);

        LinearLayout content = (LinearLayout) confirmView.findViewById(R.id.box);
        // The box width is three quarters of the screen width, computed as a float and then
        // truncated to an int.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams((int) (TDevice.getScreenWidth() * 3 / 4.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(llParams);

        final AlertDialog dialog = builder2.show();
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView conView = (TextView) confirmView.findViewById(R.id.btn_confirm);
        TextView transView = (TextView) confirmView.findViewById(R.id.btn_trans);
        TextView tip = (TextView) confirmView.findViewById(R.id.tip);

        switch (transTip) {
            case 0:
                conView.setText("立即开通");
                transView.setVisibility(View.GONE);
                tip.setText("单个文件大小超出1M限制如需转换请开通会");
                break;
            case 1:
                conView.setText("立即开通");
                transView.setVisibility(View.GONE);
                tip.setText("识别图框转换为会员功能如需转换请开通会员");
                break;
            case 2:
                conView.setText("立即开通");
                transView.setVisibility(View.GONE);
                tip.setText("识别图框次数已用完 如需转换请开通会员");
                break;
            case 3:
                conView.setText("开通年卡会员");
                transView.setVisibility(View.VISIBLE);
                tip.setText("识别图框转换还可使用" + nums + "次，请确认是否继续转换或开通年卡（不限次数）");
                break;
        }

        confirmView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                TDevice.openVip(mContext);
            }
        });

        //识别图框开启转换
        confirmView.findViewById(R.id.btn_trans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                // Conversion starts at once and useTransNum is sent alongside it; both callbacks
                // are empty, so a failed call neither stops nor undoes the conversion.
                Intent intent = new Intent(mContext, TransFrameActivity.class);
                intent.putExtra("trans_type", transType);
                intent.putExtra("trans_file", (Serializable) exportList);
                startActivity(intent);


                Api.service().useTransNum(MyApp.getApp().getMyUser().getData().getToken())
                        .enqueue(new CB<ResponseBody>() {
                            @Override
                            public void success(ResponseBody responseBody) {


                            }

                            @Override
                            public void error(AppError error) {


                            }
                        });

            }
        });

        //取消
        confirmView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }


    /**
     * Binds each Drawing row and keeps fileList, selectNum, isSelectAll and isBeyond in step with
     * checkbox changes.
     */
    private class Adapter extends QuickAdapter<Drawing> {

        Adapter(List<Drawing> list) {
            super(R.layout.item_trans_file, list);
        }

        @Override
        protected void convert(ZViewHolder holder, final Drawing item) {


            // pos is fixed at bind time and indexes both fileList and the adapter data inside the
            // listener below.
            final int pos = holder.getAdapterPosition();

            final MyCheckBox checkBox = holder.getView(R.id.select_button);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Each change recounts from zero over all flags instead of adjusting by one,
                    // and maxsize becomes the largest getLength() among the selected rows.
                    selectNum = 0;
                    long maxsize = 0;
                    if (b) {
                        fileList.get(pos).setSelect(true);
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).isSelect()) {
                                selectNum++;
                                Drawing temp = adapter.getItem(i);
                                if (temp.getLength() > maxsize) {
                                    maxsize = temp.getLength();
                                }
                            }
                        }
                        // Checking the last unselected row turns select-all on, e.g. checking the
                        // 5th of 5 rows.
                        if (selectNum == adapter.getItemCount()) {
                            isSelectAll = true;
                            mSelectAll.setText("取消全选");
                        }

                    } else {
                        fileList.get(pos).setSelect(false);
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).isSelect()) {
                                selectNum++;
                                Drawing temp = adapter.getItem(i);
                                if (temp.getLength() > maxsize) {
                                    maxsize = temp.getLength();
                                }
                            }
                        }
                        // Any uncheck turns select-all off, whatever the count left.
                        isSelectAll = false;
                        mSelectAll.setText("全选");
                    }


                    // 1 * 1024 * 1024 is 1048576; e.g. selected files of 524288 and 1572864 bytes
                    // give maxsize 1572864, so isBeyond becomes true.
                    if (maxsize > 1 * 1024 * 1024) {
                        isBeyond = true;
                    } else {
                        isBeyond = false;
                    }
                    // Outside selection mode the bottom bar and count are left alone, since their
                    // views may not have been created yet.
                    if (t_builder != null) {

                        updateBottom(selectNum);
                        mSelectNum.setText("已选择" + selectNum + "个文件");
                    }
                }
            });


            // The listener is attached before the stored flag is restored, so restoring the state
            // goes through it; the size check skips the restore when fileList has no entries.
            if (fileList.size() > 0) {
                if (fileList.get(pos).isSelect()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }


            // Icons are picked by file name in the order PDF, DXF, DWF, with the CAD icon for
            // anything else.
            if (FileManager.isPDFFile(item.getName())) {
                holder.setImageResource(R.id.icon, R.drawable.icon_mpdf);
            } else if (FileManager.isDXFFile(item.getName())) {
                holder.setImageResource(R.id.icon, R.drawable.icon_mdxf);
            } else if (FileManager.isDWFFile(item.getName())) {
                holder.setImageResource(R.id.icon, R.drawable.icon_mdwf);
            } else {
                holder.setImageResource(R.id.icon, R.drawable.icon_mcad);
            }


            holder.setVisible(R.id.desc, true);
            // Registering select_button as a child-click view routes its taps to
            // onSimpleItemChildClick() in registerEvent().
            holder.setText(R.id.title, item.getName())
                    .setText(R.id.desc, FileManager.sizeDesc(item.getLength()) + "   " + FileManager.timeDesc(item.getOpenTime()))
                    .addOnClickListener(R.id.select_button);
        }
    }


    /**
     * Leaves selection mode: resets counters and texts, optionally clears every flag, dismisses
     * both dialogs and removes the list's bottom margin. Callers pass false after refresh() has
     * rebuilt fileList, or from updateBottom() when no row is selected.
     */
    private void closeFileSelect(boolean isClear) {

        isSelectAll = false;
        selectNum = 0;

        mSelectAll.setText("全选");
        // The count text is preset for one file, because the next selection mode opens after a
        // single checkbox tap whose count update is skipped while t_builder is still null.
        mSelectNum.setText("已选择1个文件");
        isBeyond = false;
        if (isClear) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                fileList.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
        }


        // Clearing t_builder ends selection mode, so later checkbox changes skip updateBottom().
        t_builder = null;
        // Needs selectDialog() to have run, since t_dialog and b_dialog are only assigned there.
        t_dialog.dismiss();

        b_dialog.dismiss();

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, 0, 0, 0);
        recyclerView.setLayoutParams(llParams);

    }

    /**
     * Adapts the bottom bar to the count: 0 leaves selection mode without clearing flags, since
     * none are set; 1 shows the open button and, for types 10, 11 and 12, the preview button; 2 or
     * more hides both, since they act on a single file.
     */
    private void updateBottom(int selectNum) {

        if (selectNum == 0) {
            closeFileSelect(false);
        } else if (selectNum == 1) {
            mTransOpen.setVisibility(View.VISIBLE);
            if (transType == 10 || transType == 11 || transType == 12) {
                mTransPreview.setVisibility(View.VISIBLE);
            }
        } else {
            mTransOpen.setVisibility(View.GONE);
            mTransPreview.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is assigned in initView(), so the null check matters only if the activity is
        // destroyed before that runs.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
