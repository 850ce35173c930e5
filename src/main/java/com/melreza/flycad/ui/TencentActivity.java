/*
 * Lets the user pick drawing, PDF, DXF or DWF files from a fixed set of download folders and
 * records the ticked ones in the local database. initView reads the "Dir" and "trans_type" extras,
 * derives selectType, and calls one of the get* loaders. Each loader scans the existing folders
 * with FileManager, sorts the hits and passes Drawing wrappers to refresh. refresh fills the
 * adapter and the parallel fileList of selection flags, which the row checkboxes, the select-all
 * bar and the search filter all read and rewrite by position. Ticking a row opens a top selection
 * bar, and the insert button then saves each ticked, unsaved file and finishes with RESULT_OK.
 */
package com.melreza.flycad.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.greendao.DrawingDao;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.pojo.FileSelect;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.CommonUtils;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.widget.MyCheckBox;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen state lives in fields: allFiles is the last loaded list, fileList holds one flag per
 * shown row, and the selection-bar fields are filled only while that bar is open.
 */
public class TencentActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.insert_file)
    LinearLayout insertFile;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Static, so one value is shared by every instance of this activity; it holds the last "Dir"
     * extra read in initView and is compared again when the search menu item reloads the list.
     */
    private static String dir;
    /**
     * Fixed root folders; each loader checks existence and directory state at call time, so an
     * absent folder is skipped rather than causing a failure.
     */
    private String WX_NDIR = "/mnt/sdcard/Android/data/com.tencent.mm/MicroMsg/Download";
    private String WX_DIR = "/mnt/sdcard/Tencent/MicroMsg/Download";
    private String WORK_DIR = "/mnt/sdcard/Tencent/WeixinWork/filecache";
    private String WORK_DIR_A = "/mnt/sdcard/Android/data/com.tencent.wework/";
    private String QQ_DIR = "/mnt/sdcard/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    private String QQ_CACHE = "/mnt/sdcard/Android/data/com.tencent.mobileqq/cache/share/";
    private String TIM_DIR = "/mnt/sdcard/Android/data/com.tencent.mobileqq/Tencent/TIMfile_recv";
    /**
     * Unfiltered list from the last refresh; it stays null until a loader reaches refresh, and
     * until then searchAllDrawing does nothing.
     */
    private List<Drawing> allFiles;
    Adapter adapter;
    /**
     * selectType is derived from transType: 7 gives 1 (PDF), 8 gives 2 (DXF), 9 gives 3 (DWF), and
     * any other value gives 0 (drawing files via searchDrawFile).
     */
    private int selectType = 0, transType = 0;

    @OnClick({R.id.insert_file})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.insert_file:
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isSelect()) {
                        Drawing drawing = adapter.getItem(i);
                        // Only files not yet saved are written (id still null); after an insert
                        // the returned row id is stored on the item, so a later pass over the same
                        // object skips it.
                        if (drawing != null && drawing.getPath() != null && drawing.getId() == null) {
                            // Only a row with the same path and the type that selectType gives
                            // below (-1 - selectType) is matched. A match just gets a new open
                            // time; otherwise the item is inserted under that type.
                            Drawing stored = DBManager.getInstance().getDaoSession().getDrawingDao()
                                    .queryBuilder().where(DrawingDao.Properties.Path.eq(drawing.getPath()))
                                    .where(DrawingDao.Properties.Type.eq(-1 - selectType)).unique();
                            if (stored == null) {
                                // Example: trans_type 8 gives selectType 2, so the query above
                                // looks for type -3 and a new row is stored with type -3;
                                // selectType 0 maps to -1.
                                if (selectType == 1)
                                    drawing.setType(-2);
                                else if (selectType == 2)
                                    drawing.setType(-3);
                                else if (selectType == 3)
                                    drawing.setType(-4);
                                else
                                    drawing.setType(-1);
                                drawing.setOpenTime(new Date());
                                drawing.setId(DBManager.getInstance().getDaoSession().insert(drawing));
                            } else {
                                stored.setOpenTime(new Date());
                                // save writes the existing row back with its new open time instead
                                // of adding a second row for the same path and type.
                                DBManager.getInstance().getDaoSession().getDrawingDao().save(stored);
                            }
                        }
                    }
                }
                // Finishes with RESULT_OK even when nothing was ticked or every ticked file was
                // already stored.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tencent;
    }

    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        // The adapter starts with no data; rows appear only after a loader calls refresh.
        adapter = new Adapter(null);
        recyclerView.setAdapter(adapter);
        // Both extras are read before any loading. "Dir" must be present because it is compared
        // with equals, and a value other than WX or QQ loads nothing and leaves the title
        // unchanged.
        dir = getIntent().getStringExtra("Dir");
        transType = getIntent().getIntExtra("trans_type", 0);
        if (transType == 7) {
            selectType = 1;
        } else if (transType == 8) {
            selectType = 2;
        } else if (transType == 9) {
            selectType = 3;
        } else {
            selectType = 0;
        }
        // selectType 2 and 3 both go through the CAD loaders, which choose a DXF or DWF search
        // from selectType themselves.
        if (dir.equals("WX")) {
            if (selectType == 0) {
                getWXDraws();
            } else if (selectType == 1) {
                getWXPDF();
            } else {
                getWXCAD();
            }
            toolbarTitle.setText("选择微信里的文件");
        } else if (dir.equals("QQ")) {
            if (selectType == 0) {
                getQQDraws();
            } else if (selectType == 1) {
                getQQPDF();
            } else {
                getQQCAD();
            }
            toolbarTitle.setText("选择QQ里的文件");
        }
        // Registered after the first load; it handles only the checkbox child click and
        // fast-double-click filtering.
        registerOperate();
    }


    /**
     * Drawing files from the four WX roots. If none of them exists, a toast is shown and refresh
     * is not called, so the list and allFiles keep their previous state. Otherwise hits from every
     * root that is a directory are joined in the order checked, sorted once with
     * FileManager.sortByDate, and wrapped as Drawing rows.
     */
    private void getWXDraws() {
        File file = new File(WX_DIR);
        File workFile = new File(WORK_DIR);
        File workAFile = new File(WORK_DIR_A);
        File wFile = new File(WX_NDIR);
        // A root that exists but is a plain file passes this check yet is skipped below, which can
        // end in an empty list and the empty layout.
        if (!wFile.exists() && !file.exists() && !workFile.exists() && !workAFile.exists()) {
            MyToast.show(R.string.empty_catalog);
            return;
        }
        List<File> allDraw = new ArrayList<>();
        if (wFile.exists() && wFile.isDirectory()) {
            allDraw.addAll(FileManager.searchDrawFile(wFile));
        }
        if (file.exists() && file.isDirectory()) {
            allDraw.addAll(FileManager.searchDrawFile(file));
        }
        if (workFile.exists() && workFile.isDirectory()) {
            allDraw.addAll(FileManager.searchDrawFile(workFile));
        }
        if (workAFile.exists() && workAFile.isDirectory()) {
            allDraw.addAll(FileManager.searchDrawFile(workAFile));
        }
        FileManager.sortByDate(allDraw);
        List<Drawing> drawings = new ArrayList<>();
        for (int i = 0, count = allDraw.size(); i < count; i++) {
            drawings.add(new Drawing(allDraw.get(i)));
        }
        refresh(drawings);
    }

    /**
     * Same flow as getWXDraws, over the QQ, TIM and QQ cache roots.
     */
    private void getQQDraws() {
        File file = new File(QQ_DIR);
        File timFile = new File(TIM_DIR);
        File qqCacheFile = new File(QQ_CACHE);
        if (!file.exists() && !timFile.exists() && !qqCacheFile.exists()) {
            MyToast.show(R.string.empty_catalog);
            return;
        }
        List<File> allDraw = new ArrayList<>();
        if (file.exists() && file.isDirectory()) {
            allDraw.addAll(FileManager.searchDrawFile(file));
        }
        if (timFile.exists() && timFile.isDirectory()) {
            allDraw.addAll(FileManager.searchDrawFile(timFile));
        }
        if (qqCacheFile.exists() && qqCacheFile.isDirectory()) {
            allDraw.addAll(FileManager.searchDrawFile(qqCacheFile));
        }
        FileManager.sortByDate(allDraw);
        List<Drawing> drawings = new ArrayList<>();
        for (int i = 0, count = allDraw.size(); i < count; i++) {
            drawings.add(new Drawing(allDraw.get(i)));
        }
        refresh(drawings);
    }


    /**
     * Same flow as getWXDraws, but each root is searched for DXF files when selectType is 2 and
     * for DWF files for any other value, so selectType 3 lists DWF files.
     */
    private void getWXCAD() {
        File file = new File(WX_DIR);
        File workFile = new File(WORK_DIR);
        File workAFile = new File(WORK_DIR_A);
        File wFile = new File(WX_NDIR);
        if (!wFile.exists() && !file.exists() && !workFile.exists() && !workAFile.exists()) {
            MyToast.show(R.string.empty_catalog);
            return;
        }
        List<File> allDraw = new ArrayList<File>();
        if (wFile.exists() && wFile.isDirectory()) {
            allDraw.addAll(selectType == 2 ? FileManager.searchDXFFile(wFile) : FileManager.searchDWFFile(wFile));
        }
        if (file.exists() && file.isDirectory()) {
            allDraw.addAll(selectType == 2 ? FileManager.searchDXFFile(file) : FileManager.searchDWFFile(file));
        }
        if (workFile.exists() && workFile.isDirectory()) {
            allDraw.addAll(selectType == 2 ? FileManager.searchDXFFile(workFile) : FileManager.searchDWFFile(workFile));
        }
        if (workAFile.exists() && workAFile.isDirectory()) {
            allDraw.addAll(selectType == 2 ? FileManager.searchDXFFile(workAFile) : FileManager.searchDWFFile(workAFile));
        }
        FileManager.sortByDate(allDraw);
        List<Drawing> drawings = new ArrayList<>();
        for (int i = 0, count = allDraw.size(); i < count; i++) {
            drawings.add(new Drawing(allDraw.get(i)));
        }
        refresh(drawings);
    }

    /**
     * QQ counterpart of getWXCAD, over the same three roots as getQQDraws.
     */
    private void getQQCAD() {
        File file = new File(QQ_DIR);
        File timFile = new File(TIM_DIR);
        File qqCacheFile = new File(QQ_CACHE);
        if (!file.exists() && !timFile.exists() && !qqCacheFile.exists()) {
            MyToast.show(R.string.empty_catalog);
            return;
        }
        List<File> allDraw = new ArrayList<>();
        if (file.exists() && file.isDirectory()) {
            allDraw.addAll(selectType == 2 ? FileManager.searchDXFFile(file) : FileManager.searchDWFFile(file));
        }
        if (timFile.exists() && timFile.isDirectory()) {
            allDraw.addAll(selectType == 2 ? FileManager.searchDXFFile(timFile) : FileManager.searchDWFFile(timFile));
        }
        if (qqCacheFile.exists() && qqCacheFile.isDirectory()) {
            allDraw.addAll(selectType == 2 ? FileManager.searchDXFFile(qqCacheFile) : FileManager.searchDWFFile(qqCacheFile));
        }
        FileManager.sortByDate(allDraw);
        List<Drawing> drawings = new ArrayList<>();
        for (int i = 0, count = allDraw.size(); i < count; i++) {
            drawings.add(new Drawing(allDraw.get(i)));
        }
        refresh(drawings);
    }

    /**
     * PDF search over three WX roots. WORK_DIR_A is not included here, so it also plays no part in
     * the existence check.
     */
    private void getWXPDF() {
        File file = new File(WX_DIR);
        File workFile = new File(WORK_DIR);
        File wFile = new File(WX_NDIR);
        if (!wFile.exists() && !file.exists() && !workFile.exists()) {
            MyToast.show(R.string.empty_catalog);
            return;
        }
        List<File> allDraw = new ArrayList<File>();
        if (wFile.exists() && wFile.isDirectory()) {
            allDraw.addAll(FileManager.searchPDFFile(wFile));
        }
        if (file.exists() && file.isDirectory()) {
            allDraw.addAll(FileManager.searchPDFFile(file));
        }
        if (workFile.exists() && workFile.isDirectory()) {
            allDraw.addAll(FileManager.searchPDFFile(workFile));
        }
        FileManager.sortByDate(allDraw);
        List<Drawing> drawings = new ArrayList<>();
        for (int i = 0, count = allDraw.size(); i < count; i++) {
            drawings.add(new Drawing(allDraw.get(i)));
        }
        refresh(drawings);
    }

    /**
     * Only the QQ and TIM receive folders are searched here, not QQ_CACHE. Each branch returns, so
     * the toast is only reached when neither folder is a usable directory.
     */
    private void getQQPDF() {
        File qFile = new File(QQ_DIR);
        File timFile = new File(TIM_DIR);
        // Branch for the QQ folder alone: TIM_DIR must not exist at all.
        if (qFile.exists() && qFile.isDirectory() && !timFile.exists()) {
            List<File> allDraw = FileManager.searchPDFFile(qFile);
            FileManager.sortByDate(allDraw);
            List<Drawing> drawings = new ArrayList<>();
            for (int i = 0, count = allDraw.size(); i < count; i++) {
                drawings.add(new Drawing(allDraw.get(i)));
            }
            refresh(drawings);
            return;
        }
        if (timFile.exists() && timFile.isDirectory() && !qFile.exists()) {
            List<File> allDraw = FileManager.searchPDFFile(timFile);
            FileManager.sortByDate(allDraw);
            List<Drawing> drawings = new ArrayList<>();
            for (int i = 0, count = allDraw.size(); i < count; i++) {
                drawings.add(new Drawing(allDraw.get(i)));
            }
            refresh(drawings);
            return;
        }
        // Both folders are searched and their hits are merged before the single sort, so rows
        // follow the sort order rather than being grouped by folder.
        if (qFile.exists() && qFile.isDirectory() && timFile.exists() && timFile.isDirectory()) {
            List<File> allDraw = new ArrayList<>();
            allDraw.addAll(FileManager.searchPDFFile(qFile));
            allDraw.addAll(FileManager.searchPDFFile(timFile));
            FileManager.sortByDate(allDraw);
            List<Drawing> drawings = new ArrayList<>();
            for (int i = 0, count = allDraw.size(); i < count; i++) {
                drawings.add(new Drawing(allDraw.get(i)));
            }
            refresh(drawings);
            return;
        }
        MyToast.show(R.string.empty_catalog);
    }

    /**
     * Replaces the shown list with files and their flags. An empty list shows the empty layout.
     */
    public void refresh(List<Drawing> files) {
        // Both lists are cleared first, so fileList never keeps flags from the previous load.
        adapter.getData().clear();
        fileList.clear();
        if (files.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            // An empty result still replaces allFiles, so a later search has nothing to filter.
            this.allFiles = files;
            adapter.notifyDataSetChanged();
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // One unticked FileSelect per file keeps fileList index-aligned with the adapter data
        // added next; the checkbox listener, select-all and insert all read flags by that same
        // position.
        for (int i = 0; i < files.size(); i++) {
            FileSelect select = new FileSelect();
            select.setSelect(false);
            fileList.add(select);
        }
        adapter.getData().addAll(files);
        // allFiles is the unfiltered base that searchAllDrawing filters and restores.
        this.allFiles = files;
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds one Drawing per row of item_trans_file; the checkbox state comes from fileList, not
     * from the Drawing.
     */
    private class Adapter extends QuickAdapter<Drawing> {
        Adapter(List<Drawing> data) {
            super(R.layout.item_trans_file, data);
        }

        @Override
        protected void convert(ZViewHolder holder, Drawing item) {
            // The position is captured at bind time and used later inside the listener, so a tick
            // updates the flag of the row as it was bound.
            int pos = holder.getAdapterPosition();
            MyCheckBox myCheckBox = holder.getView(R.id.select_button);
            // The listener is replaced on every bind, so a recycled checkbox never writes to the
            // flag of the row it showed before.
            myCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // selectNum is recounted from scratch on every change rather than incremented.
                    // Example: five rows with two already ticked; ticking a third gives selectNum
                    // 3, which is below 5, so the select-all label is left as it is.
                    selectNum = 0;
                    if (checked) {
                        fileList.get(pos).setSelect(true);
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).isSelect()) {
                                selectNum++;
                            }
                        }
                        if (selectNum == adapter.getItemCount()) {
                            isSelectAll = true;
                            mSelectAll.setText("取消全选");
                        }
                    } else {
                        // Unticking always leaves select-all mode, whatever the remaining count.
                        fileList.get(pos).setSelect(false);
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).isSelect()) {
                                selectNum++;
                            }
                        }
                        isSelectAll = false;
                        mSelectAll.setText("全选");
                    }
                    // A count of 0 closes the selection bar through updateBottom; the flags are
                    // already all clear at that point.
                    updateBottom(selectNum);
                    mSelectNum.setText("已选择" + selectNum + "个文件");
                }
            });
            // Guards against an empty fileList; when rows exist, pos indexes fileList directly.
            if (fileList.size() > 0) {
                if (fileList.get(pos).isSelect()) {
                    myCheckBox.setChecked(true);
                } else {
                    myCheckBox.setChecked(false);
                }
            }
            Log.i("XXXXX", item.getName() + "???");
            // The icon is chosen from the file name, testing PDF, then DXF, then DWF; any other
            // name gets the generic CAD icon.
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
            // addOnClickListener registers the checkbox as a child view, so the child-click
            // callback in registerOperate receives its taps.
            holder.setText(R.id.title, item.getName())
                    .setText(R.id.desc, FileManager.sizeDesc(item.getLength()) + "   " + FileManager.dateDesc(item.getOpenTime()))
                    .addOnClickListener(R.id.select_button);
        }
    }

    /**
     * Touch listener for the list: a checkbox tap opens the selection bar, and a plain row tap
     * only filters fast double clicks and does nothing else.
     */
    private void registerOperate() {
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.select_button:
                        // selectBarBuilder is non-null exactly while the selection bar is open, so only
                        // the first tick opens it.
                        if (selectBarBuilder == null) {
                            selectDialog();
                        }
                        break;
                }

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.local_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            // The search item reloads the list only for selectType 0 or 1, then opens the search
            // dialog, which filters allFiles as the user types.
            case R.id.search:
                if (dir.equals("WX")) {
                    if (selectType == 0) {
                        getWXDraws();
                    } else if (selectType == 1) {
                        getWXPDF();
                    }
                    toolbarTitle.setText("微信接收的图纸");
                } else if (dir.equals("QQ")) {
                    if (selectType == 0) {
                        getQQDraws();
                    } else if (selectType == 1) {
                        getQQPDF();
                    }
                    toolbarTitle.setText("QQ接收的图纸");
                }
                searchDraws();
                break;
        }
        return true;
    }

    /**
     * Each call builds a new dialog at the top of the screen; the shared searchWatcher refilters
     * the list on every edit.
     */
    public void searchDraws() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View searchView = LayoutInflater.from(mContext).inflate(R.layout.popup_search_view, null);
        builder.setView(searchView);
        final EditText edSearch = searchView.findViewById(R.id.edText);
        edSearch.setHintTextColor(getResources().getColor(R.color.textGray));
        final AlertDialog searchDialog = builder.show();
        searchDialog.getWindow().setGravity(Gravity.TOP);
        searchDialog.getWindow().setBackgroundDrawable(null);
        // A full-width bar sized to its content.
        searchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Posted so that the keyboard toggle runs after the dialog's views are attached and the
        // field can take input.
        edSearch.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        edSearch.addTextChangedListener(searchWatcher);
        // A tap while there is text clears it, which fires searchWatcher and restores the full
        // list; a tap on an empty field closes the dialog.
        searchView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(edSearch.getText())) {
                    searchDialog.dismiss();
                } else {
                    edSearch.setText("");
                }
            }
        });
    }

    /**
     * Only afterTextChanged acts, refiltering with the whole current text on each edit.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            searchAllDrawing(editable.toString());
        }
    };

    /**
     * The filter is a case-sensitive substring match on the file name, because String.contains is
     * used.
     */
    private void searchAllDrawing(String content) {
        List<Drawing> drawings = new ArrayList<>();
        // Null until a loader has called refresh, in which case there is nothing to filter.
        if (allFiles == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            // Empty text shows allFiles itself, which restores the full last-loaded list.
            drawings = allFiles;
        } else {
            for (Drawing item : allFiles) {
                if (item.getName().contains(content)) {
                    drawings.add(item);
                }
            }
        }
        if(drawings.isEmpty())
            emptyLayout.setVisibility(View.VISIBLE);
        else
            emptyLayout.setVisibility(View.GONE);
        // Each shown row keeps the flag it had, so a tick stays with its file, not its position.
        List<FileSelect> selects = new ArrayList<>();
        // Example: shown rows [a.dwg, b.pdf] with b ticked; typing "b" leaves [b.pdf], whose old
        // index 1 gives back its ticked flag. Clearing the text restores [a.dwg, b.pdf]: a.dwg is
        // not in the shown data, so it gets a new FileSelect, while b.pdf keeps its flag from
        // index 0.
        for (Drawing item : drawings) {
            int old = adapter.getData().indexOf(item);
            selects.add(old > -1 ? fileList.get(old) : new FileSelect());
        }
        // fileList is swapped before the adapter data changes, so both have the same size and
        // order when notifyDataSetChanged rebinds the rows.
        fileList = selects;
        adapter.getData().clear();
        adapter.getData().addAll(drawings);
        adapter.notifyDataSetChanged();
    }


    /**
     * One selection flag per shown row, by adapter position. refresh and searchAllDrawing rebuild
     * it, and every other member reads or flips it in place.
     */
    private List<FileSelect> fileList = new ArrayList<>();
    AlertDialog.Builder selectBarBuilder = null;
    /**
     * Views of the selection bar. They are assigned only in selectDialog, so closeFileSelect and
     * the checkbox listener need the bar to have been opened first.
     */
    TextView mSelectAll, mSelectNum;
    AlertDialog selectBar;
    private boolean isSelectAll = false;
    /**
     * Count of ticked rows; the checkbox listener recomputes it and select-all sets it to the row
     * count.
     */
    private int selectNum = 0;

    /**
     * Builds the non-cancelable top bar showing the selected count and a select-all toggle, and
     * keeps its views in fields for the row listener and closeFileSelect.
     */
    private void selectDialog() {
        selectBarBuilder = new AlertDialog.Builder(mContext, R.style.TipDialog);
        selectBarBuilder.setCancelable(false);
        View barView = LayoutInflater.from(mContext).inflate(R.layout.popup_view_select_top, null);
        selectBarBuilder.setView(barView);
        selectBar = selectBarBuilder.show();
        selectBar.getWindow().setGravity(Gravity.TOP);
        selectBar.getWindow().setBackgroundDrawable(null);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the bar reach the activity window, so rows can
        // still be ticked while the bar shows.
        selectBar.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        selectBar.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSelectAll = barView.findViewById(R.id.file_select);
        mSelectNum = barView.findViewById(R.id.file_num);
        barView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFileSelect(true);
            }
        });
        barView.findViewById(R.id.file_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all flags every shown row and sets the count to the row count; tapping it
                // again while isSelectAll is true clears every flag and closes the bar.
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
    }

    /**
     * Resets the counters and labels, hides the insert button and dismisses the bar. With isCancel
     * true it also clears every row flag and rebinds the rows; updateBottom passes false because a
     * zero count already means no flag is set.
     */
    private void closeFileSelect(boolean isCancel) {
        isSelectAll = false;
        selectNum = 0;
        mSelectAll.setText("全选");
        mSelectNum.setText("已选择1个文件");
        insertFile.setVisibility(View.GONE);
        if (isCancel) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                fileList.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
        }
        // Clearing selectBarBuilder lets the next checkbox tap open the bar again.
        selectBarBuilder = null;
        // selectBar must already be set, and only selectDialog sets it.
        selectBar.dismiss();
    }

    /**
     * Any positive count shows the insert button.
     */
    private void updateBottom(final int count) {
        if (count == 0) {
            closeFileSelect(false);
        } else {
            insertFile.setVisibility(View.VISIBLE);
        }
    }

}
