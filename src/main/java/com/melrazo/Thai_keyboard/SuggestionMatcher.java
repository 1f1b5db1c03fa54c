package com.melrazo.Thai_keyboard;

/**
 * Gives a dictionary suggestion the case of the word as typed: "Hel" gives "Hello", "HEL" gives
 * "HELLO", "hel" leaves "hello" as it is.
 */
public class SuggestionMatcher {

	public static String match(String typed, String suggestion) {
		if (typed == null || typed.length() == 0 || suggestion == null || suggestion.length() == 0) {
			return suggestion;
		}
		int letters = 0;
		boolean allUpper = true;
		for (int i = 0; i < typed.length(); i++) {
			char c = typed.charAt(i);
			if (Character.isLetter(c)) {
				letters++;
				if (!Character.isUpperCase(c)) {
					allUpper = false;
				}
			}
		}
		if (letters >= 2 && allUpper) {
			return suggestion.toUpperCase();
		}
		if (Character.isUpperCase(typed.charAt(0))) {
			return Character.toUpperCase(suggestion.charAt(0)) + suggestion.substring(1);
		}
		return suggestion;
	}
}
