/*
 * Settings screen for PDF-to-CAD conversion, with a toolbar whose back arrow finishes the
 * activity. Tapping pdf_select shows a bottom dialog inflated from popup_view_trans_pdf_model. Its
 * three buttons, more, one and btn_cancel, each only dismiss the dialog, and no choice is stored.
 */
package com.melreza.flycad.ui;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.TDevice;

public class TransPDFToCADSetActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trans_pdfcad_set;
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.pdf_select})
    public void onClick(View view) {
        if (view.getId() == R.id.pdf_select) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // Inflated with no parent, so the layout's root parameters are dropped and the window
            // settings below decide the size.
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.popup_view_trans_pdf_model, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.show();

            // The window is styled after show. It sits at the bottom, ends with a transparent
            // background, and spans the full width at content height. It also gets 10dp side
            // padding and 20dp bottom padding, converted to pixels.
            Window window = dialog.getWindow();
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(null);
            //设置透明背景
            window.setBackgroundDrawableResource(android.R.color.transparent);
            //设置对话框大小
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            //设置弹窗内间距
            window.getDecorView().setPadding((int) TDevice.dpToPixel(10),0,(int)TDevice.dpToPixel(10),(int)TDevice.dpToPixel(20));
            // dialog is final so these listeners can close it.
            dialogView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
