/*
 * Lets the user browse folders under /mnt and pick one drawing file of the type chosen by the
 * caller's trans_type extra. Browsing starts at /mnt/sdcard when that folder exists. jumpTo is the
 * single path for navigation: it records currentParent, lists that folder through the filter for
 * the current selectType, and rebuilds the breadcrumb row from ROOT_DIR down to it. List taps,
 * breadcrumb taps, the next button and the back key all lead into jumpTo. A tapped drawing file
 * goes to addLocalFile, which records it in the database and ends the screen with RESULT_OK, while
 * the search menu hands the deepest breadcrumb folder to LocalSearchDataActivity.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.greendao.DrawingDao;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.widget.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LocalSearchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.head_recycle_view)
    public RecyclerView headRecycleView;
    @BindView(R.id.next)
    public TextView next;

    /**
     * adapter lists the contents of currentParent; headAdapter holds the breadcrumb path, with
     * ROOT_DIR first and currentParent last.
     */
    private QuickAdapter<File> adapter;
    private QuickAdapter<File> headAdapter;
    /**
     * Top of the browsable tree: back and next stop here and close the screen instead of climbing
     * higher, and the breadcrumb never starts above it.
     */
    private static final File ROOT_DIR = new File("/mnt");
    /**
     * The folder on screen, assigned on each jumpTo call; jump, onBackPressed and the breadcrumb
     * all dereference it, so they rely on initView having run jumpTo once.
     */
    private File currentParent;
    private int selectType = 0;//  0 dwg 1  pdf 2 dxf 3 dwf
    /**
     * Raw trans_type extra, kept so it can be passed on unchanged to LocalZIPActivity.
     */
    private int transType = 0;

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only 7, 8 and 9 select PDF, DXF and DWF; any other value, including a missing extra
        // (default 0), falls back to selectType 0.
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
        headAdapter = new QuickAdapter<File>(R.layout.item_localsearch_fxhorizontal_scrollview, null) {
            @Override
            protected void convert(ZViewHolder holder, File item) {
                holder.setText(R.id.title, item.getName());
            }
        };
        headRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        headRecycleView.setAdapter(headAdapter);
        // Tapping a breadcrumb jumps straight to that ancestor, and jumpTo then trims the
        // breadcrumb so it ends there.
        headRecycleView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                File item = headAdapter.getItem(position);
                jumpTo(item);
            }
        });
        adapter = new QuickAdapter<File>(R.layout.item_localsearch, null) {
            @Override
            protected void convert(ZViewHolder holder, File item) {
                // The checks run in order, so a folder always gets the folder icon and an archive
                // gets its archive icon before any type test; a drawing icon is chosen only when
                // the name matches the type set by selectType.
                if (item.isDirectory()) {
                    holder.setImageResource(R.id.icon, R.drawable.filelist_folderimage);
                } else if (FileManager.isRARFile(item.getName())) {
                    holder.setImageResource(R.id.icon, R.drawable.bg_rar);
                } else if (FileManager.isZIPFile(item.getName())) {
                    holder.setImageResource(R.id.icon, R.drawable.bg_zip);
                } else if (selectType == 1 && FileManager.isPDFFile(item.getName())) {
                    holder.setImageResource(R.id.icon, R.drawable.icon_mpdf);
                } else if (selectType == 2 && FileManager.isDXFFile(item.getName())) {
                    holder.setImageResource(R.id.icon, R.drawable.icon_mdxf);
                } else if (selectType == 3 && FileManager.isDWFFile(item.getName())) {
                    holder.setImageResource(R.id.icon, R.drawable.icon_mdwf);
                } else if (selectType == 0 && FileManager.isDrawingFile(item.getName())) {
                    holder.setImageResource(R.id.icon, R.drawable.icon_mcad);
                }
                holder.setText(R.id.title, item.getName());
            }
        };
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                File item = adapter.getItem(position);
                if (item.isDirectory()) {
                    jumpTo(item);
                    // This runs after jumpTo has rebuilt the breadcrumb, so size() - 1 is the new
                    // current folder and the row scrolls to show it.
                    headRecycleView.scrollToPosition(headAdapter.getData().size() - 1);
                } else if (FileManager.isRARFile(item.getName())) {
                    // RAR archives are not opened from this screen
                } else if (FileManager.isZIPFile(item.getName())) {
                    Intent intent = new Intent(LocalSearchActivity.this, LocalZIPActivity.class);
                    intent.putExtra("file", item.getAbsolutePath());
                    intent.putExtra("trans_type", transType);
                    startActivity(intent);
                } else if (FileManager.isDWGFile(item.getName())) {
                    addLocalFile(item);
                } else if (FileManager.isPDFFile(item.getName())) {
                    addLocalFile(item);
                } else if (FileManager.isDXFFile(item.getName())) {
                    addLocalFile(item);
                } else if (FileManager.isDWFFile(item.getName())) {
                    addLocalFile(item);
                }
            }
        });
        // jumpTo must run here so that currentParent is set before any click, back press or menu
        // action uses it.
        File dir = new File("/mnt/sdcard");
        if (dir.exists()&&dir.isDirectory())
            jumpTo(dir);
        else
            jumpTo(ROOT_DIR);
    }

    /**
     * A Drawing without a path returns early and leaves the screen open. One that already has an
     * id skips the database and just closes.
     */
    private void addLocalFile(File file) {
        Drawing drawing = new Drawing(file);
        if (drawing.getPath() == null) return;
        if (drawing.getId() == null) {
            // The type codes per selectType are PDF -2, DXF -3, DWF -4 and anything else -1. A row
            // is looked up by path and by this code, so the same file picked as two types gives
            // two rows; unique() expects at most one match.
            int type ;
            if (selectType == 1){
                type =-2;
            }else if (selectType == 2){
                type = -3;
            }else if (selectType == 3){
                type=-4;
            }else{
                type=-1;
            }
            Drawing stored = DBManager.getInstance().getDaoSession().getDrawingDao()
                    .queryBuilder()
                    .where(DrawingDao.Properties.Path.eq(drawing.getPath()))
                    .where(DrawingDao.Properties.Type.eq(type) )
                    .unique();
            if (stored == null) {
                // This mapping must match the one used in the query above, or the next pick of the
                // same file would miss the stored row and insert another.
                if (selectType==1) {
                    drawing.setType(-2);
                } else if (selectType == 2) {
                    drawing.setType(-3);
                } else if (selectType == 3) {
                    drawing.setType(-4);
                } else {
                    drawing.setType(-1);
                }
                drawing.setOpenTime(new Date());
                // insert returns the new row id, which is written back into drawing.
                drawing.setId(DBManager.getInstance().getDaoSession().insert(drawing));
            } else {
                // Picking a file that is already stored only refreshes its open time, so no
                // duplicate row is made.
                stored.setOpenTime(new Date());
                DBManager.getInstance().getDaoSession().getDrawingDao().save(stored);
            }
        }
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Goes up one folder by cutting the path at its last slash, so /mnt/sdcard/Download becomes
     * /mnt/sdcard. At ROOT_DIR it closes the screen instead, which also keeps /mnt from being cut
     * to an empty path.
     */
    @OnClick(R.id.next)
    public void jump() {
        if (currentParent.equals(ROOT_DIR)) {
            finish();
            return;
        }
        jumpTo(new File(String.valueOf(currentParent).substring(0, String.valueOf(currentParent).lastIndexOf("/"))));
    }

    /**
     * Shows a folder: picks the filter for selectType, lists the folder, sorts the entries,
     * replaces the list contents and rebuilds the breadcrumb. A folder that cannot be listed
     * (listFiles returns null) shows an empty list.
     */
    private void jumpTo(File file) {
        currentParent = file;
        FileFilter fileFilter = null;
        if (selectType == 0) {
            fileFilter = FileManager.DRAWING_FILTER_IGNORE_HIDE_RAR;
        } else if (selectType == 1) {
            fileFilter = FileManager.PDF_FILTER_IGNORE_HIDE_RAR;
        } else if (selectType == 2) {
            fileFilter = FileManager.DXF_FILTER_IGNORE_HIDE_RAR;
        } else if (selectType == 3) {
            fileFilter = FileManager.DWF_FILTER_IGNORE_HIDE_RAR;
        }
        File[] files = currentParent.listFiles(fileFilter);
        List<File> list = Arrays.asList(files == null ? new File[0] : files);
        // Entries of the same kind sort by name, ignoring case. A directory compares greater than
        // a file, so files come first and folders follow, e.g. b.dwg before folder A.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File object1, File object2) {
                boolean isD1 = object1.isDirectory();
                boolean isD2 = object2.isDirectory();
                if (isD1 == isD2) {
                    return object1.getName().compareToIgnoreCase(object2.getName());
                }
                return isD1 ? 1 : -1;
            }
        });
        // The data list is cleared and refilled in place, then the whole list is redrawn.
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
        initScrollView();
    }

    /**
     * Back climbs one folder with getParentFile until ROOT_DIR is shown; only there does it leave
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (!currentParent.equals(ROOT_DIR)) {
            currentParent = currentParent.getParentFile();
            jumpTo(currentParent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the breadcrumb by walking up from currentParent and inserting each folder at index 0,
     * stopping at ROOT_DIR or when there is no parent. For /mnt/sdcard/Download it yields /mnt,
     * /mnt/sdcard, /mnt/sdcard/Download.
     */
    private void initScrollView() {
        List<File> files = new ArrayList<>();
        File file = currentParent;
        do {
            files.add(0, file);
            if (file.equals(ROOT_DIR))
                break;
            file = file.getParentFile();
        } while (file != null);
        headAdapter.getData().clear();
        headAdapter.getData().addAll(files);
        headAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.local_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // The search screen starts from the last breadcrumb entry, which is currentParent;
            // with an empty breadcrumb no path is sent.
            case R.id.search:
                Intent intent = new Intent(this, LocalSearchDataActivity.class);
                List<File> files = headAdapter.getData();
                if (!files.isEmpty()) {
                    intent.putExtra("path", files.get(files.size() - 1).getAbsolutePath());
                }
                startActivity(intent);
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_search;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
