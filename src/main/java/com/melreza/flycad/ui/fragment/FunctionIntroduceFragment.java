/*
 * A static page with no logic of its own. BaseFragment inflates the layout and binds the four
 * containers declared below.
 */
package com.melreza.flycad.ui.fragment;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.melreza.flycad.R;
import com.melreza.flycad.ui.base.BaseFragment;

/**
 * 功能介绍页：四个功能各占一块（看图、测量标注、格式转换、云盘），内容在布局中
 */
public class FunctionIntroduceFragment extends BaseFragment {

    /**
     * Filled by ButterKnife in BaseFragment.onCreateView and null before then.
     */
    @BindView(R.id.fl_container_one)
    FrameLayout flContainerOne;
    @BindView(R.id.fl_container_two)
    FrameLayout flContainerTwo;
    @BindView(R.id.fl_container_three)
    FrameLayout flContainerThree;
    @BindView(R.id.fl_container_four)
    FrameLayout flContainerFour;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_function_introduce;
    }
}
