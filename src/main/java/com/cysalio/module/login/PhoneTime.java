/*
 * Holds the SMS code state that PhoneLoginActivityPerson keeps across instances: which kind of
 * code to request, how many milliseconds of countdown were left, and when the screen closed. A new
 * instance starts in login mode with a full 60-second countdown.
 */
package com.cysalio.module.login;

public class PhoneTime {

    public PhoneTime(){
        phoneType=PhoneType.LOGIN;
        countdownMillis=60*1000;
    }
    public enum PhoneType{
        /**
         * BIND and CHANG both send binding_phone, so the server sees the same type for binding and
         * for changing a number.
         */
        LOGIN("login"),BIND("binding_phone"),CHANG("binding_phone");
        private String typeName;
        PhoneType(String name){
            typeName =name;
        }

        @Override
        public String toString() {
            return typeName;
        }
    }
    private PhoneType phoneType;
    private long countdownMillis;
    /**
     * Zero until first set; the activity treats zero as no recorded close and skips resuming.
     */
    private long startTime;

    public PhoneType getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(PhoneType phoneType) {
        this.phoneType = phoneType;
    }

    public long getCountdownMillis() {
        return countdownMillis;
    }

    public void setCountdownMillis(long countdownMillis) {
        this.countdownMillis = countdownMillis;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void resetCountdown() {
        countdownMillis=60*1000;
    }
}
