/*
 * Renames an item in the cloud drive. initView reads the item's cloud path and its JSON
 * description from the intent. For items of type "file" it splits off the extension so only the
 * base name can be edited. rename validates the base, picks one of three server calls by account
 * kind and path, and on success broadcasts "CLOUD" and "LREFRESH", sets RESULT_OK and closes.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Cloud;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.widget.MyToast;
import com.google.gson.Gson;

import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * 云盘文件重命名（extra "path" 云盘路径，"file" 该项的 JSON）：文件保留后缀；成功后发 "CLOUD" 让云盘列表刷新、
 * "LREFRESH" 让本地列表重对云盘标记
 */
public class RenameCloudActivity extends BaseActivity {

    private String path;
    /**
     * Starts empty, so folders and dotless file names get nothing appended when the new name is
     * sent.
     */
    private String suffix = "";
    private EditText edName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rename;
    }

    @Override
    protected void initView() {
        path = getIntent().getStringExtra("path");
        Cloud cloud = new Gson().fromJson(getIntent().getStringExtra("file"), Cloud.class);
        String name = cloud.getName();
        int index = name.lastIndexOf(".");
        // Only files keep a fixed extension: file "a.dwg" shows "a" and is sent as base + ".dwg",
        // while a folder "v1.2" is shown and renamed whole.
        if ("file".equals(cloud.getType()) && index != -1) {
            suffix = name.substring(index);
            name = name.substring(0, index);
        }
        edName = findViewById(R.id.ed_name);
        edName.setText(name);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename(edName.getText().toString());
            }
        });
    }

    private void rename(String newName) {
        if (TextUtils.isEmpty(newName)) {
            MyToast.showMiddle(getString(R.string.edit_no_text));
            return;
        }
        if (Pattern.compile("[/\\\\:*?<>|]").matcher(newName).find()) {
            MyToast.show(R.string.tip_rename_limit);
            return;
        }
        // The current user's token goes with whichever call variant is chosen.
        String token = MyApp.getApp().getUser_2().getToken();
        Call<Void> call = Api.service().reName(path, newName + suffix, token);
        // For accounts where isQycloud() is true, the default reName call is replaced by reQyName.
        // It is replaced again by reQyInName with "qy" when the path contains the fixed marker
        // string. Only the last call assigned is enqueued.
        if (MyApp.getApp().getUser_2().isQycloud()) {
            call = Api.service().reQyName(path, newName + suffix, token);
            if (path.contains("sSYA6rOzJTOBip0O4rvYE8XH5W7zPd9A"))
                call = Api.service().reQyInName(path, newName + suffix, token, "qy");
        }
        call.enqueue(new CB<Void>() {
            @Override
            public void success(Void data) {
                sendBroadcast(new Intent("CLOUD"));
                sendBroadcast(new Intent("LREFRESH"));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void error(AppError error) {
                // On failure the screen stays open with the typed name, so the user can try again.
                MyToast.show(error);
            }
        });
    }
}
