/*
 * Exercises feedback end to end against StubServer under Robolectric, signed in through
 * AccountSteps before each test. Messages go out from CustomerActivity, and the server records
 * each one with a msgid and a list of status codes; server.reply and autoAnswer queue the answers.
 * CustomService is run directly, and its FEEDBACKNUM broadcast (feedlist) and FEEDMAINNUM
 * broadcast (numText) are read back from the application's broadcast record. The answer, question
 * and main screens are then built from the intents these steps produce. The help catalogue is
 * covered by clicking every item of MoreActivity.
 */
package com.melreza.flycad.ui;

import static com.melreza.flycad.ui.AccountSteps.awaitStarted;
import static com.melreza.flycad.ui.AccountSteps.click;
import static com.melreza.flycad.ui.AccountSteps.idleUntil;
import static com.melreza.flycad.ui.AccountSteps.signIn;
import static com.melreza.flycad.ui.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.StubServerRule;
import com.melreza.flycad.pojo.FeedbackMessage;
import com.melreza.flycad.ui.base.BrowerActivity;
import com.melreza.flycad.utils.CustomService;
import com.melreza.flycad.utils.TDevice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/**
 * Feedback and help: a signed-in user sends feedback, CustomService
 * fetches the reply and tells the My tab, the answer and question screens show it, and the help
 * catalogue opens its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /**
     * This is the number the session signs in with, and every feedback sent through send must
     * carry it.
     */
    private static final String PHONE = "13800000031";

    @Rule
    public StubServerRule rule = new StubServerRule();

    private StubServer server;

    @Before
    public void setUp() {
        // The server comes from the rule, and setUp keeps it in a field so the tests can add
        // replies and read what the app sent.
        server = rule.server();
        // Every test starts signed in, and send relies on that when it fills the account through
        // accountUse.
        signIn(server, PHONE, "secret1");
    }

    @Test
    public void sendsFeedbackAndReadsTheReplyTheServiceFetches() throws Exception {
        StubServer.Feedback sent = send("打不开图纸");
        assertEquals(PHONE, sent.phone);
        // The test waits until the server has logged status 1 for this message. By then the app
        // keeps the message's msgid under key 7 through TDevice.
        idleUntil(() -> sent.statuses.contains("1"));
        assertEquals(sent.msgid, TDevice.readCustomMsg(MyApp.getApp(), "7"));

        // Code 1 makes the reply plain text; the code-2 case further down turns the answer into a
        // link.
        server.reply(sent.msgid, 1, "请升级到最新版本");
        List<FeedbackMessage> pending = runCustomService();
        assertEquals(1, pending.size());
        // One waiting reply gives numText 1 in the FEEDMAINNUM broadcast.
        assertEquals(1, lastBroadcast("FEEDMAINNUM").getIntExtra("numText", -1));

        // the My tab opens a single reply directly
        CustomerAnswerActivity answer = Robolectric.buildActivity(CustomerAnswerActivity.class,
                new Intent().putExtra("data", pending.get(0)).putExtra("ftype", 1)).setup().get();
        assertEquals("打不开图纸", answer.feedbackQuestion.getText().toString());
        assertEquals("请升级到最新版本", answer.feedbackAnswer.getText().toString());
        // answer_on sends status 6 for the message, finishes the screen with RESULT_OK and removes
        // the key 7 entry.
        click(answer.findViewById(R.id.answer_on));
        idleUntil(() -> sent.statuses.contains("6"));
        assertTrue(answer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        assertNull(TDevice.readCustomMsg(MyApp.getApp(), "7"));
    }

    @Test
    public void instantAnswersAndContactLinks() throws Exception {
        // Both questions sent later contain one of these words and are answered at once: the first
        // with text under code 1, the second with a link under code 2.
        server.autoAnswer("会员", 1, "在会员中心开通");
        server.autoAnswer("教程", 2, server.url() + "/_page/guide");
        CustomerActivity page = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        // The tvFive label arrives from the server after the screen starts; tapping it starts a
        // view intent for the online-chat page, which is why awaitStarted is given no class.
        idleUntil(() -> page.tvFive.getText().toString().equals("在线客服"));
        click(page.tvFive);
        assertEquals(server.url() + "/_page/online-chat", awaitStarted(page, null).getDataString());
        // with no app for the links, tapping them does nothing
        shadowOf(MyApp.getApp()).checkActivities(true);
        click(page.tvFive);
        shadowOf(MyApp.getApp()).checkActivities(false);
        type(page.message, "怎么开通会员");
        // This account has ten digits, one fewer than PHONE. It leaves confirm disabled, while
        // PHONE enables it.
        type(page.account, "1380000003");
        assertFalse(page.confirm.isEnabled());
        type(page.account, PHONE);
        click(page.confirm);
        Intent i = awaitStarted(page, CustomerAnswerActivity.class);
        // An instant answer opens the answer screen with ftype 0. A reply that CustomService
        // fetched opens it with ftype 1.
        assertEquals(0, i.getIntExtra("ftype", -1));

        CustomerAnswerActivity answer = Robolectric.buildActivity(CustomerAnswerActivity.class, i).setup().get();
        // The date is computed with the same pattern at run time, so the check holds on any day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), answer.feedbackTime.getText().toString());
        assertEquals("怎么开通会员", answer.feedbackQuestion.getText().toString());
        assertEquals("在会员中心开通", answer.feedbackAnswer.getText().toString());
        // The contact text also loads asynchronously. Its first clickable span opens the contact
        // page as a view intent.
        idleUntil(() -> answer.customerContact.getText().toString().equals("如有疑问请拨打400-555-0100或"));
        Spanned contact = (Spanned) answer.customerContact.getText();
        contact.getSpans(0, contact.length(), ClickableSpan.class)[0].onClick(answer.customerContact);
        assertEquals(server.url() + "/_page/contact", awaitStarted(answer, null).getDataString());
        // As with tvFive, the span's second click runs while unresolvable intents throw, so the
        // test passes only if the screen absorbs that.
        shadowOf(MyApp.getApp()).checkActivities(true);
        contact.getSpans(0, contact.length(), ClickableSpan.class)[0].onClick(answer.customerContact);
        click(answer.findViewById(R.id.answer_off));
        StubServer.Feedback first = server.feedback().get(0);
        // Closing with answer_off makes the server log statuses 4 and 5 for the first message.
        idleUntil(() -> first.statuses.contains("4") && first.statuses.contains("5"));

        // code 2: the answer is a link opened in the browser screen
        CustomerActivity page2 = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        type(page2.message, "看教程");
        type(page2.account, PHONE);
        click(page2.confirm);
        CustomerAnswerActivity link = Robolectric.buildActivity(CustomerAnswerActivity.class,
                awaitStarted(page2, CustomerAnswerActivity.class)).setup().get();
        // For code 2 the answer field shows a fixed label, and the link button carries the URL to
        // BrowerActivity in its url extra.
        assertEquals("点击查看", link.feedbackAnswer.getText().toString());
        click(link.link);
        assertEquals(server.url() + "/_page/guide", awaitStarted(link, BrowerActivity.class).getStringExtra("url"));
    }

    @Test
    public void questionListOpensEachReplyAndHandsBackTheRest() throws Exception {
        StubServer.Feedback a = send("问题一");
        StubServer.Feedback b = send("问题二");
        server.reply(a.msgid, 1, "答复一");
        server.reply(b.msgid, 1, "答复二");
        List<FeedbackMessage> pending = runCustomService();
        // Two waiting replies give numText 2.
        assertEquals(2, lastBroadcast("FEEDMAINNUM").getIntExtra("numText", -1));

        // the My tab opens the list when several replies wait
        CustomerQuestionActivity list = Robolectric.buildActivity(CustomerQuestionActivity.class,
                new Intent().putExtra("customer", (Serializable) pending)).setup().get();
        ListView listView = list.findViewById(R.id.question_list);
        assertEquals(2, listView.getAdapter().getCount());
        // Clicking row 0 opens reply a with ftype 1 and drops that row from the adapter. It sets
        // RESULT_OK with the remaining messages under outlist and leaves b's msgid under key 7.
        shadowOf(listView).performItemClick(0);
        Intent i = awaitStarted(list, CustomerAnswerActivity.class);
        assertEquals(a.msgid, ((FeedbackMessage) i.getSerializableExtra("data")).getMsgid());
        assertEquals(1, i.getIntExtra("ftype", -1));
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        List<?> rest = (List<?>) shadowOf(list).getResultIntent().getSerializableExtra("outlist");
        assertEquals(b.msgid, ((FeedbackMessage) rest.get(0)).getMsgid());
        assertEquals(1, rest.size());
        assertEquals(b.msgid, TDevice.readCustomMsg(MyApp.getApp(), "7"));
    }

    @Test
    public void myTabStartsTheServiceShowsTheCountAndOpensTheScreens() throws Exception {
        StubServer.Feedback a = send("问题一");
        StubServer.Feedback b = send("问题二");
        server.reply(a.msgid, 1, "答复一");
        server.reply(b.msgid, 2, server.url() + "/_page/b");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the service starts the activity made during setup, so the next one recorded can
        // only come from selecting the tab.
        while (shadowOf(MyApp.getApp()).getNextStartedService() != null) {
            // drop what MainActivity started (TJService)
        }
        main.radio_tab.check(R.id.my_vip);
        Intent[] started = new Intent[1];
        // A one-slot array is used because the lambda can only capture effectively final locals,
        // yet it must hand back the intent it found.
        idleUntil(() -> (started[0] = shadowOf(MyApp.getApp()).getNextStartedService()) != null);
        assertEquals(CustomService.class.getName(), started[0].getComponent().getClassName());
        // Robolectric only records started services, so the test builds CustomService from the
        // recorded intent and runs it itself.
        Robolectric.buildService(CustomService.class, started[0]).create().startCommand(0, 1);
        TextView count = main.findViewById(R.id.feedback_num);
        // Both the feedback_num view and the badge added as the last child of myTip's parent show
        // the count 2.
        idleUntil(() -> count.getVisibility() == View.VISIBLE && count.getText().toString().equals("2"));
        ViewGroup tab = (ViewGroup) main.myTip.getParent();
        assertEquals("2", ((TextView) tab.getChildAt(tab.getChildCount() - 1)).getText().toString());

        // Drains earlier activity starts so each awaitStarted below sees the intent from its own
        // click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the tabs started before
        }
        click(main.findViewById(R.id.btn_feedback));
        // btn_feedback hands both waiting replies to the question list under the customer extra.
        assertEquals(2, ((List<?>) awaitStarted(main, CustomerQuestionActivity.class).getSerializableExtra("customer")).size());
        click(main.findViewById(R.id.nick_name));
        awaitStarted(main, AccountSettingActivity.class);
        click(main.findViewById(R.id.setting));
        awaitStarted(main, SettingActivity.class);
        click(main.findViewById(R.id.btn_setting));
        awaitStarted(main, AboutActivity.class);
        click(main.findViewById(R.id.more));
        awaitStarted(main, MoreActivity.class);
    }

    @Test
    public void leavingTheMyTabBeforeTheServerAnswersStillStartsTheService() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.radio_tab.check(R.id.my_vip);
        // executePendingTransactions makes the my_vip fragment exist so it can be found by tag.
        // commitNow removes it before the looper has handled the server's answer, and the service
        // must start anyway.
        FragmentManager tabs = main.getSupportFragmentManager();
        tabs.executePendingTransactions();
        tabs.beginTransaction().remove(tabs.findFragmentByTag("my_vip")).commitNow();
        idleUntil(() -> {
            Intent next = shadowOf(MyApp.getApp()).getNextStartedService();
            return next != null && next.getComponent().getClassName().equals(CustomService.class.getName());
        });
    }

    @Test
    public void helpCatalogueOpensEachPage() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        Set<String> pages = new HashSet<>();
        // Children with no id are not items and are skipped. Each remaining item must open
        // BrowerActivity with a URL under the docs path, and the set collects the distinct URLs.
        for (ViewGroup section : new ViewGroup[]{more.dwgImport, more.insertGraphical, more.dwgSurvey, more.others}) {
            for (int k = 0; k < section.getChildCount(); k++) {
                View item = section.getChildAt(k);
                if (item.getId() == View.NO_ID) {
                    continue;
                }
                click(item);
                String url = awaitStarted(more, BrowerActivity.class).getStringExtra("url");
                assertTrue(url, url.startsWith("http://www.docs-host.example/mobile/pages/android/"));
                pages.add(url);
            }
        }
        // Thirty distinct URLs means no two items open the same page.
        assertEquals(30, pages.size());
    }

    /** Sends a message from the feedback page, as the My tab opens it with no reply waiting. */
    private StubServer.Feedback send(String text) throws Exception {
        // Counting first means the new message is found at index before, however many were sent
        // earlier in the test.
        int before = server.feedback().size();
        CustomerActivity page = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        // Confirm stays disabled until a message is typed and the account is filled from the
        // session.
        assertFalse(page.confirm.isEnabled());
        type(page.message, text);
        click(page.accountUse);
        click(page.confirm);
        // The page finishes itself once the send succeeds, and then shows the sent toast.
        idleUntil(() -> page.isFinishing());
        assertEquals("已发送", AccountSteps.toast());
        StubServer.Feedback sent = server.feedback().get(before);
        assertEquals(text, sent.qcon);
        return sent;
    }

    /** Runs CustomService as the My tab starts it and gives the pending replies it broadcasts. */
    private List<FeedbackMessage> runCustomService() throws Exception {
        // Only broadcasts after this index belong to this run, so a FEEDMAINNUM left over from an
        // earlier run cannot end the wait.
        int before = AccountSteps.broadcasts().size();
        Robolectric.buildService(CustomService.class).create().startCommand(0, 1);
        idleUntil(() -> AccountSteps.broadcasts().subList(before, AccountSteps.broadcasts().size()).contains("FEEDMAINNUM"));
        // The pending list comes from the most recent FEEDBACKNUM broadcast, under the feedlist
        // extra.
        return (List<FeedbackMessage>) lastBroadcast("FEEDBACKNUM").getSerializableExtra("feedlist");
    }

    /**
     * Each match overwrites the previous one, so the result is the latest broadcast with that
     * action, or null if there is none.
     */
    private static Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(MyApp.getApp()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }
}
