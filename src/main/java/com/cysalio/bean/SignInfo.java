/*
 * Holds a sign-in reply; besides the getters, it lets continueDay be changed locally and maps the
 * streak into a 1 to 30 range for display.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * One month of daily sign-in: the days signed ("yyyy-MM-dd"), the streak and the streak awards.
 */
public class SignInfo {

    // "1" once today is signed.
    private String signed;
    private int continueDay;
    private List<String> userSignTime;
    private List<AwardBean> extAwards;

    public String getSigned() {
        return signed;
    }

    public int getContinueDay() {
        return continueDay;
    }

    public void setContinueDay(int continueDay) {
        this.continueDay = continueDay;
    }

    /**
     * The streak within its 30-day award cycle, as the calendar labels count it: 31 gives 1, 30 gives 30.
     */
    public int getCorrectCtnDay() {
        // A streak of zero or less gives 0. Otherwise 1 gives 1, 30 gives 30, 60 gives 30 and 61
        // gives 1.
        return continueDay <= 0 ? 0 : (continueDay - 1) % 30 + 1;
    }

    public List<String> getUserSignTime() {
        return userSignTime;
    }

    public List<AwardBean> getExtAwards() {
        return extAwards;
    }
}
