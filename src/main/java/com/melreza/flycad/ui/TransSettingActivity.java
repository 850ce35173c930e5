/*
 * Shows and edits one of four groups of conversion settings, chosen by the int extra "setting" (0
 * to 3) and kept in setType. When the screen is built it reads each value from
 * SharedPreferencesManager, and it writes a value back whenever the user changes one. initView
 * fills the labels, the background RadioGroup and the lineWidth Switch for the chosen group, and
 * shows or hides the rows that group uses; the RadioGroup and Switch listeners save their changes
 * directly. Taps on a row reach onClick, which opens a bottom dialog; each choice there passes an
 * item code and a value to updateSetting, which writes the preference for the current group, and
 * then updates the row label. Two couplings hold across these methods: picking a black background
 * turns black-and-white lines into colour, and automatic paper size forces the landscape
 * direction.
 */
package com.melreza.flycad.ui;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;

/**
 * getLayoutId and initView override BaseActivity hooks, and the mContext used throughout is
 * inherited from BaseActivity, since this class does not declare it.
 */
public class TransSettingActivity extends BaseActivity {

    /**
     * Butter Knife binds these views from the layout returned by getLayoutId; the toolbar is also
     * installed as the support action bar in initView.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.trans_format_img)
    TextView transFormatImg;

    /**
     * Each label TextView shows the current value of one setting as Chinese text. Dialog handlers
     * set the label themselves right after saving, so a label and its preference agree only as
     * long as every write path also updates the label.
     */
    @BindView(R.id.line_color)
    TextView lineColor;
    @BindView(R.id.def)
    TextView def;
    @BindView(R.id.paper_size)
    TextView paperSize;
    @BindView(R.id.rec_mode)
    TextView recMode;
    @BindView(R.id.export_mode)
    TextView exportMode;
    @BindView(R.id.paper_dir)
    TextView paperDir;

    /**
     * Holds the boolean Lw preference of the current group. Its text appearance is switched
     * between the s_true and s_false styles to match the checked state.
     */
    @BindView(R.id.line_width)
    Switch lineWidth;

    /**
     * The white radio button stands for a stored Bg value of 1 and the black one for 0, both at
     * initialisation and in the change listener.
     */
    @BindView(R.id.bg_select)
    RadioGroup bgSelect;

    @BindView(R.id.trans_format_img_set)
    LinearLayout transFormatImgSet;
    @BindView(R.id.paper_size_set)
    LinearLayout paperSizeSet;
    @BindView(R.id.paper_dir_set)
    LinearLayout paperDirSet;
    @BindView(R.id.rec_mode_set)
    LinearLayout recModeSet;
    @BindView(R.id.export_mode_set)
    LinearLayout exportModeSet;

    //0:CAD转PDF设置，1:CAD转图片设置，2:识别图框转PDF设置，3:识别图框转图片设置
    private int setType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trans_setting;
    }

    /**
     * Builds the screen for a single group. Each case reads that group's keys, sets the labels and
     * controls, and attaches listeners that write back to the same group's keys. The same pattern
     * repeats four times, with different key families and different visible rows.
     */
    @Override
    protected void initView() {
        // The back arrow in the toolbar simply finishes the activity. Changes are already saved
        // when they are made, so nothing has to be stored on the way out.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra gives 0, the CAD-to-PDF group. A value outside 0 to 3 matches no case,
        // so every view keeps its layout state and updateSetting writes nothing.
        setType = getIntent().getIntExtra("setting", 0);
        switch (setType) {
            // Group 0 uses the CADtoPDF keys. It shows the rows that are visible in the layout and
            // changes no visibility.
            case 0:
                toolbarTitle.setText("CAD转PDF设置");
                // A Bg value of 1 checks white and any other value checks black. check runs before
                // the listener is attached, so setting the initial state does not write the
                // preference back.
                if (SharedPreferencesManager.getCADtoPDFBgSwitch(mContext) == 1) {
                    bgSelect.check(R.id.rb_white);
                } else {
                    bgSelect.check(R.id.rb_black);
                }
                // Saves the background choice. Choosing black may also change the saved line
                // colour, so this listener writes to two keys.
                bgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_white:
                                SharedPreferencesManager.setCADtoPDFBgSwitch(mContext, 1);
                                break;
                            case R.id.rb_black:
                                SharedPreferencesManager.setCADtoPDFBgSwitch(mContext, 0);

                                // A black background with black-and-white lines is not left in
                                // place. Example: with Lc 0, tapping black stores Bg 0, then Lc 1,
                                // and the label reads 彩色. Choosing white never touches Lc.
                                if (SharedPreferencesManager.getCADtoPDFLcSwitch(mContext) == 0) {
                                    SharedPreferencesManager.setCADtoPDFLcSwitch(mContext, 1);
                                    lineColor.setText("彩色");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                // Only a stored 1 shows colour; 0 or any other value shows black-and-white. The
                // line colour dialog writes Lc through updateSetting item 0.
                if (SharedPreferencesManager.getCADtoPDFLcSwitch(mContext) == 1) {
                    lineColor.setText("彩色");
                } else {
                    lineColor.setText("黑白");
                }

                // Def maps 0, 1 and 2 to normal, high and super definition. For any other value
                // the label keeps its layout text. The getter is called again in each branch, so
                // up to three preference reads happen.
                if (SharedPreferencesManager.getCADtoPDFDefSwitch(mContext) == 0) {
                    def.setText("普通");
                } else if (SharedPreferencesManager.getCADtoPDFDefSwitch(mContext) == 1) {
                    def.setText("高清");
                } else if (SharedPreferencesManager.getCADtoPDFDefSwitch(mContext) == 2) {
                    def.setText("超清");
                }
                // The checked state and its style are set before the listener is attached, so the
                // stored value is not rewritten on start. The style is applied here by hand
                // because the listener does not run for this initial change.
                if (SharedPreferencesManager.getCADtoPDFLwSwitch(mContext) == true) {
                    lineWidth.setChecked(true);
                    lineWidth.setSwitchTextAppearance(mContext, R.style.s_true);
                } else {
                    lineWidth.setChecked(false);
                    lineWidth.setSwitchTextAppearance(mContext, R.style.s_false);
                }
                // Each toggle saves the new boolean at once and restyles the switch. There is no
                // dialog and no updateSetting call for line width.
                lineWidth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            lineWidth.setSwitchTextAppearance(mContext, R.style.s_true);
                            SharedPreferencesManager.setCADtoPDFLwSwitch(mContext, true);
                        } else {
                            lineWidth.setSwitchTextAppearance(mContext, R.style.s_false);
                            SharedPreferencesManager.setCADtoPDFLwSwitch(mContext, false);
                        }
                    }
                });
                // Ps maps 0 to 自动 and 1 to 5 to A0 to A4. Example: a stored 3 shows A2. A value
                // above 5 or below 0 leaves the layout text.
                if (SharedPreferencesManager.getCADtoPDFPsSwitch(mContext) == 0) {
                    paperSize.setText("自动");
                } else if (SharedPreferencesManager.getCADtoPDFPsSwitch(mContext) == 1) {
                    paperSize.setText("A0");
                } else if (SharedPreferencesManager.getCADtoPDFPsSwitch(mContext) == 2) {
                    paperSize.setText("A1");
                } else if (SharedPreferencesManager.getCADtoPDFPsSwitch(mContext) == 3) {
                    paperSize.setText("A2");
                } else if (SharedPreferencesManager.getCADtoPDFPsSwitch(mContext) == 4) {
                    paperSize.setText("A3");
                } else if (SharedPreferencesManager.getCADtoPDFPsSwitch(mContext) == 5) {
                    paperSize.setText("A4");
                }
                // Pd 0 shows 横向 (landscape) and any other value shows 纵向 (portrait).
                if (SharedPreferencesManager.getCADtoPDFPdSwitch(mContext) == 0) {
                    paperDir.setText("横向");
                } else {
                    paperDir.setText("纵向");
                }

                break;
            // Group 1 uses the CADtoIMG keys. It shows the format row and hides paper size and
            // direction, yet it still reads those two values into their hidden labels below.
            case 1:
                toolbarTitle.setText("CAD转图片设置");
                transFormatImgSet.setVisibility(View.VISIBLE);
                paperSizeSet.setVisibility(View.GONE);
                paperDirSet.setVisibility(View.GONE);

                // The format value 0 shows jpg and any other value shows png. The format dialog
                // writes it through updateSetting item -1.
                if (SharedPreferencesManager.getCADtoIMGFormatSwitch(mContext) == 0) {
                    transFormatImg.setText("jpg");
                } else {
                    transFormatImg.setText("png");
                }

                // Same background rule as group 0, but for the CADtoIMG Bg key: 1 checks white,
                // anything else black, and the listener is attached afterwards.
                if (SharedPreferencesManager.getCADtoIMGBgSwitch(mContext) == 1) {
                    bgSelect.check(R.id.rb_white);
                } else {
                    bgSelect.check(R.id.rb_black);
                }
                bgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_white:
                                SharedPreferencesManager.setCADtoIMGBgSwitch(mContext, 1);
                                break;
                            case R.id.rb_black:
                                SharedPreferencesManager.setCADtoIMGBgSwitch(mContext, 0);

                                // Forces the CADtoIMG line colour from black-and-white to colour
                                // when black is chosen, keeping the same coupling as group 0.
                                if (SharedPreferencesManager.getCADtoIMGLcSwitch(mContext) == 0) {
                                    SharedPreferencesManager.setCADtoIMGLcSwitch(mContext, 1);
                                    lineColor.setText("彩色");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                // The line colour label follows the CADtoIMG Lc key: 1 is colour, anything else
                // black-and-white.
                if (SharedPreferencesManager.getCADtoIMGLcSwitch(mContext) == 1) {
                    lineColor.setText("彩色");
                } else {
                    lineColor.setText("黑白");
                }

                // Definition values outside 0 to 2 leave the label unchanged, as in group 0.
                if (SharedPreferencesManager.getCADtoIMGDefSwitch(mContext) == 0) {
                    def.setText("普通");
                } else if (SharedPreferencesManager.getCADtoIMGDefSwitch(mContext) == 1) {
                    def.setText("高清");
                } else if (SharedPreferencesManager.getCADtoIMGDefSwitch(mContext) == 2) {
                    def.setText("超清");
                }
                // The initial switch state comes from the CADtoIMG Lw key before the listener
                // exists, so start-up causes no write.
                if (SharedPreferencesManager.getCADtoIMGLwSwitch(mContext) == true) {
                    lineWidth.setChecked(true);
                    lineWidth.setSwitchTextAppearance(mContext, R.style.s_true);
                } else {
                    lineWidth.setChecked(false);
                    lineWidth.setSwitchTextAppearance(mContext, R.style.s_false);
                }
                // Writes line width changes to the CADtoIMG Lw key only.
                lineWidth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            lineWidth.setSwitchTextAppearance(mContext, R.style.s_true);
                            SharedPreferencesManager.setCADtoIMGLwSwitch(mContext, true);
                        } else {
                            lineWidth.setSwitchTextAppearance(mContext, R.style.s_false);
                            SharedPreferencesManager.setCADtoIMGLwSwitch(mContext, false);
                        }
                    }
                });
                // Fills the paper size label even though its row was hidden above; a value outside
                // 0 to 5 leaves the layout text.
                if (SharedPreferencesManager.getCADtoIMGPsSwitch(mContext) == 0) {
                    paperSize.setText("自动");
                } else if (SharedPreferencesManager.getCADtoIMGPsSwitch(mContext) == 1) {
                    paperSize.setText("A0");
                } else if (SharedPreferencesManager.getCADtoIMGPsSwitch(mContext) == 2) {
                    paperSize.setText("A1");
                } else if (SharedPreferencesManager.getCADtoIMGPsSwitch(mContext) == 3) {
                    paperSize.setText("A2");
                } else if (SharedPreferencesManager.getCADtoIMGPsSwitch(mContext) == 4) {
                    paperSize.setText("A3");
                } else if (SharedPreferencesManager.getCADtoIMGPsSwitch(mContext) == 5) {
                    paperSize.setText("A4");
                }
                // Fills the hidden direction label from the CADtoIMG Pd key: 0 is landscape,
                // anything else portrait.
                if (SharedPreferencesManager.getCADtoIMGPdSwitch(mContext) == 0) {
                    paperDir.setText("横向");
                } else {
                    paperDir.setText("纵向");
                }

                break;
            // Group 2 uses the MCADtoPDF keys. It adds the recognition and export rows and keeps
            // the paper rows from the layout.
            case 2:
                toolbarTitle.setText("识别图框转PDF设置");
                recModeSet.setVisibility(View.VISIBLE);
                exportModeSet.setVisibility(View.VISIBLE);

                // Background initialisation for the MCADtoPDF Bg key, done before the listener is
                // attached so it writes nothing.
                if (SharedPreferencesManager.getMCADtoPDFBgSwitch(mContext) == 1) {
                    bgSelect.check(R.id.rb_white);
                } else {
                    bgSelect.check(R.id.rb_black);
                }
                bgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_white:
                                SharedPreferencesManager.setMCADtoPDFBgSwitch(mContext, 1);
                                break;
                            case R.id.rb_black:
                                SharedPreferencesManager.setMCADtoPDFBgSwitch(mContext, 0);

                                // Same black-background coupling, applied to the MCADtoPDF Lc key.
                                if (SharedPreferencesManager.getMCADtoPDFLcSwitch(mContext) == 0) {
                                    SharedPreferencesManager.setMCADtoPDFLcSwitch(mContext, 1);
                                    lineColor.setText("彩色");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                // Only a stored 1 shows colour for this group's line colour.
                if (SharedPreferencesManager.getMCADtoPDFLcSwitch(mContext) == 1) {
                    lineColor.setText("彩色");
                } else {
                    lineColor.setText("黑白");
                }

                // Definition label for the MCADtoPDF Def key; values other than 0, 1 and 2 leave
                // it as laid out.
                if (SharedPreferencesManager.getMCADtoPDFDefSwitch(mContext) == 0) {
                    def.setText("普通");
                } else if (SharedPreferencesManager.getMCADtoPDFDefSwitch(mContext) == 1) {
                    def.setText("高清");
                } else if (SharedPreferencesManager.getMCADtoPDFDefSwitch(mContext) == 2) {
                    def.setText("超清");
                }
                // Initial line width state for the MCADtoPDF Lw key, styled by hand because the
                // listener is not attached yet.
                if (SharedPreferencesManager.getMCADtoPDFLwSwitch(mContext) == true) {
                    lineWidth.setChecked(true);
                    lineWidth.setSwitchTextAppearance(mContext, R.style.s_true);
                } else {
                    lineWidth.setChecked(false);
                    lineWidth.setSwitchTextAppearance(mContext, R.style.s_false);
                }
                // Writes line width toggles to the MCADtoPDF Lw key.
                lineWidth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            lineWidth.setSwitchTextAppearance(mContext, R.style.s_true);
                            SharedPreferencesManager.setMCADtoPDFLwSwitch(mContext, true);
                        } else {
                            lineWidth.setSwitchTextAppearance(mContext, R.style.s_false);
                            SharedPreferencesManager.setMCADtoPDFLwSwitch(mContext, false);
                        }
                    }
                });
                // Paper size label for the MCADtoPDF Ps key, using the same 0 to 5 mapping as the
                // other groups.
                if (SharedPreferencesManager.getMCADtoPDFPsSwitch(mContext) == 0) {
                    paperSize.setText("自动");
                } else if (SharedPreferencesManager.getMCADtoPDFPsSwitch(mContext) == 1) {
                    paperSize.setText("A0");
                } else if (SharedPreferencesManager.getMCADtoPDFPsSwitch(mContext) == 2) {
                    paperSize.setText("A1");
                } else if (SharedPreferencesManager.getMCADtoPDFPsSwitch(mContext) == 3) {
                    paperSize.setText("A2");
                } else if (SharedPreferencesManager.getMCADtoPDFPsSwitch(mContext) == 4) {
                    paperSize.setText("A3");
                } else if (SharedPreferencesManager.getMCADtoPDFPsSwitch(mContext) == 5) {
                    paperSize.setText("A4");
                }
                // Direction label for the MCADtoPDF Pd key: 0 is landscape, anything else
                // portrait.
                if (SharedPreferencesManager.getMCADtoPDFPdSwitch(mContext) == 0) {
                    paperDir.setText("横向");
                } else {
                    paperDir.setText("纵向");
                }
                // Rm 0 shows 模糊识别 (fuzzy) and any other value shows 精准识别 (accurate). The dialog
                // writes it through updateSetting item 4.
                if (SharedPreferencesManager.getMCADtoPDFRmSwitch(mContext) == 0) {
                    recMode.setText("模糊识别");
                } else {
                    recMode.setText("精准识别");
                }
                // Em 0 shows 转出多个PDF (several PDFs) and any other value shows 合并为一个PDF (one merged
                // PDF). Only group 2 handles item 5 in updateSetting.
                if (SharedPreferencesManager.getMCADtoPDFEmSwitch(mContext) == 0) {
                    exportMode.setText("转出多个PDF");
                } else {
                    exportMode.setText("合并为一个PDF");
                }
                break;
            // Group 3 uses the MCADtoIMG keys. It shows the format and recognition rows, hides
            // paper size and direction, and leaves the export row as in the layout.
            case 3:
                toolbarTitle.setText("识别图框转图片设置");
                transFormatImgSet.setVisibility(View.VISIBLE);
                paperSizeSet.setVisibility(View.GONE);
                paperDirSet.setVisibility(View.GONE);
                recModeSet.setVisibility(View.VISIBLE);
                // Same jpg/png mapping as group 1, read from the MCADtoIMG format key.
                if (SharedPreferencesManager.getMCADtoIMGFormatSwitch(mContext) == 0) {
                    transFormatImg.setText("jpg");
                } else {
                    transFormatImg.setText("png");
                }

                // Background initialisation from the MCADtoIMG Bg key, done before the listener is
                // attached.
                if (SharedPreferencesManager.getMCADtoIMGBgSwitch(mContext) == 1) {
                    bgSelect.check(R.id.rb_white);
                } else {
                    bgSelect.check(R.id.rb_black);
                }
                bgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_white:
                                // Logs the chosen colour under the tag XXXXX before saving. The
                                // black branch also logs before it applies the line colour
                                // coupling.
                                Log.i("XXXXX", "白色");
                                SharedPreferencesManager.setMCADtoIMGBgSwitch(mContext, 1);
                                break;
                            case R.id.rb_black:
                                Log.i("XXXXX", "黑色");
                                SharedPreferencesManager.setMCADtoIMGBgSwitch(mContext, 0);

                                // Same coupling as the other groups: a black background turns this
                                // group's black-and-white lines into colour.
                                if (SharedPreferencesManager.getMCADtoIMGLcSwitch(mContext) == 0) {
                                    SharedPreferencesManager.setMCADtoIMGLcSwitch(mContext, 1);
                                    lineColor.setText("彩色");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                // Line colour label for the MCADtoIMG Lc key: 1 is colour, anything else
                // black-and-white.
                if (SharedPreferencesManager.getMCADtoIMGLcSwitch(mContext) == 1) {
                    lineColor.setText("彩色");
                } else {
                    lineColor.setText("黑白");
                }

                // Logs the stored format and background values at start, under the same tag as the
                // listener logs.
                Log.i("XXXXX", "格式:" + SharedPreferencesManager.getMCADtoIMGFormatSwitch(mContext) + "," +
                        "背景:" + SharedPreferencesManager.getMCADtoIMGBgSwitch(mContext));

                // Definition label for the MCADtoIMG Def key; values outside 0 to 2 leave the
                // layout text.
                if (SharedPreferencesManager.getMCADtoIMGDefSwitch(mContext) == 0) {
                    def.setText("普通");
                } else if (SharedPreferencesManager.getMCADtoIMGDefSwitch(mContext) == 1) {
                    def.setText("高清");
                } else if (SharedPreferencesManager.getMCADtoIMGDefSwitch(mContext) == 2) {
                    def.setText("超清");
                }
                // Initial line width from the MCADtoIMG Lw key, applied before the listener so it
                // causes no write.
                if (SharedPreferencesManager.getMCADtoIMGLwSwitch(mContext) == true) {
                    lineWidth.setChecked(true);
                    lineWidth.setSwitchTextAppearance(mContext, R.style.s_true);
                } else {
                    lineWidth.setChecked(false);
                    lineWidth.setSwitchTextAppearance(mContext, R.style.s_false);
                }
                // Writes line width toggles to the MCADtoIMG Lw key.
                lineWidth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            lineWidth.setSwitchTextAppearance(mContext, R.style.s_true);
                            SharedPreferencesManager.setMCADtoIMGLwSwitch(mContext, true);
                        } else {
                            lineWidth.setSwitchTextAppearance(mContext, R.style.s_false);
                            SharedPreferencesManager.setMCADtoIMGLwSwitch(mContext, false);
                        }
                    }
                });
                // Fills the hidden paper size label from the MCADtoIMG Ps key.
                if (SharedPreferencesManager.getMCADtoIMGPsSwitch(mContext) == 0) {
                    paperSize.setText("自动");
                } else if (SharedPreferencesManager.getMCADtoIMGPsSwitch(mContext) == 1) {
                    paperSize.setText("A0");
                } else if (SharedPreferencesManager.getMCADtoIMGPsSwitch(mContext) == 2) {
                    paperSize.setText("A1");
                } else if (SharedPreferencesManager.getMCADtoIMGPsSwitch(mContext) == 3) {
                    paperSize.setText("A2");
                } else if (SharedPreferencesManager.getMCADtoIMGPsSwitch(mContext) == 4) {
                    paperSize.setText("A3");
                } else if (SharedPreferencesManager.getMCADtoIMGPsSwitch(mContext) == 5) {
                    paperSize.setText("A4");
                }
                // Fills the hidden direction label from the MCADtoIMG Pd key.
                if (SharedPreferencesManager.getMCADtoIMGPdSwitch(mContext) == 0) {
                    paperDir.setText("横向");
                } else {
                    paperDir.setText("纵向");
                }
                // Recognition mode label for the MCADtoIMG Rm key, written by updateSetting item 4
                // in group 3.
                if (SharedPreferencesManager.getMCADtoIMGRmSwitch(mContext) == 0) {
                    recMode.setText("模糊识别");
                } else {
                    recMode.setText("精准识别");
                }
                break;
        }
    }


    /**
     * Each row opens its own dialog. Each choice button in a dialog dismisses it, calls
     * updateSetting with a fixed item code and value, then sets the row label; cancel only
     * dismisses. Item codes are -1 format, 0 line colour, 1 definition, 2 paper size, 3 direction,
     * 4 recognition and 5 export, and setType picks which group's keys receive the value.
     */
    @OnClick({R.id.line_color_set, R.id.def_set, R.id.paper_size_set, R.id.paper_dir_set, R.id.trans_format_img_set, R.id.export_mode_set, R.id.rec_mode_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_color_set:
                // Line colour picker. It offers black-and-white (stored as 0) and colour (stored
                // as 1).
                AlertDialog.Builder builder_lc = new AlertDialog.Builder(mContext);
                final View dialogView_lc = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_linecolor_model, null);
                builder_lc.setView(dialogView_lc);
                // show() returns the dialog, and the window is adjusted afterwards. It is placed
                // at the bottom at full width and content height, with a transparent background
                // and padding of 10 dp on the sides and 20 dp at the bottom, each cast from
                // dpToPixel to int.
                final AlertDialog l_dialog = builder_lc.show();
                Window w_lc = l_dialog.getWindow();
                l_dialog.getWindow().setGravity(Gravity.BOTTOM);
                l_dialog.getWindow().setBackgroundDrawable(null);
                w_lc.setBackgroundDrawableResource(android.R.color.transparent);
                l_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                w_lc.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));
                // If the current group's background is black (Bg 0), the black-and-white option
                // and its divider are hidden, leaving only colour. This matches the coupling in
                // the background listeners. For a setType outside 0 to 3 nothing is hidden.
                if (setType == 0) {
                    if (SharedPreferencesManager.getCADtoPDFBgSwitch(mContext) == 0) {
                        dialogView_lc.findViewById(R.id.bw).setVisibility(View.GONE);
                        dialogView_lc.findViewById(R.id.driver).setVisibility(View.GONE);
                    }
                } else if (setType == 1) {
                    if (SharedPreferencesManager.getCADtoIMGBgSwitch(mContext) == 0) {
                        dialogView_lc.findViewById(R.id.bw).setVisibility(View.GONE);
                        dialogView_lc.findViewById(R.id.driver).setVisibility(View.GONE);
                    }
                } else if (setType == 2) {
                    if (SharedPreferencesManager.getMCADtoPDFBgSwitch(mContext) == 0) {
                        dialogView_lc.findViewById(R.id.bw).setVisibility(View.GONE);
                        dialogView_lc.findViewById(R.id.driver).setVisibility(View.GONE);
                    }
                } else if (setType == 3) {
                    if (SharedPreferencesManager.getMCADtoIMGBgSwitch(mContext) == 0) {
                        dialogView_lc.findViewById(R.id.bw).setVisibility(View.GONE);
                        dialogView_lc.findViewById(R.id.driver).setVisibility(View.GONE);
                    }
                }
                // Black-and-white is stored as value 0 under item 0. The label is set directly
                // rather than read back from the preference.
                dialogView_lc.findViewById(R.id.bw).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        l_dialog.dismiss();
                        updateSetting(0, 0);
                        lineColor.setText("黑白");
                    }
                });
                // Colour is stored as value 1 under item 0.
                dialogView_lc.findViewById(R.id.colour).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        l_dialog.dismiss();
                        updateSetting(0, 1);
                        lineColor.setText("彩色");
                    }
                });
                // Cancel only closes the dialog; no preference or label changes.
                dialogView_lc.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        l_dialog.dismiss();
                    }
                });
                break;
            // Definition picker, item 1: ordinary is 0, high is 1 and super is 2, the same values
            // initView maps to its labels.
            case R.id.def_set:
                AlertDialog.Builder builder_def = new AlertDialog.Builder(mContext);
                final View dialogView_def = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_def_model, null);
                builder_def.setView(dialogView_def);
                // Same bottom, full-width, transparent window setup as the line colour dialog,
                // done after show() returns.
                final AlertDialog s_dialog = builder_def.show();
                Window w_def = s_dialog.getWindow();
                s_dialog.getWindow().setGravity(Gravity.BOTTOM);
                s_dialog.getWindow().setBackgroundDrawable(null);
                w_def.setBackgroundDrawableResource(android.R.color.transparent);
                s_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                w_def.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));
                // Each choice dismisses first, then saves, then updates the label.
                dialogView_def.findViewById(R.id.ordinary).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        s_dialog.dismiss();
                        updateSetting(1, 0);
                        def.setText("普通");
                    }
                });
                dialogView_def.findViewById(R.id.high_def).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        s_dialog.dismiss();
                        updateSetting(1, 1);
                        def.setText("高清");
                    }
                });
                dialogView_def.findViewById(R.id.super_def).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        s_dialog.dismiss();
                        updateSetting(1, 2);
                        def.setText("超清");
                    }
                });
                dialogView_def.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        s_dialog.dismiss();
                    }
                });
                break;
            // Paper size picker, item 2. A0 to A4 map to 1 to 5 and automatic maps to 0, matching
            // the label mapping in initView.
            case R.id.paper_size_set:
                AlertDialog.Builder builder_ps = new AlertDialog.Builder(mContext);
                final View dialogView_ps = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_papersize_model, null);
                builder_ps.setView(dialogView_ps);
                final AlertDialog p_dialog = builder_ps.show();
                Window w_ps = p_dialog.getWindow();
                p_dialog.getWindow().setGravity(Gravity.BOTTOM);
                p_dialog.getWindow().setBackgroundDrawable(null);
                w_ps.setBackgroundDrawableResource(android.R.color.transparent);
                p_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                w_ps.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));
                // A0 is stored as 1; each following size adds one, up to A4 as 5.
                dialogView_ps.findViewById(R.id.A0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_dialog.dismiss();
                        updateSetting(2, 1);
                        paperSize.setText("A0");
                    }
                });
                dialogView_ps.findViewById(R.id.A1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_dialog.dismiss();
                        updateSetting(2, 2);
                        paperSize.setText("A1");
                    }
                });
                dialogView_ps.findViewById(R.id.A2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_dialog.dismiss();
                        updateSetting(2, 3);
                        paperSize.setText("A2");
                    }
                });
                dialogView_ps.findViewById(R.id.A3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_dialog.dismiss();
                        updateSetting(2, 4);
                        paperSize.setText("A3");
                    }
                });
                dialogView_ps.findViewById(R.id.A4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_dialog.dismiss();
                        updateSetting(2, 5);
                        paperSize.setText("A4");
                    }
                });
                // Automatic also resets the direction label to 横向, because updateSetting stores
                // direction 0 whenever paper size 0 is saved. Example: in group 2, tapping
                // automatic stores Ps 0 and Pd 0, and both labels change.
                dialogView_ps.findViewById(R.id.automatic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_dialog.dismiss();
                        updateSetting(2, 0);
                        paperSize.setText("自动");
                        paperDir.setText("横向");
                    }
                });
                // Cancelling keeps the current paper size and direction.
                dialogView_ps.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_dialog.dismiss();
                    }
                });
                break;
            // Paper direction picker, item 3: transverse is 0 (landscape) and portrait is 1.
            case R.id.paper_dir_set:
                AlertDialog.Builder builder_pd = new AlertDialog.Builder(mContext);
                final View dialogView_pd = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_paperdir_model, null);
                builder_pd.setView(dialogView_pd);
                final AlertDialog d_dialog = builder_pd.show();
                Window w_pd = d_dialog.getWindow();
                d_dialog.getWindow().setGravity(Gravity.BOTTOM);
                d_dialog.getWindow().setBackgroundDrawable(null);
                w_pd.setBackgroundDrawableResource(android.R.color.transparent);
                d_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                w_pd.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));

                // When the current group's paper size is automatic (Ps 0), the portrait option and
                // its divider are hidden, so only landscape can be chosen. This matches the
                // direction 0 that updateSetting forces.
                if (setType == 0) {
                    if (SharedPreferencesManager.getCADtoPDFPsSwitch(mContext) == 0) {
                        dialogView_pd.findViewById(R.id.driver).setVisibility(View.GONE);
                        dialogView_pd.findViewById(R.id.portrait).setVisibility(View.GONE);
                    }
                } else if (setType == 1) {
                    if (SharedPreferencesManager.getCADtoIMGPsSwitch(mContext) == 0) {
                        dialogView_pd.findViewById(R.id.driver).setVisibility(View.GONE);
                        dialogView_pd.findViewById(R.id.portrait).setVisibility(View.GONE);
                    }
                } else if (setType == 2) {
                    if (SharedPreferencesManager.getMCADtoPDFPsSwitch(mContext) == 0) {
                        dialogView_pd.findViewById(R.id.driver).setVisibility(View.GONE);
                        dialogView_pd.findViewById(R.id.portrait).setVisibility(View.GONE);
                    }
                } else if (setType == 3) {
                    if (SharedPreferencesManager.getMCADtoIMGPsSwitch(mContext) == 0) {
                        dialogView_pd.findViewById(R.id.driver).setVisibility(View.GONE);
                        dialogView_pd.findViewById(R.id.portrait).setVisibility(View.GONE);
                    }
                }

                // Landscape is stored as direction 0.
                dialogView_pd.findViewById(R.id.transverse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d_dialog.dismiss();
                        updateSetting(3, 0);
                        paperDir.setText("横向");
                    }
                });
                // Portrait is stored as direction 1; this option is shown only when the paper size
                // is not automatic.
                dialogView_pd.findViewById(R.id.portrait).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d_dialog.dismiss();
                        updateSetting(3, 1);
                        paperDir.setText("纵向");
                    }
                });
                // Cancel closes the direction dialog without saving.
                dialogView_pd.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d_dialog.dismiss();
                    }
                });
                break;
            // Image format picker, item -1: jpg is 0 and png is 1. updateSetting handles -1 only
            // in groups 1 and 3, the groups where initView shows this row.
            case R.id.trans_format_img_set:
                AlertDialog.Builder builder_tf = new AlertDialog.Builder(mContext);
                final View dialogView_tf = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_format_img_model, null);
                builder_tf.setView(dialogView_tf);
                final AlertDialog t_dialog = builder_tf.show();
                Window w_tf = t_dialog.getWindow();
                t_dialog.getWindow().setGravity(Gravity.BOTTOM);
                t_dialog.getWindow().setBackgroundDrawable(null);
                w_tf.setBackgroundDrawableResource(android.R.color.transparent);
                t_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                w_tf.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));
                // Stores jpg as 0 for the current image group.
                dialogView_tf.findViewById(R.id.format_jpg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        t_dialog.dismiss();
                        updateSetting(-1, 0);
                        transFormatImg.setText("jpg");
                    }
                });
                // Stores png as 1 for the current image group.
                dialogView_tf.findViewById(R.id.format_png).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        t_dialog.dismiss();
                        updateSetting(-1, 1);
                        transFormatImg.setText("png");
                    }
                });
                // Cancel closes the format dialog without saving.
                dialogView_tf.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        t_dialog.dismiss();
                    }
                });
                break;
            // Recognition mode picker, item 4: fuzzy is 0 and accurate is 1. updateSetting handles
            // item 4 only in groups 2 and 3.
            case R.id.rec_mode_set:
                AlertDialog.Builder builder_rm = new AlertDialog.Builder(mContext);
                final View dialogView_rm = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_dist_model, null);
                builder_rm.setView(dialogView_rm);
                final AlertDialog r_dialog = builder_rm.show();
                Window w_rm = r_dialog.getWindow();
                r_dialog.getWindow().setGravity(Gravity.BOTTOM);
                r_dialog.getWindow().setBackgroundDrawable(null);
                w_rm.setBackgroundDrawableResource(android.R.color.transparent);
                r_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                w_rm.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));
                // Stores fuzzy recognition as 0.
                dialogView_rm.findViewById(R.id.fuzzy_reg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        r_dialog.dismiss();
                        updateSetting(4, 0);
                        recMode.setText("模糊识别");
                    }
                });
                // Stores accurate recognition as 1.
                dialogView_rm.findViewById(R.id.accurate_reg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        r_dialog.dismiss();
                        updateSetting(4, 1);
                        recMode.setText("精准识别");
                    }
                });
                // Cancel closes the recognition dialog without saving.
                dialogView_rm.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        r_dialog.dismiss();
                    }
                });
                break;
            // Export mode picker, item 5: several PDFs is 0 and one merged PDF is 1. Only group 2
            // has a branch for item 5 in updateSetting.
            case R.id.export_mode_set:
                AlertDialog.Builder builder_em = new AlertDialog.Builder(mContext);
                final View dialogView_em = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_export_mode_model, null);
                builder_em.setView(dialogView_em);
                final AlertDialog e_dialog = builder_em.show();
                Window w_em = e_dialog.getWindow();
                e_dialog.getWindow().setGravity(Gravity.BOTTOM);
                e_dialog.getWindow().setBackgroundDrawable(null);
                w_em.setBackgroundDrawableResource(android.R.color.transparent);
                e_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                w_em.getDecorView().setPadding((int) TDevice.dpToPixel(10), 0, (int) TDevice.dpToPixel(10), (int) TDevice.dpToPixel(20));
                // Stores the several-PDFs choice as 0.
                dialogView_em.findViewById(R.id.export_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        e_dialog.dismiss();
                        updateSetting(5, 0);
                        exportMode.setText("转出多个PDF");
                    }
                });
                // Stores the merged-PDF choice as 1.
                dialogView_em.findViewById(R.id.export_one).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        e_dialog.dismiss();
                        updateSetting(5, 1);
                        exportMode.setText("合并为一个PDF");
                    }
                });
                // Cancel closes the export dialog without saving.
                dialogView_em.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        e_dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Sends an (item, val) pair from a dialog to the SharedPreferencesManager setter of the group
     * in setType. It checks no value range; the callers pass only the fixed constants shown in
     * onClick. An item code a group has no branch for, or a setType outside 0 to 3, writes
     * nothing.
     */
    private void updateSetting(int item, int val) {
        // setType is read here, not passed in, so it must already hold the value set in initView.
        switch (setType) {
            case 0:
                // Group 0 accepts items 0 to 3; codes -1, 4 and 5 fall through without a write.
                if (item == 0) {//转出PDF，0:黑白，1：彩色
                    SharedPreferencesManager.setCADtoPDFLcSwitch(mContext, val);
                } else if (item == 1) {//转出PDF，0: 普通，1：高清,2:超清
                    SharedPreferencesManager.setCADtoPDFDefSwitch(mContext, val);
                } else if (item == 2) {//转出PDF，0:自动 1: A0，2：A1,3:A2,4:A3,5:A4
                    SharedPreferencesManager.setCADtoPDFPsSwitch(mContext, val);
                    // Saving automatic paper size (0) also stores direction 0. Example: automatic
                    // then A3 leaves Ps 4 with Pd still 0 until the direction dialog changes it.
                    if (val == 0) {
                        SharedPreferencesManager.setCADtoPDFPdSwitch(mContext, 0);
                    }
                } else if (item == 3) {//转出PDF，0:横向，1：纵向
                    SharedPreferencesManager.setCADtoPDFPdSwitch(mContext, val);
                }
                break;
            // Group 1 accepts items -1 to 3; codes 4 and 5 fall through.
            case 1:
                if (item == -1) {//0: jpg,1：png
                    SharedPreferencesManager.setCADtoIMGFormatSwitch(mContext, val);
                } else if (item == 0) {//0:黑白，1：彩色
                    SharedPreferencesManager.setCADtoIMGLcSwitch(mContext, val);
                } else if (item == 1) {//0: 普通，1：高清,2:超清
                    SharedPreferencesManager.setCADtoIMGDefSwitch(mContext, val);
                } else if (item == 2) {//0:自动 1: A0，2：A1,3:A2,4:A3,5:A4
                    SharedPreferencesManager.setCADtoIMGPsSwitch(mContext, val);
                    // The same automatic paper size to landscape coupling, for the CADtoIMG keys.
                    if (val == 0) {
                        SharedPreferencesManager.setCADtoIMGPdSwitch(mContext, 0);
                    }
                } else if (item == 3) {//0:横向，1：纵向
                    SharedPreferencesManager.setCADtoIMGPdSwitch(mContext, val);
                }
                break;
            // Group 2 accepts items 0 to 5; only -1 falls through.
            case 2:
                if (item == 0) {//转出PDF，0:黑白，1：彩色
                    SharedPreferencesManager.setMCADtoPDFLcSwitch(mContext, val);
                } else if (item == 1) {//转出PDF，0: 普通，1：高清,2:超清
                    SharedPreferencesManager.setMCADtoPDFDefSwitch(mContext, val);
                } else if (item == 2) {//转出PDF，0:自动 1: A0，2：A1,3:A2,4:A3,5:A4
                    SharedPreferencesManager.setMCADtoPDFPsSwitch(mContext, val);
                    // The automatic paper size coupling again, for the MCADtoPDF keys.
                    if (val == 0) {
                        SharedPreferencesManager.setMCADtoPDFPdSwitch(mContext, 0);
                    }
                } else if (item == 3) {//转出PDF，0:横向，1：纵向
                    SharedPreferencesManager.setMCADtoPDFPdSwitch(mContext, val);
                } else if (item == 4) {//识别图框转出PDF，0:模糊，1:精准
                    SharedPreferencesManager.setMCADtoPDFRmSwitch(mContext, val);
                }else if(item == 5){//0:转出多个PDF，1:合并为一个PDF
                    SharedPreferencesManager.setMCADtoPDFEmSwitch(mContext, val);
                }
                break;
            // Group 3 accepts items -1 to 4; only 5 falls through.
            case 3:
                if (item == -1) {//0: jpg,1：png
                    SharedPreferencesManager.setMCADtoIMGFormatSwitch(mContext, val);
                } else if (item == 0) {//0:黑白，1：彩色
                    SharedPreferencesManager.setMCADtoIMGLcSwitch(mContext, val);
                } else if (item == 1) {//0: 普通，1：高清,2:超清
                    SharedPreferencesManager.setMCADtoIMGDefSwitch(mContext, val);
                } else if (item == 2) {//0:自动 1: A0，2：A1,3:A2,4:A3,5:A4
                    SharedPreferencesManager.setMCADtoIMGPsSwitch(mContext, val);
                    // The automatic paper size coupling again, for the MCADtoIMG keys.
                    if (val == 0) {
                        SharedPreferencesManager.setMCADtoIMGPdSwitch(mContext, 0);
                    }
                } else if (item == 3) {//0:横向，1：纵向
                    SharedPreferencesManager.setMCADtoIMGPdSwitch(mContext, val);
                } else if (item == 4) {//识别图框转出图片，0:模糊，1:精准
                    SharedPreferencesManager.setMCADtoIMGRmSwitch(mContext, val);
                }
                break;
        }
    }

    /**
     * Only delegates to BaseActivity; the listeners and dialogs hold no state of their own that
     * needs releasing here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
