/*
 * Shows the user's income records in a paged, refreshable list, with a header row for the total
 * balance. initView builds the header, starts the total request, then gives the adapter and
 * refresh layout to MVCHelper. MVCHelper's loadData callback asks Api.service().ListIncome for one
 * page at a time and reports back through loadCompleted or loadFailed. Tapping emptyLayout calls
 * mvcHelper.refresh again.
 */
package com.melreza.flycad.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreza.flycad.R;
import com.melreza.flycad.http.Api;
import com.melreza.flycad.http.CB;
import com.melreza.flycad.pojo.AppError;
import com.melreza.flycad.pojo.Income;
import com.melreza.flycad.ui.adapter.QuickAdapter;
import com.melreza.flycad.ui.adapter.ZViewHolder;
import com.melreza.flycad.ui.base.BaseActivity;
import com.melreza.flycad.utils.DateFormat;
import com.melreza.flycad.utils.MVCHelper;
import com.melreza.flycad.widget.MyToast;
import com.melreza.flycad.widget.RecycleViewDivider;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyIncomeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.empty_layout)
    FrameLayout emptyLayout;

    private MVCHelper<Income> mvcHelper;
    private IncomeAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_income;
    }

    /**
     * Built once in initView and reused by getTotal. Its itemView becomes the adapter's header
     * row.
     */
    private BaseViewHolder headerHolder;

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));

        // Inflated with a null parent, so the root's own layout_ attributes are not applied at
        // inflation.
        headerHolder = new BaseViewHolder(LayoutInflater.from(this).inflate(R.layout.item_income_record_head, null)) {
        };
        // The total request may finish in either order relative to list loading. It writes only
        // into headerHolder, which already exists at this point.
        getTotal();

        // The data starts as null, and rows arrive only through mvcHelper.loadCompleted.
        adapter = new IncomeAdapter(R.layout.item_income_record, null);
        adapter.addHeaderView(headerHolder.itemView);

        mRecyclerview.setAdapter(adapter);
        mvcHelper = new MVCHelper<>(refresh, mRecyclerview, adapter);
        ZViewHolder holder = new ZViewHolder(View.inflate(this, R.layout.view_empty, null));
        mvcHelper.setEmptyView(holder);

        mvcHelper.setLoadData(new MVCHelper.LoadData() {
            @Override
            public void loadData(int page) {
                // page is the number MVCHelper passes in, and page 1 is treated below as the first
                // page. The page size also comes from the helper.
                Api.service().ListIncome(page, mvcHelper.getPageSize()).enqueue(new CB<List<Income>>() {
                    @Override
                    public void success(List<Income> incomes) {
                        // An empty first page shows emptyLayout; an empty later page only ends
                        // the list. Either way mvcHelper.loadCompleted ends the loading state.
                        if (incomes.size() <= 0) {
                            if (page == 1) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            mvcHelper.loadCompleted(incomes);
                            return;
                        }
                        emptyLayout.setVisibility(View.GONE);
                        mvcHelper.loadCompleted(incomes);
                    }

                    @Override
                    public void error(AppError e) {
                        // Any request failure goes to loadFailed, and emptyLayout keeps its
                        // current visibility.
                        mvcHelper.loadFailed();
                    }
                });
            }
        });
        mvcHelper.refresh();
    }

    @OnClick(R.id.empty_layout)
    public void emptyOnClick(View view){
        // Retrying from the empty view repeats the same refresh that initView runs at startup.
        mvcHelper.refresh();
    }

    private class IncomeAdapter extends QuickAdapter<Income> {

        public IncomeAdapter(int layoutResId, List<Income> data) {
            super(layoutResId, data);
        }

        @Override
        public int addHeaderView(View header) {
            return super.addHeaderView(header);
        }

        @Override
        protected void convert(ZViewHolder holder, Income item) {
            holder.setText(R.id.title, item.getTitle());
            // An income of 12.5 shows as "+12.5" followed by the money string; the value is
            // concatenated as given, with no rounding.
            holder.setText(R.id.record, "+" + item.getIncome() + getString(R.string.money));
            holder.setText(R.id.time, DateFormat.format(item.getAddTime()));
        }
    }

    private void getTotal() {
        Api.service().Total().enqueue(new CB<Double>() {
            @Override
            public void success(Double total) {
                // The Double is joined as text, so a total of 30 shows as "30.0" before the money
                // string. A failed request leaves the header's text unchanged and shows the error
                // in a toast.
                headerHolder.setText(R.id.balance, total + getString(R.string.money));
            }

            @Override
            public void error(AppError e) {
                MyToast.show(e);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so menu items other than home are consumed with no action.
        return true;
    }
}
