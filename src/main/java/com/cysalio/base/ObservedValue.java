/*
 * Wraps a MutableLiveData that this object observes itself for the owner's lifecycle. A running
 * flag lets start fire onTrigger only once, until unlock or resetValue clears it. Subclasses
 * supply onTrigger and the Observer's onChanged.
 */
package com.cysalio.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

public abstract class ObservedValue<T> implements Observer<T> {

    private MutableLiveData<T> liveData;

    private boolean running;

    public ObservedValue(@NonNull LifecycleOwner owner, T initValue){
        liveData = new MutableLiveData<>();
        liveData.observe(owner,this);
        // A null initValue is not posted, so the observer gets no first call and getValue returns
        // null.
        if (initValue != null){
            liveData.setValue(initValue);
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
        liveData.setValue(value);
    }

    public T getValue() {
        return liveData.getValue();
    }

    public void resetValue(T value){
        running = false;
        liveData.setValue(value);
    }

    public void unlock() {
        running = false;
    }

    public abstract void onTrigger();
}
