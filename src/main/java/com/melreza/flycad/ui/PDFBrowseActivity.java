/*
 * Shows a PDF file page by page in a vertical list. initView checks the "pdfpath" extra, opens the
 * file read-only into a ParcelFileDescriptor and builds a PdfRenderer on it. PageAdapter is
 * attached only after both succeed, and it takes its item count and page bitmaps from that
 * renderer. The descriptor and renderer are fields shared by initView, the adapter and onDestroy,
 * which closes the renderer first and then the descriptor.
 */
package com.melreza.flycad.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.widget.MyToast;

import java.io.File;
import java.io.IOException;

/**
 * 查看 PDF：extra "pdfpath" 为文件，"filename" 作标题；用 PdfRenderer 把每页画成屏幕宽的图片，上下滑动翻看
 */
public class PDFBrowseActivity extends BaseActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;

    /**
     * Kept open for the life of the screen because the renderer reads pages from it on every bind.
     */
    private ParcelFileDescriptor fd;
    private PdfRenderer renderer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_browse;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("pdfpath");
        // A missing extra or a path that no longer exists ends the screen before any renderer is
        // made, so onDestroy then finds both fields null.
        if (path == null || !new File(path).exists()) {
            MyToast.show(R.string.file_not_exist);
            finish();
            return;
        }
        getSupportActionBar().setTitle(getIntent().getStringExtra("filename"));
        try {
            fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
        } catch (IOException | RuntimeException e) {
            MyToast.show(R.string.file_open_fail);
            finish();
            return;
        }
        // The adapter is set only once renderer is non-null, because getItemCount and
        // onBindViewHolder call it directly.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new PageAdapter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The renderer is closed before the descriptor it reads from.
            if (renderer != null) renderer.close();
            if (fd != null) fd.close();
        } catch (IOException ignored) {
        }
    }

    /** 每页一个 ImageView，显示到时才画这一页 */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView page = new ImageView(parent.getContext());
            page.setAdjustViewBounds(true);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // PdfRenderer allows only one open page at a time, so the page is closed right after
            // rendering, before another bind can open one.
            PdfRenderer.Page page = renderer.openPage(position);
            int width = getResources().getDisplayMetrics().widthPixels;
            // The height keeps the page's aspect ratio at screen width, in integer math: a 595×842
            // page on a 1080-pixel-wide screen gives 1080*842/595 = 1528. The two Math.max(1, …)
            // guards stop a zero page width from dividing by zero and keep the bitmap at least one
            // pixel tall.
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A new ARGB_8888 bitmap is transparent and render draws over the existing pixels, so
            // the bitmap is filled white first.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return renderer.getPageCount();
        }
    }
}
