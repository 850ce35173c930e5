/*
 * The "transType" intent extra chooses the texts set in initView. In onResume it also chooses
 * which source files fill the list and which output files feed the last-result card. onResume
 * rebuilds the VIP offer, the list and the card each time the screen returns, because these can
 * change on other screens. The choose button and a tap on any listed file both call toTrans, which
 * starts TransActivity with the same transType and not the tapped file.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.pojo.Drawing;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one conversion kind ("transType" 1-13 as in TransActivity): banner and introduction,
 * the last result of this kind, the source files added recently, a VIP offer for free members, and
 * "choose a file", which (like a tap on a recent file) leads into TransActivity.
 */
public class TransApplicationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.introduce_layout)
    LinearLayout introduceLayout;
    @BindView(R.id.recent_layout)
    LinearLayout recentLayout;
    @BindView(R.id.introduce_content)
    TextView introduceContent;
    @BindView(R.id.banner_title)
    TextView bannerTitle;
    @BindView(R.id.banner_subtitle)
    TextView bannerSubTitle;
    @BindView(R.id.trans_banner)
    ImageView transBanner;
    @BindView(R.id.ai_frame)
    TextView aiFrame;
    @BindView(R.id.vip_layout)
    LinearLayout vipLayout;
    @BindView(R.id.vip_line)
    View vipLine;
    @BindView(R.id.file_choose)
    Button fileChoose;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.trans_view)
    LinearLayout transView;
    @BindView(R.id.icon)
    ImageView transIcon;
    @BindView(R.id.draw_title)
    TextView drawTitle;
    @BindView(R.id.draw_desc)
    TextView drawDesc;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_tip)
    TextView progressTip;
    @BindView(R.id.trans_title)
    TextView transTitle;

    /**
     * Stays 0 when the extra is missing: textsOf then gives the generic title, sourcesOf lists CAD
     * files and resultsOf returns an empty list, which hides the result card.
     */
    private int transType = 0;
    private QuickAdapter<Drawing> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trans_application;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        transType = getIntent().getIntExtra("transType", 0);

        // textsOf always returns three strings (title, subtitle, introduction), so indexing up to
        // 2 is in range; the title serves both the toolbar and the banner.
        String[] texts = textsOf(transType);
        toolbarTitle.setText(texts[0]);
        bannerTitle.setText(texts[0]);
        bannerSubTitle.setText(texts[1]);
        introduceContent.setText(texts[2]);
        // The banner color is the same for every conversion kind.
        transBanner.setBackgroundColor(getResources().getColor(R.color.new_blue));
        // 识别图框（批量）两种
        aiFrame.setVisibility(transType == 10 || transType == 11 ? View.VISIBLE : View.GONE);

        // Created with no data; the list is filled only in onResume, which runs after initView.
        adapter = new QuickAdapter<Drawing>(R.layout.item_localsearch, null) {
            @Override
            protected void convert(ZViewHolder holder, Drawing item) {
                holder.setImageResource(R.id.icon, iconOf(item.getName()));
                holder.setText(R.id.title, item.getName());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Any row opens TransActivity for this kind without passing the tapped drawing.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                toTrans();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 会员与文件列表可能在别的页面变了
        boolean free = MyApp.getApp().getMyUser().getData().getIsVip() == 0;
        vipLayout.setVisibility(free ? View.VISIBLE : View.GONE);
        vipLine.setVisibility(free ? View.VISIBLE : View.GONE);

        List<Drawing> sources = sourcesOf(transType);
        // The adapter's own list is cleared and refilled instead of replaced, and
        // notifyDataSetChanged must follow for the RecyclerView to redraw.
        adapter.getData().clear();
        adapter.getData().addAll(sources);
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(sources.isEmpty() ? View.VISIBLE : View.GONE);

        List<Drawing> results = resultsOf(transType);
        if (results.isEmpty()) {
            transView.setVisibility(View.GONE);
        } else {
            // resultsOf returns files newest first, so index 0 is the most recent result.
            Drawing last = results.get(0);
            transView.setVisibility(View.VISIBLE);
            transTitle.setText("最近转换");
            transIcon.setImageResource(iconOf(last.getName()));
            drawTitle.setText(last.getName());
            // The description is the time text and the size text joined by three spaces.
            drawDesc.setText(FileManager.timeDesc(last.getCreateTime()) + "   " + FileManager.sizeDesc(last.getLength()));
            // The bar is filled to its maximum and marked complete because the card only shows
            // finished files; no running conversion is tracked here.
            progressBar.setProgress(progressBar.getMax());
            progressTip.setText("转换完成");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.file_choose:
                toTrans();
                break;
            case R.id.open_vip:
                TDevice.openVip(mContext);
                break;
        }
    }

    private void toTrans() {
        // Only transType is passed; TransActivity lists the matching files itself.
        Intent intent = new Intent(mContext, TransActivity.class);
        intent.putExtra("transType", transType);
        startActivity(intent);
    }

    /**
     * The source files TransActivity lists for this kind.
     */
    private static List<Drawing> sourcesOf(int transType) {
        // Only kinds 7, 8 and 9 read PDF, DXF and DWF sources; every other value, unknown ones
        // included, lists CAD files.
        switch (transType) {
            case 7:
                return FileManager.getPDFTransFiles();
            case 8:
                return FileManager.getDXFTransFiles();
            case 9:
                return FileManager.getDWFTransFiles();
            default:
                return FileManager.getCADTransFiles();
        }
    }

    /**
     * The converted files of the output kind of this conversion, newest first.
     */
    private static List<Drawing> resultsOf(int transType) {
        // Kinds with the same output share a list: 1 and 10 give PDFs, 2 and 11 give images, and 6
        // to 9 and 13 give CAD drawings. Kind 12 and unknown values get an empty list, so no card
        // is shown.
        switch (transType) {
            case 1:
            case 10:
                return FileManager.getPDFFiles();
            case 2:
            case 11:
                return FileManager.getIMGFiles();
            case 3:
                return FileManager.getDXFFiles();
            case 4:
                return FileManager.getDWFFiles();
            case 5:
                return FileManager.getSVGFiles();
            case 6:
            case 7:
            case 8:
            case 9:
            case 13:
                return FileManager.getCADFiles();
            default:
                return new ArrayList<>();
        }
    }

    // 标题、副标题、介绍
    private static String[] textsOf(int transType) {
        // Kind 12 has no case, so like any unknown value it gets the generic title with an empty
        // subtitle and introduction.
        switch (transType) {
            case 1:
                return new String[]{"CAD转PDF", "图纸一键转为PDF", "把DWG、DXF、DWF图纸转换为PDF文件，可设置背景、线条颜色、清晰度、纸张大小与方向。"};
            case 2:
                return new String[]{"CAD转图片", "图纸转为JPG或PNG", "把图纸转换为JPG或PNG图片，可设置背景、线条颜色与清晰度。"};
            case 3:
                return new String[]{"CAD转DXF", "DWG转为DXF", "把图纸另存为DXF格式。"};
            case 4:
                return new String[]{"CAD转DWF", "DWG转为DWF", "把图纸另存为DWF格式。"};
            case 5:
                return new String[]{"CAD转SVG", "图纸转为矢量图", "把图纸转换为SVG矢量图。"};
            case 6:
                return new String[]{"CAD转T3", "天正图纸转T3", "把天正图纸转换为T3格式，便于在普通CAD中查看。"};
            case 7:
                return new String[]{"PDF转CAD", "PDF还原为图纸", "把矢量PDF转换为DWG图纸。"};
            case 8:
                return new String[]{"DXF转CAD", "DXF转为DWG", "把DXF文件转换为DWG图纸。"};
            case 9:
                return new String[]{"DWF转CAD", "DWF转为DWG", "把DWF文件转换为DWG图纸。"};
            case 10:
                return new String[]{"CAD批量转PDF", "识别图框，批量转换", "自动识别图纸中的图框，每个图框转出一个PDF或合并为一个PDF。"};
            case 11:
                return new String[]{"CAD批量转图片", "识别图框，批量转换", "自动识别图纸中的图框，每个图框转出一张图片。"};
            case 13:
                return new String[]{"CAD版本转换", "转为其他CAD版本", "把图纸转换为R14至R2019之间的其他版本。"};
            default:
                return new String[]{"文件转换", "", ""};
        }
    }

    /**
     * The checks run in the order PDF, image, DXF, DWF, SVG, and the first match picks the icon; a
     * name matching none gets the CAD icon.
     */
    private static int iconOf(String name) {
        if (FileManager.isPDFFile(name)) {
            return R.drawable.icon_mpdf;
        } else if (FileManager.isIMGFile(name)) {
            return R.drawable.icon_mimg;
        } else if (FileManager.isDXFFile(name)) {
            return R.drawable.icon_mdxf;
        } else if (FileManager.isDWFFile(name)) {
            return R.drawable.icon_mdwf;
        } else if (FileManager.isSVGFile(name)) {
            return R.drawable.icon_msvg;
        }
        return R.drawable.icon_mcad;
    }
}
