/*
 * Prefix tree of strings keyed by character. insert walks down from the root, creating a node for
 * each missing character and marking the last node as a word end. wordsWithPrefix walks the same
 * path, then gathers every marked node below it. Each node stores its whole prefix, so results are
 * read straight off the nodes.
 */
package com.melrazo.Thai_keyboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Trie {
    // Prefix tree of words; each node holds the prefix leading to it
    protected String prefix;
    protected boolean endOfWord;
    protected final Map<Character, Trie> children;

    public Trie() {
        this(null);
    }

    private Trie(String prefix) {
        this.prefix = prefix;
        this.endOfWord = false;
        children = new HashMap<Character, Trie>();
    }

    /**
     * The root's prefix is null, so its children start fresh one-character strings. The put
     * replaces any existing child, so insert calls this only when c is absent.
     */
    protected void addChild(char c) {
        String childWord;
        if (this.prefix == null) {
            childWord = Character.toString(c);
        } else {
            childWord = this.prefix + c;
        }
        this.children.put(c, new Trie(childWord));
    }

    protected Collection<String> collectWords() {
        List<String> words = new ArrayList<String>();
        if (this.endOfWord) {
            words.add(this.prefix);
        }
        // Results follow HashMap iteration order, which is unspecified.
        for (Map.Entry<Character, Trie> child : this.children.entrySet()) {
            words.addAll(child.getValue().collectWords());
        }
        return words;
    }

    public Collection<String> wordsWithPrefix(String prefix) {
        Trie parent = this;
        // An empty prefix skips the loop and returns every word; a path that leaves the tree
        // returns an immutable empty list.
        for (char c : prefix.toCharArray()) {
            if (parent.children.containsKey(c)) parent = parent.children.get(c);
            else return Collections.<String>emptyList();
        }
        return parent.collectWords();
    }

    public void insert(String word) {
        if (word == null) {
            throw new IllegalArgumentException("Cannot add null to a Trie");
        }
        Trie parent = this;
        for (char c : word.toCharArray()) {
            if (!parent.children.containsKey(c)) parent.addChild(c);
            parent = parent.children.get(c);
        }
        // Inserting the same word again only sets the flag again, so duplicates are stored once.
        parent.endOfWord = true;
    }
}
