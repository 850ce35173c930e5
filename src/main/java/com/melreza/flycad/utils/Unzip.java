package com.melreza.flycad.utils;

import de.innosystec.unrar.rarfile.FileHeader;

/**
 * Helpers for reading archives.
 */
public class Unzip {

    /** Whether the RAR entry is password protected. */
    public static boolean isEncrypt(FileHeader header) {
        return header.isEncrypted();
    }

    /**
     * Whether a file name looks wrongly decoded (e.g. GBK bytes read in another charset): more
     * than 40 % of its letters are neither ASCII nor CJK, or it holds the replacement character.
     */
    public static boolean isMessyCode(String name) {
        int letters = 0;
        int messy = 0;
        for (char c : name.toCharArray()) {
            if (c == '\uFFFD') {
                return true;
            }
            if (Character.isWhitespace(c) || (c < 0x80 && !Character.isLetterOrDigit(c))) {
                continue;
            }
            letters++;
            if (c >= 0x80 && !isCjk(c)) {
                messy++;
            }
        }
        return letters > 0 && messy * 10 > letters * 4;
    }

    private static boolean isCjk(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }
}
