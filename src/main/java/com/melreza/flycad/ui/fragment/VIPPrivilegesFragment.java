/*
 * One page per privilege. getInstance stores an index, and initView uses it as a shared position
 * into three parallel arrays of image, title and description, so entry i of each array describes
 * the same privilege. The page's whole root view is what getScrollableView returns.
 */
package com.melreza.flycad.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melreza.flycad.R;

/**
 * 会员特权中的一页：按序号显示一项特权的图、名称和说明（与 VIPPrivilegesActivity 的六个标签一一对应）
 */
public class VIPPrivilegesFragment extends HeaderViewPagerFragment {

    /**
     * The three arrays must keep the same length and order. For example, index 2 takes
     * icon_privilege_3, TITLES[2] and DESCS[2].
     */
    private static final int[] IMAGES = {R.drawable.icon_privilege_1, R.drawable.icon_privilege_2, R.drawable.icon_privilege_3,
            R.drawable.icon_privilege_4, R.drawable.icon_privilege_5, R.drawable.icon_privilege_6};
    private static final String[] TITLES = {"超大云空间", "天正云转换", "快速编辑", "电脑端特权", "多平台通用", "更多特权"};
    private static final String[] DESCS = {
            "会员云盘空间扩容，图纸随时上传、随处打开",
            "天正图纸云端转换为T3格式，普通CAD也能正常显示",
            "批注、测量、导出等编辑功能不限次数使用",
            "电脑端看图与转换同享会员特权",
            "手机、平板、电脑一个账号通用",
            "批量转换、优先客服等更多会员权益"};

    private View scrollView;

    public static VIPPrivilegesFragment getInstance(int index) {
        VIPPrivilegesFragment fragment = new VIPPrivilegesFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_privileges;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    protected void initView(View view) {
        int index = getArguments().getInt("index");
        // There is no modulo here, so the index must lie in 0 to 5. Any other value throws
        // ArrayIndexOutOfBoundsException.
        scrollView = view;
        ((ImageView) view.findViewById(R.id.privilege_img)).setImageResource(IMAGES[index]);
        ((TextView) view.findViewById(R.id.privilege_title)).setText(TITLES[index]);
        ((TextView) view.findViewById(R.id.privilege_desc)).setText(DESCS[index]);
    }
}
