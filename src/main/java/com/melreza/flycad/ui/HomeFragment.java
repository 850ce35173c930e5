/*
 * Home screen fragment that shows a daily price and a grid of conversion buttons, each of which
 * opens TransActivity with a numeric transType. On view creation it shows a default price text and
 * starts a price request whose first VIP entry replaces that text. If storage permissions are
 * already granted at that point, it also calls TeighaDwgJni.init once per process. Each click
 * checks storage permissions first, then login, and only then dispatches on the view id. A missing
 * permission triggers a system request and, when the stored switch allows, a dialog leading to the
 * app settings screen.
 */
package com.melreza.flycad.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Price;
import com.melreza.flycad.ui.base.BaseFragment;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;
import com.eltalia.android.TeighaDwgJni;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private SharedPreferences preferences;
    public static final String MY_HOME = "myHome";

    public static int stat65;
    public static int stat66;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @BindView(R.id.home_price)
    TextView homePrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Read and write external storage; the same array is used for the hasPermissions checks and
     * for the request.
     */
    private String[] permsLocation = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private List<String> permissions = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the options-menu callbacks at the end of the class to be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = getActivity().getSharedPreferences("stat", Context.MODE_PRIVATE);
        // Default text shown until getPrice succeeds, and kept if the request fails or returns no
        // VIP entry.
        homePrice.setText(Html.fromHtml("不限页数 仅需<font color='#3975C6'>0.3元</font>/天"));
        getPrice();
        permissions.add(permsLocation[0]);
        permissions.add(permsLocation[1]);
        if (EasyPermissions.hasPermissions(mContext, permsLocation)) {
            // isInit is static, so init runs at most once per process even when the fragment is
            // recreated. If permissions are missing here, init is skipped and only a later view
            // creation with permissions granted triggers it.
            if (!isInit) {
                TeighaDwgJni.init(AppConfig.ROOT_MDIR);
                isInit = true;
            }
        }
    }

    private static boolean isInit;

    @OnClick({R.id.cad_to_pdf, R.id.batch_to_pdf, R.id.batch_to_imgs,
            R.id.batch_to_svg, R.id.cad_to_dxf, R.id.cad_to_img,
            R.id.dxf_to_cad, R.id.pdf_to_cad, R.id.cad_to_dwf,
            R.id.dwf_to_cad, R.id.cad_to_svg, R.id.cad_to_t3,
            R.id.pay_btn, R.id.cad_to_cad, R.id.btn_open})
    public void onClick(View view) {
        if (!EasyPermissions.hasPermissions(mContext, permsLocation)) {
            Activity activity = ((Activity) mContext);
            // Request code 1. The click that caused the request is not replayed, so the user taps
            // again once access is granted.
            ActivityCompat.requestPermissions(activity, permsLocation, 1);
            // The switch read from SharedPreferencesManager decides whether the settings dialog
            // accompanies the system prompt, so with it on, both can appear at once.
            if (SharedPreferencesManager.getPermissionSwitch(mContext)) {
                getPermissionDialog();
            }
        } else {
            // When not logged in, every button, including the pay buttons, leads to LoginActivity
            // instead of its own action.
            if (!MyApp.getApp().isLogin()) {
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                // The transType values do not follow the button order; for example, cad_to_svg
                // sends 5 while cad_to_dxf sends 3, so read each case on its own.
                switch (view.getId()) {
                    case R.id.cad_to_pdf:
                        Intent intent = new Intent(mContext, TransActivity.class);
                        intent.putExtra("transType", 1);
                        startActivity(intent);
                        break;
                    case R.id.cad_to_img:
                        Intent intent1 = new Intent(mContext, TransActivity.class);
                        intent1.putExtra("transType", 2);
                        startActivity(intent1);
                        break;
                    case R.id.cad_to_svg:
                        Intent intent5 = new Intent(mContext, TransActivity.class);
                        intent5.putExtra("transType", 5);
                        startActivity(intent5);
                        break;
                    case R.id.cad_to_dxf:
                        Intent intent6 = new Intent(mContext, TransActivity.class);
                        intent6.putExtra("transType", 3);
                        startActivity(intent6);
                        break;
                    case R.id.cad_to_dwf:
                        Intent intent9 = new Intent(mContext, TransActivity.class);
                        intent9.putExtra("transType", 4);
                        startActivity(intent9);
                        break;
                    case R.id.cad_to_t3:
                        Intent intent10 = new Intent(mContext, TransActivity.class);
                        intent10.putExtra("transType", 6);
                        startActivity(intent10);
                        break;
                    case R.id.cad_to_cad:
                        Intent intent12 = new Intent(mContext, TransActivity.class);
                        intent12.putExtra("transType", 13);
                        startActivity(intent12);
                        break;
                    case R.id.dxf_to_cad:
                        Intent intent7 = new Intent(mContext, TransActivity.class);
                        intent7.putExtra("transType", 8);
                        startActivity(intent7);
                        break;
                    case R.id.dwf_to_cad:
                        Intent intent11 = new Intent(mContext, TransActivity.class);
                        intent11.putExtra("transType", 9);
                        startActivity(intent11);
                        break;
                    case R.id.batch_to_svg:
                        break;
                    case R.id.batch_to_pdf:
                        Intent intent2 = new Intent(mContext, TransActivity.class);
                        intent2.putExtra("transType", 10);
                        startActivity(intent2);
                        break;
                    case R.id.batch_to_imgs:
                        Intent intent3 = new Intent(mContext, TransActivity.class);
                        intent3.putExtra("transType", 11);
                        startActivity(intent3);
                        break;
                    case R.id.pdf_to_cad:
                        Intent intent4 = new Intent(mContext, TransActivity.class);
                        intent4.putExtra("transType", 7);
                        startActivity(intent4);
                        break;
                    // The open and pay buttons share one path, both calling TDevice.openVip.
                    case R.id.btn_open:
                    case R.id.pay_btn:
                        TDevice.openVip(mContext);
                        break;
                }
            }

        }
    }

    private void getPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_dialog_tip, null);
        builder.setView(view);
        //重新设置对话框的宽度
        LinearLayout linearLayout = view.findViewById(R.id.box);
        // The dialog box is three quarters of the screen width; for example, 1080 px gives 810,
        // with any fraction truncated by the int cast.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (TDevice.getScreenWidth() * 3.0f / 4), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        final AlertDialog dialog = builder.show();
        // Clearing the window background and then setting it transparent leaves only the inflated
        // layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touching outside does not dismiss the dialog; the user must choose a button.
        dialog.setCanceledOnTouchOutside(false);
        TextView title = view.findViewById(R.id.content);
        title.setText("权限获取");
        TextView content = view.findViewById(R.id.tip);
        content.setText("您已拒绝CAD飞图转换访问您的手机存储权限，显示文件、打开图纸等功能将无法使用。请重新授权");

        // The view with id btn_cancel carries the go-authorize label and btn_ok the cancel label;
        // the listeners below follow the labels, not the id names.
        TextView btnOne = view.findViewById(R.id.btn_cancel);
        btnOne.setText("去授权");
        TextView btnTwo = view.findViewById(R.id.btn_ok);
        btnTwo.setText("取消");
        btnTwo.setTextColor(getResources().getColor(R.color.new_blue));

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens this app's details page in system settings, addressed by a package URI,
                // where the user can grant storage access by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getPrice() {
        // The loading dialog stays up while the request runs and is dismissed on both success and
        // error.
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Api.service()
                .getPrice()
                .enqueue(new CB<Price>() {
                    @Override
                    public void success(Price price) {
                        loadingDialog.dismiss();
                        List<Price.DataBean.VipBean> vip = price.getData().getVip();
                        // Only the first VIP entry is used; an empty list leaves the default text
                        // in place.
                        if (vip.size() > 0) {
                            String prices = "不限页数 仅需<font color='#3975C6'>" + vip.get(0).getDayPrice() + "</font>";
                            homePrice.setText(Html.fromHtml(prices));
                        }
                    }

                    @Override
                    public void error(AppError e) {
                        loadingDialog.dismiss();
                        MyToast.showMiddle(e);
                    }
                });
    }

    /**
     * Left empty: a grant takes effect on the next click or view creation, both of which call
     * hasPermissions again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only delegates to the superclass; setHasOptionsMenu(true) in onCreate is what makes the
     * framework call this and onPrepareOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
