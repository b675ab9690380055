// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    /**
     * base itself, or a new empty one when base is null.
     */
    public static VisitorInfo createVisitorInfo(VisitorInfo base) {
        return base != null ? base : new VisitorInfo();
    }

    public static QueueIdentityInfo createQueueIdentityInfo(QueueIdentityInfo base) {
        return base != null ? base : new QueueIdentityInfo();
    }
}
