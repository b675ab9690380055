/*
 * Holds a tracking reply: sendName and list are public fields, and each step exposes only getters
 * for its station text and time string.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * Tracking of one shipment: the carrier ("NONE" when nothing is shipped) and its steps, newest first.
 */
public class Logistic {

    public String sendName;
    public List<Bean> list;

    public static class Bean {
        private String acceptStation;
        private String acceptTime;

        public String getAcceptStation() {
            return acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }
    }
}
