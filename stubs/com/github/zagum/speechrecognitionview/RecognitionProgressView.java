/*
 * Only play and stop change the drawing here; recognizer events are passed on without changing the
 * bars.
 */
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the speech recognition progress view: one rounded bar per colour, drawn as dots
 * when idle and rising and falling over time while animating. It listens to the recognizer and
 * hands every event on to the listener it was given.
 */
public class RecognitionProgressView extends View implements RecognitionListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private RecognitionListener listener;
    private int[] colors = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853, 0xFF4285F4};
    private int[] maxHeightsDp = {20, 24, 18, 23, 16};
    private int radiusDp = 4;
    private int spacingDp = 5;
    private int idleAmplitudeDp = 4;
    private boolean animating;
    private long startTime;

    public RecognitionProgressView(Context context) {
        this(context, null);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        maxHeightsDp = heights;
    }

    public void setCircleRadiusInDp(int radius) {
        radiusDp = radius;
    }

    public void setSpacingInDp(int spacing) {
        spacingDp = spacing;
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleAmplitudeDp = amplitude;
    }

    /** Kept for callers; the bars here do not rotate. */
    public void setRotationRadiusInDp(int radius) {}

    /** Starts the bar animation. */
    public void play() {
        animating = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Stops the bar animation; the bars fall back to dots. */
    public void stop() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radiusDp * density;
        float step = 2 * radius + spacingDp * density;
        float left = (getWidth() - colors.length * step + spacingDp * density) / 2;
        float centerY = getHeight() / 2f;
        long time = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < colors.length; i++) {
            float half = radius;
            if (animating) {
                int maxDp = maxHeightsDp[i % maxHeightsDp.length];
                double wave = (1 + Math.sin(time / 120.0 + i * 1.3)) / 2;
                half += (idleAmplitudeDp + (maxDp - idleAmplitudeDp) * (float) wave) * density / 2;
            }
            paint.setColor(colors[i]);
            bar.set(left + i * step, centerY - half, left + i * step + 2 * radius, centerY + half);
            canvas.drawRoundRect(bar, radius, radius, paint);
        }
        if (animating) postInvalidateOnAnimation();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (listener != null) listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        if (listener != null) listener.onBeginningOfSpeech();
    }

    /**
     * The sound level is passed on but not drawn in this stub, unlike the library, whose bars
     * follow rmsdB while speech goes on.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (listener != null) listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        if (listener != null) listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        if (listener != null) listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        if (listener != null) listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (listener != null) listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (listener != null) listener.onEvent(eventType, params);
    }
}
