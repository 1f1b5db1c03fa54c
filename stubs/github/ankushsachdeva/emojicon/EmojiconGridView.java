package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

/** Stand-in for the emojicon library's grid holder; only its click listener type is used. */
public class EmojiconGridView {

    /** Called with the emoji the user tapped. */
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emoji);
    }
}
