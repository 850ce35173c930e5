/*
 * Lists unread feedback replies and opens one on tap. feedList is the source of truth, and the
 * adapter holds only display strings that showList rebuilds from it. Each rebuild also stores the
 * remaining list as the activity result, so the result matches whatever is left whenever the user
 * leaves. A tap removes the item by position, deletes its stored copy by msgid, then opens
 * CustomerAnswerActivity with the message and ftype 1.
 */
package com.melreza.flycad.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melreza.flycad.R;
import com.melreza.flycad.pojo.FeedbackMessage;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.TDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈回复列表：有多条待读回复时由“我的”页打开（extra "customer"）。点一条打开它的回复，
 * 它随即从待读列表和本机记录中去掉；余下的列表以 "outlist" 交回“我的”页更新红点。
 */
public class CustomerQuestionActivity extends BaseActivity {

    private List<FeedbackMessage> feedList;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_question;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starting from an empty list means a missing "customer" extra shows an empty screen and
        // returns an empty outlist instead of failing.
        feedList = new ArrayList<>();
        // The unchecked cast assumes the caller put a List of FeedbackMessage under "customer".
        List<FeedbackMessage> list = (List<FeedbackMessage>) getIntent().getSerializableExtra("customer");
        if (list != null) {
            feedList.addAll(list);
        }
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.question_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight to feedList because showList adds one row per entry in
                // the same order; for example, tapping row 1 of three removes the second message
                // and leaves two.
                FeedbackMessage feedback = feedList.remove(position);
                // Removes the message stored on the device under this msgid, so the stored copy
                // and the list stay in step.
                TDevice.deleteCustomMsg(mContext, feedback.getMsgid());
                Intent intent = new Intent(mContext, CustomerAnswerActivity.class);
                intent.putExtra("data", feedback);
                intent.putExtra("ftype", 1);
                startActivity(intent);
                // Rebuilding right away updates both the rows and the returned outlist before the
                // answer screen covers this one.
                showList();
            }
        });
        // The first rebuild also sets a result, so backing out without tapping still returns the
        // full list as outlist.
        showList();
    }

    /**
     * 刷新列表，并把当前余下的待读回复设为返回结果
     */
    private void showList() {
        // Clearing first stops rows from piling up across rebuilds.
        adapter.clear();
        for (FeedbackMessage feedback : feedList) {
            // Each row is the time, a line break, then the question text; for example, time T and
            // question Q give "T\nQ".
            adapter.add(feedback.getTime() + "\n" + feedback.getQcon());
        }
        Intent data = new Intent();
        // The cast works because feedList is an ArrayList, which is Serializable, and each call
        // replaces the earlier result.
        data.putExtra("outlist", (Serializable) feedList);
        setResult(Activity.RESULT_OK, data);
    }
}
