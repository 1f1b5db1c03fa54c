import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Draws the placeholder art of the image buttons that show no text: one solid shape in the button's
 * colour with a short word naming what the button does, in black or white, whichever reads better
 * against that colour. The PNGs are committed; the build does not run this.
 *
 * Run from the project folder: java tools/PlaceholderArt.java [output folder, default src/main/res/drawable]
 */
public class PlaceholderArt {
    static final String FONT_FILE = "/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf";

    enum Kind { OVAL, ROUND_RECT }

    /** name, word, colour, shape, width, height, white rim (the keyboard's shapes have one). */
    record Art(String name, String word, int rgb, Kind kind, int w, int h, boolean rim) {}

    static final Art[] ARTS = {
        // Title bars (style BarIcon, 32dp): the colours of their former tints; back, untinted, is grey so it
        // shows on the help screen's white as on the bars.
        new Art("label_menu", "Menu", 0xFFD54F, Kind.OVAL, 96, 96, false),
        new Art("label_help", "Help", 0x80DEEA, Kind.OVAL, 96, 96, false),
        new Art("label_back", "Back", 0xB0BEC5, Kind.OVAL, 96, 96, false),
        // Typing screen.
        new Art("label_show", "Show", 0x43A047, Kind.OVAL, 96, 96, false),
        new Art("label_hide", "Hide", 0xFB8C00, Kind.OVAL, 96, 96, false),
        new Art("label_copy", "Copy", 0x80DEEA, Kind.OVAL, 96, 96, false),
        new Art("label_clear", "Clear", 0xE53935, Kind.OVAL, 96, 96, false),
        // Keyboard toolbar: the colours and shapes of the kb_*.xml shapes they replace.
        new Art("label_settings", "Set", 0x607D8B, Kind.ROUND_RECT, 96, 96, true),
        new Art("label_theme", "Theme", 0xAB47BC, Kind.OVAL, 96, 96, true),
        new Art("label_clip", "Clip", 0xFF9800, Kind.ROUND_RECT, 96, 96, true),
        new Art("label_mic", "Mic", 0xE53935, Kind.OVAL, 96, 96, true),
        new Art("label_emoji", "Emoji", 0xFDD835, Kind.OVAL, 96, 96, true),
        new Art("label_lang", "Lang", 0x43A047, Kind.ROUND_RECT, 96, 96, true),
        // Clipboard panel.
        new Art("label_close", "Close", 0x9E9E9E, Kind.OVAL, 128, 96, true),
        new Art("label_abc", "ABC", 0x1E88E5, Kind.ROUND_RECT, 96, 96, true),
        new Art("label_space", "Space", 0xB0BEC5, Kind.ROUND_RECT, 192, 64, true),
        new Art("label_enter", "Enter", 0x00897B, Kind.ROUND_RECT, 96, 96, true),
    };

    static final int RIM = 4, RADIUS = 24, MARGIN = 4;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        File out = new File(args.length > 0 ? args[0] : "src/main/res/drawable");
        Font base = new File(FONT_FILE).isFile()
                ? Font.createFont(Font.TRUETYPE_FONT, new File(FONT_FILE))
                : new Font(Font.SANS_SERIF, Font.BOLD, 1);
        for (Art a : ARTS) {
            BufferedImage img = new BufferedImage(a.w, a.h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            int inset = 0;
            if (a.rim) {
                g.setColor(Color.WHITE);
                g.fill(shape(a.kind, 0, a.w, a.h));
                inset = RIM;
            }
            g.setColor(new Color(a.rgb));
            Shape body = shape(a.kind, inset, a.w, a.h);
            g.fill(body);
            Color ink = inkFor(a.rgb);
            g.setColor(ink);
            GlyphVector word = fit(base, g.getFontRenderContext(), a, inset);
            Rectangle2D b = word.getVisualBounds();
            g.drawGlyphVector(word, (float) ((a.w - b.getWidth()) / 2 - b.getX()),
                    (float) ((a.h - b.getHeight()) / 2 - b.getY()));
            g.dispose();
            ImageIO.write(img, "png", new File(out, a.name + ".png"));
            System.out.printf("%-16s %-6s #%06X %s%n", a.name, a.word, a.rgb, ink == Color.BLACK ? "black" : "white");
        }
    }

    static Shape shape(Kind kind, int inset, int w, int h) {
        return kind == Kind.OVAL
                ? new Ellipse2D.Double(inset, inset, w - 2 * inset, h - 2 * inset)
                : new RoundRectangle2D.Double(inset, inset, w - 2 * inset, h - 2 * inset,
                        2 * (RADIUS - inset), 2 * (RADIUS - inset));
    }

    /** The largest size at which the word's box, with a margin, lies inside the shape's face. */
    static GlyphVector fit(Font base, FontRenderContext frc, Art a, int inset) {
        double faceW = a.w - 2 * inset - 2 * MARGIN, faceH = a.h - 2 * inset - 2 * MARGIN;
        for (float size = (float) faceH; size > 4; size -= 0.5f) {
            GlyphVector gv = base.deriveFont(size).createGlyphVector(frc, a.word);
            Rectangle2D b = gv.getVisualBounds();
            double hw = b.getWidth() / 2, hh = b.getHeight() / 2, rx = faceW / 2, ry = faceH / 2;
            boolean inside = a.kind == Kind.OVAL
                    ? (hw * hw) / (rx * rx) + (hh * hh) / (ry * ry) <= 1
                    : hw <= rx && hh <= ry * 0.6;
            if (inside) return gv;
        }
        throw new IllegalStateException("no size fits " + a.word);
    }

    /** Black or white, whichever has the higher contrast ratio against the colour (WCAG 2). */
    static Color inkFor(int rgb) {
        double l = 0.2126 * lin(rgb >> 16) + 0.7152 * lin(rgb >> 8) + 0.0722 * lin(rgb);
        return (l + 0.05) / 0.05 >= 1.05 / (l + 0.05) ? Color.BLACK : Color.WHITE;
    }

    static double lin(int channel) {
        double c = (channel & 0xFF) / 255.0;
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
