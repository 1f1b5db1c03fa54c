package github.ankushsachdeva.emojicon.emoji;

/** Stand-in for the emojicon library's emoji: one emoji's text. */
public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /** The emoji text. */
    public String getEmoji() {
        return emoji;
    }
}
