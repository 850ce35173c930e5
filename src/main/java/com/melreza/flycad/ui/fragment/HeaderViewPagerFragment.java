/*
 * Gives ViewPager pages an initView(View) hook that runs once the view exists and BaseFragment has
 * bound it. It also makes each page expose the view that scrolls.
 */
package com.melreza.flycad.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.melreza.flycad.ui.base.BaseFragment;

/**
 * ViewPager 中的页面：视图创建后调用 initView(View)，并给出可滚动的列表
 */
public abstract class HeaderViewPagerFragment extends BaseFragment {

	public abstract View getScrollableView();

	protected abstract void initView(View view);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}
}
