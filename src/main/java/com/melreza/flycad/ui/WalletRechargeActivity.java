/*
 * A recharge screen whose two radio groups act as one choice: checking a button in either group
 * clears the other group. This only works because initView() attaches the activity as the listener
 * of both groups. The recharge button opens RechargeDetailsActivity without passing on what was
 * selected.
 */
package com.melreza.flycad.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;

public class WalletRechargeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.radiogroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.radiogroup2)
    RadioGroup radioGroup2;
    @BindView(R.id.recharge)
    Button recharge;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private boolean isChangeGroup = false;

    // Keeps the two radio groups mutually exclusive; the flag stops clearCheck() from re-entering.
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck() reports -1 to this listener, so checkedId > -1 skips that echo. The flag also
        // blocks any nested callback while the other group is being cleared.
        if (group != null && checkedId > -1 && !isChangeGroup) {
            // Example: with a button checked in group 2, checking one in group 1 calls group 2's
            // clearCheck(). Its callback arrives with -1 and is ignored, and group 1 keeps the new
            // choice.
            if (group.equals(radioGroup1)) {
                isChangeGroup = true;
                radioGroup2.clearCheck();
                isChangeGroup = false;
            } else if (group.equals(radioGroup2)) {
                isChangeGroup = true;
                radioGroup1.clearCheck();
                isChangeGroup = false;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Both groups share this one listener; without these two lines neither group clears the
        // other.
        radioGroup1.setOnCheckedChangeListener(this);
        radioGroup2.setOnCheckedChangeListener(this);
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
    protected int getLayoutId() {
        return R.layout.acticity_wallet_recharge;
    }

    @OnClick(R.id.recharge)
    public void onRechargeClick() {
        // Starts the details screen with a bare intent, so the checked amount is not sent along.
        // This screen stays on the back stack.
        startActivity(new Intent(this, RechargeDetailsActivity.class));
    }
}
