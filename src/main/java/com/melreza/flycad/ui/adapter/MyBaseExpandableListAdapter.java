/*
 * Drives an expandable list of task groups and their child tasks. The children of group n are the
 * list at iData index n, so gData and iData must line up by position. Each row's look comes from
 * state codes: a group's gState, and a child's progress value, which doubles as the progress bar
 * value and as a status where 10 and negative numbers mean something other than progress. The
 * adapter never changes its data itself. Every click sends an Intent with action "TRANSTYPE"
 * through the application object, carrying a "trans_click" command string and, for child rows,
 * "child_pos", and a receiver elsewhere acts on it.
 */
package com.melreza.flycad.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melreza.flycad.MyApp;
import com.melreza.flycad.R;
import com.melreza.flycad.pojo.Clip;
import com.melreza.flycad.pojo.Group;

import java.io.File;
import java.util.ArrayList;

public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {


    private ArrayList<Group> gData;
    /**
     * An outer list per group, index-aligned with gData. If it has fewer entries than gData,
     * getChildrenCount throws for the groups that lack one.
     */
    private ArrayList<ArrayList<Clip>> iData;

    private Context mContext;

    public MyBaseExpandableListAdapter(ArrayList<Group> gData, ArrayList<ArrayList<Clip>> iData, Context mContext) {
        this.gData = gData;
        this.iData = iData;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return iData.get(groupPosition).size();
    }

    @Override
    public Group getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public Clip getChild(int groupPosition, int childPosition) {
        return iData.get(groupPosition).get(childPosition);
    }

    /**
     * IDs are just positions and change whenever items move, which matches hasStableIds returning
     * false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row correct layout params while
            // leaving attachment to the list view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exlist_group, parent,false);
            viewHolder = new ViewHolderGroup();
            viewHolder.group_box = convertView.findViewById(R.id.group_box);
            viewHolder.tv_group_name = convertView.findViewById(R.id.tv_group_name);
            viewHolder.tv_group_img = convertView.findViewById(R.id.tv_group_img);
            viewHolder.tv_group_view = convertView.findViewById(R.id.tv_group_view);
            viewHolder.tv_group_cancel = convertView.findViewById(R.id.tv_group_cancel);
            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderGroup) convertView.getTag();
        }
        // Every branch sets the visibility explicitly because a recycled row may carry the
        // previous group's state. gState 1 shows the button with the first label, -1 hides it, and
        // any other value shows it with the second label.
        if (gData.get(groupPosition).getgState() == 1) {
            viewHolder.tv_group_cancel.setVisibility(View.VISIBLE);
            viewHolder.tv_group_cancel.setText("清空");
        } else if (gData.get(groupPosition).getgState() == -1) {
            viewHolder.tv_group_cancel.setVisibility(View.GONE);
        } else {
            viewHolder.tv_group_cancel.setVisibility(View.VISIBLE);
            viewHolder.tv_group_cancel.setText("全部取消");
        }

        viewHolder.tv_group_name.setText(gData.get(groupPosition).getgName());
        if (isExpanded){
            viewHolder.tv_group_img.setBackgroundResource(R.drawable.ic_trans_arrow_up);
        }else{
            viewHolder.tv_group_img.setBackgroundResource(R.drawable.ic_trans_arrow_down);
        }
        // A new listener is attached on every bind so it captures this groupPosition. gState is
        // read when the click happens, so the command follows the data as it is at that moment.
        viewHolder.tv_group_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("TRANSTYPE");
                String strMsg = "";
                if (gData.get(groupPosition).getgState() == 1){//全部删除
                    strMsg = "all_del";
                }else{//全部取消
                    strMsg = "all_cancel";
                }
                // The broadcast names only the command, not which group was clicked.
                intent.putExtra("trans_click",strMsg);
                MyApp.getApp().sendBroadcast(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exlist_item, parent,false);
            viewHolder = new ViewHolderItem();
            viewHolder.exlist_box = convertView.findViewById(R.id.exlist_box);
            viewHolder.img_icon = convertView.findViewById(R.id.img_icon);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_state = convertView.findViewById(R.id.tv_state);
            viewHolder.progress_bar = convertView.findViewById(R.id.progress_bar);
            viewHolder.img_quit = convertView.findViewById(R.id.img_quit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // Reset on every bind, because a recycled row may have had its bar hidden by the
        // terminal-state branch below.
        viewHolder.progress_bar.setVisibility(View.VISIBLE);
        if (iData.get(groupPosition).size() > 0){
            // Progress 0 keeps the bar and shows the quit icon. Any positive value other than 10
            // keeps the bar and hides the icon. A value of 10 or any negative value hides the bar
            // and shows the "more" icon instead.
            if (iData.get(groupPosition).get(childPosition).getiProgress() >= 0 && iData.get(groupPosition).get(childPosition).getiProgress() != 10){
                if (iData.get(groupPosition).get(childPosition).getiProgress() == 0){
                    viewHolder.img_quit.setImageResource(R.drawable.icon_trans_quit);
                    viewHolder.img_quit.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.img_quit.setVisibility(View.GONE);
                }
            }else{//展示
                viewHolder.progress_bar.setVisibility(View.GONE);
                viewHolder.img_quit.setImageResource(R.drawable.icon_trans_more);
                viewHolder.img_quit.setVisibility(View.VISIBLE);
            }
            // The child's iId is used directly as a drawable resource ID.
            viewHolder.img_icon.setImageResource(iData.get(groupPosition).get(childPosition).getiId());
            // Only the last path segment is shown, so "/a/b/plan.dwg" displays as "plan.dwg".
            viewHolder.tv_name.setText(getFileName(iData.get(groupPosition).get(childPosition).getiName()));
            viewHolder.progress_bar.setProgress(iData.get(groupPosition).get(childPosition).getiProgress());
            viewHolder.tv_state.setText(iData.get(groupPosition).get(childPosition).getiState());
        }
        // For failure codes -1, -3 and -4, this replaces the state text set above with HTML whose
        // last words are coloured. Other negative codes keep the text from getiState.
        if (iData.get(groupPosition).size() > 0  && iData.get(groupPosition).get(childPosition).getiProgress() < 0){
            if (iData.get(groupPosition).get(childPosition).getiProgress() == -1){
                viewHolder.tv_state.setText(Html.fromHtml("转换失败,请检查网络后<font color='#3975C6'>重试</font>"));
            }else if (iData.get(groupPosition).get(childPosition).getiProgress() == -3){
                viewHolder.tv_state.setText(Html.fromHtml("转换失败,请<font color='#3975C6'>重试</font>"));
            }else if (iData.get(groupPosition).get(childPosition).getiProgress() == -4){
                viewHolder.tv_state.setText(Html.fromHtml("转换失败次数过多，如需帮助请<font color='#3975C6'>联系客服</font>"));
            }
        }
        // Only negative codes react to a tap. For -1 and -3 the command is "retry" and for -4 it
        // is "customer". Any other negative code still sends the broadcast, but with only
        // child_pos attached.
        viewHolder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iData.get(groupPosition).get(childPosition).getiProgress() < 0){
                    Intent intent = new Intent("TRANSTYPE");
                    if (iData.get(groupPosition).get(childPosition).getiProgress() == -1){//重试
                        intent.putExtra("trans_click","retry");
                    }else if (iData.get(groupPosition).get(childPosition).getiProgress() == -3){//重试
                        intent.putExtra("trans_click","retry");
                    }else if (iData.get(groupPosition).get(childPosition).getiProgress() == -4){//联系客服
                        intent.putExtra("trans_click","customer");
                    }
                    // child_pos is an index within its group only; no group index is sent with it.
                    intent.putExtra("child_pos",childPosition);
                    MyApp.getApp().sendBroadcast(intent);
                }
            }
        });
        viewHolder.img_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("TRANSTYPE");
                String strMsg = "";
                // The command depends on progress at click time: 10 sends "s_del", any negative
                // sends "f_del", and everything else, including 0 and values in progress, sends
                // "cancel".
                if (iData.get(groupPosition).get(childPosition).getiProgress() == 10){//任务展开
                    strMsg = "s_del";
                }else if (iData.get(groupPosition).get(childPosition).getiProgress() < 0){//任务删除
                    strMsg = "f_del";
                }else{//任务取消
                    strMsg = "cancel";
                }
                intent.putExtra("trans_click",strMsg);
                intent.putExtra("child_pos",childPosition);
                MyApp.getApp().sendBroadcast(intent);
            }
        });
        // Tapping the whole row only acts when progress is 10, and then it sends "s_open".
        viewHolder.exlist_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iData.get(groupPosition).get(childPosition).getiProgress() == 10){//任务展开
                    Intent intent = new Intent("TRANSTYPE");
                    intent.putExtra("trans_click","s_open");
                    intent.putExtra("child_pos",childPosition);
                    MyApp.getApp().sendBroadcast(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * 封装获取文件名称
     */
    private String getFileName(String filePath){
        File targetFile = new File(filePath);
        return targetFile.getName();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView treat child rows as selectable.
        return true;
    }

    /**
     * Holds the child row's views, looked up once when the row is inflated.
     */
    private static class ViewHolderItem {
        private LinearLayout exlist_box;
        private ImageView img_icon;
        private TextView tv_name;
        private TextView tv_state;
        private ProgressBar progress_bar;
        private ImageView img_quit;

    }

    /**
     * Holds the group row's views, looked up once when the row is inflated.
     */
    private static class ViewHolderGroup {
        private LinearLayout group_box;
        private TextView tv_group_name;
        private ImageView tv_group_img;
        private TextView tv_group_view;
        private TextView tv_group_cancel;
    }
}
