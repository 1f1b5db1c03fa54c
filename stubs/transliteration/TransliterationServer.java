/*
 * Serves /request on the loopback address only, reading ime and text from the query string and,
 * for POST, also from the body joined onto it. A missing text or any other ime gets status 400
 * with ["FAILED"]. Each word gets exactly one Thai spelling, built by toThai from fixed letter
 * tables with no dictionary and no tone marks, where the service it imitates can offer several
 * candidates.
 */
package transliteration;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the transliteration service SoftKeyboard_st.transliterateWord asks (JDK only, not
 * part of the app). GET or POST /request?ime=transliteration_en_th&text=WORD answers
 * ["SUCCESS",[["WORD",["THAI"]]]], the Thai spelling worked out from the Latin letters by table.
 * Run: java transliteration.TransliterationServer [port]
 */
public class TransliterationServer {

    private static final Map<String, String> CONSONANTS = new HashMap<>();
    private static final Map<String, String> FINALS = new HashMap<>();
    /** Vowel forms in an open and a closed syllable; '-' stands for the initial consonants. */
    private static final Map<String, String[]> VOWELS = new HashMap<>();

    static {
        String[] consonants = {"kh", "ค", "ch", "ช", "th", "ท", "ph", "พ", "ng", "ง", "sh", "ช",
                "k", "ก", "g", "ก", "c", "ค", "q", "ค", "j", "จ", "t", "ต", "d", "ด", "p", "ป",
                "b", "บ", "f", "ฟ", "v", "ว", "m", "ม", "n", "น", "l", "ล", "r", "ร", "w", "ว",
                "y", "ย", "h", "ห", "s", "ส", "z", "ซ", "x", "ซ"};
        for (int i = 0; i < consonants.length; i += 2) CONSONANTS.put(consonants[i], consonants[i + 1]);
        String[] finals = {"t", "ด", "p", "บ", "kh", "ก", "ph", "บ", "th", "ด", "ch", "ด"};
        for (int i = 0; i < finals.length; i += 2) FINALS.put(finals[i], finals[i + 1]);
        String[] vowels = {"a", "-ะ", "-ั", "aa", "-า", "-า", "i", "-ิ", "-ิ", "ii", "-ี", "-ี",
                "ee", "-ี", "-ี", "u", "-ุ", "-ุ", "uu", "-ู", "-ู", "e", "เ-", "เ-", "ae", "แ-", "แ-",
                "o", "โ-", "-", "oo", "โ-", "โ-", "ai", "ไ-", "ไ-", "ao", "เ-า", "เ-า",
                "ue", "-ือ", "-ื", "uea", "เ-ือ", "เ-ือ", "oe", "เ-อ", "เ-ิ", "ia", "เ-ีย", "เ-ีย",
                "ua", "-ัว", "-ว", "ui", "-ุย", "-ุย", "oi", "-อย", "-อย"};
        for (int i = 0; i < vowels.length; i += 3) VOWELS.put(vowels[i], new String[]{vowels[i + 1], vowels[i + 2]});
    }

    /**
     * Splits the word into letter groups, longest match first, and writes each syllable as its
     * initial consonants inside the vowel's form, then the final consonant. A syllable with no
     * initial consonant gets อ as carrier. Characters outside the tables are kept as they are.
     */
    static String toThai(String latin) {
        String s = latin.toLowerCase(Locale.ROOT);
        List<String> tokens = new ArrayList<>();
        for (int i = 0; i < s.length(); ) {
            String match = s.substring(i, i + 1);
            for (int len = Math.min(3, s.length() - i); len > 1; len--) {
                String part = s.substring(i, i + len);
                if (CONSONANTS.containsKey(part) || VOWELS.containsKey(part)) {
                    match = part;
                    break;
                }
            }
            tokens.add(match);
            i += match.length();
        }
        StringBuilder out = new StringBuilder();
        int pos = 0;
        while (pos < tokens.size()) {
            StringBuilder initials = new StringBuilder();
            while (pos < tokens.size() && CONSONANTS.containsKey(tokens.get(pos))) {
                initials.append(CONSONANTS.get(tokens.get(pos++)));
            }
            if (pos == tokens.size() || !VOWELS.containsKey(tokens.get(pos))) {
                out.append(initials);
                if (pos < tokens.size()) out.append(tokens.get(pos++));
                continue;
            }
            String[] vowel = VOWELS.get(tokens.get(pos++));
            String fin = "";
            // A consonant closes the syllable unless a vowel follows it.
            if (pos < tokens.size() && CONSONANTS.containsKey(tokens.get(pos))
                    && (pos + 1 == tokens.size() || !VOWELS.containsKey(tokens.get(pos + 1)))) {
                String c = tokens.get(pos++);
                fin = FINALS.containsKey(c) ? FINALS.get(c) : CONSONANTS.get(c);
            }
            String form = fin.isEmpty() ? vowel[0] : vowel[1];
            out.append(form.replace("-", initials.length() == 0 ? "อ" : initials)).append(fin);
        }
        return out.toString();
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return null;
    }

    private static String json(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.isEmpty()) query = query == null ? body : query + "&" + body;
        }
        String text = param(query, "text");
        boolean ok = text != null && "transliteration_en_th".equals(param(query, "ime"));
        byte[] reply = (ok ? "[\"SUCCESS\",[[" + json(text) + ",[" + json(toThai(text)) + "]]]]"
                : "[\"FAILED\"]").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(ok ? 200 : 400, reply.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(reply);
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/request", TransliterationServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort()
                + "/request?ime=transliteration_en_th&text=");
    }
}
