package github.ankushsachdeva.emojicon.emoji;

/** Stand-in for the emojicon library's static flags, which the keyboard sets and reads. */
public class KeyboardFlags {

    /** The keyboard's theme index. */
    public static int themeIndex;
    /** Set when the clear-clipboard popup's delete was chosen, cleared on cancel or removal. */
    public static boolean clearConfirmed;
    /** Set when the clipboard was cleared; the next stored clip starts the list afresh. */
    public static boolean clipboardCleared;
    /** Set while the keyboard service is running. */
    public static boolean keyboardRunning;
}
