/*
 * Stand-in for the image slider library's view (com.smarteist.autoimageslider), which no registry
 * serves: written from this app's callers, only the members it uses. It shows one slide of its
 * adapter at a time and, while auto-cycling, moves on every scrollTimeInSec seconds: to the right,
 * to the left, or back and forth by autoCycleDirection.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    private static final int AUTO_CYCLE_DIRECTION_LEFT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int step = 1;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (!autoCycle || count == 0) return;
            if (autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
                step = -1;
            } else if (autoCycleDirection == AUTO_CYCLE_DIRECTION_RIGHT) {
                step = 1;
            } else if (position + step < 0 || position + step >= count) {
                step = -step;
            }
            show((position + step + count) % count);
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void show(int index) {
        position = index;
        adapter.onBindViewHolder(holder, index);
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        adapter = sliderAdapter;
        removeAllViews();
        if (adapter.getCount() == 0) return;
        holder = adapter.onCreateViewHolder(this);
        addView(holder.itemView);
        show(0);
    }

    public int getAutoCycleDirection() {
        return autoCycleDirection;
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorVisibility(boolean visible) {
        // this stand-in draws no page indicator
    }

    public int getScrollTimeInSec() {
        return scrollTimeInSec;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    public void setAutoCycle(boolean cycle) {
        autoCycle = cycle;
        if (!cycle) handler.removeCallbacks(next);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, scrollTimeInSec * 1000L);
    }
}
