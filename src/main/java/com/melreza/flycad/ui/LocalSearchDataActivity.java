/*
 * Searches the folder tree for drawing files whose names contain a typed keyword, then opens the
 * one the user taps. The search starts from the path extra when it names an existing directory,
 * and from external storage otherwise. Submitting a query runs searchFile in a background
 * AsyncTask behind a non-cancelable progress dialog and replaces the list with the results;
 * closing the search view empties the list. Taps send RAR archives through an encryption check to
 * LocalRARActivity, ZIP archives to LocalZIPActivity and drawing files to FileManager.openDrawing.
 */
package com.melreza.flycad.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.melreza.flycad.R;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.Unzip;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import de.innosystec.unrar.Archive;
import de.innosystec.unrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索功能
 */
public class LocalSearchDataActivity extends BaseActivity implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    private QuickAdapter<File> adapter;

    private SearchView searchView;
    /**
     * Root of every search; it is fixed in initView and read by the background task.
     */
    private File currentDir =null;

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        if (path != null) {
            currentDir = new File(path);
            // A path that is missing or not a folder is discarded, so the search falls back to
            // external storage.
            if (!currentDir.isDirectory() || !currentDir.exists()) {
                currentDir = null;
            }
        }
        if (currentDir == null)
            currentDir = Environment.getExternalStorageDirectory();
        adapter = new QuickAdapter<File>(R.layout.item_localsearch, null) {
            @Override
            protected void convert(ZViewHolder holder, File item) {
                // Results hold only files, so the folder icon in the last branch marks any name
                // that is neither RAR, drawing nor ZIP.
                if (FileManager.isRARFile(item.getName())) {
                    holder.setImageResource(R.id.icon, R.drawable.bg_rar);
                } else if (FileManager.isDrawingFile(item.getName())) {
                    holder.setImageResource(R.id.icon, R.drawable.bg_drawing);
                } else if (FileManager.isZIPFile(item.getName())) {
                    holder.setImageResource(R.id.icon, R.drawable.bg_zip);
                } else {
                    holder.setImageResource(R.id.icon, R.drawable.filelist_folderimage);
                }
                holder.setText(R.id.title, item.getName());
            }
        };
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                File file = adapter.getItem(position);
                // Only the first entry header is read, and the archive is closed before the check;
                // an encrypted first entry blocks opening and shows a toast.
                if (FileManager.isRARFile(file.getName())) {
                    Archive archive;
                    try {
                        archive = new Archive(file);
                        FileHeader first = archive.nextFileHeader();
                        archive.close();
                        if (Unzip.isEncrypt(first)) {
                            MyToast.show(getResources().getString(R.string.encrypted));
                        } else {

                            Intent intent = new Intent(LocalSearchDataActivity.this, LocalRARActivity.class);
                            intent.putExtra("file", file.getAbsolutePath());
                            LocalSearchDataActivity.this.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any failure reading the archive is logged and shown, and nothing opens.
                        e.printStackTrace();
                        MyToast.show(getResources().getString(R.string.file_error));
                    }
                } else if (FileManager.isZIPFile(file.getName())) {
                    Intent intent = new Intent(LocalSearchDataActivity.this, LocalZIPActivity.class);
                    intent.putExtra("file", file.getAbsolutePath());
                    LocalSearchDataActivity.this.startActivity(intent);
                } else if (FileManager.isDrawingFile(file.getName())) {
                    openFile(file);
                }
            }
        });


    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_search_data;
    }


    /**
     * 搜索符合关键字的文件
     */
    public static List<File> searchFile(File dir, final String key, int level) {
        // Each call uses one level, so level is the number of directory levels listed. Level 1
        // covers only dir's own entries, and the call here with 10 covers the start folder plus
        // nine levels beneath it. Zero or less returns an empty list without touching the disk.
        if (level <= 0) return Collections.emptyList();
        level--;
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {//求得父目录,满足文件名中有关键字的
                // Readable folders always pass so they can be searched. A file must contain the
                // key in its name, matched case-sensitively, and must be a drawing file.
                if (pathname.isDirectory() && pathname.canRead()) {
                    return true;
                }
                String name = pathname.getName();
                if (name.contains(key) && FileManager.isDrawingFile(name)) {
                    return true;
                }
                return false;
            }
        });

        // listFiles returns null for a folder that cannot be read or no longer exists, which
        // counts as no matches.
        if (files == null) {
            return Collections.emptyList();
        }
        // Files are collected in listing order, with each subfolder's hits inserted where that
        // folder appears; the results are not sorted.
        for (File subFile : files) {
            if (subFile.isFile()) {
                result.add(subFile);
            } else {
                result.addAll(searchFile(subFile, key, level));
            }
        }
        return result;
    }

    private void openFile(File file) {
        FileManager.openDrawing(this, new Drawing(file));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view, menu);
        MenuItem item = menu.findItem(R.id.search_view);
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(getString(R.string.hint_search_key_words));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        // Opens the search field at once, so the user can type without tapping the icon first.
        searchView.onActionViewExpanded();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Clears the results and reopens the field; returning false keeps SearchView's default close
     * handling.
     */
    @Override
    public boolean onClose() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        searchView.onActionViewExpanded();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The dialog covers the screen while the search runs; it cannot be cancelled and is
        // dismissed only in onPostExecute.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        progressDialog.setCancelable(false);
        searchView.clearFocus();
        new AsyncTask<String, Void, List<File>>() {
            @Override
            protected List<File> doInBackground(String... params) {
                // Runs off the main thread; the 10 is the level depth passed to searchFile.
                return searchFile(currentDir, params[0], 10);
            }

            @Override
            protected void onPostExecute(List<File> files) {
                // Back on the main thread, the results replace the list; an empty result also
                // shows a no-file snackbar.
                adapter.getData().clear();
                adapter.getData().addAll(files);
                adapter.notifyDataSetChanged();
                if (files.isEmpty()) {
                    Snackbar.make(searchView, R.string.tip_no_file_found, Snackbar.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
            }
        }.execute(query);
        // Returning false lets SearchView apply its default submit handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone does nothing; a search starts only on submit.
        return false;
    }
}
