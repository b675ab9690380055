/*
 * Text view that shows a countdown to endTime, driven by a Handler that posts message 1 to itself.
 * Each tick writes the remaining seconds into runningText, passes the time left to an optional
 * callback and schedules the next tick. At zero it shows finishedText and enables the view.
 * Calling stop or detaching from the window cancels any pending tick.
 */
package com.cysalio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cysalio.egggame.R;

public class TimerButton extends AppCompatTextView {
    private final long interval;
    private long futureTime;
    private String runningText;
    private String finishedText;
    //倒计时结束的时间
    private long endTime;
    private boolean stopped = false;
    private TickCallback callback;
    private long hideThreshold;//时间大于这个时，隐藏掉文字

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TimerButton);

        // Read by index from the TimerButton styleable. The defaults are 10 000 ms, a 1000 ms
        // interval and a hide threshold of 0, which turns hiding off.
        futureTime = a.getInteger(2, 10 * 1000);
        interval = a.getInteger(0, 1000);
        hideThreshold = a.getInteger(4, 0);
        finishedText = a.getString(1);
        runningText = a.getString(3);
        a.recycle();
    }

    @SuppressWarnings("unused")
    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        futureTime = 1;
        // This constructor reads no attributes, so runningText stays null and updateText never
        // changes the text.
        interval = 1;
    }

    public void setFutureTime(long futureTime) {
        this.futureTime = futureTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public final void stop() {
        stopped = true;
        handler.removeMessages(1);
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (stopped) return;
            final long millisLeft = endTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                finish();
                if (callback != null) callback.onTick(0);
            } else if (millisLeft < interval / 2) {
                Message msg2 = obtainMessage(1);
                sendMessageDelayed(msg2, millisLeft);
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                updateText(millisLeft);

                if (callback != null) callback.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + interval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) delay += interval;
                // Example: interval 1000 and a callback that took 2500 ms give a delay of -1500,
                // which becomes -500 and then 500.
                Message msg2 = obtainMessage(1);
                sendMessageDelayed(msg2, delay);
            }
        }
    };

    @SuppressWarnings("WeakerAccess")
    public void updateText(long millisLeft) {
        if (!TextUtils.isEmpty(runningText)) {
            if (hideThreshold != 0 && millisLeft > hideThreshold) {
                setText("");
                return;
            }
            // Rounds to the nearest second, so 1499 ms shows 1 and 1500 ms shows 2; every "$$" in
            // runningText is replaced.
            String timeLeftInSeconds = String.valueOf(Math.round(millisLeft / 1000f));
            String replace = runningText.replace("$$", timeLeftInSeconds);
            setText(replace);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void finish() {
        stopped = true;
        setText(finishedText);
        setEnabled(true);
    }

    public void setCallback(TickCallback callback) {
        this.callback = callback;
    }

    public interface TickCallback {
        void onTick(long millisLeft);
    }

}
