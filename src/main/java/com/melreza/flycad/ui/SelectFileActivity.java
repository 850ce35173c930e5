/*
 * Lists every local drawing from FileManager.getAllFiles and hands the tapped one back by
 * broadcast. The list is read once in initView, and the empty layout is shown only when that list
 * is empty. A tap puts the Drawing under "drawing" in a "GETFILEPATH" broadcast and closes the
 * screen, so any receiver registered for that action gets the choice.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melreza.flycad.R;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.FileManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 选择本地图纸（"selectType" 9：上传到云盘）：列出本地图纸，点中一张即以 "GETFILEPATH" 广播交给云盘页上传，然后关闭
 */
public class SelectFileActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_file;
    }

    @Override
    protected void initView() {
        // Read once; the list is not reloaded while this screen is open.
        List<Drawing> drawings = FileManager.getAllFiles();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new QuickAdapter<Drawing>(R.layout.item_localsearch, drawings) {
            @Override
            protected void convert(ZViewHolder holder, Drawing item) {
                holder.setImageResource(R.id.icon, R.drawable.icon_mcad);
                holder.setText(R.id.title, item.getName());
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent("GETFILEPATH");
                // The item at the tapped position is cast to Parcelable so it can travel as an
                // intent extra.
                intent.putExtra("drawing", (Parcelable) adapter.getItem(position));
                sendBroadcast(intent);
                finish();
            }
        });
        // Computed from the same list the adapter shows, so the empty state and the list never
        // disagree while the screen is open.
        findViewById(R.id.empty_layout).setVisibility(drawings.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
