/*
 * Lays out the VIP page as a fixed sequence of rows chosen by a list of integer codes.
 * getItemViewType maps codes 0, 1 and 2 to the image, privilege and payment types and anything
 * else to 3, onCreateViewHolder inflates the matching layout, and only the image row gets data on
 * bind: the current user's picture from the shared State. The context given to the constructor is
 * used for every inflation.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Data.State;
import com.garronex.Tool.GetURLImg;
import com.garronex.voice.R;

import java.util.List;

public class VipAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes; the end row uses the literal 3 instead of a named field.
     */
    private int IMAGE = 0, PRIVILEGE = 1, PAY = 2;
    private List<Integer> type;
    private Context context;

    public VipAdapt(Context context, List<Integer> type) {
        this.context = context;
        this.type = type;
        System.out.println("进入");
    }

    @Override
    public int getItemViewType(int position) {
        System.out.println(type.size() + "====type");
        // With the list 0, 1, 2, 3 the fourth position yields 3, which falls through to the end
        // layout in onCreateViewHolder.
        if (type.get(position) == 0) {
            return IMAGE;
        } else if (type.get(position) == 1) {
            return PRIVILEGE;
        } else if (type.get(position) == 2) {
            return PAY;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("实例化item");
        View view;
        if (viewType == IMAGE) {
            view = LayoutInflater.from(context).inflate(R.layout.vip_img, parent, false);
            return new ImageHolder(view);
        } else if (viewType == PRIVILEGE) {
            view = LayoutInflater.from(context).inflate(R.layout.privilage, parent, false);
            return new PrivilageHolder(view);
        } else if (viewType == PAY) {
            view = LayoutInflater.from(context).inflate(R.layout.pay, parent, false);
            return new PayHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.end, parent, false);
            return new EndHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        System.out.println("绑定holder");
        if (holder instanceof ImageHolder) {
            // The current user in State has to be set by the time the image row is bound.
            GetURLImg.setBitmap(State.getInstance().currUserData.getUserImg(), ((ImageHolder) holder).img);
        }

    }

    @Override
    public int getItemCount() {
        // One row per code, so the list length alone sets the page length.
        return type.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vip_userImg)
        ImageView img;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class PrivilageHolder extends RecyclerView.ViewHolder {
        public PrivilageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class PayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.alipay)
        Button alipay;
        @BindView(R.id.wxpay)
        Button wxpay;

        public PayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * EndHolder has no bound fields, so it skips ButterKnife.bind.
     */
    class EndHolder extends RecyclerView.ViewHolder {

        public EndHolder(View itemView) {
            super(itemView);
        }
    }
}
