/*
 * Hosts three bottom tabs (home, converted files and the account tab) and switches between them by
 * hiding and showing cached fragments rather than replacing them. The account tab's label follows
 * login state through the UPRADIOGROUP broadcast, and a red count badge follows FEEDMAINNUM
 * broadcasts. At creation it starts TJService and the thread pool. When the first requested
 * permission is granted, it copies font and configuration assets to external storage, initialises
 * TeighaDwgJni, and broadcasts PERMISSIONS. On destroy it removes the stored token, password and
 * VIP entries, shuts the named thread pool and unregisters both receivers.
 */
package com.melreza.flycad.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.utils.BadgeFactory;
import com.melreza.flycad.utils.FileManager;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.StatSulUtils;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.utils.TJService;
import com.melreza.flycad.utils.ThreadPoolManager;
import com.melreza.flycad.widget.BadgeView;
import com.eltalia.android.TeighaDwgJni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    public static int stat60;
    public static int stat58;
    /**
     * Holds the fragment tag of the selected tab, for example "trans_all_file", and is set in
     * onCheckedChanged.
     */
    public static String currentType;   //切换界面的类型
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mPressedTime = 0;
    private SharedPreferences preferences;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.my_vip)
    RadioButton my_vip;

    @BindView(R.id.tip)
    TextView myTip;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.radio_tab)
    RadioGroup radio_tab;

    private Context context;

    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver badgeReceiver;
    /**
     * Fragment currently visible in content_main; addOrShowFragment hides it when a different tab
     * is chosen.
     */
    private Fragment currentFragment;
    /**
     * Each tab's fragment is cached so it is created only once; after recreation onCreate recovers
     * them by tag.
     */
    HomeFragment homeFragment;
    TransFileFragment transAllFileFragment;
    TransFileFragment transCADFragment;
    TransFileFragment transPDFFragment;
    TransFileFragment transIMGFragment;
    TransFileFragment transDXFFragment;
    TransFileFragment transDWFFragment;
    TransFileFragment transSVGFragment;
    MyVipFragment vipFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 28 on, the window's content is kept out of the display-cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }

        preferences = getSharedPreferences("stat", Context.MODE_PRIVATE);

        TDevice.init(MyApp.getApp());
        StatSulUtils.start();
        startService(new Intent(this, TJService.class));
        ThreadPoolManager.getInstance();

        // After recreation the fragment manager has already restored the added fragments, so they
        // are found by the tags addOrShowFragment used instead of being created again.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("myHome");
            transAllFileFragment = (TransFileFragment) fragmentManager.findFragmentByTag("trans_all_file");
            transCADFragment = (TransFileFragment) fragmentManager.findFragmentByTag("trans_cad");
            transPDFFragment = (TransFileFragment) fragmentManager.findFragmentByTag("trans_pdf");
            transIMGFragment = (TransFileFragment) fragmentManager.findFragmentByTag("trans_img");
            transDXFFragment = (TransFileFragment) fragmentManager.findFragmentByTag("trans_dxf");
            transDWFFragment = (TransFileFragment) fragmentManager.findFragmentByTag("trans_dwf");
            transSVGFragment = (TransFileFragment) fragmentManager.findFragmentByTag("trans_svg");
            vipFragment = (MyVipFragment) fragmentManager.findFragmentByTag("my_vip");
        }
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        context = this;
        RadioGroup radioGroup = ButterKnife.findById(this,R.id.radio_tab);
        radioGroup.setOnCheckedChangeListener(this);


        // Checking the home button calls onCheckedChanged, which adds the home fragment; the
        // listener is set just above so this first switch takes place.
        switchRadio();
        // Sets the account tab label for the login state at startup; later changes arrive through
        // UPRADIOGROUP.
        updateRadio();

        //登录后更新tabbel
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("UPRADIOGROUP")) {
                    updateRadio();
                }
            }
        };
        context.registerReceiver(loginReceiver, new IntentFilter("UPRADIOGROUP"));

        //修改我的红点
        badgeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("FEEDMAINNUM")) {
                    int numText = intent.getIntExtra("numText", 0);

                    // The badge is created on demand. A count of 0 removes it and drops the
                    // reference, so the next broadcast builds a new one; for example 3 shows "3",
                    // then 0 removes it.
                    if (badge == null) {
                        badge = BadgeFactory.createCircle(context)
                                .setWidth(17)
                                .setHeight(17)
                                .setBadgeBackgroundColor(Color.parseColor("#f52020"))
                                .setBindView(myTip);
                    }
                    badge.setBadgeText(numText);
                    if (numText == 0) {
                        badge.removebindView();
                        badge = null;
                    }
                }
            }
        };
        context.registerReceiver(badgeReceiver, new IntentFilter("FEEDMAINNUM"));

    }

    public void switchRadio(){
        RadioGroup radioGroup = ButterKnife.findById(this,R.id.radio_tab);
        radioGroup.check(R.id.radio_home);
    }

    /**
     * Only the label differs between the two states. Both branches set the same drawable, whose
     * bounds are set from its minimum size because setCompoundDrawables draws nothing without
     * bounds.
     */
    private void updateRadio() {  //更新按钮显示文本
        if (MyApp.getApp().isLogin()) {
            my_vip.setText("我的");

            Drawable drawable = getResources().getDrawable(R.drawable.app_bar_my_checkbox);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            my_vip.setCompoundDrawables(null, drawable, null, null);
        } else {
            my_vip.setText("未登录");

            Drawable drawable = getResources().getDrawable(R.drawable.app_bar_my_checkbox);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            my_vip.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each case creates its fragment on first use, hides the toolbar, sets the title and
        // records currentType, then shows the fragment under the same tag that onCreate searches
        // for.
        switch (checkedId) {
            case R.id.radio_home:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                }
                toolbar.setVisibility(View.GONE);
                toolbarTitle.setText(R.string.app_name);
                currentType = "myHome";
                addOrShowFragment(homeFragment, "myHome");
                break;
            case R.id.radio_transfile:
                if (transAllFileFragment == null) {
                    transAllFileFragment = TransFileFragment.newInstance("trans_all_file");
                }
                toolbar.setVisibility(View.GONE);
                toolbarTitle.setText("已转文件");
                currentType = "trans_all_file";
                addOrShowFragment(transAllFileFragment, "trans_all_file");
                break;
            case R.id.my_vip:
                if (vipFragment == null) {
                    vipFragment = MyVipFragment.newInstance();
                }
                toolbar.setVisibility(View.GONE);
                toolbarTitle.setText(R.string.app_name);
                currentType = "my_vip";
                addOrShowFragment(vipFragment, "my_vip");
                break;
        }

        //强制调用onCreateOptionsMenu方法
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    /**
     * Shows the given fragment and hides the current one in one transaction. A fragment is added
     * with its tag only the first time, so later switches keep its state; choosing the fragment
     * already shown returns before anything is committed.
     */
    private void addOrShowFragment(Fragment fragment, String flag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == fragment) {
            return;
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.content_main, fragment, flag);
        }

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    Toast toast;

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. For example, presses at 0 and 1500 ms leave the screen,
        // while presses at 0 and 2500 ms only show the toast again.
        if (mNowTime - mPressedTime > 2000) {
            mPressedTime = mNowTime;
            toast = Toast.makeText(this, R.string.system_exit, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // toast has always been created by this point, because the first press after start
            // takes the branch above.
            toast.cancel();
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides the outcome.
        if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FlyCAD";
            initData(path);
            // Assets are copied into FlyCAD and AppConfig.FONT_FILE before TeighaDwgJni.init runs
            // with AppConfig.ROOT_MDIR, and PERMISSIONS is broadcast only after all three steps.
            checkFile();
            TeighaDwgJni.init(AppConfig.ROOT_MDIR);

            Intent intent = new Intent("PERMISSIONS");
            context.sendBroadcast(intent);
        } else {
            // An empty permissions array means the request was interrupted, so there is nothing to
            // record.
            if (permissions.length == 0) {
                return;
            }
            List<String> deniedPermissionList = new ArrayList<>();
            deniedPermissionList.add(permissions[0]);
            deniedPermissionList.add(permissions[1]);

            //deniedPermissionList 表示上面权限数组中有“拒绝并不再提醒”的权限
            if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissionList)) {
                SharedPreferencesManager.setPermissionSwitch(context, true);
            }
        }
    }

    //拷贝.ctb及字体文件
    private void checkFile() {
        // Each asset is copied to AppConfig.FONT_FILE under its bare file name, dropping the font/
        // folder prefix.
        FileManager.copyFromAssets(this, "monochrome.ctb", AppConfig.FONT_FILE + "monochrome.ctb");
        FileManager.copyFromAssets(this, "font/adinit.dat", AppConfig.FONT_FILE + "adinit.dat");
        FileManager.copyFromAssets(this, "font/hztxt.shx", AppConfig.FONT_FILE + "hztxt.shx");
        FileManager.copyFromAssets(this, "font/tssdeng.shx", AppConfig.FONT_FILE + "tssdeng.shx");
    }

    //把字体拷贝到存储卡
    private void initData(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each name may be an asset folder or a single file; copyAssets2Data tells them apart by
        // listing it.
        String[] assetNames = {"fonts", "acad.fmp", "acad.pgp", "adinit.dat", "bigfont.ini"};
        for (String name : assetNames) {
            copyAssets2Data(path, name);
        }
    }

    /**
     * Mirrors an asset path under path, recursing into folders. A name with children is treated as
     * a folder, created and walked; otherwise it is copied in 1024-byte chunks. For example,
     * "fonts" with a child "a.shx" creates path/fonts and writes path/fonts/a.shx.
     */
    private void copyAssets2Data(String path, String name) {
        try {
            String[] list = getAssets().list(name);
            if (list.length > 0) {  //是目录
                File file = new File(path + File.separator + name);
                file.mkdirs();
                for (String s : list) {
                    //如果更目录是assets
                    if (name.isEmpty()) {
                        copyAssets2Data(path, s);
                    } else {
                        copyAssets2Data(path, name + File.separator + s);
                    }
                }
            } else {  //是文件
                InputStream is = getAssets().open(name);
                File file = new File(path + File.separator + name);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                    is.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private BadgeView badge = null;

    @Override
    protected void onResume() {
        // Resets the AppDraw flag each time this screen comes back to the foreground.
        SharedPreferencesManager.setAppDraw(getApplicationContext(), false);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除保存的登录信息
        getSharedPreferences("flycadlogin", Context.MODE_PRIVATE).edit().remove("m_token").remove("m_password").remove("m_vip").commit();
        // Shuts down the pool registered as MYTHREADPOOL with ThreadPoolManager, whose instance is
        // first fetched in onCreate.
        ThreadPoolManager.getInstance().exitThreadPool("MYTHREADPOOL");


        // Both receivers were registered through context in onCreate, so they are unregistered
        // from it here.
        if (loginReceiver != null) {
            context.unregisterReceiver(loginReceiver);
        }

        if (badgeReceiver != null) {
            context.unregisterReceiver(badgeReceiver);
        }
        this.finish();
    }

    /**
     * Kills each process returned by getRunningAppProcesses except its own, then kills its own
     * process, which ends the app.
     */
    private void killAppProcess(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo amPro : mRunningProcess) {
            if (amPro.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(amPro.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
