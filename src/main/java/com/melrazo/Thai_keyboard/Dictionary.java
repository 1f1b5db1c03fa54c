package com.melrazo.Thai_keyboard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The word list (R.raw.dict, one UTF-8 word a line) held in a Trie, for the suggestion strip.
 */
public class Dictionary {
    /** The strip is one horizontal row, so a few suggestions are enough. */
    private static final int MAX_SUGGESTIONS = 10;

    // Shorter words first, then alphabetical: the typed word itself, when it is a word, comes
    // first, and autocomplete commits entry 0.
    private static final Comparator<String> SHORTEST_FIRST = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            if (a.length() != b.length()) {
                return a.length() - b.length();
            }
            return a.compareTo(b);
        }
    };

    private final Trie trie = new Trie();

    /**
     * Words are stored lower case, since the keyboard looks up the lower case form of what was
     * typed. Blank lines are skipped; a read error keeps the words read so far.
     */
    public static Dictionary load(InputStream in) {
        Dictionary dictionary = new Dictionary();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0) {
                    dictionary.trie.insert(line.toLowerCase());
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dictionary;
    }

    /**
     * The words starting with prefix, at most MAX_SUGGESTIONS, in a new list the caller may
     * change. An empty prefix gives an empty list.
     */
    public List<String> lookup(String prefix) {
        List<String> words = new ArrayList<String>();
        if (prefix == null || prefix.length() == 0) {
            return words;
        }
        words.addAll(trie.wordsWithPrefix(prefix));
        Collections.sort(words, SHORTEST_FIRST);
        if (words.size() > MAX_SUGGESTIONS) {
            words.subList(MAX_SUGGESTIONS, words.size()).clear();
        }
        return words;
    }
}
