/*
 * Reads drawing files straight from the folder given by the "path" extra on every refresh, with no
 * database involved. onRefresh lists the folder through FileManager.DRAWING_FILTER, keeps only
 * regular files, wraps each one in a Drawing, replaces the adapter data, toggles the empty layout
 * and stops the spinner. A tap opens the row through FileManager.openDrawing. When that returns
 * false, the list is rebuilt so files that have gone drop out.
 */
package com.melreza.flycad.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.melreza.flycad.R;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.widget.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备资源目录中一个文件夹（extra "path"）里的图纸：点开用 DwgActivity 打开，下拉重新读取
 */
public class MyEquipmentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.trans_view)
    LinearLayout transView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.draw_title)
    TextView drawTitle;
    @BindView(R.id.draw_desc)
    TextView drawDesc;

    /**
     * Set once in initView. Each refresh rereads its contents.
     */
    private File dir;
    private QuickAdapter<Drawing> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_equipment;
    }

    @Override
    protected void initView() {
        dir = new File(getIntent().getStringExtra("path"));
        toolbar.setTitle(dir.getName());
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuickAdapter<Drawing>(R.layout.item_localsearch, null) {
            @Override
            protected void convert(ZViewHolder holder, Drawing item) {
                // Every row gets the same CAD icon, whatever the file extension.
                holder.setImageResource(R.id.icon, R.drawable.icon_mcad);
                holder.setText(R.id.title, item.getName());
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // On failure a toast is shown and the folder is read again, so the list matches
                // what is on disk.
                if (!FileManager.openDrawing(mContext, adapter.getItem(position))) {
                    MyToast.show(R.string.tip_dwg_not_found);
                    onRefresh();
                }
            }
        });
        // The first load reuses the pull-to-refresh path.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        List<Drawing> drawings = new ArrayList<>();
        File[] files = dir.listFiles(FileManager.DRAWING_FILTER);
        // listFiles returns null when the folder does not exist, is not a directory or cannot be
        // read. The list is then empty and the empty layout shows.
        if (files != null) {
            for (File file : files) {
                // Entries that pass the filter but are directories are left out.
                if (file.isFile()) drawings.add(new Drawing(file));
            }
        }
        // setNewData replaces the whole list, so deleted files disappear instead of piling up.
        adapter.setNewData(drawings);
        emptyLayout.setVisibility(drawings.isEmpty() ? View.VISIBLE : View.GONE);
        // Also runs on the first load, when no spinner is showing. Turning it off then has no
        // visible effect.
        swipeRefreshLayout.setRefreshing(false);
    }
}
