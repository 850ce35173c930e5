/*
 * Drives the VIP screens against the stub server of StubServerRule. signIn creates an account,
 * optionally gives it a VIP level and logs MyApp in with the token-login answer. Each test then
 * walks from MainActivity, or from a directly built activity, through the screens, building each
 * next activity from the Intent that started returns. Payment runs through the PayTask stub, which
 * answers unpaid, except in the test that replaces payV2 with PaidPayTask.
 */
package com.melreza.flycad.ui;

import static com.melreza.flycad.ui.MainActivityTest.idle;
import static com.melreza.flycad.ui.MainActivityTest.idleUntil;
import static com.melreza.flycad.ui.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.ui.fragment.VIPPrivilegesFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * VIP and payment: prices, the order, PayActivity with both
 * payment ways, the paid path, and the wallet, privileges and income screens.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    private static final String ACCOUNT = "13800000031";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void freeUserSeesPricesOrdersAndEachPaymentWayEndsUnpaid() throws Exception {
        // VIP level 0 leaves setVip uncalled, so the account starts as a free user.
        signIn(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.radio_tab.check(R.id.my_vip);
        idle();
        main.findViewById(R.id.open_vip).performClick();
        VIPCenterActivity center = Robolectric.buildActivity(VIPCenterActivity.class,
                started(main, VIPCenterActivity.class)).setup().get();
        assertEquals("99", text(center, R.id.year_price));
        assertEquals("19", text(center, R.id.month_price));
        assertEquals("3", text(center, R.id.day_price));
        assertEquals("您还未开通会员", text(center, R.id.vip_time));

        center.findViewById(R.id.vip_month).performClick();
        assertEquals("19", text(center, R.id.pay_price));
        idle();
        center.findViewById(R.id.pay_vip).performClick();
        Intent order = started(center, PayActivity.class);
        // pay_vip must have created an order on the server and passed its number on as ordersn.
        assertEquals(server.server().lastOrder(), order.getStringExtra("ordersn"));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, order).setup().get();
        assertEquals("您正在购买：月卡", text(pay, R.id.title));
        assertEquals("19元", text(pay, R.id.money));
        assertEquals("开通会员", text(pay, R.id.toolbar_title));
        // Alipay is the way checked at first here; the PayTask stub answers resultStatus 6001 with
        // the memo that this toast shows.
        pay.findViewById(R.id.submit).performClick();
        idleUntil(() -> "未安装支付宝，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        ((RadioButton) pay.findViewById(R.id.wxpay)).setChecked(true);
        idle();
        pay.findViewById(R.id.submit).performClick();
        idleUntil(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed way closes the screen or changes the signed-in user's VIP flag.
        assertFalse(pay.isFinishing());
        assertEquals(0, MyApp.getApp().getMyUser().getData().getIsVip());
    }

    @Test
    public void enterpriseMemberGetsNoPayButton() throws Exception {
        // Level 2 is shown as an enterprise membership, which hides both buttons that lead to
        // payment.
        signIn(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.radio_tab.check(R.id.my_vip);
        idle();
        main.findViewById(R.id.vip_center).performClick();
        VIPCenterActivity center = Robolectric.buildActivity(VIPCenterActivity.class,
                started(main, VIPCenterActivity.class)).setup().get();
        assertEquals("企业会员", text(center, R.id.vip_time));
        assertEquals(View.GONE, center.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.open_vip).getVisibility());
    }

    /** Test-only: Alipay answers "paid" after the order was paid on the server. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Robolectric creates shadow instances itself, so the test hands over its server through
         * this static field before paying; the field keeps the last run's server until it is set
         * again.
         */
        static StubServer server;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            // Marks the newest order paid before answering, so the app's next check against the
            // server sees it paid; 9000 is the code PayActivity takes as success in this test.
            server.setOrderPaid(server.lastOrder());
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            return result;
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void paidPaymentLogsInAgainWithTheNewVip() throws Exception {
        PaidPayTask.server = server.server();
        String token = signIn(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.radio_tab.check(R.id.my_vip);
        idle();
        // Creates the order straight through the API so that lastOrder has an order for the
        // hand-built Intent below; the extras mirror the month card of the first test.
        Api.service().oderCreate(token, 12).execute();
        Intent order = new Intent(main, PayActivity.class);
        order.putExtra("ordersn", server.server().lastOrder());
        order.putExtra("title", "月卡");
        order.putExtra("price", "19");
        order.putExtra("pay_type", 0);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, order).setup().get();

        pay.findViewById(R.id.submit).performClick();
        idleUntil(pay::isFinishing);
        assertEquals(1, MyApp.getApp().getMyUser().getData().getIsVip());
        // The end time is multiplied by 1000 to compare with the millisecond clock, and it must
        // lie in the future once the order is paid.
        assertTrue(MyApp.getApp().getMyUser().getData().getEndTime() * 1000 > System.currentTimeMillis());
        idle();
        assertEquals("VIP会员至：", text(main, R.id.vip_time));
        assertEquals("立即续费", text(main, R.id.open_vip));
    }

    @Test
    public void walletPrivilegesAndIncomeShowWhatTheServerHolds() throws Exception {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.btnRecharge.performClick();
        WalletRechargeActivity recharge = Robolectric.buildActivity(WalletRechargeActivity.class,
                started(wallet, WalletRechargeActivity.class)).setup().get();
        ((RadioButton) recharge.findViewById(R.id.recharge_10)).setChecked(true);
        ((RadioButton) recharge.findViewById(R.id.recharge_100)).setChecked(true);
        // Checking recharge_100 after recharge_10 leaves radioGroup1 with no checked button, so
        // the two buttons sit in separate groups and the newer pick clears the other group.
        assertEquals(-1, recharge.radioGroup1.getCheckedRadioButtonId());
        recharge.findViewById(R.id.recharge).performClick();
        started(recharge, RechargeDetailsActivity.class);

        Intent tour = new Intent(MyApp.getApp(), VIPPrivilegesActivity.class).putExtra("_pNum", 2);
        VIPPrivilegesActivity privileges = Robolectric.buildActivity(VIPPrivilegesActivity.class, tour).setup().get();
        idle();
        assertEquals(2, privileges.mViewPager.getCurrentItem());
        VIPPrivilegesFragment page = (VIPPrivilegesFragment) privileges.fragments.get(2);
        assertEquals("快速编辑", ((TextView) page.getView().findViewById(R.id.privilege_title)).getText().toString());
        privileges.toVip.performClick();
        MyServiceActivity service = Robolectric.buildActivity(MyServiceActivity.class,
                started(privileges, MyServiceActivity.class)).setup().get();
        // toVip opens the service screen and finishes the privileges screen.
        assertTrue(privileges.isFinishing());
        // No one is signed in during this test, so the service screen asks for a login first.
        assertEquals("登录后开通会员", text(service, R.id.service_state));
        service.findViewById(R.id.service_open).performClick();
        started(service, LoginActivity.class);

        MyIncomeActivity none = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // With no income records, the empty layout appears and the refresh spinner stops.
        idleUntil(() -> none.emptyLayout.getVisibility() == View.VISIBLE);
        assertFalse(none.refresh.isRefreshing());

        server.server().addIncome("图纸售出", 12.5);
        server.server().addIncome("图纸售出", 7.5);
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // Two records give three adapter items, one more than the number of records.
        idleUntil(() -> income.mRecyclerview.getAdapter().getItemCount() == 3);
        // The balance is the sum of both records, 12.5 + 7.5 = 20.0; the record line shows the
        // last one added.
        idleUntil(() -> "20.0元".equals(text(income, R.id.balance)));
        assertEquals("+7.5元", text(income, R.id.record));
    }

    /** Signs ACCOUNT in as the server's logintoken answers it, with the given VIP level. */
    private String signIn(int vip) throws Exception {
        String token = server.server().addAccount(ACCOUNT, null);
        if (vip != 0) {
            // 30L keeps the product in long: 30 × 86400000 = 2,592,000,000 ms, which exceeds the
            // int maximum of 2,147,483,647.
            server.server().setVip(ACCOUNT, vip, System.currentTimeMillis() + 30L * 86400000, 1, 0);
        }
        // The logged-in user comes from the server's token-login answer, so it carries any VIP
        // level set above.
        MyApp.getApp().login(Api.service().tokenLogin(token).execute().body());
        return token;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
