package com.cysalio.im;

/**
 * Marker type: if the context passed to IMClient.init implements it, the network receiver skips
 * its first broadcast.
 */
public interface ContextMarker {
}
