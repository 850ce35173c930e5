/*
 * Inflates the subclass's layout and binds its annotated fields to the new view. mContext is set
 * when the fragment attaches, so it holds a context only from then on.
 */
package com.melreza.flycad.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载 getLayoutId() 的布局并绑定控件
 */
public abstract class BaseFragment extends Fragment {

	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		// Binds against the inflated view, since the fragment's own getView is not set until this
		// method returns.
		ButterKnife.bind(this, view);
		return view;
	}

	protected abstract int getLayoutId();
}
