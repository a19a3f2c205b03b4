/*
 * Lists task rows, each with a title, a reward line and a button. The button opens a help dialog
 * until the task's count reaches its threshold, then shows as done and stops responding. The btn
 * field is shared: getView assigns it for the current row and complete() restyles that same
 * button, so complete must run after the assignment.
 */
package com.garronex.moreActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garronex.publish.ReleaseActivity;
import com.garronex.voice.R;

import java.text.MessageFormat;
import java.util.List;

public class ListViewAdapt extends BaseAdapter {
    private Context context;
    private Button btn;
    private String[] title;
    private List<Integer> times;
    /**
     * Holds the reward per row index, shown as both points and experience; title can have at most
     * five entries because getView indexes this array by row.
     */
    private int[] points = {20,10,10,5,5};

    public ListViewAdapt(Context context, String[] title, List<Integer> times) {
        this.context = context;
        this.title = title;
        this.times = times;
    }

    @Override
    public int getCount() {
        // getCount reads title and getView reads times (both handed to the constructor), so both
        // must hold an entry for every row.
        return title.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.list_item,viewGroup,false);
        TextView itemTitle = view.findViewById(R.id.list_item_title);
        itemTitle.setText(title[i]);
        TextView itemNum = view.findViewById(R.id.list_item_num);
        // MessageFormat fills both {0} slots with the same value, so row 0 reads 每次积分+20,经验+20.
        itemNum.setText(MessageFormat.format("每次积分+{0},经验+{0}",points[i]));
        btn = view.findViewById(R.id.list_item_btn);
        // The listener is set before complete() runs, because setOnClickListener makes the button
        // clickable again and would undo setClickable(false).
        btn.setOnClickListener(v -> showDialog(i));
        // Thresholds: rows 0 to 2 are done after one count, row 3 after two, and later rows after
        // five. For example, times.get(3) of 1 leaves row 3 open.
        if (i<3){
            if (times.get(i) >= 1){
                complete();
            }
        }else if (i==3){
            if (times.get(i) >= 2){
                complete();
            }
        }else if (times.get(i) >= 5){
            complete();
        }

        return view;
    }

    /**
     * 更新界面
     */
    private void complete(){
        btn.setBackgroundResource(R.drawable.btn_press);
        btn.setTextColor(Color.WHITE);
        btn.setText("已完成");
        btn.setClickable(false);
    }

    /**
     * 根据当前点击的item设置相应的弹窗
     * @param position item位置
     */
    private void showDialog(int position){
        // These local arrays shadow the field title and hold five entries each, so position must
        // lie in 0 to 4.
        String[] title = {"观看视频","分享语音包","发布语音包","点赞语音包","评论语音包"};
        String[] msg = {"","打开任意语音包，点击“分享”按钮",
        "发布自己的语音包，被小编加推荐后即可获得积分","打开任意语音包，点击“点赞”按钮",
        "打开任意语音包，点击“评论”按钮"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title[position]);
        builder.setMessage(msg[position]);
        builder.setPositiveButton("确定",(dialogInterface, i) -> {
            // Confirming on row 0 only closes the dialog. On rows 1 to 4 context is cast to
            // WelfareActivity, so the adapter must be built with that activity as its context.
            if (position!=0){
                if (position==2){
                    ((WelfareActivity)context).finish();
                    context.startActivity(new Intent(context, ReleaseActivity.class));
                }else {
                    ((WelfareActivity)context).finish();
                }
            }
        });
        builder.show();
    }
}
