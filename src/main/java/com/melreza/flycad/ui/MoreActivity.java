/*
 * Shows a help page whose content is split into four sections, with a four-button RadioGroup
 * acting as section tabs kept in step with the scroll position. initView measures the top offset
 * of three sections after layout and stores them in topInsert, topMeasure and topOthers. The
 * scroll listener and onClick both read those offsets: scrolling picks the tab whose range holds
 * scrollY, and tapping a tab scrolls to its section. Tapping any other bound item starts
 * BrowerActivity with a "url" extra chosen by the item's id. Until the posted measurements run,
 * all three offsets are 0.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.base.BrowerActivity;

public class MoreActivity extends BaseActivity {
    /**
     * Public so the binding class can assign it; the other bound fields are package-private for
     * the same reason and so cannot be made private without breaking that assignment.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Holds the four section tabs; its checked button is set both by tab clicks and by the scroll
     * listener.
     */
    @BindView(R.id.radio_switch)
    RadioGroup radioSwitch;
    /**
     * Its scrollY is what the listener compares against the three stored offsets.
     */
    @BindView(R.id.my_scrollview)
    NestedScrollView myScrollView;
    @BindView(R.id.scorll_box)
    LinearLayout scrollBox;
    @BindView(R.id.dwg_import)
    LinearLayout dwgImport;
    /**
     * getTop of this view and the two below is taken relative to its parent, so the offsets line
     * up with scrollY only while these sections sit directly inside the scrolled content.
     */
    @BindView(R.id.insert_graphical)
    LinearLayout insertGraphical;
    @BindView(R.id.dwg_survey)
    LinearLayout dwgSurvey;
    @BindView(R.id.others)
    LinearLayout others;

    /**
     * 插入功能标记
     */
    private int topInsert = 0;
    /**
     * 测量标记
     */
    private int topMeasure = 0;
    /**
     * 其他标记
     */
    private int topOthers = 0;

    /**
     * Supplies the layout resource that holds every view bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_morea;
    }

    /**
     * Wires the toolbar, selects the first tab, posts the measurements and installs the scroll
     * listener; the listener depends on the offsets written by the posted Runnables.
     */
    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was called on the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow just finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 设置第一个按钮
        radioSwitch.check(R.id.radio_import_dwg);

        // getTop is 0 before layout, so each read is posted to run after the view has been laid
        // out; until then topInsert stays 0.
        insertGraphical.post(new Runnable() {
            @Override
            public void run() {
                topInsert = insertGraphical.getTop();
            }
        });
        dwgSurvey.post(new Runnable() {
            @Override
            public void run() {
                topMeasure = dwgSurvey.getTop();
            }
        });
        others.post(new Runnable() {
            @Override
            public void run() {
                topOthers = others.getTop();
            }
        });
        // Makes the last section at least as tall as the viewport, so the content can scroll until
        // that section's top reaches the top. Without it, e.g. viewport 800, content 2500 and
        // topOthers 2200, the maximum scroll is 1700, so scrollTo(0, topOthers) would be clamped
        // and the others tab could never be reached by scrolling.
        myScrollView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) others.getLayoutParams();
                lp.height = myScrollView.getHeight();
                others.setLayoutParams(lp);
            }
        });

        // 根据滚动位置切换选中的分组按钮
        myScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Ranges are half-open: with topInsert 600, topMeasure 1400 and topOthers 2200,
                // scrollY 1000 checks the insert tab and scrollY 1400 checks the measure tab. If
                // the offsets are still 0, the first three tests all fail and the others tab is
                // checked.
                if (scrollY >= 0 && scrollY < topInsert) {
                    radioSwitch.check(R.id.radio_import_dwg);
                } else if (topInsert <= scrollY && scrollY < topMeasure) {
                    radioSwitch.check(R.id.radio_insert_function);
                } else if (topMeasure <= scrollY && scrollY < topOthers) {
                    radioSwitch.check(R.id.radio_measure_dwg);
                } else {
                    radioSwitch.check(R.id.radio_others);
                }
            }
        });
    }

    /**
     * Handles both the four tabs and every help item; ids not listed here are never routed to this
     * method.
     */
    @OnClick({R.id.radio_import_dwg, R.id.radio_insert_function, R.id.radio_measure_dwg, R.id.radio_others, R.id.scan
            , R.id.insert_text, R.id.insert_line, R.id.insert_mline, R.id.insert_rect
            , R.id.insert_circle, R.id.inset_hand_line, R.id.insert_cloudLine, R.id.insert_block
            , R.id.insert_img, R.id.inset_audio, R.id.measure_ruler, R.id.measure_length
            , R.id.measure_area, R.id.measure_quick_area, R.id.measure_rect, R.id.measure_arc
            , R.id.measure_angle, R.id.measure_position, R.id.measure_scale, R.id.dwg_edit
            , R.id.trans_help
            , R.id.cloud_import, R.id.other_application, R.id.cloud_disk, R.id.other_model
            , R.id.other_export, R.id.other_cyc, R.id.layer_operation, R.id.tz_transformation})
    public void onClick(View view) {
        Intent intent = new Intent(mContext, BrowerActivity.class);
        // There is no default branch, so an id bound above but missing from the switch does
        // nothing.
        switch (view.getId()) {
            case R.id.radio_import_dwg:
                // scrollTo jumps without animation; the scroll listener then fires and re-checks
                // this same tab, because scrollY equals the section's top and falls at the start
                // of its range.
                myScrollView.scrollTo(0, 0);
                break;
            case R.id.radio_insert_function:
                // If the scroll range is too short, scrollTo clamps scrollY below topInsert and
                // the listener checks the previous tab instead.
                myScrollView.scrollTo(0, topInsert);
                break;
            case R.id.radio_measure_dwg:
                myScrollView.scrollTo(0, topMeasure);
                break;
            case R.id.radio_others:
                myScrollView.scrollTo(0, topOthers);
                break;
            // Each item case stores its page address under the key "url" on the shared Intent,
            // then starts BrowerActivity.
            case R.id.scan:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/daoru_saoyisao.php");
                startActivity(intent);
                break;
            case R.id.trans_help:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/daoru_chuanshuzhushou.php");
                startActivity(intent);
                break;
            case R.id.cloud_import:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/daoru_yunpan.php");
                startActivity(intent);
                break;
            case R.id.other_application:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/daoru_qitayingyong.php");
                startActivity(intent);
                break;

            // Cases are matched by id only, so their order here need not follow the @OnClick list.
            case R.id.insert_text:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_wenzi.php");
                startActivity(intent);
                break;
            case R.id.insert_line:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_zhixian.php");
                startActivity(intent);
                break;
            case R.id.insert_mline:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_duoduanxian.php");
                startActivity(intent);
                break;
            case R.id.insert_rect:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_juxing.php");
                startActivity(intent);
                break;
            case R.id.insert_circle:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_yuan.php");
                startActivity(intent);
                break;
            case R.id.inset_hand_line:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_shouhuixian.php");
                startActivity(intent);
                break;
            case R.id.insert_cloudLine:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_yunxian.php");
                startActivity(intent);
                break;
            case R.id.insert_block:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_tukuai.php");
                startActivity(intent);
                break;
            case R.id.insert_img:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_tupian.php");
                startActivity(intent);
                break;
            case R.id.inset_audio:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/charu_yinpin.php");
                startActivity(intent);
                break;
            // Reusing the one Intent is sound because each case sets the extra once and then
            // breaks.
            case R.id.measure_ruler:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/celiang_chizi.php");
                startActivity(intent);
                break;
            case R.id.measure_length:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/celiang_changdu.php");
                startActivity(intent);
                break;
            case R.id.measure_area:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/celiang_mianji.php");
                startActivity(intent);
                break;
            case R.id.measure_quick_area:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/celiang_zhineng.php");
                startActivity(intent);
                break;
            case R.id.measure_rect:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/celiang_juxing.php");
                startActivity(intent);
                break;
            case R.id.measure_arc:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/celiang_huchang.php");
                startActivity(intent);
                break;
            case R.id.measure_angle:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/celiang_jiaodu.php");
                startActivity(intent);
                break;
            case R.id.measure_position:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/celiang_zuobiao.php");
                startActivity(intent);
                break;
            case R.id.measure_scale:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/celiange_bili.php");
                startActivity(intent);
                break;
            // Together with the import items, these belong to the last tab's group of ids in the
            // @OnClick list.
            case R.id.dwg_edit:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/qita_tuxingbianji.php");
                startActivity(intent);
                break;
            case R.id.layer_operation:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/qita_tucencaozuo.php");
                startActivity(intent);
                break;
            case R.id.tz_transformation:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/qita_tianzhengzhuanhuan.php");
                startActivity(intent);
                break;
            case R.id.cloud_disk:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/qita_yunpan.php");
                startActivity(intent);
                break;
            case R.id.other_model:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/qita_bujushezhi.php");
                startActivity(intent);
                break;
            case R.id.other_export:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/qita_juxingkuangxuan.php");
                startActivity(intent);
                break;
            // Last item case; adding an item needs its id in both the @OnClick list and a case
            // here.
            case R.id.other_cyc:
                intent.putExtra("url", "http://www.docs-host.example/mobile/pages/android/qita_changyongci.php");
                startActivity(intent);
                break;
        }
    }
}
