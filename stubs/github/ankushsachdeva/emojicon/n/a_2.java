package github.ankushsachdeva.emojicon.n;

/** Stand-in for the emojicon library's static flags, which the keyboard sets and reads. */
public class a_2 {

    public static int a;
    public static boolean b;
    public static boolean c;
    public static boolean d;
}
