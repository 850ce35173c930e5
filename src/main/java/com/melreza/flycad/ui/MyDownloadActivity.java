/*
 * Shows one list of drawings inside the R.id.fm container, chosen by a tab key ("down", "collect"
 * or "up") taken from the launching intent or from two radio buttons. The "state" extra fixes a
 * single tab, sets the toolbar title and keeps the radio group hidden; any other state shows the
 * group, and the "type" extra can then preselect a tab. setTabSelection creates each
 * DrawingMarketFragment the first time its tab is chosen and only shows it after that. Before
 * adding or showing, hideFragments pauses and hides every fragment made so far.
 */
package com.melreza.flycad.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.ui.fragment.DrawingMarketFragment;

public class MyDownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.purchase)
    RadioButton rbPurchase;
    @BindView(R.id.collection)
    RadioButton rbCollection;
    @BindView(R.id.group)
    RadioGroup mGroup;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Both values are read once from the intent in initView, and a missing extra reads as 0.
     */
    private int state, type;

    /**
     * Each stays null until its tab is first selected and then keeps the same instance for the
     * life of the activity, which is how setTabSelection chooses between add and show.
     */
    private DrawingMarketFragment purchaseFragment, collectionFragment, uploadFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_download;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        state = getIntent().getIntExtra("state", 0);
        type = getIntent().getIntExtra("type", 0);
        // The group is hidden first so that states 1 to 3 leave the tab buttons out, and only the
        // final else reveals them. With state 0 and type 0, nothing is added until a radio button
        // is clicked.
        mGroup.setVisibility(View.GONE);

        if (state == 1) {
            toolbarTitle.setText(R.string.my_download);
            setTabSelection("down");
        } else if (state == 2) {
            toolbarTitle.setText(R.string.my_collection);
            setTabSelection("collect");
        } else if (state == 3) {
            toolbarTitle.setText(R.string.my_upload);
            setTabSelection("up");
        } else {
            mGroup.setVisibility(View.VISIBLE);
        }
        // These checks run after the state branch, so state 1 with type 1 selects "down" twice;
        // the second pass finds the fragment already made and just shows it again.
        if (type == 1) {
            setTabSelection("down");
            rbPurchase.setChecked(true);
        }
        if (type == 2) {
            setTabSelection("collect");
            rbCollection.setChecked(true);
        }
    }

    @OnClick({R.id.purchase, R.id.collection})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchase:
                setTabSelection("down");
                break;
            case R.id.collection:
                setTabSelection("collect");
                break;
        }
    }

    /**
     * Everything runs in one transaction, so the hides and the add or show take effect together on
     * commit. An unknown key hides all fragments and shows none.
     */
    private void setTabSelection(String tab) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (tab) {
            case "down":
                if (purchaseFragment == null) {
                    purchaseFragment = DrawingMarketFragment.getInstance("down");
                    ft.add(R.id.fm, purchaseFragment);
                } else {
                    ft.show(purchaseFragment);
                }
                break;
            case "collect":
                if (collectionFragment == null) {
                    collectionFragment = DrawingMarketFragment.getInstance("collect");
                    ft.add(R.id.fm, collectionFragment);
                } else {
                    ft.show(collectionFragment);
                }
                break;
            case "up":
                if (uploadFragment == null) {
                    uploadFragment = DrawingMarketFragment.getInstance("up");
                    ft.add(R.id.fm, uploadFragment);
                } else {
                    ft.show(uploadFragment);
                }
                break;
            default:

                break;
        }
        ft.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (purchaseFragment != null) {
            // onPause is called directly on the fragment, outside the fragment manager's
            // lifecycle, before the fragment is hidden in the transaction.
            purchaseFragment.onPause();
            transaction.hide(purchaseFragment);

        }
        if (collectionFragment != null) {
            collectionFragment.onPause();
            transaction.hide(collectionFragment);
        }
        if (uploadFragment != null) {
            uploadFragment.onPause();
            transaction.hide(uploadFragment);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }
}
