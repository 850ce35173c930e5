/*
 * Shows one submitted feedback and its answer. It reads ftype and a FeedbackMessage from the
 * intent and shows the time, question and answer. A reply code of 2 turns the answer into a link
 * that opens the message URL in BrowerActivity. The last four characters of the contact text
 * become a tappable span that leads to online support. Each user action reports a status code
 * through toMessage, chosen by ftype: 3, 5 and 4 when ftype is 0, otherwise 6, 8 and 7. Every exit
 * passes through finish, which sets RESULT_OK.
 */
package com.melreza.flycad.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.ApiHelper;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.FeedbackMessage;
import com.melreza.flycad.pojo.MyCustom;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.base.BrowerActivity;
import com.melreza.flycad.utils.TDevice;
import com.melreza.flycad.widget.MyToast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class CustomerAnswerActivity extends BaseActivity {
    private static final String SP_NAME = "preference_cs";

    @BindView(R.id.toolbar)
    public Toolbar  toolbar;
    @BindView(R.id.feedback_time)
    TextView feedbackTime;
    @BindView(R.id.feedback_question)
    TextView feedbackQuestion;
    @BindView(R.id.feedback_answer)
    TextView feedbackAnswer;
    @BindView(R.id.customer_contact)
    TextView customerContact;
    @BindView(R.id.link)
    TextView link;

    private FeedbackMessage feedback = null;
    /**
     * 0 means the screen was opened from CustomerActivity; any other value selects the second set
     * of status codes.
     */
    private int             ftype    = 0;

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

        ftype = getIntent().getIntExtra("ftype", 0);
        // The caller must supply a FeedbackMessage under "data", because the lines below
        // dereference it at once.
        feedback = (FeedbackMessage) getIntent().getSerializableExtra("data");

        feedbackTime.setText(feedback.getTime());

        feedbackQuestion.setText(feedback.getQcon());

        feedbackAnswer.setText(feedback.getMsg());

        // With code 2, msg holds a URL rather than answer text, so a label is shown in its place
        // and the link view opens the URL.
        if (feedback.getCode() == 2) {
            feedbackAnswer.setText("点击查看");
            link.setVisibility(View.VISIBLE);
        }

        // Styles the text from the layout first; getMessageText later re-runs this with the server
        // text.
        setContactText(customerContact.getText().toString());

        getMessageText();
    }

    private void setContactText(String msg){
        // A transparent highlight stops a tap on the span from painting a coloured background.
        customerContact.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableString sp = new SpannableString(msg);
        // The clickable range is always the last four characters. Example: a 20-character msg gets
        // a span from 16 to 20. msg must therefore have at least four characters.
        sp.setSpan(new Clickable(clickListener), msg.length() - 4, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Blackens the text between "拨打" and "或", starting two characters after the start of "拨打".
        // Both markers must be present, with "拨打" before "或", or the span range is invalid.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), msg.indexOf("拨打") + 2, msg.indexOf("或"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        customerContact.setText(sp);

        // Without LinkMovementMethod, the ClickableSpan would get no taps.
        customerContact.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_answer;
    }


    @OnClick({R.id.answer_on, R.id.answer_off, R.id.link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.answer_on:
                if (ftype == 0) {
                    toMessage(3);
                } else {
                    toMessage(6);
                }
                // Accepting also removes the local record for this msgid; rejecting keeps it.
                TDevice.deleteCustomMsg(mContext, feedback.getMsgid());
                finish();
                break;
            case R.id.answer_off:
                if (ftype == 0) {
                    toMessage(5);
                } else {
                    toMessage(8);
                }
                finish();
                break;
            case R.id.link:
                Intent mIntent = new Intent(this, BrowerActivity.class);
                mIntent.putExtra("url", feedback.getMsg());
                startActivity(mIntent);
                break;
        }
    }

    private void toMessage(int type) {
        // Sends the report and forgets it: both callbacks are empty, and the caller closes the
        // screen right after enqueueing.
        Api.service().toMessage(feedback.getMsgid(), type + "").enqueue(new CB<ResponseBody>() {
            @Override
            public void success(ResponseBody data) {

            }

            @Override
            public void error(AppError error) {

            }
        });
    }

    /**
     * Forwards span taps to the shared listener. It sets only the colour, so the underline the
     * base class would add is skipped.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#2975e6"));
        }
    };

    /**
     * Reports status 4 or 7 before opening support, in the same way the tv_five click does in
     * CustomerActivity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ftype == 0) {
                toMessage(4);
            } else {
                toMessage(7);
            }
            if(customLine!=null){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customLine));
                    startActivity(intent);
                }catch (Exception e){

                }
            }else {
                ApiHelper.customer(new ApiHelper.CallBack() {
                    @Override
                    public void onResponse(Call call, String uin) {
                        if(uin!=null){
                            try {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin="+uin;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }catch (Exception e){

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        MyToast.show(R.string.network_error);
                    }
                });
            }

        }
    };

    /**
     * Every way out (the buttons, the navigation and back) ends here, so the caller gets RESULT_OK.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    private void getMessageText(){
        Api.service().getStaticMessage().enqueue(new CB<MyCustom>() {
            @Override
            public void success(MyCustom data) {
                String contact = data.getLine().get(5).getWord().get(0) + data.getLine().get(5).getWord().get(1) + data.getLine().get(5).getWord().get(2);
                setContactText(contact);
                customLine = data.getLine().get(5).getWord().get(3);
            }

            @Override
            public void error(AppError error) {

            }
        });
    }
}
