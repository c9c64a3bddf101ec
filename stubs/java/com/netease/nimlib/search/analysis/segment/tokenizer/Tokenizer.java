// Stand-in for a class of the NIM SDK's full-text-search plugin (com.netease.nimlib.search), which no
// registry serves; written from its caller com.netease.nimlib.lucene.index.RecordDocumentMapper.
package com.netease.nimlib.search.analysis.segment.tokenizer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits text into search tokens: each run of letters or digits is one token, and each CJK (or
 * other non-Latin) ideograph is a token of its own. Everything else separates tokens.
 */
public class Tokenizer {

    /**
     * @param lowerCase true to lower-case the letter tokens, so "Hello" and "hello" match
     */
    public static ArrayList<String> tokenize(String text, boolean lowerCase) {
        ArrayList<String> tokens = new ArrayList<>();
        if (text == null) {
            return tokens;
        }
        StringBuilder word = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isIdeographic(cp)) {
                flush(word, tokens, lowerCase);
                tokens.add(new String(Character.toChars(cp)));
            } else if (Character.isLetterOrDigit(cp)) {
                word.appendCodePoint(cp);
            } else {
                flush(word, tokens, lowerCase);
            }
        }
        flush(word, tokens, lowerCase);
        return tokens;
    }

    private static void flush(StringBuilder word, ArrayList<String> tokens, boolean lowerCase) {
        if (word.length() > 0) {
            String token = word.toString();
            tokens.add(lowerCase ? token.toLowerCase(Locale.ROOT) : token);
            word.setLength(0);
        }
    }
}
