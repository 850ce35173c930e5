/*
 * Shows the files of one category, chosen by the "type" argument, as a list, with a search dialog,
 * a multi-select mode and actions to open, rename, delete and share files. refresh loads Drawing
 * records through getFileList and deletes the records of files that no longer exist on disk. It
 * then fills the adapter and builds fileList, a list of selection flags kept index-aligned with
 * the adapter rows, and keeps the full list in allFiles for searching. A click on a row's
 * select_button opens the top and bottom bars in selectDialog, and closeFileSelect tears them
 * down. Every action walks fileList by index and reads adapter.getItem at the same index, so both
 * lists must stay the same length and order.
 */
package com.melreza.flycad.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.greendao.DrawingDao;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.pojo.FileSelect;
import com.melreza.flycad.ui.ImageActivity;
import com.melreza.flycad.ui.OpenDwgActivity;
import com.melreza.flycad.ui.PDFBrowseActivity;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BrowerSvgActivity;
import com.melreza.flycad.utils.CommonUtils;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.ShareManager;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyCheckBox;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.Property;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

public class TransFileSwitchFragment extends HeaderViewPagerFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Doubles as the marker that selection mode is open: selectDialog sets it and closeFileSelect
     * sets it back to null, and the row child-click handler opens the bars only while it is null.
     */
    AlertDialog.Builder t_builder = null;
    /**
     * The top bar (select-all button, count, cancel) and the bottom action bar; closeFileSelect
     * dismisses both, so it needs selectDialog to have run first.
     */
    AlertDialog t_dialog;
    AlertDialog b_dialog;
    AlertDialog pcdialog;
    @BindView(R.id.search_file)
    LinearLayout searchFile;
    @BindView(R.id.search_close)
    TextView searchClose;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.ed_clear)
    ImageView edClear;
    @BindView(R.id.search_bar)
    LinearLayout searchBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    private static final String FlyCAD = "/mnt/sdcard/FlyCAD";
    public static boolean flag = true;
    /**
     * One flag per adapter row, at the same index as adapter.getItem(i). refresh rebuilds it with
     * every flag false, and the search watcher rebuilds it for the filtered rows.
     */
    private List<FileSelect> fileList = null;
    /**
     * onDestroyView unregisters this only when it is non-null.
     */
    private BroadcastReceiver receiver = null;
    private Call uploadCall = null;
    private Call upFileCall = null;
    public static int stat40;
    public static int stat41;
    public static int stat42;
    public static int stat43;
    public static int stat51;
    public static int stat52;
    public static int stat53;
    AlertDialog.Builder pcbuilder = null;
    private SharedPreferences preferences;
    /**
     * Storage read and write permissions, checked in getPermission and requested there with
     * request code 1.
     */
    private String[] permsLocation = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created with no data in initView; refresh and the search watcher change its getData() list
     * in place and then notify it.
     */
    Adapter adapter = null;
    /**
     * The search dialog's input field. SearchTextWatcher reads its text from this field rather
     * than from the CharSequence it is passed, so each searchDialog call points the watcher at the
     * newest dialog.
     */
    private EditText edThreshold = null;
    /**
     * Chooses what the select-all button does next: select every row while false, or clear
     * everything and close selection mode while true.
     */
    private boolean isSelectAll = false;
    private int selectNum = 0;
    private Property property = null;
    /**
     * Read from the fragment arguments in onCreate; getFileList switches on it to pick the
     * FileManager query, and reload returns early while it is null.
     */
    private String type;
    private boolean sortAsAsc = false;

    /**
     * Puts the category key in the arguments bundle rather than a field, so onCreate can read it
     * back even when the system recreates the fragment.
     */
    public static TransFileSwitchFragment getInstance(String type) {
        TransFileSwitchFragment transFileFragment = new TransFileSwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        transFileFragment.setArguments(bundle);
        return transFileFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments exist; fragments built through getInstance always carry them.
        type = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trans_fileswitch;
    }

    @Override
    protected void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no rows; getPermission below calls refresh, which fills
        // getData().
        adapter = new Adapter(null);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        preferences = getActivity().getSharedPreferences("stat", Context.MODE_PRIVATE);

        // getPermission calls refresh on both of its branches, so the list is loaded here whether
        // or not storage access has been granted yet.
        getPermission();
        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger-up the search dialog opens and the close button shows. Returning false
                // lets the EditText still handle the touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        searchDialog();
                        searchClose.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });
        registerEvents();

    }

    /**
     * Opens a dialog three quarters of the screen wide whose input filters the list live through
     * SearchTextWatcher. Confirm and cancel both only dismiss it, because filtering has already
     * happened on every keystroke; the filtered list stays until ed_clear or search_close calls
     * refresh.
     */
    private void searchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.InputDialog);
        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.popup_edit_text_view, null);
        builder.setView(dialog_view);
        final android.support.v7.app.AlertDialog dialog = builder.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (TDevice.getScreenWidth() * 3.0F / 4.0F); // 宽度为屏幕的3/4
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        TextView edit_title = dialog_view.findViewById(R.id.edit_title);
        edit_title.setText("搜索文件");

        // Reassigned on every call, so the watcher added below reads the field of the dialog it
        // belongs to.
        edThreshold = dialog_view.findViewById(R.id.edThreshold);
        edThreshold.setHint("请输入文件名");
        edThreshold.setFocusableInTouchMode(true);
        edThreshold.setFocusable(true);
        edThreshold.addTextChangedListener(new SearchTextWatcher());

        dialog_view.findViewById(R.id.btn_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog_view.findViewById(R.id.btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // builder.show() has already shown this dialog; this shows the same instance again.
        dialog.show();
    }

    private void registerEvents() {
        // Child clicks and row clicks both arrive here. A click on select_button opens selection
        // mode only when it is not already open, and tells the host through a TABCLICK broadcast
        // with clicktap false; while the mode is open, the checkbox's own listener in Adapter does
        // the counting.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Drawing file = (Drawing) adapter.getItem(position);
                if (view.getId() == R.id.select_button) {
                    if (t_builder == null) {
                        selectDialog();
                        Intent intent = new Intent("TABCLICK");
                        intent.putExtra("clicktap", false);
                        getActivity().sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Drawing file = (Drawing) adapter.getItem(position);
                // Quick repeated taps are ignored, so one tap starts one viewer activity.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                openFile(file);
            }
        });
    }

    /**
     * Checks the name against drawing, image, PDF and SVG in that order; the first match wins. A
     * name matching none of the four checks opens nothing. Each viewer takes its own extra keys,
     * so the names passed differ between branches.
     */
    private void openFile(Drawing file) {
        if (FileManager.isDrawingFile(file.getName())) {
            Intent intent = new Intent(mContext, OpenDwgActivity.class);
            intent.putExtra("file_path", file.getPath());
            startActivity(intent);

        } else if (FileManager.isIMGFile(file.getName())) {
            Intent intent = new Intent(mContext, ImageActivity.class);
            intent.putExtra("filename", file.getName());
            intent.putExtra("filepath", file.getPath());
            mContext.startActivity(intent);

        } else if (FileManager.isPDFFile(file.getName())) {
            Intent intent = new Intent(mContext, PDFBrowseActivity.class);
            intent.putExtra("pdfpath", file.getPath());
            intent.putExtra("filename", file.getName());
            startActivity(intent);
        } else if (FileManager.isSVGFile(file.getName())) {
            Intent intent = new Intent(mContext, BrowerSvgActivity.class);
            intent.putExtra("filepath", file.getPath());
            intent.putExtra("filename", file.getName());
            startActivity(intent);
        }
    }

    /**
     * 顶部管理菜单
     **/
    private void selectDialog() {
        // Builds two dialogs that cannot be cancelled: a full-width bar pinned to the top and one
        // pinned to the bottom. FLAG_NOT_TOUCH_MODAL lets touches outside their windows reach the
        // list behind, so rows can still be checked while both bars are showing. t_builder is
        // assigned first, so the child-click guard already sees selection mode as open.
        t_builder = new AlertDialog.Builder(mContext, R.style.TipDialog);
        t_builder.setCancelable(false);
        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.popup_view_select_top, null);
        t_builder.setView(dialog_view);
        t_dialog = t_builder.show();

        t_dialog.getWindow().setGravity(Gravity.TOP);
        t_dialog.getWindow().setBackgroundDrawable(null);
        t_dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        t_dialog.getWindow().
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        /** 底部操作菜单布局 **/
        AlertDialog.Builder b_builder = new AlertDialog.Builder(mContext, R.style.TipDialog);
        // Same window setup as the top bar, but with gravity BOTTOM.
        b_builder.setCancelable(false);
        View bottom_view = LayoutInflater.from(mContext).inflate(R.layout.popup_view_select_bottom, null);
        b_builder.setView(bottom_view);
        b_dialog = b_builder.show();

        b_dialog.getWindow().setGravity(Gravity.BOTTOM);
        b_dialog.getWindow().setBackgroundDrawable(null);
        b_dialog.getWindow().
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The action and label views are looked up only here, so updateBottom and closeFileSelect
        // need this method to have run before they touch them.
        mSelectAll = dialog_view.findViewById(R.id.file_select);
        mSelectNum = dialog_view.findViewById(R.id.file_num);
        mFileOpen = bottom_view.findViewById(R.id.file_open);
        mFileRename = bottom_view.findViewById(R.id.file_rename);
        mFileShare = bottom_view.findViewById(R.id.file_share);

        b_dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        dialog_view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears every flag, redraws the list and leaves selection mode.
                closeFileSelect(true);
            }
        });

        //全选
        dialog_view.findViewById(R.id.file_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press flags every row; with 5 rows selectNum becomes 5 and the label
                // shows that count. A second press does not just deselect: it calls
                // closeFileSelect(true), which also closes both bars. The loop counts with
                // adapter.getItemCount() but indexes fileList, so it relies on both having the
                // same size.
                if (!isSelectAll) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        fileList.get(i).setSelect(true);
                    }
                    isSelectAll = true; //已全选，设置状态为全选
                    selectNum = adapter.getItemCount();
                    mSelectNum.setText("已选择" + selectNum + "个文件");
                    mSelectAll.setText("取消全选");
                    adapter.notifyDataSetChanged();
                } else {
                    closeFileSelect(true);
                }
            }
        });

        //重命名
        bottom_view.findViewById(R.id.file_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a rename dialog filled with the first selected file's name as returned by
                // TDevice.getFileName, with the cursor placed at the end.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.InputDialog);
                View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.popup_edit_text_view, null);
                builder.setView(dialog_view);
                // This local field shadows the search field of the same name, so renaming does not
                // disturb the search watcher.
                EditText edThreshold = dialog_view.findViewById(R.id.edThreshold);
                final AlertDialog dialog = builder.show();
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = (int) (TDevice.getScreenWidth() * 3.0F / 4.0F); // 宽度为屏幕的3/4
                dialogWindow.setAttributes(lp);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

                TextView edit_title = dialog_view.findViewById(R.id.edit_title);
                edit_title.setText("重命名");
                String oldName = "";
                //定位到被选择的编辑框
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isSelect()) {
                        Drawing drawing = adapter.getItem(i);
                        oldName = TDevice.getFileName(drawing.getName());
                        edThreshold.setText(oldName);
                        edThreshold.setSelection(edThreshold.length());
                        break;
                    }
                }
                dialog_view.findViewById(R.id.btn_confirm)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the first selected row is renamed; the bottom bar shows the
                                // rename button only when exactly one row is selected.
                                for (int i = 0; i < fileList.size(); i++) {
                                    if (fileList.get(i).isSelect()) {
                                        Drawing file = adapter.getItem(i);
                                        String newName = edThreshold.getText().toString();
                                        // An empty name, or one that contains any of / \ : * ? < >
                                        // |, shows a toast and returns before dismiss, so the
                                        // dialog stays open for another try.
                                        if (TextUtils.isEmpty(edThreshold.getText())) {
                                            MyToast.showMiddle(getResources().getString(R.string.edit_no_text));
                                            return;
                                        }
                                        Pattern p = Pattern.compile("[/\\\\:*?<>|]");
                                        Matcher m = p.matcher(newName);
                                        if (m.find()) {
                                            MyToast.show(R.string.tip_rename_limit);
                                            return;
                                        }

                                        String path = file.getName();
                                        // Keeps the old extension: for "plan.dwg" the last dot is
                                        // at 4, so the suffix is ".dwg", and the new name "site"
                                        // gives "site.dwg". For "readme" there is no dot, so the
                                        // index becomes 6, the suffix is "" and the file is
                                        // renamed to exactly the typed name.
                                        int lastIndexOf = path.lastIndexOf(".");
                                        if (lastIndexOf == -1)//如果没有后缀名,设置为字符串长度
                                            lastIndexOf = path.length();
                                        String oldName = path.substring(0, lastIndexOf);
                                        String suffix = path.substring(lastIndexOf);

                                        File srcFile = new File(file.getPath());
                                        File desFile = new File(srcFile.getParentFile(), newName + suffix);

                                        // An existing target is refused with a toast. If renameTo
                                        // returns false, nothing changes and no message is shown.
                                        // Only after a successful rename are the record's path and
                                        // name updated, saved through the DAO and the row redrawn.
                                        if (!desFile.exists()) {
                                            if (srcFile.renameTo(desFile)) {
                                                file.setPath(desFile.getAbsolutePath());
                                                file.setName(desFile.getName());
                                                DBManager.getInstance()
                                                        .getDaoSession()
                                                        .getDrawingDao()
                                                        .save(file);
                                                adapter.notifyItemChanged(i);
                                            }
                                        } else {
                                            MyToast.showMiddle(getResources().getString(R.string.tip_rename_fail));
                                        }
                                        break;
                                    }
                                }
                                dialog.dismiss();
                            }
                        });
                dialog_view.findViewById(R.id.btn_cancel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });

        //删除
        bottom_view.findViewById(R.id.file_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation, and this dialog is shown only by builder.show(). The
                // confirm handler removes each selected file from disk and its database record;
                // the record is deleted whatever File.delete returns.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.popup_delete_record_view, null);
                builder.setView(dialog_view);
                EditText edThreshold = dialog_view.findViewById(R.id.edThreshold);
                final AlertDialog dialog = builder.show();
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = (int) (TDevice.getScreenWidth() * 3.0F / 4.0F); // 宽度为屏幕的3/4
                dialogWindow.setAttributes(lp);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

                TextView edit_title = dialog_view.findViewById(R.id.edit_title);
                edit_title.setText("是否删除选中文件");
                TextView btn_clear = dialog_view.findViewById(R.id.btn_clear);
                btn_clear.setText("删除");
                dialog_view.findViewById(R.id.btn_clear)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                for (int i = 0; i < fileList.size(); i++) {
                                    if (fileList.get(i).isSelect()) {
                                        Drawing file = adapter.getItem(i);
                                        new File(file.getPath()).delete();
                                        DBManager.getInstance().getDaoSession().delete(file);
                                    }
                                }
                                // refresh rebuilds fileList with every flag false, so
                                // closeFileSelect gets false and skips clearing flags a second
                                // time.
                                refresh();
                                closeFileSelect(false);
                            }
                        });
                dialog_view.findViewById(R.id.btn_cancel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        //打开
        bottom_view.findViewById(R.id.file_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only the first selected row; the bottom bar offers Open only when exactly
                // one row is selected.
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isSelect()) {
                        Drawing file = adapter.getItem(i);
                        openFile(file);
                        break;
                    }
                }
            }
        });

        //分享
        bottom_view.findViewById(R.id.file_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the selected rows' files. One file goes to shareFile, several go to
                // shareFiles, and with none selected nothing happens.
                List<File> files = new ArrayList<>();
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isSelect()) {
                        Drawing item = adapter.getItem(i);
                        files.add(new File(item.getPath()));
                    }
                }

                if (files.size() == 1) {
                    ShareManager.shareFile(getActivity(), files.get(0));
                } else if (files.size() > 1) {
                    ShareManager.shareFiles(getActivity(), files);
                }
            }
        });
    }

    private void updateBottom(int selectedNum) {
        // Zero selected closes selection mode without clearing, because no flag is set. One
        // selected shows open, rename and share. Two or more hide open and rename and keep share,
        // since those two act on a single file. The delete button is never hidden here.
        if (selectedNum == 0) {
            closeFileSelect(false);
        } else if (selectedNum == 1) {
            mFileOpen.setVisibility(View.VISIBLE);
            mFileRename.setVisibility(View.VISIBLE);
            mFileShare.setVisibility(View.VISIBLE);
        } else {
            mFileOpen.setVisibility(View.GONE);
            mFileRename.setVisibility(View.GONE);
            mFileShare.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 关闭文件选择框
     **/
    private void closeFileSelect(boolean isClear) {
        // With isClear false, the flags are left as they are and the list is not
        // redrawn. Callers pass false when refresh has just rebuilt fileList, or when no row is
        // selected.
        isSelectAll = false;
        // Needs selectDialog to have run, because it uses mSelectAll, mSelectNum, t_dialog and
        // b_dialog. The count label is reset to one file rather than zero.
        selectNum = 0;
        mSelectAll.setText("全选");
        mSelectNum.setText("已选择1个文件");
        if (isClear) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                fileList.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
        }

        // The TABCLICK broadcast with clicktap true undoes the clicktap false sent when selection
        // mode opened.
        Intent intent = new Intent("TABCLICK");
        intent.putExtra("clicktap", true);
        getActivity().sendBroadcast(intent);

        // Clearing this lets the next select_button click open selection mode again.
        t_builder = null;
        t_dialog.dismiss();
        b_dialog.dismiss();
    }

    /**
     * Set in selectDialog from the two bar layouts, and null until it first runs.
     */
    TextView mFileOpen;
    TextView mFileRename;
    TextView mFileShare;
    TextView mSelectAll;
    TextView mSelectNum;

    /**
     * Filters the last full list on each text change. A name matches when it contains the keyword
     * as typed, in upper case or in lower case: "Dwg" matches "plan.Dwg", "PLAN.DWG" and
     * "plan.dwg" but not "plan.dWg". An empty keyword restores the whole list.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This local list of Drawings shadows the flag list; the flags are reached through
            // TransFileSwitchFragment.this.fileList.
            List<Drawing> fileList = new ArrayList<>();
            String keyWord = edThreshold.getText().toString();
            // Nothing is filtered before refresh has stored a full list.
            if (allFiles == null) return;
            if (TextUtils.isEmpty(keyWord)) {
                fileList = allFiles;
            } else {
                for (Drawing fileItem : allFiles) {
                    if (fileItem.getName().contains(keyWord) ||
                            fileItem.getName().contains(keyWord.toUpperCase()) ||
                            fileItem.getName().contains(keyWord.toLowerCase())) {
                        fileList.add(fileItem);
                    }
                }
            }

            if (fileList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }

            // Each shown row keeps the flag it had, so a selection stays with its file, not its
            // position.
            List<FileSelect> selects = new ArrayList<>();
            for (Drawing fileItem : fileList) {
                // Looks each row up in the adapter data that is still shown, so this must run
                // before that data is cleared below.
                int old = adapter.getData().indexOf(fileItem);
                selects.add(old > -1 ? TransFileSwitchFragment.this.fileList.get(old) : new FileSelect());
            }
            TransFileSwitchFragment.this.fileList = selects;

            // Replaces the rows in place, after the flag list has been rebuilt, so rows and flags
            // line up again by index.
            adapter.getData().clear();
            adapter.getData().addAll(fileList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    /**
     * Binds one Drawing per row: checkbox state from the flag at the row's position, a type icon,
     * the name, and a line with time and size.
     */
    private class Adapter extends QuickAdapter<Drawing> {
        Adapter(List<Drawing> data) {
            super(R.layout.item_trans_file, data);
        }

        @Override
        protected void convert(ZViewHolder holder, Drawing itemData) {
            // The position is captured when the row is bound, and the listener flags fileList at
            // that index. That is why fileList must match adapter order; a notifyDataSetChanged
            // rebinds each row and refreshes the captured value.
            final int pos = holder.getAdapterPosition();
            final MyCheckBox select_button = holder.getView(R.id.select_button);
            select_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Recounts every flag from zero on each change instead of adding or
                    // subtracting one. With 4 rows and 3 already checked, checking the fourth
                    // gives 4, which equals the item count, so isSelectAll becomes true and the
                    // button offers to deselect. Unchecking any row always clears isSelectAll.
                    selectNum = 0;
                    if (isChecked) {
                        fileList.get(pos).setSelect(true);
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).isSelect()) selectNum++;
                        }
                        if (selectNum == adapter.getItemCount()) {
                            isSelectAll = true;
                            mSelectAll.setText("取消全选");
                        }
                    } else {
                        fileList.get(pos).setSelect(false);
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).isSelect()) selectNum++;
                        }
                        isSelectAll = false;
                        mSelectAll.setText("全选");
                    }
                    // A count of 0 closes selection mode through updateBottom before the label
                    // below is set.
                    updateBottom(selectNum);
                    mSelectNum.setText("已选择" + selectNum + "个文件");
                }
            });
            // Skips reading flags while the flag list is empty.
            if (fileList.size() > 0) {
                if (fileList.get(pos).isSelect()) {
                    select_button.setChecked(true);
                } else {
                    select_button.setChecked(false);
                }
            }
            // The first matching type picks the icon; a name matching none of the checks gets no
            // icon set here.
            if (FileManager.isDrawingFile(itemData.getName())) {
                holder.setImageResource(R.id.icon, R.drawable.icon_mcad);
            } else if (FileManager.isPDFFile(itemData.getName())) {
                holder.setImageResource(R.id.icon, R.drawable.icon_mpdf);
            } else if (FileManager.isIMGFile(itemData.getName())) {
                holder.setImageResource(R.id.icon, R.drawable.icon_mimg);
            } else if (FileManager.isDXFFile(itemData.getName())) {
                holder.setImageResource(R.id.icon, R.drawable.icon_mdxf);
            } else if (FileManager.isDWFFile(itemData.getName())) {
                holder.setImageResource(R.id.icon, R.drawable.icon_mdwf);
            } else if (FileManager.isSVGFile(itemData.getName())) {
                holder.setImageResource(R.id.icon, R.drawable.icon_msvg);
            }

            holder.setVisible(R.id.desc, true);
            // Registering select_button as a child click target is what routes its clicks to
            // onSimpleItemChildClick in registerEvents.
            holder.setText(R.id.title, itemData.getName())
                    .setText(R.id.desc, FileManager.timeDesc(itemData.getCreateTime()) +
                            "   " + FileManager.sizeDesc(itemData.getLength()))
                    .addOnClickListener(R.id.select_button);
        }
    }

    @OnClick({R.id.ed_clear, R.id.search_close, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {

            // The search button swaps the bar for the search row. Clear empties the bar's text and
            // reloads. Close swaps back, hides the keyboard and reloads, and refresh then drops
            // any filter and clears every selection flag.
            case R.id.search:
                searchBar.setVisibility(View.GONE);
                searchFile.setVisibility(View.VISIBLE);
                break;

            case R.id.ed_clear:
                edSearch.setText("");
                refresh();
                break;

            case R.id.search_close:
                searchBar.setVisibility(View.VISIBLE);
                searchFile.setVisibility(View.GONE);
                searchClose.setVisibility(View.VISIBLE);
                hideInput();
                refresh();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only a receiver that was registered, since unregistering one that is not
        // registered makes Android throw.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }


    public void reload() {
        // getFileList switches on type, and a switch on a null String throws NullPointerException,
        // so the reload is skipped until onCreate has set type.
        if (type == null) {
            return;
        }
        refresh();
    }

    public void refresh() {
        // Loads the current category, prunes the rows whose file is missing, sets the empty view,
        // builds a flag list of the same length with every flag false, fills the adapter and keeps
        // the full list for searching.
        List<Drawing> drawings = getFileList();

        adapter.getData().clear();
        for (int i = 0; i < drawings.size(); i++) {
            File file = new File(drawings.get(i).getPath());
            if (!file.exists()) {
                DBManager.getInstance()
                        .getDaoSession()
                        .getDrawingDao()
                        .delete(drawings.get(i));
                // With [A, B, C] and A missing, i is 0, A is removed, and the step below makes i
                // -1, so the loop checks B at index 0 next. The record is deleted from the
                // database as well, so the row does not come back on the next load.
                drawings.remove(i);
                // 删除后下一项移到当前位置，需重新检查
                i--;
            }
        }

        // The empty view follows the list left after missing files are pruned.
        if (drawings.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        fileList = new ArrayList<>();
        for (int i = 0; i < drawings.size(); i++) {
            FileSelect select = new FileSelect();
            select.setSelect(false);
            fileList.add(select);
        }

        adapter.getData().addAll(drawings);
        // allFiles holds the same list object as drawings, while the adapter received copies of
        // the rows through addAll, so clearing the adapter data during a search leaves allFiles
        // whole.
        allFiles = drawings;
        adapter.notifyDataSetChanged();
    }

    private List<Drawing> getFileList() {
        // Falls back to the Id property when none is set.
        if (property == null) {
            property = DrawingDao.Properties.Id;
        }

        List<Drawing> drawingList;
        // Maps each known category key to its FileManager query; any other key lists all files.
        switch (type) {
            case "trans_cad":
                drawingList = FileManager.getCADFiles();
                break;
            case "trans_dwf":
                drawingList = FileManager.getDWFFiles();
                break;
            case "trans_dxf":
                drawingList = FileManager.getDXFFiles();
                break;
            case "trans_pdf":
                drawingList = FileManager.getPDFFiles();
                break;
            case "trans_img":
                drawingList = FileManager.getIMGFiles();
                break;
            case "trans_svg":
                drawingList = FileManager.getSVGFiles();
                break;
            case "trans_all_file":
                drawingList = FileManager.getAllTransFiles();
                break;
            default:
                drawingList = FileManager.getAllFiles();
        }
        return drawingList;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Loads the list at once in both branches. Without permission it also requests storage access
     * with request code 1 from the host, which must be an Activity for the cast, and shows the
     * explanation dialog when SharedPreferencesManager.getPermissionSwitch returns true.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(mContext, permsLocation)) {
            refresh();
        } else {
            refresh();
            ActivityCompat.requestPermissions((Activity) mContext, permsLocation, 1);
            if (SharedPreferencesManager.getPermissionSwitch(mContext)) {
                getPermissionDialog();
            }
        }

    }

    /**
     * Shows the explanation dialog. The ids and labels are crossed: the view with id btn_cancel
     * carries the authorize label and opens this app's system settings page, and btn_ok carries
     * the cancel label and only dismisses.
     */
    private void getPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.popup_dialog_tip, null);
        builder.setView(dialog_view);
        LinearLayout layout = dialog_view.findViewById(R.id.box);
        int width = (int) (TDevice.getScreenWidth() * 3.0F / 4.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog can only be closed through one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        TextView content = dialog_view.findViewById(R.id.content);
        content.setText("权限获取");
        TextView tip = dialog_view.findViewById(R.id.tip);
        tip.setText("您已拒绝CAD飞图转换访问您的手机存储权限，显示文件、打开图纸等功能将无法使用。请重新授权");
        TextView btn_cancel = dialog_view.findViewById(R.id.btn_cancel);
        btn_cancel.setText("去授权");
        TextView btn_ok = dialog_view.findViewById(R.id.btn_ok);
        btn_ok.setText("取消");
        btn_ok.setTextColor(getResources().getColor(R.color.new_blue));
        dialog_view.findViewById(R.id.btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //没权限就去获取
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's package name makes
                        // ACTION_APPLICATION_DETAILS_SETTINGS open the settings page of this app.
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                });
        dialog_view.findViewById(R.id.btn_ok)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The last full list loaded by refresh, and the source the search filters from; it is null
     * until the first refresh.
     */
    private List<Drawing> allFiles;

    @Override
    public void onResume() {
        super.onResume();
    }

    private void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passes edSearch's window token, so the keyboard is hidden for the window that holds the
        // search bar.
        inputMethodManager.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
