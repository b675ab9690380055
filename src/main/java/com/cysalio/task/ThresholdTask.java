/*
 * Counter that runs onThreshold once enough increments have built up, since each trigger adds one
 * and then checks. With threshold 3, the third trigger fires, resets counter to 0 and makes
 * getCount return 1.
 */
package com.cysalio.task;

/**
 * description：任务执行阈值
 */
public abstract class ThresholdTask implements Runnable {
    private final int threshold;
    private       int counter;
    private       int count;

    public ThresholdTask(int threshold){
        this.threshold = threshold;
        this.counter = 0;
    }

    public synchronized ThresholdTask increment(){
        ++counter;
        return this;
    }


    @Override
    public void run() {
        // A threshold of 0 or less fires on every run.
        if(this.counter >= this.threshold){
            this.counter = 0;
            onThreshold();
            ++count;
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * 阈值任务
     */
    public abstract void onThreshold();

    public void trigger(){
        increment();
        run();
    }

}
