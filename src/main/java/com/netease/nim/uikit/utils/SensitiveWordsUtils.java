/*
 * Masks sensitive words in text using a character trie. init builds a new trie from the word set
 * and assigns it as root. replaceSensitiveWord scans the text left to right, asking
 * checkSensitiveWord for the length of a word that starts at each position. It then overwrites
 * each matched char with a single replacement char.
 */
package com.netease.nim.uikit.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词过滤（DFA：敏感词建成按字符逐级查找的树）
 */
public class SensitiveWordsUtils {

    /**
     * 最小匹配：命中最短的敏感词即停止
     */
    public static final int MIN_MATCH_TYPE = 1;
    /**
     * 最大匹配：命中最长的敏感词
     */
    public static final int MAX_MATCH_TYPE = 2;

    /**
     * Starts empty, so replaceSensitiveWord returns the text unchanged until init runs.
     */
    private static Node root = new Node();

    private static class Node {
        Map<Character, Node> next = new HashMap<>();
        /**
         * Marks that the path from the root spells a complete word; when one word is a prefix of
         * another, such as 坏 and 坏人, end is set on an inner node.
         */
        boolean end;
    }

    /**
     * 初始化敏感词库，替换之前的词库
     */
    public static synchronized void init(Set<String> sensitiveWords) {
        // The trie is built on a local root and assigned only when complete. Null and blank words
        // are skipped, and a duplicate just sets end again.
        Node newRoot = new Node();
        if (sensitiveWords != null) {
            for (String word : sensitiveWords) {
                if (word == null) {
                    continue;
                }
                // Only outer whitespace is trimmed, and inner spaces stay part of the word.
                word = word.trim();
                if (word.isEmpty()) {
                    continue;
                }
                Node node = newRoot;
                for (int i = 0; i < word.length(); i++) {
                    char c = word.charAt(i);
                    Node child = node.next.get(c);
                    if (child == null) {
                        child = new Node();
                        node.next.put(c, child);
                    }
                    node = child;
                }
                node.end = true;
            }
        }
        root = newRoot;
    }

    /**
     * 把文字中的敏感词逐字替换为 replaceChar，例如词库含“坏人”时 "你是坏人" 变成 "你是**"
     */
    public static String replaceSensitiveWord(String txt, char replaceChar, int matchType) {
        if (txt == null || txt.isEmpty()) {
            return txt;
        }
        // Read once, so the whole scan uses one tree even if init assigns a new root meanwhile.
        Node words = root;
        StringBuilder result = new StringBuilder(txt);
        int i = 0;
        while (i < txt.length()) {
            int length = checkSensitiveWord(words, txt, i, matchType);
            if (length > 0) {
                for (int j = i; j < i + length; j++) {
                    result.setCharAt(j, replaceChar);
                }
                // Jumping past the match keeps matches from overlapping; without a match the scan
                // advances one char.
                i += length;
            } else {
                i++;
            }
        }
        return result.toString();
    }

    /**
     * 从 beginIndex 开始的敏感词长度，没有命中为 0
     */
    private static int checkSensitiveWord(Node words, String txt, int beginIndex, int matchType) {
        int matchLength = 0;
        Node node = words;
        for (int i = beginIndex; i < txt.length(); i++) {
            node = node.next.get(txt.charAt(i));
            // The walk stops at the first char with no branch, and a path that never reaches an
            // end node yields 0; text "ab" against only "abc" gives 0.
            if (node == null) {
                break;
            }
            if (node.end) {
                matchLength = i - beginIndex + 1;
                // With the words 坏 and 坏人 and the text 坏人, MIN_MATCH_TYPE returns 1. Any other
                // matchType keeps walking and returns 2, the last end seen.
                if (matchType == MIN_MATCH_TYPE) {
                    break;
                }
            }
        }
        return matchLength;
    }
}
