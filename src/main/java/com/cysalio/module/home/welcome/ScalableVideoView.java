/*
 * TextureView that owns one MediaPlayer: the player gets this view's surface when the texture
 * becomes available, and every reported video size resets the transform so the picture fills the
 * view without distortion. Callers set the data source, call prepare and start from the prepared
 * listener. release ends the player for good, since the field is final and no new one is made.
 */
package com.cysalio.module.home.welcome;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Splash video view: a MediaPlayer drawing into this TextureView, scaled to cover it (centre crop).
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private final MediaPlayer player = new MediaPlayer();

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        player.setOnVideoSizeChangedListener((mp, width, height) -> scaleToCover(width, height));
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void prepare(MediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
        // Asynchronous, so start must wait for the listener; MediaPlayer treats starting an
        // unprepared player as an illegal state.
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void release() {
        player.release();
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    private void scaleToCover(int videoWidth, int videoHeight) {
        // A zero size means the video or this view has not been measured yet; skipping avoids a
        // division by zero.
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.max((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        Matrix matrix = new Matrix();
        // A TextureView already stretches the frame to fit the view, so the scale is divided back
        // by the view size. E.g. view 1000x2000, video 1000x1000: scale = max(1, 2) = 2, giving x
        // 2 and y 1 about the centre, which doubles the width and crops the sides.
        matrix.setScale(scale * videoWidth / getWidth(), scale * videoHeight / getHeight(), getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
