package com.melrazo.Thai_keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.melrazo.android.easythai.language.keyboard.typing.R;

/**
 * The voice panel shown over the keyboard: a title naming the language, a hint, the recognition
 * bars, a status line and the space, dot, comma, delete and speak buttons. Built like AlertPopup.
 */
public class SpeechPopup extends PopupWindow {

    /** True while the panel is not in use; SoftKeyboard_st's mic button reads and sets it. */
    public static boolean dismissed = true;
    public static Context context;
    public RecognitionProgressView progressView;
    View anchorView;
    private int themeIndex;
    private boolean layoutListenerAdded = false;
    private TextView hintView, statusView, spaceBtn, dotBtn, commaBtn, deleteBtn, speakBtn;
    private int statusColor;
    private SpaceListener spaceListener;
    private DotListener dotListener;
    private CommaListener commaListener;
    private DeleteListener deleteListener;
    private SpeechButtonListener speechListener;
    private CancelListener cancelListener;
    private StateListener stateListener;

    public interface SpaceListener {
        void onClick(View v);
    }

    public interface DotListener {
        void onClick(View v);
    }

    public interface CommaListener {
        void onClick(View v);
    }

    public interface DeleteListener {
        void onClick(View v);
    }

    public interface SpeechButtonListener {
        void onClick(View v);
    }

    public interface CancelListener {
    }

    public interface StateListener {
        void onStart(int style);

        void onStop();
    }

    public SpeechPopup(View anchorView, Context context, int themeIndex, String language) {
        super(context);
        SpeechPopup.context = context;
        this.anchorView = anchorView;
        this.themeIndex = themeIndex;
        View view = LayoutInflater.from(context).inflate(R.layout.speech_popup, null, false);
        ((TextView) view.findViewById(R.id.speech_title))
                .setText(context.getResources().getString(R.string.speech_title, language));
        hintView = view.findViewById(R.id.speech_hint);
        statusView = view.findViewById(R.id.speech_status);
        statusColor = statusView.getCurrentTextColor();
        progressView = view.findViewById(R.id.speech_progress);
        spaceBtn = view.findViewById(R.id.speech_space);
        dotBtn = view.findViewById(R.id.speech_dot);
        commaBtn = view.findViewById(R.id.speech_comma);
        deleteBtn = view.findViewById(R.id.speech_delete);
        speakBtn = view.findViewById(R.id.speech_speak);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * Resizes the panel to the soft keyboard's height whenever the keyboard is laid out, as
     * AlertPopup.addLayoutListener does; the listener is added once.
     */
    public void prepare() {
        if (layoutListenerAdded) {
            return;
        }
        layoutListenerAdded = true;
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        anchorView.getWindowVisibleDisplayFrame(r);
                        int heightDifference = context.getResources().getDisplayMetrics().heightPixels
                                - (r.bottom - r.top);
                        int resourceId = context.getResources()
                                .getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            heightDifference -= context.getResources().getDimensionPixelSize(resourceId);
                        }
                        // 100 px or less counts as no keyboard; the panel keeps its last size.
                        if (heightDifference > 100) {
                            setSize(ViewGroup.LayoutParams.MATCH_PARENT, heightDifference);
                        }
                    }
                });
    }

    /**
     * Wires the buttons to their listeners and shows the panel at the bottom of the anchor's
     * window; the state listener hears onStart once it shows.
     */
    public void attachButtons() {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == spaceBtn && spaceListener != null) {
                    spaceListener.onClick(v);
                } else if (v == dotBtn && dotListener != null) {
                    dotListener.onClick(v);
                } else if (v == commaBtn && commaListener != null) {
                    commaListener.onClick(v);
                } else if (v == deleteBtn && deleteListener != null) {
                    deleteListener.onClick(v);
                } else if (v == speakBtn && speechListener != null) {
                    speechListener.onClick(v);
                }
            }
        };
        spaceBtn.setOnClickListener(click);
        dotBtn.setOnClickListener(click);
        commaBtn.setOnClickListener(click);
        deleteBtn.setOnClickListener(click);
        speakBtn.setOnClickListener(click);
        if (!isShowing()) {
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            if (stateListener != null) {
                stateListener.onStart(themeIndex);
            }
        }
    }

    /**
     * The state listener hears onStop only when a showing panel closes.
     */
    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && stateListener != null) {
            stateListener.onStop();
        }
    }

    public void showHint(String hint) {
        hintView.setText(hint);
    }

    public void setStatus(boolean error, String text) {
        statusView.setTextColor(error ? Color.RED : statusColor);
        statusView.setText(text);
    }

    /** The recognizer is listening: the speak button is dimmed until it has finished. */
    public void showReady() {
        setSpeakEnabled(false);
    }

    /**
     * Listening has ended, with a result (ready) or an error: speak is offered again, and the hint
     * is cleared once a result has come in.
     */
    public void setResultReady(boolean ready) {
        setSpeakEnabled(true);
        if (ready) {
            hintView.setText("");
        }
    }

    public void reset() {
        setStatus(false, "");
        hintView.setText("");
        setSpeakEnabled(true);
    }

    private void setSpeakEnabled(boolean enabled) {
        speakBtn.setEnabled(enabled);
        speakBtn.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setOnSpaceListener(SpaceListener listener) {
        spaceListener = listener;
    }

    public void setOnDotListener(DotListener listener) {
        dotListener = listener;
    }

    public void setOnCommaListener(CommaListener listener) {
        commaListener = listener;
    }

    public void setOnDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    public void setOnSpeechListener(SpeechButtonListener listener) {
        speechListener = listener;
    }

    public void setOnCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public void setOnStateListener(StateListener listener) {
        stateListener = listener;
    }
}
