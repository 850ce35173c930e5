/*
 * Settings screen. onResume re-checks the login state each time the screen returns, showing the
 * account row and the bottom block only when a user is logged in. onClick dispatches by view id:
 * three ids open other screens, one clears the caches, and logout signs out and closes this
 * screen.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.widget.MyToast;

import java.io.File;

/**
 * 设置页：账号与安全、CAD 设置、清除缓存、关于我们和退出登录。
 * 账号与安全和退出登录只在登录后显示。
 */
public class SettingActivity extends BaseActivity {

    public Toolbar toolbar;
    LinearLayout accountSafe;
    LinearLayout bottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than initView, so logging in or out on another screen updates
        // both blocks on return.
        int visibility = MyApp.getApp().isLogin() ? View.VISIBLE : View.GONE;
        accountSafe.setVisibility(visibility);
        bottom.setVisibility(visibility);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accout_safe:
                startActivity(new Intent(mContext, AccountSettingActivity.class));
                break;
            case R.id.cad_set:
                startActivity(new Intent(mContext, TransOutSetActivity.class));
                break;
            case R.id.clear_cache:
                // The internal and external cache directories are both emptied.
                // getExternalCacheDir can return null when external storage is unavailable, and
                // clearDir treats that as nothing to do. The toast is shown whether or not every
                // delete succeeded.
                clearDir(getCacheDir());
                clearDir(getExternalCacheDir());
                MyToast.showMiddle("缓存已清除");
                break;
            case R.id.about_app:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.logout:
                MyApp.getApp().logout();
                MyToast.showMiddle("已退出登录");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 删除目录里的全部内容，目录本身保留
     */
    private static void clearDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, which ends this call without deleting anything.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // A directory is emptied before it is deleted, because File.delete fails on a
            // non-empty directory. For example cache/img/a.png goes first, then cache/img. Failed
            // deletes are ignored.
            if (f.isDirectory()) {
                clearDir(f);
            }
            f.delete();
        }
    }
}
