/*
 * Lists the drawing files, nested ZIP archives and folders inside a ZIP archive, and imports a
 * picked drawing into the app. The archive path comes from the "file" extra or from the intent's
 * data URI. initData reads the entries with zip4j into a ZIPFile tree rooted at mZIPFile. The
 * RecyclerView shows the children of currentParent, and jumpTo and onBackPressed move that pointer
 * through the tree. A tapped folder is opened in place. A tapped nested archive is extracted and
 * opened in a new instance of this activity. A tapped drawing or PDF is extracted into
 * AppConfig.DRAWING_FILE and recorded in the database by addLocalFile, which then closes the
 * screen.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.R;
import com.melreza.flycad.greendao.DrawingDao;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.pojo.ZIPFile;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.Unzip;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.RecycleViewDivider;
import com.melreza.flycad.widget.TLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class LocalZIPActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Name of the archive file; shown in the toolbar at root level and restored by jumpTo whenever
     * the root is listed again.
     */
    private String title;
    private QuickAdapter<ZIPFile> adapter;
    /**
     * Tree node whose children the adapter currently shows; null until initData has built the
     * tree.
     */
    private ZIPFile currentParent;
    /**
     * Root of the entry tree; its children list is how jumpTo and onBackPressed recognise the root
     * level.
     */
    private ZIPFile mZIPFile;
    /**
     * Opened with the detected filename charset; used for every encryption check and extraction
     * after initData.
     */
    private ZipFile zipFile;
    /**
     * Opened first only so charsetOf can read the entry names before the real instance is created.
     */
    private ZipFile probeZip;
    private File file;
    private String mFile;
    /**
     * 0 for DWG, 1 for PDF, 2 for DXF, 3 for DWF; it picks the row icons and the type code that
     * addLocalFile stores.
     */
    private int selectType = 0;
    private int transType = 0;

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mFile = getIntent().getStringExtra("file");
        transType = getIntent().getIntExtra("trans_type", 0);
        // For example, trans_type 8 gives selectType 2. Any value other than 7, 8 or 9, including
        // a missing extra (read as 0), gives 0.
        if (transType == 7) {
            selectType = 1;//选择PDF
        } else if (transType == 8) {
            selectType = 2;//选择DXF
        } else if (transType == 9) {
            selectType = 3;//选择DWF
        } else {
            selectType = 0;//选择DWG
        }
        // An explicit path in the extra wins; otherwise a content or file URI from the launching
        // intent is resolved to a filesystem path.
        if (!TextUtils.isEmpty(mFile)) {
            file = new File(mFile);
            title = file.getName();
            getSupportActionBar().setTitle(title);
        } else {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mFile = DwgActivity.getRealFilePath(this, uri);
                file = new File(mFile);
                title = file.getName();
                getSupportActionBar().setTitle(title);
            }
        }
        // Created with no data; initData later fills it with the root entries.
        adapter = new QuickAdapter<ZIPFile>(R.layout.item_localsearch, null) {
            @Override
            protected void convert(ZViewHolder helper, ZIPFile item) {
                // Folders and archives are checked first, so they get their own icons whatever the
                // selection type is; a file gets a type icon only when it matches selectType.
                if (item.isDir) {
                    helper.setImageResource(R.id.icon, R.drawable.filelist_folderimage);
                } else if (FileManager.isRARFile(item.name)) {
                    helper.setImageResource(R.id.icon, R.drawable.bg_rar);
                } else if (FileManager.isZIPFile(item.name)) {
                    helper.setImageResource(R.id.icon, R.drawable.bg_zip);
                } else if (selectType == 1 && FileManager.isPDFFile(item.name)) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_mpdf);
                } else if (selectType == 2 && FileManager.isDXFFile(item.name)) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_mdxf);
                } else if (selectType == 3 && FileManager.isDWFFile(item.name)) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_mdwf);
                } else if (selectType == 0 && FileManager.isDrawingFile(item.name)) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_mcad);
                }
                helper.setText(R.id.title, item.name);
            }
        };
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A tap has three outcomes: a folder is browsed in place, a nested ZIP is extracted and
        // opened, and a drawing or PDF is extracted and imported; other entries do nothing.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZIPFile file = LocalZIPActivity.this.adapter.getItem(position);
                if (file.isDir) {
                    try {
                        // If zip4j throws while checking encryption, the error is only logged and
                        // the folder still opens.
                        if (zipFile.isEncrypted()) {
                            MyToast.show(getResources().getString(R.string.encrypted));
                            return;
                        }
                    } catch (ZipException e) {
                        e.printStackTrace();
                    }
                    jumpTo(file);//进入子文件夹
                } else if (FileManager.isZIPFile(file.name)) {//如果是ZIP文件
                    //解压
                    File zipDir = new File(AppConfig.ZIP_FILE);
                    // mkdir creates only the last path segment, so the parent of
                    // AppConfig.ZIP_FILE must already exist.
                    if (!zipDir.exists()) {
                        zipDir.mkdir();
                    }
                    // Each nested archive is extracted into its own folder named after the entry,
                    // so archives with different names do not mix.
                    File nestedDir = new File(zipDir.getAbsolutePath() + "/" + file.name);
                    try {
                        TLog.e(nestedDir.getAbsolutePath() + file.entity.getFileName());
                        if (zipFile.isEncrypted()) {
                            MyToast.show(getResources().getString(R.string.encrypted));
                            return;
                        }
                        // Both the folder name and the entry's stored path must resolve inside
                        // their base folders; otherwise nothing is extracted.
                        if (!isInside(zipDir, file.name) || !isInside(nestedDir, file.entity.getFileName())) {
                            MyToast.show(getResources().getString(R.string.file_error));
                            return;
                        }
                        zipFile.extractFile(file.entity, nestedDir.getAbsolutePath());
                        // The same trans_type is passed on, so the nested archive is browsed with
                        // the same file type; pressing back in it returns here.
                        Intent intent = new Intent(LocalZIPActivity.this, LocalZIPActivity.class);
                        intent.putExtra("trans_type", transType);
                        intent.putExtra("file", nestedDir.getAbsolutePath() + "/" + file.entity.getFileName());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (FileManager.isDrawingFile(file.name) || FileManager.isPDFFile(file.name)) {
                    try {
                        if (zipFile.isEncrypted()) {
                            MyToast.show(getResources().getString(R.string.encrypted));
                            return;
                        }
                        File drawingDir = new File(AppConfig.DRAWING_FILE);
                        // Both the entry's stored path and its displayed name are checked against
                        // the drawing folder before anything is written.
                        if (!isInside(drawingDir, file.entity.getFileName()) || !isInside(drawingDir, file.name)) {
                            MyToast.show(getResources().getString(R.string.file_error));
                            return;
                        }
                        File targetFile = new File(AppConfig.DRAWING_FILE, file.name);
                        // zip4j recreates the entry's stored path under the target folder.
                        zipFile.extractFile(file.entity, AppConfig.DRAWING_FILE);//没有文件夹的情况
                        // When the stored path has a folder part (a "/" after the first
                        // character), the file is not at DRAWING_FILE/name, so the full stored
                        // path is used instead.
                        if (file.entity.getFileName().indexOf("/") > 0) {//如果有文件夹
                            targetFile = new File(AppConfig.DRAWING_FILE, file.entity.getFileName());
                        }
                        addLocalFile(targetFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyToast.show(getResources().getString(R.string.file_error));
                    }
                }
            }
        });
        initData();
    }

    /**
     * Resolves name against base and compares canonical paths, so ".." segments and symlinks are
     * followed first. For example, base "/a/b" with name "../c" resolves to "/a/c" and gives
     * false; "x/y.dwg" gives "/a/b/x/y.dwg" and true.
     */
    private static boolean isInside(File base, String name) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = new File(base, name).getCanonicalPath();
        // The separator is appended so that a sibling such as "/a/bc" does not pass as being
        // inside "/a/b".
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Records the extracted file in the Drawing table, then notifies listeners and closes the
     * screen. A Drawing with a null path stops here without broadcasting.
     */
    private void addLocalFile(File targetFile) {
        Drawing drawing = new Drawing(targetFile);
        if (drawing.getPath() == null) {
            return;
        }
        // A Drawing that already has an id skips the database step but is still broadcast.
        if (drawing.getId() == null) {
            // Type codes are -1 for DWG, -2 for PDF, -3 for DXF and -4 for DWF, matching the codes
            // set on insert below.
            int type = -1;
            if (selectType == 1) {
                type = -2;
            } else if (selectType == 2) {
                type = -3;
            } else if (selectType == 3) {
                type = -4;
            }
            // Looks up a row with the same path and type, so importing the same file again updates
            // that row instead of adding a second one.
            Drawing old = DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder()
                    .where(DrawingDao.Properties.Path.eq(drawing.getPath()))
                    .where(DrawingDao.Properties.Type.eq(type))
                    .unique();
            if (old == null) {
                if (selectType == 1) {
                    drawing.setType(-2);
                } else if (selectType == 2) {
                    drawing.setType(-3);
                } else if (selectType == 3) {
                    drawing.setType(-4);
                } else {
                    drawing.setType(-1);
                }
                drawing.setOpenTime(new Date());
                // The id returned by the insert is stored back on the Drawing.
                drawing.setId(DBManager.getInstance().getDaoSession().insert(drawing));
            } else {
                old.setOpenTime(new Date());
                DBManager.getInstance().getDaoSession().getDrawingDao().save(old);
            }
        }

        // The "TRANSUpdate" broadcast lets other screens reload their drawing lists; finish then
        // returns to the caller.
        Intent intent = new Intent("TRANSUpdate");
        mContext.sendBroadcast(intent);
        MyToast.showMiddle("添加成功");
        finish();
    }

    /**
     * Only drawing files, ZIP files and folders are listed. An archive with no entries leaves the
     * list empty and zipFile null.
     */
    private void initData() {
        // Any exception while reading the archive is only logged, and the list stays empty.
        try {
            probeZip = new ZipFile(file);
            if (!probeZip.isValidZipFile()) {//检测文件是否合法
                MyToast.show(getResources().getString(R.string.file_error));
                return;
            }
            if (!TextUtils.isEmpty(charsetOf(probeZip))) {
                // A fresh instance is opened because probeZip has already read its headers with the
                // default charset. The charset has to be set before zipFile reads any header.
                zipFile = new ZipFile(file);
                zipFile.setFileNameCharset(charsetOf(probeZip));
                mZIPFile = new ZIPFile();
                for (int i = 0; i < zipFile.getFileHeaders().size(); i++) {
                    FileHeader fileHeader = (FileHeader) zipFile.getFileHeaders().get(i);
                    if (FileManager.isDrawingFile(fileHeader.getFileName()) || FileManager.isZIPFile(fileHeader.getFileName()) ||
                            fileHeader.isDirectory()) {
                        // Names are trimmed before they go into the tree.
                        mZIPFile.addFile(fileHeader.getFileName().trim(), fileHeader);
                    }
                }
                currentParent = mZIPFile;
                adapter.setNewData(currentParent.children);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the first entry's name is tested: if Unzip.isMessyCode flags it, GBK is returned,
     * otherwise UTF-8. An archive with no entries or a read error gives an empty string, and
     * initData then skips listing.
     */
    private String charsetOf(ZipFile zip) {
        try {
            if (zip.getFileHeaders().size() > 0) {
                if (Unzip.isMessyCode(((FileHeader) zip.getFileHeaders().get(0)).getFileName())) {
                    return "GBK";
                }
                return "UTF-8";
            }
            return "";
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows the given node's children. The toolbar shows the node's name, or the archive name when
     * the node is the root.
     */
    private void jumpTo(ZIPFile file) {
        currentParent = file;
        // The root is detected by comparing children lists with equals, not by node identity.
        if (!currentParent.children.equals(mZIPFile.children)) {
            getSupportActionBar().setTitle(currentParent.name);
        } else {
            getSupportActionBar().setTitle(title);
        }
        adapter.setNewData(currentParent.children);
    }


    @Override
    public void onBackPressed() {
        try {
            if (!currentParent.children.equals(mZIPFile.children)) {
                currentParent = currentParent.getParentZIP();
                jumpTo(currentParent);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_zip;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow uses the same climb-or-close logic as the back key; every item is
        // reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
