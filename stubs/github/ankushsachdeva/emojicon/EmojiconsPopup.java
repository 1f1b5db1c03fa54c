/*
 * Lays out one fixed page of 72 emoji in eight columns, where the library offers category pages
 * and recent emoji, and a tapped cell reaches the click listener as a new Emojicon built from that
 * cell's string. The keyboard open and close listener is only stored and never called here.
 * setSizeForSoftKeyboard takes the root view's present height rather than watching layout for the
 * keyboard's height, so it sets no height before the root view has been laid out.
 */
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emojicon library's emoji popup, built in code: a grid of common emoji over
 * the keyboard, a backspace key, and an ABC key that closes the popup.
 */
public class EmojiconsPopup extends PopupWindow {

    private static final String[] EMOJI = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎",
            "😍", "😘", "🙂", "🤗", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥",
            "😮", "😯", "😪", "😫", "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔",
            "😕", "🙃", "😲", "🙁", "😖", "😞", "😟", "😤", "😢", "😭", "😨", "😩",
            "😬", "😱", "😳", "😡", "😠", "😷", "🤒", "😇", "👍", "👎", "👏", "🙏",
            "👌", "✌", "💪", "👋", "❤", "💔", "💯", "🔥", "🎉", "🌹", "🌞", "⭐"
    };

    /** Backspace listener. */
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /** Keyboard open and close listener. */
    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    private final View rootView;
    private EmojiconGridView.OnEmojiconClickedListener emojiListener;
    private OnEmojiconBackspaceClickedListener backspaceListener;
    private OnSoftKeyboardOpenCloseListener keyboardListener;

    public EmojiconsPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        setContentView(createView(context));
    }

    private View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFECEFF1);

        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView != null ? (TextView) convertView : new TextView(getContext());
                cell.setText(getItem(position));
                cell.setTextSize(26);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 12, 0, 12);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (emojiListener != null) {
                    emojiListener.onEmojiconClicked(new Emojicon(EMOJI[position]));
                }
            }
        });
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFB0BEC5);
        bar.addView(barKey(context, "ABC", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(barKey(context, "⌫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) backspaceListener.onEmojiconBackspaceClicked(v);
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private TextView barKey(Context context, String label, View.OnClickListener listener) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setTextSize(22);
        key.setTextColor(0xFF263238);
        key.setGravity(Gravity.CENTER);
        key.setPadding(0, 16, 0, 16);
        key.setOnClickListener(listener);
        return key;
    }

    /** Sizes the popup to the root view: full width, and its height once it has been laid out. */
    public void setSizeForSoftKeyboard() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (rootView.getHeight() > 0) setHeight(rootView.getHeight());
    }

    /** Sets the size, width first. */
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /** Shows the popup at the bottom of the root view's window, or resizes it if shown. */
    public void showAtBottom() {
        if (isShowing()) {
            update(getWidth(), getHeight());
        } else {
            showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        emojiListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        backspaceListener = listener;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        keyboardListener = listener;
    }
}
