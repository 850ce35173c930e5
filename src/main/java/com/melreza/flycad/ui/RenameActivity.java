/*
 * Renames a local drawing file while keeping its extension. initView splits the name from the
 * "path" extra at its last dot into an editable base and a fixed suffix. rename validates the new
 * base, renames the file through FileManager and rewrites every Drawing row stored under the old
 * path. It then broadcasts file_update once for "recent_open" and once for "all_file" before
 * closing.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melreza.flycad.R;
import com.melreza.flycad.greendao.DrawingDao;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.DBManager;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.widget.MyToast;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 本地图纸重命名（extra "path"）：改文件名（后缀不变），更新表中该路径的记录，并通知“最近”“全部”列表刷新
 */
public class RenameActivity extends BaseActivity {

    private File file;
    private String suffix;
    private EditText edName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rename;
    }

    @Override
    protected void initView() {
        file = new File(getIntent().getStringExtra("path"));
        String name = file.getName();
        int index = name.lastIndexOf(".");
        // With no dot the whole name is the base and the suffix is empty: "plan" gives base "plan"
        // and suffix "", while "a.b.dwg" gives base "a.b" and suffix ".dwg".
        if (index == -1) index = name.length();
        suffix = name.substring(index);
        edName = findViewById(R.id.ed_name);
        edName.setText(name.substring(0, index));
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
        // Rejects a name containing any of / \ : * ? < > |; the four backslashes in the Java
        // string become one escaped backslash in the regex.
        if (Pattern.compile("[/\\\\:*?<>|]").matcher(newName).find()) {
            MyToast.show(R.string.tip_rename_limit);
            return;
        }
        // 重名时 FileManager.rename 会另取 "(i)" 名
        File newFile = FileManager.rename(file, new File(file.getParentFile(), newName + suffix));
        // A null result means no rename took place, so the database and the lists are left as they
        // were.
        if (newFile == null) {
            MyToast.showMiddle(getString(R.string.tip_rename_fail));
            return;
        }
        DrawingDao dao = DBManager.getInstance().getDaoSession().getDrawingDao();
        // Rows are matched by the old path but take the path and name of the file FileManager
        // returned, which can differ from the requested name.
        List<Drawing> drawings = dao.queryBuilder().where(DrawingDao.Properties.Path.eq(file.getPath())).list();
        for (Drawing drawing : drawings) {
            drawing.setPath(newFile.getPath());
            drawing.setName(newFile.getName());
        }
        // All matched rows are written in one transaction; when no row matched, nothing changes.
        dao.updateInTx(drawings);
        for (String type : new String[]{"recent_open", "all_file"}) {
            Intent intent = new Intent("com.melreza.flycad.action.file_update");
            intent.putExtra("type", type);
            sendBroadcast(intent);
        }
        finish();
    }
}
