package com.talrera.lib.media.player;

/**
 * A PlayerCallback that MusicPlayer calls as it is, without starting or stopping MusicControlService.
 */
public interface DirectPlayerCallback extends PlayerCallback {
}
