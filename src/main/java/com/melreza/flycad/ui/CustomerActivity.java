/*
 * Runs the customer feedback screen. It shows five contact hint lines, which start as built-in
 * text and are swapped for server text when getMessageText succeeds. The send button is enabled
 * only while the message is non-empty and the account field holds exactly 11 characters. On send,
 * a reply code of 1 or 2 opens CustomerAnswerActivity with the FeedbackMessage filled in. Any
 * other code stores the msgid and today's date in the local "custom_list", reports status "1" and
 * closes. The fifth line opens either the URI the server supplied or one built from the uin that
 * ApiHelper.customer returns.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.ApiHelper;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.CustomHistory;
import com.melreza.flycad.pojo.FeedbackMessage;
import com.melreza.flycad.pojo.MyCustom;
import com.melreza.flycad.pojo.ReplyValue;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.dialog.LoadingDialog;
import com.melreza.flycad.utils.SharedPreferencesManager;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class CustomerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar        toolbar;
    @BindView(R.id.message)
    EditText message;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.account_use)
    TextView accountUse;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.confirm)
    Button   confirm;

    /**
     * Stays null until getMessageText succeeds; the tv_five click checks it to choose between the
     * server URI and the ApiHelper.customer lookup.
     */
    private String customLine = null;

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

        // These Html strings show until the server text arrives, and stay if that request fails;
        // fromHtml renders the strong, font and big tags as styled spans.
        tvOne.setText(Html.fromHtml("1.客服手动回复（优先）：回复后反馈按钮会<strong><font color='#000000'><big>增加红点</big></font></strong>（点击可查看）"));
        tvTwo.setText(Html.fromHtml("2.客服拨打您预留的手机号：<strong><font color='#000000'><big>021-55550100</big></font></strong>（非骚扰）"));
        tvThree.setText(Html.fromHtml("3.客服发送短信至您预留的手机号：以<strong><font color='#000000'><big>1069</big></font></strong>开头的短信（错过电话发送）"));
        tvFour.setText(Html.fromHtml("4.您可拨打客服热线：<strong><font color='#000000'><big>400-555-0100</big></font></strong>（工作日9-18点）"));
        tvFive.setText(Html.fromHtml("5.<font color='#2975e6'>在线客服</font>"));

        // Asynchronous, so the hint lines and customLine are set later on the success callback,
        // not before initView returns.
        getMessageText();

        // One watcher serves both fields, so an edit in either one re-checks both conditions for
        // the confirm button.
        textChange watcher = new textChange();
        message.addTextChangedListener(watcher);
        account.addTextChangedListener(watcher);

        // The account_use shortcut is visible only when getLogin reports false.
        if (SharedPreferencesManager.getLogin(mContext)) {
            accountUse.setVisibility(View.GONE);
        }else{
            accountUse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer;
    }

    @OnClick({R.id.account_use, R.id.confirm, R.id.tv_five})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_use:
                // setText fires the shared watcher, so confirm turns on at once if the user's
                // account has 11 characters and a message is already typed.
                account.setText(MyApp.getApp().getMyUser().getData().getAccount());
                break;
            case R.id.confirm:
                // Example: version 2.1, account 12345678901 and message "hi" give
                // "CAD安卓转换[V2.1]_12345678901:hi".
                String qcon = "CAD安卓转换[V" + TDevice.getVersionName() + "]_" + account.getText() + ":" + message.getText();

                final LoadingDialog loadDialog = new LoadingDialog(mContext);
                loadDialog.tip.setText("正在发送反馈信息\n请稍候");
                // The dialog can't be dismissed by the user while the request is pending; both the
                // success and the error callback dismiss it.
                loadDialog.setCancelable(false);
                loadDialog.show();

                Api.service().sendMessage(qcon, "android").enqueue(new CB<FeedbackMessage>() {
                    @Override
                    public void success(FeedbackMessage data) {
                        // Time, phone and question are filled in locally before the data is passed
                        // on, because the answer screen shows them; ftype 0 there selects status
                        // codes 3, 4 and 5.
                        if (data.getCode() == 1 || data.getCode() == 2) {
                            // 1 跳转回答页面，
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            data.setTime(format.format(new Date()));
                            data.setPhone(account.getText().toString());
                            data.setQcon(message.getText().toString());

                            Intent mIntent = new Intent(mContext, CustomerAnswerActivity.class);
                            mIntent.putExtra("ftype", 0);
                            mIntent.putExtra("data", data);
                            startActivity(mIntent);
                            finish();
                        } else {
                            // Only msgid and date are kept for later lookup; the reply text itself
                            // is not stored.
                            CustomHistory msg = new CustomHistory();
                            msg.setMsgid(data.getMsgid());
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            msg.setDate(format.format(new Date()));

                            saveCustomMsg(msg);

                            MyToast.show("已发送", 2000, R.drawable.icon_success, Gravity.CENTER);

                            // Reports status "1" for this msgid; both callbacks are empty, so the
                            // outcome is neither awaited nor shown.
                            Api.service().toMessage(data.getMsgid(), "1").enqueue(new CB<ResponseBody>() {
                                @Override
                                public void success(ResponseBody data) {

                                }

                                @Override
                                public void error(AppError error) {

                                }
                            });

                            // Closes right away without waiting for the status report above.
                            finish();
                        }
                        // Still runs after finish() on either branch, because finish only
                        // schedules the close.
                        loadDialog.dismiss();
                    }

                    @Override
                    public void error(AppError error) {
                        loadDialog.dismiss();
                        MyToast.showMiddle("请求失败，请检查网络设置");
                    }
                });
                break;
            case R.id.tv_five:
                // When no server URI is known yet, the uin is fetched and a chat URI is built from
                // it; a null uin opens nothing.
                if(customLine!=null){
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customLine));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }else {
                    ApiHelper.customer(new ApiHelper.CallBack() {
                        @Override
                        public void onResponse(Call call, String uin) {
                            if (uin != null) {
                                try {
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin;
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (Exception e) {

                                }

                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyToast.showMiddle("请求失败，请检查网络设置");
                        }
                    });
                }

                break;
        }
    }

    //对文字进行判断
    class textChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: an 11-character account with an empty message, or a 10-character account
            // with any message, both leave confirm disabled.
            boolean hasMessage = message.getText().length() > 0;
            boolean hasAccount = account.getText().length() == 11;
            if (hasMessage && hasAccount) {
                confirm.setEnabled(true);
            } else {
                confirm.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Reads the whole list, appends and writes it back under the same key; a repeated msgid is
     * added again, not merged.
     */
    private void saveCustomMsg(CustomHistory msg) {
        List<CustomHistory> list = TDevice.getDataList(mContext, "custom_list", CustomHistory.class);

        list.add(msg);

        TDevice.setDataList(mContext, "custom_list", list);
    }

    private void getMessageText(){
        Api.service().getStaticMessage().enqueue(new CB<MyCustom>() {
            @Override
            public void success(MyCustom data) {
                String text1 = data.getLine().get(0).getWord().get(0) + "<strong><font color='#000000'><big>" + data.getLine().get(0).getWord().get(1) + "</big></font></strong>" + data.getLine().get(0).getWord().get(2);
                tvOne.setText(Html.fromHtml(text1));

                String text2 = data.getLine().get(1).getWord().get(0) + "<strong><font color='#000000'><big>" + data.getLine().get(1).getWord().get(1) + "</big></font></strong>" + data.getLine().get(1).getWord().get(2);
                tvTwo.setText(Html.fromHtml(text2));

                String text3 = data.getLine().get(2).getWord().get(0) + "<strong><font color='#000000'><big>" + data.getLine().get(2).getWord().get(1) + "</big></font></strong>" + data.getLine().get(2).getWord().get(2);
                tvThree.setText(Html.fromHtml(text3));

                String text4 = data.getLine().get(3).getWord().get(0) + "<strong><font color='#000000'><big>" + data.getLine().get(3).getWord().get(1) + "</big></font></strong>" + data.getLine().get(3).getWord().get(2);
                tvFour.setText(Html.fromHtml(text4));

                String text5 = "<font color='#2975e6'>" + data.getLine().get(4).getWord().get(0) + "</font>";
                tvFive.setText(Html.fromHtml(text5));

                customLine = data.getLine().get(4).getWord().get(1);
            }

            // On failure the built-in hint text stays and customLine remains null, so tv_five
            // falls back to the ApiHelper.customer lookup.
            @Override
            public void error(AppError error) {

            }
        });
    }

    private void testXML() {
        Serializer serializer = new Persister();
        StringReader xmlString = new StringReader("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<root><code>3</code>\n" + "\t<msgid>618</msgid>\n" + "\t<msg></msg>\n" + "</root>");
        try {

            ReplyValue replyValue = serializer.read(ReplyValue.class, xmlString, false);
            System.out.println("XXXXX");
            System.out.println("XXXXX" + replyValue.getMsgid());
            System.out.println("XXXXX");
        } catch (Exception e) {
            System.out.println("XXXXX");
            System.out.println(e);
            System.out.println("XXXXX");
            e.printStackTrace();
        }
    }

}
