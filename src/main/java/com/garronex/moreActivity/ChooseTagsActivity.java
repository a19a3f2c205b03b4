/*
 * Lets the user pick one to three tags from a grid and returns them to the caller. Tapping a cell
 * toggles its tag in both chosenTags and select, and GridTag is redrawn so chosen tags show in
 * red. A fourth choice is refused with a toast. Saving with at least one tag puts chosenTags under
 * "tags" in a RESULT_OK result and finishes; saving with none only shows a toast.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;

public class ChooseTagsActivity extends BaseActivity {
    /**
     * The same labels as AllSortsActivity's tabs from the third onward, without the two ordering
     * tabs.
     */
    private String[] tags={"吃鸡","妹子", "小哥哥","游戏","影视","萝莉","大叔","御姐","唱歌","聊天","伪音","暖男","王者荣耀","英雄联盟","软妹子","女汉子","二次元","正太","土味","古风","撩人","怼人","抒情","动漫","节日","沙雕"};
    private Context context;
    /**
     * select[i] is 1 while tags[i] is chosen; it mirrors the contents of chosenTags.
     */
    private int[] select=new int[tags.length];
    /**
     * Kept in tap order, which is the order handed back to the caller.
     */
    private ArrayList<String> chosenTags=new ArrayList<>();
    @Override
    protected int getLayout() {
        return R.layout.activity_choose_tags;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;

        for(int i=0;i<select.length;i++)
            select[i]=0;

        ImageButton imageButton=findViewById(R.id.tags_back);
        imageButton.setOnClickListener(view -> finish());

        Button button=findViewById(R.id.tags_save);
        button.setOnClickListener(v -> {
            if(chosenTags.size()==0){
                Util.showYellowToast("请选择标签");
            }else {
                Intent intent=new Intent();
                intent.putStringArrayListExtra("tags",chosenTags);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        GridView gridView=findViewById(R.id.tags_grid);
        GridTag gridTag=new GridTag();
        gridView.setAdapter(gridTag);

        gridView.setOnItemClickListener((parent, view, i, id) -> {
            // The loop compares the tapped tag with each chosen one and acts only on a match or at
            // the last entry. With chosen [吃鸡, 游戏] and a tap on 萝莉, neither j=0 nor j=1 matches
            // and the size is 2, so 萝莉 is added at j=1. Tapping 吃鸡 again removes it at j=0.
            if(chosenTags.size()>0){
                for(int j=0;j<chosenTags.size();j++){
                    //当选择的条目中出现重复条目
                    if(chosenTags.get(j).equals(tags[i])){
                        chosenTags.remove(j);
                        select[i]=0;
                        gridTag.notifyDataSetChanged();
                        return;
                    }
                    // With three chosen and no match, nothing is added.
                    if(chosenTags.size()==3){
                        // Said once, after the last chosen entry is compared.
                        if(j==chosenTags.size()-1) Util.showYellowToast("最多只能选择三个标签");
                    }else {
                        if(j==chosenTags.size()-1) {
                            chosenTags.add(tags[i]);
                            select[i]=1;
                            gridTag.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }else {
                chosenTags.add(tags[i]);
                select[i]=1;
                gridTag.notifyDataSetChanged();
            }
        });
    }
    class GridTag extends BaseAdapter{

        @Override
        public int getCount() {
            return tags.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and its colour comes from select.
            View view=LayoutInflater.from(context).inflate(R.layout.tags,null);
            TextView textView=view.findViewById(R.id.tag_txt);

            // Red marks a chosen tag, black the rest.
            if(select[position]==1)
                textView.setTextColor(Color.RED);
            else
                textView.setTextColor(ContextCompat.getColor(context, R.color.black));

            textView.setText(tags[position]);
            return view;
        }
    }
}
