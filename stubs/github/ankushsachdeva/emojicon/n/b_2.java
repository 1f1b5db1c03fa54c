package github.ankushsachdeva.emojicon.n;

/** Stand-in for the emojicon library's emoji: one emoji's text. */
public class b_2 {

    private final String emoji;

    public b_2(String emoji) {
        this.emoji = emoji;
    }

    /** The emoji text. */
    public String d() {
        return emoji;
    }
}
