/*
 * Shows the account page: the login name, the membership state, a badge with the feedback count
 * and an update dot, and it sends each tap to the login, account, membership, feedback, help,
 * settings or about screens. registerEvents redraws the header from MyApp's current user when the
 * view is created, on every onResume and on each "RLOGIN" broadcast. Pending feedback messages
 * live in feedList. getFeedBack, the "FEEDBACKNUM" broadcast and the feedback screens' results
 * each replace it, and every change reaches the badge through updateFeedNum. onViewCreated must
 * run before onClick, because the click counters write through the preferences it opens.
 */
package com.melreza.flycad.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.FeedBack;
import com.melreza.flycad.pojo.FeedbackMessage;
import com.melreza.flycad.pojo.MyCustom;
import com.melreza.flycad.pojo.Price;
import com.melreza.flycad.pojo.Version;
import com.melreza.flycad.ui.base.BaseFragment;
import com.melreza.flycad.ui.base.BrowerActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.CustomService;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.CircleImageView;
import com.melreza.flycad.widget.MyToast;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyVipFragment extends BaseFragment {
    public static final String MY_VIP = "my_vip";
    /**
     * Tap counters shared by every instance in the process. onClick increments stat28, stat37 and
     * stat39 and commits each new value under the keys "28", "37" and "39" of the "stat"
     * preferences.
     */
    public static int stat28 = 0;
    public static int stat29 = 0;
    public static int stat30 = 0;
    public static int stat31 = 0;
    public static int stat32 = 0;
    public static int stat33 = 0;
    public static int stat34 = 0;
    public static int stat35 = 0;
    public static int stat36 = 0;
    public static int stat37 = 0;
    public static int stat38 = 0;
    public static int stat39 = 0;
    public static int stat47 = 0;
    @BindView(R.id.head)
    CircleImageView iconHead;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.vip_time)
    TextView vipTime;
    @BindView(R.id.vip_time_sub)
    TextView vipSubTime;
    @BindView(R.id.vip_layout)
    LinearLayout vipLayout;
    @BindView(R.id.open_title)
    TextView openTitle;
    @BindView(R.id.open_subtitle)
    TextView openSubtitle;
    @BindView(R.id.open_vip)
    TextView openVip;
    @BindView(R.id.feedback_num)
    TextView feedbackNum;
    @BindView(R.id.red_tip)
    TextView redTip;

    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver feedNumReceiver;
    /**
     * Pending feedback messages behind the badge. Its size decides which screen the feedback
     * button opens, and each update replaces it whole rather than merging.
     */
    private List<FeedbackMessage> feedList = new ArrayList<>();
    /**
     * Set in onViewCreated; onClick writes the tap counters through it.
     */
    private SharedPreferences preferences;
    public static MyVipFragment newInstance() {
        return new MyVipFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks below are not called.
        setHasOptionsMenu(true);
    }

    /**
     * One handler for nine ids, chosen by view id. The bindings wrap it in a debouncing listener.
     * Taps that need a login send a logged-out user to LoginActivity instead.
     */
    @OnClick({R.id.nick_name, R.id.btn_feedback, R.id.setting, R.id.vip_center, R.id.open_vip, R.id.btn_setting, R.id.btn_help, R.id.btn_customer, R.id.more})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.nick_name:
                if (MyApp.getApp().isLogin()) {
                    startActivity(new Intent(mContext, AccountSettingActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.open_vip:
            case R.id.vip_center:
                // open_vip and vip_center share this branch, so both taps increase stat28.
                stat28++;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("28", stat28);
                // commit writes synchronously on the UI thread before the tap goes on.
                editor.commit();
                if (MyApp.getApp().isLogin()) {
                    // The dialog covers the wait for getPrice. Both callbacks dismiss it first, so
                    // it also closes when the fragment is no longer added.
                    final LoadingDialog c_dialog = new LoadingDialog(mContext);
                    c_dialog.show();
                    Api.service().getPrice().enqueue(new CB<Price>() {
                        @Override
                        public void success(Price price) {
                            c_dialog.dismiss();
                            // The user may have left the page while the prices loaded.
                            if (!isAdded()) {
                                return;
                            }
                            Intent intent = new Intent(mContext, VIPCenterActivity.class);
                            Bundle bundle = new Bundle();
                            // The vip and yjvip lists go to VIPCenterActivity as Serializable
                            // extras; the cast throws ClassCastException if a returned list is not
                            // Serializable.
                            bundle.putSerializable("vip_bean", (Serializable) price.getData().getVip());
                            bundle.putSerializable("yjvip_bean", (Serializable) price.getData().getYjvip());
                            // Only a flag goes along for the syyvip list: 0 when it is empty, 1
                            // otherwise. For example, a list of three entries sends 1.
                            if (price.getData().getSyyvip().size() == 0) {
                                bundle.putInt("syy_bean", 0);
                            } else {
                                bundle.putInt("syy_bean", 1);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        @Override
                        public void error(AppError e) {
                            c_dialog.dismiss();
                            // A failure only shows a toast; no screen opens.
                            MyToast.showMiddle(e);
                        }
                    });
                } else {
                    // When the login screen closes, onResume redraws the header for the new state.
                    startActivityForResult(new Intent(mContext, LoginActivity.class), 1);
                }
                break;

            case R.id.setting:
                intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_customer:
                TDevice.customerService(mContext);
                break;
            case R.id.btn_feedback:
                if (MyApp.getApp().isLogin()) {
                    // The number of pending messages picks the screen: none opens
                    // CustomerActivity, exactly one opens its answer directly, and two or more
                    // open the question list.
                    if (feedList.size() > 0) {
                        if (feedList.size() == 1) {
                            Intent intent2 = new Intent(mContext, CustomerAnswerActivity.class);
                            intent2.putExtra("data", feedList.get(0));
                            intent2.putExtra("ftype", 1);
                            startActivityForResult(intent2, 11);
                            // The stored copy of the single message is deleted as soon as its
                            // answer screen starts. Request 11's result then clears the list and
                            // the badge.
                            TDevice.deleteCustomMsg(mContext, feedList.get(0).getMsgid());
                        } else {
                            Intent intent1 = new Intent(mContext, CustomerQuestionActivity.class);
                            intent1.putExtra("customer", (Serializable) feedList);
                            // Request 10 returns the remaining messages as "outlist", which
                            // onActivityResult reads.
                            startActivityForResult(intent1, 10);

                        }
                    } else {
                        Intent intent3 = new Intent(mContext, CustomerActivity.class);
                        startActivity(intent3);
                    }

                } else {
                    Intent intent2 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.btn_help:
                intent = new Intent(mContext, BrowerActivity.class);
                intent.putExtra("url", "http://pub.example/mobile/ftpage/help.html");
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
                break;
            case R.id.btn_setting:
                stat39++;
                SharedPreferences.Editor editor1 = preferences.edit();
                editor1.putInt("39", stat39);
                editor1.commit();
                // This tap also retires the update dot. Saving the switch as false keeps
                // updateVersion from showing the dot again.
                if (redTip.getVisibility() == View.VISIBLE) {
                    redTip.setVisibility(View.GONE);
                    SharedPreferencesManager.setVersionRedTipSwitch(mContext, false);
                }
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.more:
                stat37++;
                SharedPreferences.Editor editor2 = preferences.edit();
                editor2.putInt("37", stat37);
                editor2.commit();
                startActivity(new Intent(mContext, MoreActivity.class));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = getActivity().getSharedPreferences("stat", Context.MODE_PRIVATE);
        // The header is drawn first from the cached user. updateVersion then asks the server about
        // the installed version code.
        registerEvents();
        updateVersion();
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // After a login broadcast, pending feedback is fetched and the header is redrawn
                // for the new user.
                if (intent.getAction().equals("RLOGIN")) {
                    getFeedBack();
                    registerEvents();
                }
            }
        };
        // Registered on the host activity and unregistered in onDestroyView. Both receivers
        // reference this fragment's views.
        getActivity().registerReceiver(loginReceiver, new IntentFilter("RLOGIN"));
        feedNumReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("FEEDBACKNUM")) {
                    // The broadcast carries the full list under "feedlist". It replaces feedList,
                    // and the badge shows its size.
                    feedList = (List<FeedbackMessage>) intent.getSerializableExtra("feedlist");
                    updateFeedNum(feedList.size());
                }

            }
        };
        getActivity().registerReceiver(feedNumReceiver, new IntentFilter("FEEDBACKNUM"));
    }

    /**
     * Requests the static message and starts CustomService in both callbacks, so the service
     * starts whether the request succeeds or fails. The response body is not used.
     */
    private void startCustomerService(){
        Api.service().getStaticMessage().enqueue(new CB<MyCustom>() {
            @Override
            public void success(MyCustom myCustom) {
                Intent service = new Intent(mContext, CustomService.class);
                mContext.startService(service);
            }

            @Override
            public void error(AppError e) {
                Intent service = new Intent(mContext, CustomService.class);
                mContext.startService(service);
            }
        });
    }

    /**
     * Rebuilds the header for one of four states: logged out, logged in without membership (isVip
     * 0), enterprise member (isVip 2), or paying member (isVip 1) with an end date. It runs again
     * on each onResume and login broadcast, so each branch overwrites the texts, images and
     * visibilities the previous call left. Logged-in calls also go through startCustomerService.
     */
    private void registerEvents() {
        if (MyApp.getApp().isLogin()) {
            startCustomerService();
            nickName.setText(MyApp.getApp().getMyUser().getData().getName());
            if (MyApp.getApp().getMyUser().getData().getIsVip() != 0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd H:m:s");
                String nt = sdf2.format(Long.valueOf(MyApp.getApp().getMyUser().getData().getEndTime()));
                String format = sdf2.format(new Date());
                // getEndTime is multiplied by 1000 here, turning seconds into the milliseconds
                // SimpleDateFormat expects, and only the date part is kept for display.
                String timeStamp2Date = new SimpleDateFormat("yyyy-MM-dd").format(MyApp.getApp().getMyUser().getData().getEndTime() * 1000L);
                long days = 0;
                try {
                    // If either string fails to parse, the catch skips all the member view updates
                    // below, so those views stay as the previous call set them.
                    days = (simpleDateFormat.parse(nt).getTime() - simpleDateFormat.parse(format).getTime()) / (24 * 60 * 60 * 1000);
                    vipTime.setTextColor(getResources().getColor(R.color.vip_new_color));
                    openSubtitle.setText("已享受所有会员特权");
                    // A nonzero isVip other than 1 or 2 changes only the text color and the
                    // subtitle set above.
                    if (MyApp.getApp().getMyUser().getData().getIsVip() == 2) {
                        iconHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_qy_head));
                        vipTime.setText("企业会员");
                        vipSubTime.setVisibility(View.GONE);
                        openTitle.setText("永久会员");
                        openVip.setVisibility(View.GONE);
                        vipLayout.setBackgroundResource(R.drawable.icon_my_bg);
                    } else if (MyApp.getApp().getMyUser().getData().getIsVip() == 1) {
                        iconHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip_head));
                        vipTime.setText("VIP会员至：");
                        vipSubTime.setVisibility(View.VISIBLE);
                        vipSubTime.setText(timeStamp2Date);
                        openTitle.setText("付费会员");
                        openVip.setVisibility(View.VISIBLE);
                        openVip.setText("立即续费");
                        vipLayout.setBackgroundResource(R.drawable.icon_my_bg);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Logged in without membership: the name stays the user's, and the header shows
                // the join prompt and the open button.
                iconHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_header));
                vipTime.setText("开通会员享受所有权益");
                vipTime.setTextColor(getResources().getColor(R.color.textGrayGray));
                vipSubTime.setVisibility(View.GONE);
                openTitle.setText("开通会员");
                openSubtitle.setText("开通即享受所有会员特权");
                openVip.setVisibility(View.VISIBLE);
                openVip.setText("立即开通");
                vipLayout.setBackgroundResource(R.drawable.icon_my_bg);
            }
        } else {
            // Logged out: the name view becomes the login prompt, and tapping it opens
            // LoginActivity through onClick.
            iconHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_header));
            nickName.setText("点我登录");
            vipTime.setText("登录后可转换任意文件");
            vipTime.setTextColor(getResources().getColor(R.color.textGrayGray));
            vipSubTime.setVisibility(View.GONE);
            openTitle.setText("开通会员");
            openSubtitle.setText("开通即享受所有会员特权");
            openVip.setVisibility(View.VISIBLE);
            openVip.setText("立即开通");
            vipLayout.setBackgroundResource(R.drawable.icon_my_bg);
        }
    }

    /**
     * Shows the count as text, for example 3 gives "3". A zero or negative count hides the badge.
     */
    private void updateFeedNum(int num) {
        if (num > 0) {
            feedbackNum.setVisibility(View.VISIBLE);
            feedbackNum.setText(num + "");
        } else {
            feedbackNum.setVisibility(View.GONE);
        }
    }

    private void getFeedBack() {
        // With no id returned there is nothing to request, and the list and badge stay as they
        // are.
        String cuId = TDevice.readCustomMsg(mContext, "7");
        if (cuId == null) {
            return;
        }
        final List<FeedbackMessage> m_feedList = new ArrayList<>();
        Api.service().getMessage(cuId).enqueue(new CB<FeedBack>() {
            @Override
            public void success(FeedBack feedBack) {
                if (feedBack == null) {
                    return;
                }
                // Codes 1 and 2 are kept as pending, code 4 has its stored copy deleted, and other
                // codes are skipped. For example, codes 1, 4, 2, 3 keep two messages, delete one
                // and set the badge to 2.
                if (feedBack.getList().size() > 0) {
                    for (int i = 0; i < feedBack.getList().size(); i++) {
                        if (feedBack.getList().get(i).getCode() == 1 || feedBack.getList().get(i).getCode() == 2) {
                            m_feedList.add(feedBack.getList().get(i));
                        }
                        if (feedBack.getList().get(i).getCode() == 4) {
                            TDevice.deleteCustomMsg(mContext, feedBack.getList().get(i).getMsgid());
                        }
                    }
                    // An empty result leaves the old feedList and badge in place instead of
                    // clearing them.
                    if (m_feedList.size() > 0) {
                        feedList = m_feedList;
                        updateFeedNum(m_feedList.size());
                    }
                }
            }

            @Override
            public void error(AppError e) {

            }
        });
    }

    private void updateVersion() {
        int verCode = TDevice.getVersionCode();
        Api.service().update(verCode).enqueue(new CB<Version>() {
            @Override
            public void success(Version version) {
                // A nonzero result means the server offers an update. The dot then appears only
                // while the saved switch is on, and the btn_setting tap turns that switch off.
                if (version.getResult()!=0){
                    //有更新
                    if (SharedPreferencesManager.getVersionRedTipSwitch(mContext)) {
                        redTip.setVisibility(View.VISIBLE);
                    }else {
                        redTip.setVisibility(View.GONE);
                    }
                }else {
                    redTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(AppError e) {
                // A failed check hides the dot.
                redTip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header each time the fragment returns, so it matches MyApp's current user
        // after the login, account or membership screens.
        registerEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, request 10 takes the remaining list from "outlist". The new count goes
        // to the badge and, in a "FEEDMAINNUM" broadcast under "numText", to other listeners.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            feedList = (List<FeedbackMessage>) data.getSerializableExtra("outlist");
            updateFeedNum(feedList.size());
            Intent intent = new Intent("FEEDMAINNUM");
            intent.putExtra("numText", feedList.size());
            MyApp.getApp().sendBroadcast(intent);
        }
        // Request 11 clears the list and badge and broadcasts 0 for any result code, because the
        // one answered message was deleted when its screen opened.
        if (requestCode == 11) {
            updateFeedNum(0);
            feedList.clear();
            Intent intent = new Intent("FEEDMAINNUM");
            intent.putExtra("numText", 0);
            MyApp.getApp().sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receivers are registered on the activity, so they must be removed here and not when
        // the fragment itself is destroyed.
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
        if (feedNumReceiver != null) {
            getActivity().unregisterReceiver(feedNumReceiver);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens SettingActivity and reports the event as handled.
        startActivity(new Intent(mContext, SettingActivity.class));
        return true;
    }

}
