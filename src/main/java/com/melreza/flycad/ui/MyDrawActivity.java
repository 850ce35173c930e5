/*
 * Receives a drawing file from another app through the intent's Uri, resolves it to a local path,
 * copies it into AppConfig.DOWNLOAD_FILE and records it as a Drawing in the database. The work
 * starts in initView through register, which does the copy only when both storage permissions are
 * held and otherwise asks for them with request code 1. When the user grants them,
 * onRequestPermissionsResult opens DwgActivity with the resolved path instead of copying.
 * onRestart does the same when read access is held, and otherwise shows a dialog that leads to the
 * app settings page or exits the process. getRealFilePath turns file and content Uris into a path,
 * copying a content stream through writeFile when the provider exposes no file path.
 */
package com.melreza.flycad.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.R;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MyDrawActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Holds the incoming file's path as returned by getRealFilePath, and stays null when the
     * intent has no Uri or the Uri cannot be resolved.
     */
    private String mFile;
    private String[] permsLocation = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected int getLayoutId() {
        return R.layout.acticity_my_draw;
    }


    @Override
    protected void initView() {
        // The app-draw flag is stored before any permission check, so it is set even if the user
        // later refuses.
        SharedPreferencesManager.setAppDraw(getApplicationContext(), true);
        register();

    }

    private void register() {
        if (EasyPermissions.hasPermissions(MyDrawActivity.this, permsLocation)) {
            // DBManager and TDevice are set up here because the copy and the database insert below
            // use them.
            DBManager.getInstance().init(getApplication());
            TDevice.init(getApplication());
            File file = new File(AppConfig.DOWNLOAD_FILE);
            if (!file.exists()) {
                // mkdir creates only the last directory level, so the parent of
                // AppConfig.DOWNLOAD_FILE must already exist for this to succeed.
                file.mkdir();
            }
            Uri uri = getIntent().getData();
            if (uri != null) {
                mFile = getRealFilePath(this, uri);
            }
            // Without a file there is nothing to copy, as DwgActivity also tells the user.
            if (mFile == null) {
                MyToast.show(R.string.file_not_exist);
                finish();
                return;
            }
            // A file not matched as DWF, DXF or PDF is saved with ".dwg" and type -1. The type
            // code reaches Drawing.setType only when a new record is inserted.
            String suffix = ".dwg";
            int type = -1;
            if (FileManager.isDWFFile(mFile)) {
                suffix = ".dwf";
                type = -4;
            } else if (FileManager.isDXFFile(mFile)) {
                suffix = ".dxf";
                type = -3;
            } else if (FileManager.isPDFFile(mFile)) {
                suffix = ".pdf";
                type = -2;
            }
            // The original extension is dropped and the detected one is added: "/sdcard/plan.dxf"
            // gives the base name "plan" and, when matched as DXF, the target
            // DOWNLOAD_FILE/plan.dxf. That target then goes through
            // FileManager.toNewNotExistingFile before the copy.
            File target = new File(AppConfig.DOWNLOAD_FILE, getFileName(mFile) + suffix);
            target = FileManager.toNewNotExistingFile(target);
            // Only a successful copy leads to the database record, the broadcast, the toast and
            // finish. When copyFile returns false, none of these happen.
            if (TDevice.copyFile(mFile, target.getPath())) {
                Drawing drawing = new Drawing(target);
                if (drawing.getPath() == null) {
                    finish();
                    return;
                }
                // A Drawing whose id is already set is not inserted again. A new one gets its
                // type, the current time as its open time and the row id that insert returns.
                if (drawing.getId() == null) {
                    drawing.setType(type);
                    drawing.setOpenTime(new Date());
                    drawing.setId(DBManager.getInstance().getDaoSession().insert(drawing));
                }

                // The broadcast is sent after the insert, so a receiver that reloads drawings sees
                // the new record.
                Intent intent = new Intent("TRANSUpdate");
                mContext.sendBroadcast(intent);


                MyToast.showMiddle("添加文件成功");
                finish();
            }

        } else {
            // The request code 1 passed here is the code handled in onRequestPermissionsResult.
            EasyPermissions.requestPermissions(MyDrawActivity.this, "请求访问您设备上的文件", 1, permsLocation);
        }
    }

    /**
     * Drops the extension from the last dot on: "plan.dwg" gives "plan" and "site.jpeg" gives
     * "site". A name without a dot is kept whole.
     */
    private String getFileName(String path) {
        String filename = new File(path).getName();
        if (filename != null) {
            filename = TDevice.getFileName(filename);
        }
        return filename;
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial reported through EasyPermissions ends the whole process, not just this
        // activity.
        System.exit(0);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            // A grant here opens DwgActivity with the resolved path instead of running the copy in
            // register. mFile may still be null if the Uri is missing or cannot be resolved.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        mFile = getRealFilePath(this, uri);
                    }
                    Intent intent = new Intent(mContext, DwgActivity.class);
                    intent.putExtra("file", mFile);
                    mContext.startActivity(intent);
                    finish();
                } else {
                    // On refusal, the dialog's positive button opens this app's system settings
                    // page so the user can grant storage access by hand, and the negative button
                    // exits the process.
                    new AlertDialog.Builder(this).setTitle("权限获取").setMessage("【用户拒绝权限申请】获取相关权限失败:将导致部分功能无法正常使用，需要到设置页面手动授权").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                            startActivity(intent);
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            System.exit(0);
                        }
                    }).show();
                }
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs each time the activity returns to the foreground, for example after the
        // settings page opened from the permission dialog, and only read access is checked here.
        final String perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mFile = getRealFilePath(this, uri);
            }
            Intent intent = new Intent(mContext, DwgActivity.class);
            intent.putExtra("file", mFile);
            mContext.startActivity(intent);
            finish();
        } else {
            new AlertDialog.Builder(this).setTitle("权限获取").setMessage("【用户拒绝权限申请】获取相关权限失败:将导致部分功能无法正常使用，需要到设置页面手动授权").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                    startActivity(intent);
                    dialogInterface.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    System.exit(0);
                }
            }).show();
        }
    }

    /**
     * Copies a content Uri's stream into AppConfig.DRAWING_FILE and returns the path. It returns
     * null when the stream or output file cannot be opened, or the copy fails.
     */
    private static String writeFile(Context context, Uri uri, String fileName) {
        InputStream in;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        File file = new File(AppConfig.DRAWING_FILE);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
        // 只取文件名部分，防止路径跳出目标目录
        String path = AppConfig.DRAWING_FILE + (fileName != null ? new File(fileName).getName() : null);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);//指定输出路径
            // The stream is copied in 1024-byte chunks until read returns -1. Any
            // FileNotFoundException or IOException while opening or copying returns null.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed whether or not the copy succeeded. A failure while closing
            // is only logged, and the path is still returned.
            try {
                in.close();
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }


    /**
     * Returns a local path for a Uri, or null for a null Uri, for a scheme other than file or
     * content, or for a content row that has neither a DATA value nor a display name. A Uri with
     * no scheme is treated like a file Uri.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // When the provider has a DATA column, its value is used as the path. Only
                    // when that column is missing or null does the code fall back to copying the
                    // stream under the row's display name.
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                    if (data == null) {
                        int nameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                        if (nameIndex > -1) {
                            String filename = cursor.getString(nameIndex);
                            data = writeFile(context, uri, filename);
                        }
                    }
                }
                // The cursor is closed whether or not a row was found, but only after any
                // writeFile copy has finished.
                cursor.close();
            }
        }

        if (null == data) {
            return null;
        }
        // Everything up to and including the first "//" after position 0 is dropped. For example,
        // "/storage//plan.dwg" has "//" at index 8 and becomes "plan.dwg", while a path that
        // starts with "//" is left unchanged.
        int index = data.indexOf("//");
        if (index > 0) {
            data = data.substring(index + "//".length());
        }
        return data;
    }

}
