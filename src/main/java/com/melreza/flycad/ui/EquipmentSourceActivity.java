/*
 * Scans the external storage root with FileManager.searchDrawFile and reduces the returned files
 * to their distinct parent folders. It shows those folders as a list, and tapping a folder opens
 * MyEquipmentActivity with that folder's path in the "path" extra. The empty layout appears only
 * when no folder was found.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.FileManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备资源目录：列出手机存储中放有图纸的文件夹，点开后由 MyEquipmentActivity 列出其中的图纸
 */
public class EquipmentSourceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_source;
    }

    @Override
    protected void initView() {
        // Rows keep the order in which each folder first appears, and contains() compares Files by
        // path, so files a/x, a/y and b/z give two rows: a, then b.
        List<File> dirs = new ArrayList<>();
        for (File file : FileManager.searchDrawFile(Environment.getExternalStorageDirectory())) {
            if (!dirs.contains(file.getParentFile())) {
                dirs.add(file.getParentFile());
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new QuickAdapter<File>(R.layout.item_localsearch, dirs) {
            @Override
            protected void convert(ZViewHolder holder, File item) {
                holder.setImageResource(R.id.icon, R.drawable.filelist_folderimage);
                holder.setText(R.id.title, item.getName());
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, MyEquipmentActivity.class);
                // getItem returns the folder File bound to the tapped row, so the extra holds the
                // folder path rather than a drawing path.
                intent.putExtra("path", ((File) adapter.getItem(position)).getPath());
                startActivity(intent);
            }
        });
        // This is decided once, after the scan; the list is not rescanned while the screen stays
        // open.
        findViewById(R.id.empty_layout).setVisibility(dirs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
