package com.cysalio.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.o;

public abstract class ObservedValue<T> implements Observer<T> {

    private o<T> liveData;

    private boolean running;

    public ObservedValue(@NonNull LifecycleOwner owner, T initValue){
        liveData = new o<>();
        liveData.a(owner,this);
        // A null initial value is not stored.
        if (initValue != null){
            liveData.b(initValue);
        }
    }

    // Calls onTrigger() once; further calls are ignored until unlock() or resetValue()
    public void start(){
        if (!running) {
            running = true;
            onTrigger();
        }
    }

    public void setValue(T value){
        liveData.b(value);
    }

    public T getValue() {
        return liveData.b();
    }

    /**
     * Clears the running flag as well, so the next start() calls onTrigger() again.
     */
    public void resetValue(T value){
        running = false;
        liveData.b(value);
    }

    /**
     * Only clears the flag; the stored value is unchanged.
     */
    public void unlock() {
        running = false;
    }

    public abstract void onTrigger();
}
