/*
 * Replaces EventBus's per-subscriber dispatch with a step that makes the subscriber's Method
 * accessible, then passes the same subscription and event to the real invokeSubscriber.
 */
package de.greenrobot.event;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Calls a public onEvent method of a non-public (e.g. anonymous) subscriber class, which ART allows and the JVM refuses. */
@Implements(value = EventBus.class, isInAndroidSdk = false)
public class ShadowEventBus {
    @RealObject
    private EventBus real;

    @Implementation
    protected void invokeSubscriber(Subscription s, Object event) {
        s.subscriberMethod.method.setAccessible(true);
        // directlyOn runs EventBus's own code, bypassing this shadow, so the call does not
        // recurse.
        Shadow.directlyOn(real, EventBus.class, "invokeSubscriber",
                ClassParameter.from(Subscription.class, s), ClassParameter.from(Object.class, event));
    }
}
