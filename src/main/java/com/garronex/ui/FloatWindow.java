package com.garronex.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.Data.State;
import com.garronex.adapt.MyCollectAdapt;
import com.garronex.playback.PlayerManager;
import com.garronex.pof.PofItemInfo;
import com.garronex.voice.R;

import java.util.List;

/**
 * The floating window that MyApplication shows while the app is in the background: the user's
 * collections, as on the collect tab. A tap plays that collection's voices one after another,
 * State's delay after the tap, so the user has time to switch to the chat; a tap while a start is
 * pending replaces it.
 */
public class FloatWindow {
    private final Context context;
    private final WindowManager windowManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private Runnable pendingPlay;

    public FloatWindow(Context context) {
        this.context = new ContextThemeWrapper(context, R.style.AppTheme);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Adds the window, unless it shows already, the float is closed or overlay permission is
     * missing (the float opens only with it, from API 23 on).
     */
    public void show() {
        if (view != null || !State.getInstance().isFloatOpen() || !Settings.canDrawOverlays(context)) return;
        List<PofItemInfo> collections = State.getInstance().getPackageInfoList();
        view = LayoutInflater.from(context).inflate(R.layout.float_window, null);
        RecyclerView recyclerView = view.findViewById(R.id.float_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyCollectAdapt adapt = new MyCollectAdapt(context);
        adapt.setOnItemClickListener(position -> playLater(collections.get(position)));
        recyclerView.setAdapter(adapt);

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(view, params);
    }

    public void hide() {
        if (view == null) return;
        windowManager.removeView(view);
        view = null;
    }

    private void playLater(PofItemInfo collection) {
        handler.removeCallbacks(pendingPlay);
        pendingPlay = () -> PlayerManager.getInstance().playAll(collection.packageInfoList, 0);
        handler.postDelayed(pendingPlay, State.getInstance().getDelay());
    }
}
