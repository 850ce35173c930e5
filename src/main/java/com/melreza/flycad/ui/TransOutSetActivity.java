/*
 * Settings screen for conversion output: background white or black, lines in colour or
 * black-and-white, PDF or system typeface, and two on/off switches. initView loads each stored
 * value from SharedPreferencesManager into its control, and the listeners write every change
 * straight back, so the stored preferences hold all the state. onClick keeps two choices from
 * combining: black-and-white lines force a white background, and a black background forces colour
 * lines.
 */
package com.melreza.flycad.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.SharedPreferencesManager;

public class TransOutSetActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rg_bg_select)
    RadioGroup bgSelect;
    @BindView(R.id.line_color_set)
    RadioGroup lineColorSelect;
    @BindView(R.id.typeface_set)
    RadioGroup typefaceSet;
    @BindView(R.id.line_width_switch)
    Switch lineWidthSwitch;
    @BindView(R.id.discern_switch)
    Switch discernSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transout_set;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The listener is attached before check, so the initial check also fires it and writes the
        // loaded value back unchanged. Any stored value other than 0 shows as black.
        bgSelect.setOnCheckedChangeListener(new MyRadioButtonListener());
        int transBgSwitch = SharedPreferencesManager.getTransBgSwitch(mContext);
        if (transBgSwitch == 0) {
            bgSelect.check(R.id.rb_white);
        } else {
            bgSelect.check(R.id.rb_black);
        }

        lineColorSelect.setOnCheckedChangeListener(new MyRadioButtonListener());
        // 0 means colour lines, and any other value shows black-and-white.
        int lineColorSwitch = SharedPreferencesManager.getLineColorSwitch(mContext);
        if (lineColorSwitch==0) {
            lineColorSelect.check(R.id.line_colour);
        } else {
            lineColorSelect.check(R.id.line_bw);
        }

        typefaceSet.setOnCheckedChangeListener(new MyRadioButtonListener());
        // true selects the PDF typeface and false selects the system one.
        boolean typefaceSwitch = SharedPreferencesManager.getTypefaceSwitch(mContext);
        if (typefaceSwitch) {
            typefaceSet.check(R.id.typeface_pdf);
        } else {
            typefaceSet.check(R.id.typeface_sys);
        }

        // Here setChecked runs before the listener is attached, so loading the state writes
        // nothing back. Only the text style follows the stored value.
        if (SharedPreferencesManager.getLineWidthSwitch(mContext)){
            lineWidthSwitch.setChecked(true);
            lineWidthSwitch.setSwitchTextAppearance(mContext, R.style.s_true);
        }else {
            lineWidthSwitch.setChecked(false);
            lineWidthSwitch.setSwitchTextAppearance(mContext, R.style.s_false);
        }
        // Each toggle updates the switch text style and stores the new state at once.
        lineWidthSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置字状态（关、开）颜色
                if (isChecked){
                    lineWidthSwitch.setSwitchTextAppearance(mContext, R.style.s_true);
                    SharedPreferencesManager.setLineWidthSwitch(mContext,true);
                }else {
                    lineWidthSwitch.setSwitchTextAppearance(mContext, R.style.s_false);
                    SharedPreferencesManager.setLineWidthSwitch(mContext,false);
                }
            }
        });

        if (SharedPreferencesManager.getDiscernSwitch(mContext)){
            discernSwitch.setChecked(true);
            discernSwitch.setSwitchTextAppearance(mContext, R.style.s_true);
        }else {
            discernSwitch.setChecked(false);
            discernSwitch.setSwitchTextAppearance(mContext, R.style.s_false);
        }
        discernSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    discernSwitch.setSwitchTextAppearance(mContext, R.style.s_true);
                    SharedPreferencesManager.setDiscernSwitch(mContext,true);
                }else {
                    discernSwitch.setSwitchTextAppearance(mContext, R.style.s_false);
                    SharedPreferencesManager.setDiscernSwitch(mContext,false);
                }
            }
        });
    }

    /**
     * One listener serves all three radio groups. The button ids differ, so the switch tells the
     * groups apart, and an unmatched id such as -1 from a cleared group writes nothing.
     */
    class MyRadioButtonListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_black:
                    SharedPreferencesManager.setTransBgSwitch(mContext, 1);
                    break;
                case R.id.rb_white:
                    SharedPreferencesManager.setTransBgSwitch(mContext, 0);
                    break;
                case R.id.line_colour:
                    SharedPreferencesManager.setLineColorSwitch(mContext, 0);
                    break;
                case R.id.line_bw:
                    SharedPreferencesManager.setLineColorSwitch(mContext,1);
                    break;
                case R.id.typeface_pdf:
                    SharedPreferencesManager.setTypefaceSwitch(mContext, true);
                    break;
                case R.id.typeface_sys:
                    SharedPreferencesManager.setTypefaceSwitch(mContext, false);
                    break;
            }
        }
    }

    /**
     * Runs when line_bw or rb_black is clicked, alongside the group listener that stores the
     * choice. Example: the background is stored as 1 (black) and the user taps line_bw, so the
     * background is set to 0 and rb_white is checked, whose group listener writes 0 again. Tapping
     * rb_black while lines are 1 likewise resets lines to 0 and checks line_colour.
     */
    @OnClick({R.id.line_bw, R.id.rb_black})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.line_bw) {
            if (SharedPreferencesManager.getTransBgSwitch(mContext) == 1) {
                SharedPreferencesManager.setTransBgSwitch(mContext, 0);
                bgSelect.check(R.id.rb_white);
            }

        } else if (id == R.id.rb_black) {
            if (SharedPreferencesManager.getLineColorSwitch(mContext) == 1) {
                SharedPreferencesManager.setLineColorSwitch(mContext,0);
                lineColorSelect.check(R.id.line_colour);
            }

        }
    }
}
