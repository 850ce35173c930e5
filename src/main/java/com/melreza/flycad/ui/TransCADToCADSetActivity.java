/*
 * Lets the user choose a CAD version, which is stored in shared preferences as an index from 0 to
 * 6 and shown as a label from R14 to R2018-R2019. initView() reads the stored index and shows its
 * label in cadEdition. Tapping cad_select opens a bottom dialog whose seven option buttons each
 * save an index and set the same label. The index-to-label pairs appear both in initView() and in
 * the dialog handlers, so both places must change together.
 */
package com.melreza.flycad.ui;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;

public class TransCADToCADSetActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Package-private so the binding class in the same package can assign it; it shows the label
     * of the stored index.
     */
    @BindView(R.id.cad_edition)
    TextView cadEdition;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_trans_cadcad_set;
    }

    @Override
    protected void initView() {
        // The support action bar exists only after setSupportActionBar, so the back arrow is
        // enabled after that call; tapping the arrow finishes the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Maps the stored index to its label; for example, a stored 3 shows R2007-R2009. A value
        // outside 0 to 6 matches no case and leaves the text from the layout.
        switch (SharedPreferencesManager.getCADtoCADSwitch(mContext)) {
            case 0:
                cadEdition.setText("R14");
                break;
            case 1:
                cadEdition.setText("R2000-R2003");
                break;
            case 2:
                cadEdition.setText("R2004-R2006");
                break;
            case 3:
                cadEdition.setText("R2007-R2009");
                break;
            case 4:
                cadEdition.setText("R2010-R2012");
                break;
            case 5:
                cadEdition.setText("R2013-R2017");
                break;
            case 6:
                cadEdition.setText("R2018-R2019");
                break;
        }
    }

    @OnClick({R.id.cad_select})
    public void onClick(View view) {
        // Only cad_select is handled; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.cad_select:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Inflated with a null parent because setView hands the view to the AlertDialog,
                // which supplies its own container.
                final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_select_model, null);
                builder.setView(dialogView);
                // dialog and dialogView are final so the button listeners below can capture them;
                // the window is adjusted after show() has created it.
                final AlertDialog dialog = builder.show();
                Window window = dialog.getWindow();
                dialog.getWindow().setGravity(Gravity.BOTTOM); //可以设置显示的位置
                dialog.getWindow().setBackgroundDrawable(null); //设置对话框背景为透明
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Width fills the screen and height wraps the options; the decor view padding
                // leaves 10dp on each side, 20dp at the bottom and none at the top, each converted
                // by TDevice.dpToPixel and truncated to int.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.getDecorView().setPadding(((int) TDevice.dpToPixel(10)),0,((int) TDevice.dpToPixel(10)),((int) TDevice.dpToPixel(20)));
                // Each option dismisses the dialog, saves its index and sets the label, using the
                // same pairs as initView(); r14 saves 0.
                dialogView.findViewById(R.id.r14).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesManager.setCADtoCADSwitch(mContext, 0);
                        cadEdition.setText("R14");
                    }
                });
                dialogView.findViewById(R.id.r2000).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesManager.setCADtoCADSwitch(mContext, 1);
                        cadEdition.setText("R2000-R2003");
                    }
                });
                dialogView.findViewById(R.id.r2004).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesManager.setCADtoCADSwitch(mContext, 2);
                        cadEdition.setText("R2004-R2006");
                    }
                });
                dialogView.findViewById(R.id.r2007).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesManager.setCADtoCADSwitch(mContext, 3);
                        cadEdition.setText("R2007-R2009");
                    }
                });
                // The button with id r2020 saves index 4, which initView() shows as R2010-R2012.
                dialogView.findViewById(R.id.r2020).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesManager.setCADtoCADSwitch(mContext, 4);
                        cadEdition.setText("R2010-R2012");
                    }
                });
                dialogView.findViewById(R.id.r2013).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesManager.setCADtoCADSwitch(mContext, 5);
                        cadEdition.setText("R2013-R2017");
                    }
                });
                dialogView.findViewById(R.id.r2018).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesManager.setCADtoCADSwitch(mContext, 6);
                        cadEdition.setText("R2018-R2019");
                    }
                });
                // Cancel only dismisses the dialog and leaves the stored index and the label
                // unchanged.
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
