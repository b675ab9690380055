package com.cysalio.module.kefu;

/**
 * State of the customer service chat kept across screens.
 */
public class KefuContext {
    /**
     * Set when the visitor has logged out of customer service.
     */
    public static boolean StaffClosed;
}
