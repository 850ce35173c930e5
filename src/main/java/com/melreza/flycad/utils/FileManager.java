/*
 * Mostly static helpers around the Drawing table and the device file system. Recursive scans
 * collect files whose names end in drawing, PDF or image extensions, saveFiles reconciles such a
 * scan with the stored rows, and a set of greenDAO queries reads rows back by type, favourite flag
 * or open time. openDrawing links both sides: it makes sure a file has a row, starts DwgActivity,
 * stamps the open time and broadcasts file_update intents so lists can reload. The rest formats
 * sizes, dates and ages, picks free file names, copies assets and lists storage roots. DBManager's
 * session and MyApp must be ready before use, since isZh reads MyApp while the class loads.
 */
package com.melreza.flycad.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.greendao.DrawingDao;
import com.melreza.flycad.pojo.Cloud;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.DwgActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.greendao.Property;

/**
 * Most members are static; getInnerSDCardPath, getStorageDirectories and getUsbDrive are instance
 * methods, so calling them needs a FileManager object.
 */
public class FileManager {

    /**
     * Computed once when the class loads, so dateDesc keeps the language that was active then even
     * if the device locale changes later.
     */
    private static boolean isZh = isZh();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Depth is counted from /mnt: with floor 2 the result holds drawing files directly in /mnt and
     * in its immediate subdirectories, and nothing deeper.
     */
    public static List<File> searchAllFile(int floor) {
        return searchFile(new File("/mnt"), floor);
    }

    /**
     * Returns {inserted, deleted}. Rows are compared through Drawing's equals, so what counts as
     * "the same file" in both removeAll calls is decided there, not here.
     */
    public static int[] saveFiles(List<Drawing> files) {

        List<Drawing> stored = getAllFiles();
        List<Drawing> toDelete = new ArrayList<>(stored);
        List<Drawing> toInsert = new ArrayList<>(files);

        // toDelete keeps stored rows no longer in the scan; toInsert keeps scanned files not yet
        // stored.
        toDelete.removeAll(files);
        toInsert.removeAll(stored);
        // toInsert holds the same Drawing objects as files, so the types set in the loop below
        // also reach the rows inserted afterwards even though toInsert was built first.
        DrawingDao drawingDao = DBManager.getInstance().getDaoSession().getDrawingDao();
        // Type codes: 1 for dwg/dxf/dwf, 2 for pdf, 3 for jpg/png; any other name keeps whatever
        // type it already had.
        for (Drawing file : files) {
            if (isDrawingFile(file.getName())) {
                file.setType(1);
            } else if (isPDFFile(file.getName())) {
                file.setType(2);
            } else if (isIMGFile(file.getName())) {
                file.setType(3);
            }
        }
        // Insert and delete run as two separate transactions, not one.
        drawingDao.insertInTx(toInsert);
        drawingDao.deleteInTx(toDelete);
        return new int[]{toInsert.size(), toDelete.size()};
    }

    /**
     * Rows with a null path are never returned, whatever property the caller sorts on.
     */
    public static List<Drawing> getAllFiles(Property property, boolean isAsc) {
        if (isAsc) {
            return DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder().where(DrawingDao.Properties.Path.isNotNull()).orderAsc(property).list();
        } else {
            return DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder().where(DrawingDao.Properties.Path.isNotNull()).orderDesc(property).list();
        }
    }

    /**
     * Default order is by id ascending, i.e. the order rows were inserted; saveFiles uses this
     * list as the stored set.
     */
    public static List<Drawing> getAllFiles() {
        return getAllFiles(DrawingDao.Properties.Id, true);
    }

    /**
     * Rows with type -1, most recently opened first; the negative type codes are set elsewhere,
     * not by saveFiles.
     */
    public static List<Drawing> getCADTransFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(-1))
                .orderDesc(DrawingDao.Properties.OpenTime)
                .list();
    }

    public static List<Drawing> getPDFTransFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(-2))
                .orderDesc(DrawingDao.Properties.OpenTime)
                .list();
    }

    public static List<Drawing> getDXFTransFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(-3))
                .orderDesc(DrawingDao.Properties.OpenTime)
                .list();
    }

    public static List<Drawing> getDWFTransFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(-4))
                .orderDesc(DrawingDao.Properties.OpenTime)
                .list();
    }

    /**
     * Unlike the single-type queries, this takes every non-negative code from 1 up, so the -1 to
     * -4 rows never appear here, and sorts by creation time.
     */
    public static List<Drawing> getAllTransFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.ge(1))
                .orderDesc(DrawingDao.Properties.CreateTime)
                .list();
    }

    /**
     * Type 1 is what saveFiles assigns to dwg, dxf and dwf alike, so this list covers all three
     * extensions.
     */
    public static List<Drawing> getCADFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(1))
                .orderDesc(DrawingDao.Properties.CreateTime)
                .list();
    }

    public static List<Drawing> getPDFFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(2))
                .orderDesc(DrawingDao.Properties.CreateTime)
                .list();
    }

    public static List<Drawing> getIMGFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(3))
                .orderDesc(DrawingDao.Properties.CreateTime)
                .list();
    }

    /**
     * saveFiles itself only writes types 1 to 3, so rows with type 4, 5 or 6 come only from code
     * that sets the type some other way.
     */
    public static List<Drawing> getDXFFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(4))
                .orderDesc(DrawingDao.Properties.CreateTime)
                .list();
    }

    public static List<Drawing> getDWFFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(5))
                .orderDesc(DrawingDao.Properties.CreateTime)
                .list();
    }

    public static List<Drawing> getSVGFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Type.eq(6))
                .orderDesc(DrawingDao.Properties.CreateTime)
                .list();
    }

    /**
     * Only the Collect flag selects here; favourites come back oldest collect time first, the
     * reverse of the other lists.
     */
    public static List<Drawing> getCollectFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.Collect.eq(true))
                .orderAsc(DrawingDao.Properties.CollectTime)
                .list();
    }

    /**
     * A row gets an OpenTime when openDrawing succeeds, so this is the recent-files list that the
     * "recent_open" broadcast tells listeners to reload.
     */
    public static List<Drawing> getRecentFiles() {
        return DBManager.getInstance()
                .getDaoSession()
                .getDrawingDao()
                .queryBuilder()
                .where(DrawingDao.Properties.OpenTime.isNotNull())
                .orderDesc(DrawingDao.Properties.OpenTime)
                .list();
    }

    /**
     * Recurses without a depth limit; every directory is accepted by LOCAL_FILTER so the walk
     * reaches every readable level.
     */
    public static List<File> searchLocalFile(File dir) {
        List<File> result = new ArrayList<File>();
        File[] files = dir.listFiles(LOCAL_FILTER);
        if (files == null) {
            // listFiles gives null for an unreadable path or a non-directory; the returned empty
            // list is immutable, so callers must not add to it.
            return Collections.emptyList();
        }
        for (File file : files) {
            if (file.isFile()) {
                result.add(file);
            } else {
                result.addAll(searchLocalFile(file));
            }
        }
        return result;
    }

    public static List<File> searchDrawFile(File dir) {
        List<File> result = new ArrayList<File>();
        File[] files = dir.listFiles(DRAWING_FILTER);
        if (files == null) {
            return Collections.emptyList();
        }
        for (File file : files) {
            if (file.isFile()) {
                result.add(file);
            } else {
                // The test is on the end of the full path, so any folder whose name merely ends in
                // "gallery" or "temp" (for example "mytemp") is also skipped.
                if (!file.getPath().endsWith("gallery") && !file.getPath().endsWith("temp")) {
                    result.addAll(searchDrawFile(file));
                }
            }
        }
        return result;
    }

    public static List<File> searchDXFFile(File dir) {
        List<File> result = new ArrayList<File>();
        File[] files = dir.listFiles(DXF_FILTER);
        if (files == null) {
            return Collections.emptyList();
        }
        for (File file : files) {
            if (file.isFile()) {
                result.add(file);
            } else {
                if (!file.getPath().endsWith("gallery") && !file.getPath().endsWith("temp")) {
                    result.addAll(searchDXFFile(file));
                }
            }
        }
        return result;
    }

    public static List<File> searchDWFFile(File dir) {
        List<File> result = new ArrayList<File>();
        File[] files = dir.listFiles(DWF_FILTER);
        if (files == null) {
            return Collections.emptyList();
        }
        for (File file : files) {
            if (file.isFile()) {
                result.add(file);
            } else {
                if (!file.getPath().endsWith("gallery") && !file.getPath().endsWith("temp")) {
                    result.addAll(searchDWFFile(file));
                }
            }
        }
        return result;
    }

    public static List<File> searchPDFFile(File dir) {
        List<File> result = new ArrayList<File>();
        File[] files = dir.listFiles(PDF_FILTER);
        if (files == null) {
            return Collections.emptyList();
        }
        for (File file : files) {
            if (file.isFile()) {
                result.add(file);
            } else {
                result.addAll(searchPDFFile(file));
            }
        }
        return result;
    }

    /**
     * Despite the name, JPG_FILTER accepts both .jpg and .png.
     */
    public static List<File> searchJPGFile(File dir) {
        List<File> result = new ArrayList<File>();
        File[] files = dir.listFiles(JPG_FILTER);
        if (files == null) {
            return Collections.emptyList();
        }
        for (File file : files) {
            if (file.isFile()) {
                result.add(file);
            } else {
                result.addAll(searchJPGFile(file));
            }
        }
        return result;
    }

    public static List<File> searchFile(File dir, int floor) {
        // Each level consumes one unit of floor; a subdirectory reached with floor 1 is listed,
        // and its own subdirectories are then called with 0 and add nothing.
        if (floor <= 0) {
            return Collections.emptyList();
        }
        floor--;
        List<File> result = new ArrayList<File>();
        File[] files = dir.listFiles(DRAWING_FILTER);
        if (files == null) {
            return Collections.emptyList();
        }
        for (File file : files) {
            if (file.isFile()) {
                result.add(file);
            } else {
                result.addAll(searchFile(file, floor));
            }
        }
        return result;
    }

    /*
    文件扫描过滤器
    过滤本地上无服务保存的文件
    目前维护格式
    1、".dwg", ".dxf", ".dwf", ".pdf", ".jpg", ".png", ".svg"
     */
    public static final FileFilter LOCAL_FILTER = new FileFilter() {
        // Directories always pass so the recursive searches can descend into them; only plain
        // files are checked against the extension list.
        @Override
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return true;
            }
            return isLocalFile(file.getName());
        }
    };

    /*
    文件扫描过滤器
    过滤本地上无服务保存的文件
    目前维护格式
    1、".dwg", ".dxf", ".dwf"
     */
    public static final FileFilter DRAWING_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return true;
            }
            return isDrawingFile(file.getName());
        }
    };

    /**
     * Same as DRAWING_FILTER, but directories whose names start with a dot are rejected, which
     * keeps hidden folders out of a recursive walk.
     */
    public static final FileFilter DRAWING_FILTER_IGNORE_HIDE = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                return true;
            }
            return isDrawingFile(file.getName());
        }
    };
    /**
     * Adds .rar archives to the drawing extensions; directories, hidden ones included, still pass.
     */
    public static final FileFilter DRAWING_FILTER_RAR = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return true;
            }
            return isDrawingFile(file.getName()) || isRARFile(file.getName());
        }
    };

    public static final FileFilter DRAWING_FILTER_IGNORE_HIDE_RAR = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                return true;
            }
            // This variant also accepts zip archives, which DRAWING_FILTER_RAR does not.
            return isDrawingFile(file.getName()) || isRARFile(file.getName()) || isZIPFile(file.getName());
        }
    };
    /**
     * The PDF, DXF and DWF variants below follow the same pattern: no hidden directories, plus
     * .rar and .zip archives.
     */
    public static final FileFilter PDF_FILTER_IGNORE_HIDE_RAR = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                return true;
            }
            return isPDFFile(file.getName()) || isRARFile(file.getName()) || isZIPFile(file.getName());
        }
    };

    public static final FileFilter DXF_FILTER_IGNORE_HIDE_RAR = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                return true;
            }
            return isDXFFile(file.getName()) || isRARFile(file.getName()) || isZIPFile(file.getName());
        }
    };

    public static final FileFilter DWF_FILTER_IGNORE_HIDE_RAR = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                return true;
            }
            return isDWFFile(file.getName()) || isRARFile(file.getName()) || isZIPFile(file.getName());
        }
    };


    /*
        文件扫描过滤器
        过滤本地上无服务保存的文件
        目前维护格式
        1、".pdf"
          */
    public static final FileFilter PDF_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return true;
            }
            return isPDFFile(file.getName());
        }
    };


    /*
        文件扫描过滤器
        过滤本地上无服务保存的文件
        目前维护格式
        1、".dxf"
          */
    public static final FileFilter DXF_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return true;
            }
            return isDXFFile(file.getName());
        }
    };

    /*
        文件扫描过滤器
        过滤本地上无服务保存的文件
        目前维护格式
        1、".dwf"
          */
    public static final FileFilter DWF_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return true;
            }
            return isDWFFile(file.getName());
        }
    };


    /*
        文件扫描过滤器
        过滤本地上无服务保存的文件
        目前维护格式
        1、".jpg", ".png"
          */
    public static final FileFilter JPG_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return true;
            }
            return isIMGFile(file.getName());
        }
    };

    /**
     * Matching is on the lowercased name with the whole string anchored, so "PLAN.DWG" matches,
     * ".dwg" matches with an empty stem, and "plan.dwg.bak" does not.
     */
    public static boolean isLocalFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(dwg|dxf|dwf|pdf|jpg|png|svg)$");
    }

    public static boolean isDrawingFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(dwg|dxf|dwf)$");
    }

    public static boolean isZIPFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(zip)$");
    }

    public static boolean isRARFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(rar)$");
    }

    public static boolean isPDFFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(pdf)$");
    }

    /**
     * Only .jpg and .png; .jpeg and other image types are not matched.
     */
    public static boolean isIMGFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(jpg|png)$");
    }

    public static boolean isDWGFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(dwg)$");
    }

    public static boolean isDXFFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(dxf)$");
    }

    public static boolean isDWFFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(dwf)$");
    }

    public static boolean isSVGFile(String path) {
        return path.toLowerCase().matches("^.*?\\.(svg)$");
    }

    private static List<File> queryFiles() {
        Cursor cursor;
        // Reads the media store's external files table, selecting rows whose _data path ends in
        // ".dwg" through the SQL LIKE pattern.
        Uri uri = Uri.parse("content://media/external/file");
        String[] projection = new String[]{
                "_id",
                "_data",
                "_size"
        };
        String selection = "_data like ?";
        String[] selectionArgs = new String[]{"%.dwg"};
        String sortOrder = null;

        cursor = MyApp.getApp().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        // An empty or null cursor yields the immutable empty list; the cursor is closed on both
        // branches.
        if (cursor != null && cursor.moveToFirst()) {
            int idColoum = cursor.getColumnIndex("_id");
            int pathColoum = cursor.getColumnIndex("_data");
            int sizeColoum = cursor.getColumnIndex("_size");
            List<File> files = new ArrayList<>();
            do {
                String id = cursor.getString(idColoum);
                String path = cursor.getString(pathColoum);
                String size = cursor.getString(sizeColoum);
                // Only the path is used to build the result; each entry is a File for the indexed
                // path, whether or not it still exists on disk.
                files.add(new File(path));
                String name = path.substring(path.lastIndexOf("/") + 1);
            } while (cursor.moveToNext());
            cursor.close();
            return files;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return Collections.emptyList();
        }
    }

    /**
     * A missing file is created empty as a side effect and reported as 0; for an existing file the
     * size is what FileInputStream.available reports.
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        } else {
            file.createNewFile();
        }
        return size;
    }

    /**
     * Thresholds are powers of 1024 and "#.00" always prints two decimals: 512 gives "512.00B",
     * 1536 gives "1.50KB", 1048576 gives "1.00MB".
     */
    public static String sizeDesc(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        } else {
            return df.format((double) size / 1073741824) + "GB";
        }
    }

    /**
     * The string is taken as seconds since the epoch and multiplied to milliseconds, so "1"
     * formats as one second past the epoch in the default time zone; a non-numeric string throws
     * NumberFormatException.
     */
    public static String timeDesc(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(Long.parseLong(timestamp) * 1000);
    }

    /**
     * Null gives an empty string instead of throwing; a new formatter is built per call, so this
     * needs no shared state.
     */
    public static String timeDesc(Date timestamp) {
        if (timestamp == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(timestamp);
    }

    /**
     * An existing target is returned as it is, without comparing it to the asset. Any error during
     * the copy yields null and removes the partial target, so a later call copies again.
     */
    public static File copyFromAssets(Context context, String sAsset, String sFile) {
        // sFile must name a path with a parent directory, since getParentFile is used without a
        // null check.
        File f = new File(sFile);
        if (f.exists()) {
            return f;
        }
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        AssetManager am = context.getAssets();
        InputStream is = null;
        OutputStream os = null;
        try {
            is = am.open(sAsset);
            // The output stream opens only after the asset opened, so a missing asset fails before
            // any target file is created; the catch still deletes f.
            os = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
            f.delete();
            return null;
        }
        return f;
    }

    /**
     * Appends "(i)" from 0 upward before the extension: "a.dwg" becomes "a(0).dwg", then
     * "a(1).dwg"; "notes" becomes "notes(0)".
     */
    public static File toNotExistingFile(File file) {
        if (!file.exists()) {
            return file;
        } else {
            File parent = file.getParentFile();
            String name = file.getName();
            // The last dot splits name from extension, so "a.tar.gz" gives "a.tar(0).gz", and
            // ".hidden" gives "(0).hidden" because the dot is at index 0.
            int index = name.lastIndexOf(".");
            if (index == -1) {
                index = name.length();
            }
            String fileName = name.substring(0, index);
            String fileType = name.substring(index);
            for (int i = 0; i < Integer.MAX_VALUE; i++) {
                File f = new File(parent, fileName + "(" + i + ")" + fileType);
                if (!f.exists()) {
                    return f;
                }
            }
            // Reached only if every candidate from 0 to Integer.MAX_VALUE - 1 exists.
            return null;
        }
    }

    /**
     * Same search as toNotExistingFile, but the suffix is "_i" starting at 1: "a.dwg" becomes
     * "a_1.dwg", then "a_2.dwg".
     */
    public static File toNewNotExistingFile(File file) {
        // An argument that does not exist is returned unchanged, just as in toNotExistingFile.
        if (!file.exists()) {
            return file;
        } else {
            File parent = file.getParentFile();
            String name = file.getName();
            int index = name.lastIndexOf(".");
            if (index == -1) {
                index = name.length();
            }
            String fileName = name.substring(0, index);
            String fileType = name.substring(index);
            for (int i = 1; i < Integer.MAX_VALUE; i++) {
                File f = new File(parent, fileName + "_" + i + fileType);
                if (!f.exists()) {
                    return f;
                }
            }
            return null;
        }
    }


    /**
     * The requested target is first moved to a free name, so renaming onto an existing "b.dwg"
     * lands on "b(0).dwg"; the returned File is the actual new location, or null if renameTo
     * fails.
     */
    public static File rename(File oldFile, File newFile) {
        newFile = toNotExistingFile(newFile);
        if (newFile == null) {
            return null;
        } else {
            if (oldFile.renameTo(newFile)) {
                return newFile;
            } else {
                return null;
            }
        }
    }

    /**
     * endsWith("zh") on the language code means any language code ending in "zh" counts as
     * Chinese.
     */
    private static boolean isZh() {
        Locale locale = MyApp.getApp().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a relative age: "刚刚" style units when isZh is set, the English units otherwise. A
     * null date gives an empty string.
     */
    public static String dateDesc(Date timestamp) {
        if (timestamp == null) {
            return "";
        }
        String[] units = new String[]{
                "刚刚",
                "分钟前",
                "小时前",
                "天前",
                "月前"};
        String[] eunits = new String[]{
                "a moment ago",
                "minute(s) ago",
                "hour(s) ago",
                "day(s) ago",
                "month(s) ago"};
        if (!isZh) {
            units = eunits;
        }
        // delta is in whole seconds; a date in the future gives a negative delta, which falls into
        // the first branch and reads as "a moment ago".
        long delta = (System.currentTimeMillis() - timestamp.getTime()) / 1000;
        if (delta < 60) {
            return units[0];
        } else {
            // Each step divides down and truncates: 90 s becomes 1 minute, giving "1minute(s) ago"
            // with no space; 259200 s becomes 4320 min, 72 h, then 3 days.
            delta /= 60;
            if (delta < 60) {
                return delta + units[1];
            } else {
                delta /= 60;
                if (delta < 24) {
                    return delta + units[2];
                } else {
                    delta /= 24;
                    if (delta < 30) {
                        return delta + units[3];
                    } else {
                        // Months are counted as 30 days, so 45 days gives 1 month and 59 days
                        // still gives 1.
                        delta /= 30;
                        return delta + units[4];
                    }
                }
            }
        }
    }

    /**
     * Returns null when the bytes cannot be decoded; a null array fails on its length before
     * decoding starts.
     */
    public static Bitmap getBitmap(byte[] bitmapArr) {
        return BitmapFactory.decodeByteArray(bitmapArr, 0, bitmapArr.length);
    }

    public String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Used to split the external storage path into folders when looking for a numeric user id.
     */
    private static final Pattern DIR_SEPARATOR = Pattern.compile("/");

    /**
     * 获取可用存储列表
     */
    public List<String> getStorageDirectories() {

        // Builds the primary storage root from environment variables, then appends secondary roots
        // and a USB directory if one is found. The primary entry is always first.
        List<String> rv = new ArrayList<>();

        String rawExternalStorage = System.getenv(ENV_EXTERNAL_STORAGE);
        String rawSecondaryStorages = System.getenv(ENV_SECONDARY_STORAGES);
        String rawEmulatedStorageTarget = System.getenv(ENV_EMULATED_STORAGE_TARGET);
        // Without EMULATED_STORAGE_TARGET the primary root is EXTERNAL_STORAGE, falling back to
        // the literal "/storage/sdcard0" when that is also empty.
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            if (TextUtils.isEmpty(rawExternalStorage)) {
                rv.add("/storage/sdcard0");
            } else {
                rv.add(rawExternalStorage);
            }
        } else {
            String rawUserId;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rawUserId = "";
            } else {
                // On JELLY_BEAN_MR1 and later, a numeric last folder is taken as the user id:
                // "/storage/emulated/0" gives "0", so the entry becomes the emulated target plus
                // "/0".
                final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                final String[] folders = DIR_SEPARATOR.split(path);
                final String lastFolder = folders[folders.length - 1];
                boolean isDigit = false;
                try {
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch (NumberFormatException ignored) {
                }
                rawUserId = isDigit ? lastFolder : "";
            }
            if (TextUtils.isEmpty(rawUserId)) {
                rv.add(rawEmulatedStorageTarget);
            } else {
                rv.add(rawEmulatedStorageTarget + File.separator + rawUserId);
            }
        }
        // Add all secondary storages
        if (!TextUtils.isEmpty(rawSecondaryStorages)) {
            // SECONDARY_STORAGE holds several roots joined by the path separator; they are added
            // as given, without checking whether they exist or are already in the list.
            String[] paths = rawSecondaryStorages.split(File.pathSeparator);
            Collections.addAll(rv, paths);
        }
        File file = getUsbDrive();
        // The USB directory is added only when its path is not already present, unlike the
        // secondary roots above.
        if (file != null && !rv.contains(file.getPath())) {
            rv.add(file.getPath());
        }
        return rv;
    }

    /**
     * 获取usb设备的文件夹地址
     */
    public File getUsbDrive() {
        // Takes the first entry under /storage whose lowercased name contains "usb" and that can
        // be entered (canExecute on a directory means it is searchable).
        File parent = new File("/storage");
        try {
            // listFiles returns null when /storage cannot be read; the resulting exception is
            // swallowed here so the two fixed fallback paths are still tried.
            for (File f : parent.listFiles()) {
                if (f.exists() && f.getName().toLowerCase().contains("usb") && f.canExecute()) {
                    return f;
                }
            }
        } catch (Exception e) {
        }
        parent = new File("/mnt/sdcard/usbStorage");
        if (parent.exists() && parent.canExecute()) {
            return parent;
        }
        parent = new File("/mnt/sdcard/usb_storage");
        if (parent.exists() && parent.canExecute()) {
            return parent;
        }
        return null;
    }

    /**
     * Names of the environment variables read by getStorageDirectories, not paths themselves.
     */
    private static final String ENV_EXTERNAL_STORAGE = "EXTERNAL_STORAGE";
    private static final String ENV_EMULATED_STORAGE_TARGET = "EMULATED_STORAGE_TARGET";
    private static final String ENV_SECONDARY_STORAGES = "SECONDARY_STORAGE";

    public static boolean openDrawing(final Context context, Drawing file) {
        // Returns false without touching the database when the Drawing, its path or the file on
        // disk is missing.
        if (file == null || file.getPath() == null || !new File(file.getPath()).exists()) {
            return false;
        }
        // A Drawing without an id is matched to a stored row by path; if one exists that row
        // replaces the argument from here on, so the caller's object is not updated.
        if (file.getId() == null) {
            Drawing drawing = DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder().where(DrawingDao.Properties.Path.eq(file.getPath())).unique();
            if (drawing == null) {
                // Otherwise the Drawing is inserted as a new row and its id set, so the save below
                // updates that row instead of adding another.
                long id = DBManager.getInstance().getDaoSession().insert(file);
                file.setId(id);
            } else {
                file = drawing;
            }
            // Listeners get "all_file" only when a row may have been added or matched here; an
            // already stored Drawing skips this broadcast.
            Intent refresh = new Intent("com.melreza.flycad.action.file_update");
            refresh.putExtra("type", "all_file");
            context.sendBroadcast(refresh);
        }
        if (openDrawing(context, file, file.getName())) {
            // The open time stamped here is what getRecentFiles filters and sorts on, so this save
            // must follow a successful launch for the recent list to include the file.
            file.setOpenTime(new Date());
            DBManager.getInstance().getDaoSession().getDrawingDao().save(file);
            Intent update = new Intent("com.melreza.flycad.action.file_update");
            update.putExtra("type", "recent_open");
            context.sendBroadcast(update);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the path, collect time as text (or null), length as a string, the collect flag and
     * the whole Drawing as intent extras to DwgActivity, then reports success.
     */
    private static boolean openDrawing(final Context context, Drawing file, String title) {
        Intent intent = new Intent(context, DwgActivity.class);
        intent.putExtra("file", file.getPath());
        intent.putExtra("time", file.getCollectTime() == null ? null : file.getCollectTime().toString());
        intent.putExtra("size", String.valueOf(file.getLength()));
        intent.putExtra("cloud", file.getCollect());
        intent.putExtra("drawing", file);
        context.startActivity(intent);
        return true;
    }

    public static void insert(Drawing file) {
        // Every row with the same path is removed before the insert, so after this call the path
        // has exactly one row, under a new id.
        List<Drawing> olds = DBManager.getInstance().getDaoSession().getDrawingDao().queryBuilder().where(DrawingDao.Properties.Path.eq(file.getPath())).list();
        DBManager.getInstance().getDaoSession().getDrawingDao().deleteInTx(olds);
        long id = DBManager.getInstance().getDaoSession().insert(file);
        file.setId(id);
    }

    /**
     * 日期排序
     */
    public static void orderByDate(List<Cloud> arrayList) {
        //排序
        Collections.sort(arrayList, new Comparator<Cloud>() {
            // Newest first: the larger mtime sorts earlier; if either mtime is not a number the
            // pair is treated as equal.
            @Override
            public int compare(Cloud o1, Cloud o2) {
                long time1;
                long time2;
                try {
                    time1 = Long.parseLong(o1.getMtime());
                    time2 = Long.parseLong(o2.getMtime());
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
                if (time1 > time2) {
                    return -1;
                } else if (time1 < time2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * 日期排序
     */
    public static List<File> sortByDate(List<File> arrayList) {
        //排序
        Collections.sort(arrayList, new Comparator<File>() {
            // Sorts the given list in place, most recently modified first, and returns that same
            // list.
            @Override
            public int compare(File o1, File o2) {

                long diff = o1.lastModified() - o2.lastModified() ;
                if (diff > 0)
                    return -1;
                else if (diff == 0)
                    return 0;
                else
                    return 1;
            }
        });
        return arrayList;
    }


    /**
     * 日期排序
     */
    public static void orderByMyDate(List<Drawing> arrayList) {
        //排序
        Collections.sort(arrayList, new Comparator<Drawing>() {
            // Newest creation time first; a Drawing with a null creation time throws inside the
            // try and is treated as equal to the other.
            @Override
            public int compare(Drawing o1, Drawing o2) {
                long time1;
                long time2;
                try {
                    time1 = o1.getCreateTime().getTime();
                    time2 = o2.getCreateTime().getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }

                if (time1 > time2) {
                    return -1;
                } else if (time1 < time2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

    }

}
