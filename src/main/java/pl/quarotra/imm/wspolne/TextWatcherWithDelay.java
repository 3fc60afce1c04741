/*
 * TextWatcher that reports text only after the user pauses typing for the given delay. Each edit
 * cancels the pending timer and schedules a new one, so only the last edit in a burst fires.
 */
package pl.quarotra.imm.wspolne;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TextWatcherWithDelay implements TextWatcher {

    private final int delay;
    private Timer timer;

    /**
     * The delay is in milliseconds, as Timer.schedule expects.
     */
    public TextWatcherWithDelay(int delay){
        this.delay = delay;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The timer is created here so that afterTextChanged has one to cancel on the first edit.
        if(timer == null) timer = new Timer();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){}

    @Override
    public void afterTextChanged(Editable s){
        timer.cancel();
        // A cancelled Timer cannot schedule again, so a new one replaces it. With a 500 ms delay
        // and keystrokes 200 ms apart, only the last keystroke triggers, 500 ms after it.
        timer = new Timer();
        final String text = s.toString();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, so implementations must post any UI
                // changes to the main thread.
                textWasChanged(text);
            }

        }, delay);
    }

    public abstract void textWasChanged(String text);
}
