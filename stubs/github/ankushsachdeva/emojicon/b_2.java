package github.ankushsachdeva.emojicon;

/** Stand-in for the emojicon library's grid holder; only its click listener type is used. */
public class b_2 {

    /** Called with the emoji the user tapped. */
    public interface b_3 {
        void a(github.ankushsachdeva.emojicon.n.b_2 emoji);
    }
}
