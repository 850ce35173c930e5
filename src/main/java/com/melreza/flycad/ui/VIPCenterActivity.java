/*
 * Shows the membership purchase screen. Tier prices passed in by the launching Intent fill three
 * tabs (time-limited VIP, lifetime VIP, private cloud), the user's membership status drives the
 * header, and the pay button creates an order on the server and hands its number to PayActivity.
 * The field payType carries the current choice between the tab listener, the card click handlers,
 * init and the order callback. init runs once from initView and again on the "RFVIP" broadcast or
 * a result with request code 99, so it must stay safe to repeat. The receiver registered in
 * initView is unregistered in onDestroy.
 */
package com.melreza.flycad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.MyOrder;
import com.melreza.flycad.pojo.Price;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.CircleImageView;
import com.melreza.flycad.widget.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * initView uses the bound views straight away, so the BaseActivity lifecycle must bind them before
 * calling it; mContext used below is inherited from BaseActivity.
 */
public class VIPCenterActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.head)
    CircleImageView iconHead;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.vip_time)
    TextView vipTime;
    @BindView(R.id.vip_desc)
    TextView vipDesc;
    @BindView(R.id.open_vip)
    TextView openVip;
    @BindView(R.id.radio_vip)
    RadioButton radioVip;
    @BindView(R.id.radio_yjvip)
    RadioButton radioYjvip;
    @BindView(R.id.radio_cloud)
    RadioButton radioCloud;
    @BindView(R.id.radio_switch)
    RadioGroup radioSwitch;

    @BindView(R.id.year_title)
    TextView yearTitle;
    @BindView(R.id.year_price)
    TextView yearPrice;
    @BindView(R.id.year_average)
    TextView yearAverage;
    @BindView(R.id.year_tip)
    TextView yearTip;
    @BindView(R.id.year_select)
    LinearLayout yearSelect;


    @BindView(R.id.month_title)
    TextView monthTitle;
    @BindView(R.id.month_price)
    TextView monthPrice;
    @BindView(R.id.month_average)
    TextView monthAverage;
    @BindView(R.id.month_tip)
    TextView monthTip;
    @BindView(R.id.month_select)
    LinearLayout monthSelect;
    @BindView(R.id.day_title)
    TextView dayTitle;
    @BindView(R.id.day_price)
    TextView dayPrice;

    @BindView(R.id.yjvip_price)
    TextView yjvipPrice;
    @BindView(R.id.yjvip_tip)
    TextView yjvipTip;
    @BindView(R.id.public_cloud)
    TextView publicCloud;

    @BindView(R.id.day_average)
    TextView dayAverage;
    @BindView(R.id.day_tip)
    TextView dayTip;
    @BindView(R.id.day_select)
    LinearLayout daySelect;

    @BindView(R.id.vip_year)
    RelativeLayout vipYear;
    @BindView(R.id.vip_month)
    RelativeLayout vipMonth;
    @BindView(R.id.vip_day)
    RelativeLayout vipDay;

    @BindView(R.id.vip_forever)
    RelativeLayout vipForever;
    @BindView(R.id.vip_cloud_consult)
    RelativeLayout vipCloudConsult;
    @BindView(R.id.btn_pay)
    LinearLayout btnPay;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.pay_vip)
    TextView payVip;
    @BindView(R.id.btn_consult)
    TextView btnConsult;
    @BindView(R.id.vip_layout)
    LinearLayout vipLayout;
    @BindView(R.id.txt_switch)
    TextView txtSwitch;

    @BindView(R.id.vip_pay_layout)
    LinearLayout vipPayLayout;
    @BindView(R.id.vip_forever_layout)
    LinearLayout vipForeverLayout;
    @BindView(R.id.vip_private_layout)
    LinearLayout vipPrivateLayout;

    /**
     * Selection code: 0, 1 and 2 index vipBean (year, month, day), 3 means the first yjvipBean
     * entry, and -1 means a consult-only choice with nothing to buy. It starts at 0 to match the
     * year card that the tab listener and the layout show first.
     */
    private int payType = 0;
    /**
     * Replaced in initView by the "vip_bean" extra and read by position, so entries 0, 1 and 2
     * must be the year, month and day tiers in that order.
     */
    List<Price.DataBean.VipBean> vipBean = new ArrayList<>();
    /**
     * Replaced by the "yjvip_bean" extra; entry 0 is the lifetime price that can be bought, and
     * init shows the price of entry 1, when present, in the public-cloud card.
     */
    List<Price.DataBean.YjvipBean> yjvipBean = new ArrayList<>();
    /**
     * Only the value 1 makes the private-cloud tab visible; a missing extra reads as 0.
     */
    int syyBean = 0;

    public static int stat68 = 0;
    /**
     * Opens the private "stat" preferences file in initView.
     */
    private SharedPreferences preferences;

    /**
     * Whole days from now until the membership end, set in init for members only; it keeps its
     * previous value if parsing fails.
     */
    private int days;
    /**
     * Held so onDestroy can unregister exactly the instance registered in initView.
     */
    private BroadcastReceiver receiver = null;

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The extra may be absent and the cast is unchecked, so vipBean can be null or hold fewer
        // than three entries. init guards against both, but the tab and card handlers index it
        // directly.
        vipBean = (List<Price.DataBean.VipBean>) getIntent().getSerializableExtra("vip_bean");
        yjvipBean = (List<Price.DataBean.YjvipBean>) getIntent().getSerializableExtra("yjvip_bean");
        syyBean = getIntent().getIntExtra("syy_bean", 0);
        preferences = mContext.getSharedPreferences("stat", MODE_PRIVATE);

        // The tab is checked before the listener is attached, so this first check does not run the
        // listener. The starting sections and highlights therefore come from the layout and init.
        radioSwitch.check(R.id.radio_vip);
        radioSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_vip:
                        payType = 0;
                        btnPay.setVisibility(View.VISIBLE);

                        // Enterprise members (isVip 2) never get a pay button. Everyone else sees
                        // the year price, because this branch has just reset payType to 0.
                        if (MyApp.getApp().getMyUser().getData().getIsVip() == 2) {
                            btnPay.setVisibility(View.GONE);
                        } else {
                            payPrice.setText(vipBean.get(0).getPrice());
                        }
                        txtSwitch.setText("已支付无反应？");
                        btnConsult.setVisibility(View.GONE);
                        // Re-highlights the year card and clears month and day, the same drawables
                        // the vip_year click applies, so the highlight stays consistent with
                        // payType 0.
                        vipYear.setBackgroundResource(R.drawable.bg_price_check_shape);
                        yearSelect.setBackgroundResource(R.drawable.bg_price_check_radius);
                        vipMonth.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                        monthSelect.setBackgroundResource(R.drawable.bg_price_radius);
                        vipDay.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                        daySelect.setBackgroundResource(R.drawable.bg_price_radius);
                        //控件可见... vip年月日 btnpay
                        vipPayLayout.setVisibility(View.VISIBLE);
                        vipForeverLayout.setVisibility(View.GONE);
                        vipPrivateLayout.setVisibility(View.GONE);
                        break;
                    case R.id.radio_yjvip:
                        // Code 3 points payment at yjvipBean entry 0; the lifetime card is
                        // highlighted and the public-cloud card cleared to match.
                        payType = 3;
                        btnPay.setVisibility(View.VISIBLE);
                        if (MyApp.getApp().getMyUser().getData().getIsVip() == 2) {
                            btnPay.setVisibility(View.GONE);
                        } else {
                            payPrice.setText(yjvipBean.get(0).getPrice());
                        }
                        txtSwitch.setText("已支付无反应？");
                        btnConsult.setVisibility(View.GONE);
                        vipForever.setBackgroundResource(R.drawable.bg_price_check_shape);
                        vipCloudConsult.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                        //控件可见... 永久 btnpay
                        vipPayLayout.setVisibility(View.GONE);
                        vipForeverLayout.setVisibility(View.VISIBLE);
                        vipPrivateLayout.setVisibility(View.GONE);
                        break;
                    case R.id.radio_cloud:
                        // Code -1 has no price behind it, so the pay button is hidden and the
                        // consult button takes its place.
                        payType = -1;
                        txtSwitch.setText("想了解更多私有云详情？");
                        btnPay.setVisibility(View.GONE);
                        btnConsult.setVisibility(View.VISIBLE);
                        //控件可见... 私有云 btnCSer
                        vipPayLayout.setVisibility(View.GONE);
                        vipForeverLayout.setVisibility(View.GONE);
                        vipPrivateLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Runs after the listener is attached, so the data-driven visibility set in init is not
        // overwritten by an early listener call.
        init();

        // Re-runs init when the "RFVIP" broadcast arrives, refreshing prices and the header from
        // the current MyApp user data.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("RFVIP")) {
                    init();
                }
            }
        };
        registerReceiver(receiver, new IntentFilter("RFVIP"));
    }

    /**
     * Rebuilds the price cards, the tab visibility and the member header from the bean lists and
     * MyApp's current user. It keeps the current payType and only refreshes payPrice for the
     * time-limited tiers.
     */
    private void init() {
        // Any non-empty list is read at indexes 0, 1 and 2, so it needs at least three entries; a
        // one-entry list would throw on get(1).
        if (vipBean != null && vipBean.size() > 0) {//VIP年月日
            yearTitle.setText(vipBean.get(0).getTitle());
            yearPrice.setText(vipBean.get(0).getPrice());
            yearAverage.setText(vipBean.get(0).getDayPrice());
            yearTip.setText(vipBean.get(0).getTip());

            monthTitle.setText(vipBean.get(1).getTitle());
            monthPrice.setText(vipBean.get(1).getPrice());
            monthAverage.setText(vipBean.get(1).getDayPrice());
            monthTip.setText(vipBean.get(1).getTip());

            dayTitle.setText(vipBean.get(2).getTitle());
            dayPrice.setText(vipBean.get(2).getPrice());
            dayAverage.setText(vipBean.get(2).getDayPrice());
            dayTip.setText(vipBean.get(2).getTip());

            // With payType 3 or -1 the pay price is left untouched, because those choices are
            // priced elsewhere or not at all.
            if (payType == 0) {
                payPrice.setText(vipBean.get(0).getPrice());
            } else if (payType == 1) {
                payPrice.setText(vipBean.get(1).getPrice());
            } else if (payType == 2) {
                payPrice.setText(vipBean.get(2).getPrice());
            }
        }

        // When the extra was missing (null), neither branch runs and the lifetime tab keeps its
        // layout visibility. An empty list hides it instead.
        if (yjvipBean != null) {//永久VIP
            if (yjvipBean.size() > 0) {
                radioYjvip.setVisibility(View.VISIBLE);
                yjvipPrice.setText(yjvipBean.get(0).getPrice());
                yjvipTip.setText(yjvipBean.get(0).getTip());
                // A second lifetime entry only supplies display text for the public-cloud card; it
                // is never used for an order.
                if (yjvipBean.size() > 1) {
                    publicCloud.setText(yjvipBean.get(1).getPrice());
                }
            } else {
                radioYjvip.setVisibility(View.GONE);
            }
        }

        // The private-cloud tab is only ever shown here, never hidden, so a repeat init cannot
        // remove it once shown.
        if (syyBean == 1) { //私有云
            radioCloud.setVisibility(View.VISIBLE);
        }

        /** 会员主页面 */
        if (!TextUtils.isEmpty(MyApp.getApp().getMyUser().getData().getName())) {
            // Falls back to the account, formatted by TDevice.maskPhoneNumber, when the name is
            // empty.
            nickName.setText(MyApp.getApp().getMyUser().getData().getName());
        } else {
            String phone = MyApp.getApp().getMyUser().getData().getAccount();
            nickName.setText(TDevice.maskPhoneNumber(phone));
        }

        // Any nonzero isVip counts as a member. Only 1 and 2 get specific headers below; any other
        // nonzero value keeps icon_vip_header and the shared description.
        if (MyApp.getApp().getMyUser().getData().getIsVip() != 0) {//已是会员
            iconHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip_header));

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:m:s");
            // Both timestamps are formatted to second precision and parsed back with the same
            // pattern, so the difference below ignores milliseconds.
            String s = new SimpleDateFormat("yyyy-MM-dd H:m:s").format(Long.valueOf(MyApp.getApp().getMyUser().getData().getEndTime()));
            String date = new SimpleDateFormat("yyyy-MM-dd H:m:s").format(new Date());
            // Treats endTime as seconds, multiplying by 1000 for milliseconds, and keeps only the
            // date part for the renewal label.
            String render = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(MyApp.getApp().getMyUser().getData().getEndTime() * 1000L));
            try {
                Date beginDate = sdf.parse(s);
                Date endDate = sdf.parse(date);
                // Integer division by 86,400,000 ms truncates toward zero. For example, a gap of
                // 129,600,000 ms (36 hours) gives 1 day, and a gap under a day in either direction
                // gives 0.
                days = (int) ((beginDate.getTime() - endDate.getTime()) / (1000 * 60 * 60 * 24));
            } catch (
                    ParseException e) {
                e.printStackTrace();
            }

            // Enterprise members see a fixed label and lose both purchase buttons; their header
            // background matches regular members.
            if(MyApp.getApp().getMyUser().getData().getIsVip() == 2) {//企业会员
                iconHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_qy_head));
                vipTime.setText("企业会员");//企业会员
                openVip.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                vipLayout.setBackgroundResource(R.drawable.icon_vip_bg_after);
            }else if(MyApp.getApp().getMyUser().getData().getIsVip() == 1) {//普通会员
                // Regular members see their end date and the renewal text on both buttons, keeping
                // the pay path open.
                iconHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip_head));
                vipTime.setText("VIP会员至：" + render);//普通会员
                openVip.setVisibility(View.VISIBLE);
                openVip.setText("立即续费");
                btnPay.setVisibility(View.VISIBLE);
                payVip.setText("立即续费");
                vipLayout.setBackgroundResource(R.drawable.icon_vip_bg_after);
            }
            vipDesc.setText("已享受所有会员特权");
        } else {//非会员
            // Non-members get the default header, the pre-purchase background and the
            // open-membership text on both buttons.
            iconHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_header));
            vipTime.setText("您还未开通会员");
            vipDesc.setText("不能享有批量快速转换");
            openVip.setText("立即开通");
            btnPay.setVisibility(View.VISIBLE);
            payVip.setText("立即开通");
            vipLayout.setBackgroundResource(R.drawable.icon_vip_bg_pre);
        }
    }

    /**
     * Handles every clickable card and button. Cards only change payType, payPrice and highlights;
     * the tab listener is what swaps the visible sections.
     */
    @OnClick({R.id.vip_year, R.id.vip_month, R.id.vip_day, R.id.btn_consult, R.id.pay_vip, R.id.link_customer, R.id.open_vip,
            R.id.vip_forever, R.id.vip_cloud_consult, R.id.vip_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_consult://客服
            case R.id.link_customer:
                // Both the consult button and the customer link go to the same
                // TDevice.customerService entry point.
                TDevice.customerService(mContext);
                return;
            case R.id.pay_vip:
            case R.id.open_vip:
                /** 支付VIP */
                int priceid = 0;

                // Maps payType to the server price id. For -1 or any other value priceid stays 0
                // and the order request is still sent with it.
                if (payType == 0) {
                    priceid = vipBean.get(0).getPriceid();
                } else if (payType == 1) {
                    priceid = vipBean.get(1).getPriceid();
                } else if (payType == 2) {
                    priceid = vipBean.get(2).getPriceid();
                } else if (payType == 3) {
                    priceid = yjvipBean.get(0).getPriceid();
                }

                // The dialog is a local captured by the callback and dismissed on both success and
                // error, so every outcome closes it.
                LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                // The order is created with the user's token and the chosen price id. Only the
                // returned order number is forwarded; the rest of the order data is not used here.
                Api.service().oderCreate(MyApp.getApp().getMyUser().getData().getToken(), priceid).enqueue(new CB<MyOrder>() {
                    @Override
                    public void success(final MyOrder order) {
                        loadingDialog.dismiss();

                        Intent intent = new Intent(VIPCenterActivity.this, PayActivity.class);
                        intent.putExtra("ordersn", order.getData().getOrdersn());

                        // payType is read again when the response arrives, so title and price
                        // follow the selection at that moment rather than at the tap.
                        if (payType == 0) {
                            intent.putExtra("title", vipBean.get(0).getTitle());
                            intent.putExtra("price", vipBean.get(0).getPrice());
                        } else if (payType == 1) {
                            intent.putExtra("title", vipBean.get(1).getTitle());
                            intent.putExtra("price", vipBean.get(1).getPrice());
                        } else if (payType == 2) {
                            intent.putExtra("title", vipBean.get(2).getTitle());
                            intent.putExtra("price", vipBean.get(2).getPrice());
                        } else if (payType == 3) {
                            intent.putExtra("title", "永久会员");
                            intent.putExtra("price", yjvipBean.get(0).getPrice());
                        }

                        // pay_type carries renewal (1) or first purchase (0). For enterprise
                        // members (isVip 2) the extra is left unset.
                        if (MyApp.getApp().getMyUser().getData().getIsVip() == 1) {
                            intent.putExtra("pay_type", 1);
                        } else if (MyApp.getApp().getMyUser().getData().getIsVip() == 0) {
                            intent.putExtra("pay_type", 0);
                        }

                        startActivity(intent);
                    }

                    @Override
                    public void error(AppError e) {
                        loadingDialog.dismiss();
                        MyToast.showMiddle(e);
                    }
                });
                return;
            case R.id.vip_agreement://vip协议
                // Opens the agreement page in an external viewer; the new-task flag launches it in
                // its own task.
                Intent agreement = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pub.vendor.example/html/ft/agreement.html"));
                agreement.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(agreement);
                break;
            // The year card mirrors the radio_vip branch: it sets payType 0, refreshes payPrice
            // for non-enterprise users and moves the highlight to the year card.
            case R.id.vip_year://普通-年
                payType = 0;
                if (MyApp.getApp().getMyUser().getData().getIsVip() == 2) {
                    btnPay.setVisibility(View.GONE);
                } else {
                    payPrice.setText(vipBean.get(0).getPrice());
                }
                vipYear.setBackgroundResource(R.drawable.bg_price_check_shape);
                yearSelect.setBackgroundResource(R.drawable.bg_price_check_radius);
                vipMonth.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                monthSelect.setBackgroundResource(R.drawable.bg_price_radius);
                vipDay.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                daySelect.setBackgroundResource(R.drawable.bg_price_radius);
                break;
            // Selects the month tier (index 1) and moves the highlight from the year and day cards
            // to the month card.
            case R.id.vip_month://普通-月
                payType = 1;
                if (MyApp.getApp().getMyUser().getData().getIsVip() == 2) {
                    btnPay.setVisibility(View.GONE);
                } else {
                    payPrice.setText(vipBean.get(1).getPrice());
                }
                vipYear.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                yearSelect.setBackgroundResource(R.drawable.bg_price_radius);
                vipMonth.setBackgroundResource(R.drawable.bg_price_check_shape);
                monthSelect.setBackgroundResource(R.drawable.bg_price_check_radius);
                vipDay.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                daySelect.setBackgroundResource(R.drawable.bg_price_radius);
                break;
            // Selects the day tier (index 2) and moves the highlight to the day card.
            case R.id.vip_day://普通-日
                payType = 2;
                if (MyApp.getApp().getMyUser().getData().getIsVip() == 2) {
                    btnPay.setVisibility(View.GONE);
                } else {
                    payPrice.setText(vipBean.get(2).getPrice());
                }
                vipYear.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                yearSelect.setBackgroundResource(R.drawable.bg_price_radius);
                vipMonth.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                monthSelect.setBackgroundResource(R.drawable.bg_price_radius);
                vipDay.setBackgroundResource(R.drawable.bg_price_check_shape);
                daySelect.setBackgroundResource(R.drawable.bg_price_check_radius);
                break;
            // Unlike the time-limited cards, this card first forces the pay button visible. That
            // undoes the hide from a previous consult selection, and the enterprise check can hide
            // it again.
            case R.id.vip_forever://永久会员
                payType = 3;
                btnPay.setVisibility(View.VISIBLE);
                if (MyApp.getApp().getMyUser().getData().getIsVip() == 2) {
                    btnPay.setVisibility(View.GONE);
                } else {
                    payPrice.setText(yjvipBean.get(0).getPrice());
                }
                txtSwitch.setText("已支付无反应？");
                btnConsult.setVisibility(View.GONE);
                vipForever.setBackgroundResource(R.drawable.bg_price_check_shape);
                vipCloudConsult.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                break;
            // Same -1 state as the private-cloud tab, with a prompt worded for public-cloud
            // hosting and the highlight moved to this card.
            case R.id.vip_cloud_consult://公有云咨询
                payType = -1;
                txtSwitch.setText("想了解更多公有云图纸托管详情？");
                btnPay.setVisibility(View.GONE);
                btnConsult.setVisibility(View.VISIBLE);
                vipForever.setBackgroundResource(R.drawable.bg_price_gradual_shape);
                vipCloudConsult.setBackgroundResource(R.drawable.bg_price_check_shape);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 99 triggers a refresh of the screen from the current user
        // data.
        if (requestCode==99){
            init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only registered at the end of initView, so the null check covers a
        // destroy before that point.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_vip;
    }
}
