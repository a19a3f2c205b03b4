/*
 * Builds one tab page showing a vertical, divided list backed by a PacketListAdapter. The
 * adapter's order comes from the "id" argument stored by newInstance. Tapping an item opens
 * PacketActivity with the order and position passed as the "order" and "position" extras.
 */
package com.garronex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.voice.R;

public class TabFragment extends Fragment {
    Context mContext;

    /**
     * Instances must come from here, because onCreateView reads "id" from the arguments. Without
     * them getArguments() returns null and the getInt call fails.
     */
    public static Fragment newInstance(int id){
        Fragment f = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        PacketListAdapter myAdapter;

        // Kept in a field so the click listener can build the Intent later.
        mContext = getContext();
        int index = getArguments().getInt("id");

        view = inflater.inflate(R.layout.fragment_tab, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //放入不同adapter
        myAdapter = new PacketListAdapter(index);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new PacketListAdapter.OnItemClickLinster() {
            @Override
            public void onItemClick(int order, int position) {
                // PacketActivity receives the adapter's raw order and position, not a resolved
                // PACKETS entry.
                Intent intent = new Intent(mContext, PacketActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("order", order);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.item_divider));
        return view;
    }
}
