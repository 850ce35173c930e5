/*
 * The archive is opened once in initView and kept in a field, so extract can read entries from it
 * on a later tap, and onDestroy closes it. initView turns "trans_type" into selectType and fills
 * the list with headers of non-directory drawing entries. A tapped header goes to extract, which
 * writes it to disk and passes the file to addLocalFile for the database record. An encrypted
 * archive or a read error leaves the list empty and shows a toast.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melreza.flycad.AppConfig;
import com.melreza.flycad.R;
import com.melreza.flycad.greendao.DrawingDao;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.RecycleViewDivider;

import de.innosystec.unrar.Archive;
import de.innosystec.unrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Lists the drawings (dwg, dxf, dwf) inside a local RAR archive ("file" extra), as LocalZIPActivity
 * does for ZIP. A tapped drawing is extracted to AppConfig.RAR_FILE and added to the source list
 * under the type that "trans_type" picks (-1 drawing by default), then "TRANSUpdate" is sent.
 */
public class LocalRARActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private QuickAdapter<FileHeader> adapter;
    /**
     * Stays open from initView to onDestroy. It is null when the "file" extra is empty, and it
     * stays null if the Archive constructor throws.
     */
    private Archive archive;
    /**
     * 0 by default. 1, 2 and 3 come from trans_type 7, 8 and 9. addLocalFile maps this value to
     * the stored Drawing type.
     */
    private int selectType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_zip;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // trans_type 7、8、9 同 LocalZIPActivity：PDF、DXF、DWF；其他为图纸
        int transType = getIntent().getIntExtra("trans_type", 0);
        // Any other value, including the default 0 for a missing extra, leaves selectType at 0,
        // the plain drawing case.
        if (transType == 7) {
            selectType = 1;
        } else if (transType == 8) {
            selectType = 2;
        } else if (transType == 9) {
            selectType = 3;
        }

        adapter = new QuickAdapter<FileHeader>(R.layout.item_localsearch, null) {
            @Override
            protected void convert(ZViewHolder holder, FileHeader item) {
                // The icon follows the entry name: dxf and dwf have their own icons, and any other
                // name gets the CAD icon.
                String name = nameOf(item);
                if (FileManager.isDXFFile(name)) {
                    holder.setImageResource(R.id.icon, R.drawable.icon_mdxf);
                } else if (FileManager.isDWFFile(name)) {
                    holder.setImageResource(R.id.icon, R.drawable.icon_mdwf);
                } else {
                    holder.setImageResource(R.id.icon, R.drawable.icon_mcad);
                }
                holder.setText(R.id.title, name);
            }
        };
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The header object itself is passed on, so extract can read that entry from the
                // archive that is still open.
                extract(adapter.getItem(position));
            }
        });

        String path = getIntent().getStringExtra("file");
        // With no path nothing is loaded, the title keeps its layout default and archive stays
        // null.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        getSupportActionBar().setTitle(file.getName());
        try {
            archive = new Archive(file);
            // An encrypted archive shows a toast and returns before any entry is listed.
            if (archive.isEncrypted()) {
                MyToast.show(getResources().getString(R.string.encrypted));
                return;
            }
            for (FileHeader header : archive.getFileHeaders()) {
                // Directory entries and names that are not drawings are skipped. Names go through
                // nameOf so Unicode names are tested too.
                if (!header.isDirectory() && FileManager.isDrawingFile(nameOf(header))) {
                    adapter.getData().add(header);
                }
            }
            // Rows are added straight into the adapter's data list, so a single notify after the
            // loop refreshes the view.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from opening the archive or reading its headers end here with a file error
            // toast.
            MyToast.show(getResources().getString(R.string.file_error));
        }
    }

    /**
     * Only the entry's last name segment is used, so the file always lands inside RAR_FILE. An
     * earlier copy of the same name is overwritten, as LocalZIPActivity does.
     */
    private void extract(FileHeader header) {
        // An encrypted entry is refused even when the archive header itself is not encrypted.
        if (header.isEncrypted()) {
            MyToast.show(getResources().getString(R.string.encrypted));
            return;
        }
        File dir = new File(AppConfig.RAR_FILE);
        dir.mkdirs();
        // For example, the entry "plans\floor1.dwg" is written as RAR_FILE/floor1.dwg.
        File target = new File(dir, lastSegment(nameOf(header)));
        try {
            OutputStream out = new FileOutputStream(target);
            // The inner finally closes the stream whether or not extractFile throws. It runs
            // before the outer catch deletes the file.
            try {
                archive.extractFile(header, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Partial output is removed and the method returns, so addLocalFile only ever sees a
            // fully extracted file.
            target.delete();
            MyToast.show(getResources().getString(R.string.file_error));
            return;
        }
        addLocalFile(target);
    }

    // 与 LocalZIPActivity.addLocalFile 相同：同路径同类型只更新打开时间
    private void addLocalFile(File targetFile) {
        Drawing drawing = new Drawing(targetFile);
        // A Drawing whose path is null is not stored, and the activity stays open.
        if (drawing.getPath() == null) {
            return;
        }
        // Worked values: selectType 1 gives -2, 2 gives -3, 3 gives -4, and 0 gives -1.
        int type = selectType == 1 ? -2 : selectType == 2 ? -3 : selectType == 3 ? -4 : -1;
        // The lookup uses the path and the type together. greenDAO's unique returns null when no
        // row matches.
        Drawing old = DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder()
                .where(DrawingDao.Properties.Path.eq(drawing.getPath()))
                .where(DrawingDao.Properties.Type.eq(type))
                .unique();
        // A new row gets its type and open time, and the id returned by insert is written back
        // onto the object. An existing row only has its open time refreshed and saved.
        if (old == null) {
            drawing.setType(type);
            drawing.setOpenTime(new Date());
            drawing.setId(DBManager.getInstance().getDaoSession().insert(drawing));
        } else {
            old.setOpenTime(new Date());
            DBManager.getInstance().getDaoSession().getDrawingDao().save(old);
        }
        // The update broadcast goes out and the screen finishes, so one successful tap ends this
        // activity.
        sendBroadcast(new Intent("TRANSUpdate"));
        MyToast.showMiddle("添加成功");
        finish();
    }

    private static String nameOf(FileHeader header) {
        // The wide name is used only when the header is flagged Unicode and that name is
        // non-empty. Otherwise the plain name string is used.
        return header.isUnicode() && !TextUtils.isEmpty(header.getFileNameW()) ? header.getFileNameW() : header.getFileNameString();
    }

    // RAR 内的路径以 \ 或 / 分隔
    private static String lastSegment(String name) {
        // Example: for "a/b\c.dwg" the last '\' is at 3 and the last '/' at 1, so the result
        // starts at 4: "c.dwg". With no separator, -1 + 1 gives 0 and the whole name.
        return name.substring(Math.max(name.lastIndexOf('\\'), name.lastIndexOf('/')) + 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true for every item, so any menu item counts as handled. Only home
        // finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // archive is null when nothing was opened. Errors on close are only logged.
        if (archive != null) {
            try {
                archive.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
