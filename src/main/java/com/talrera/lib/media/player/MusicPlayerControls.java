/*
 * Empty marker interface that MusicPlayer implements and MediaManager returns.
 */
package com.talrera.lib.media.player;

public interface MusicPlayerControls {
}
