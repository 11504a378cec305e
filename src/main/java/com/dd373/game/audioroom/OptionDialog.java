/*
 * Builds a single-choice AlertDialog from a list of Option title/value pairs and reports the
 * tapped option to a listener. An Option is identified by its int value alone: equals, hashCode
 * and compareTo all ignore the title, which is what lets make find the preselected entry.
 */
package com.dd373.game.audioroom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.List;

public class OptionDialog {
    public static class Option implements Comparable<Option> {
        private String title;
        private int value;

        public Option(String title, int value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public int getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Option option = (Option) o;

            // Two options with the same value but different titles are equal, so ("Low", 1) equals
            // ("Slow", 1).
            return value == option.value;
        }

        @Override
        public int hashCode() {
            // This stays consistent with equals because equal values give equal remainders: 40 and
            // 71 both give 9, so they share a bucket. Negative values give negative hashes.
            return value % 31;
        }

        @Override
        public int compareTo(@NonNull OptionDialog.Option option) {
            return Integer.compare(value, option.value);
        }
    }

    public interface OptionListener {
        void onOptionClicked(Option option);
    }

    private static CharSequence[] toCharSequences(List<Option> options) {
        CharSequence[] charSequences = new CharSequence[options.size()];
        int i = 0;
        for (Option option : options) {
            // Titles are copied in list order, so array index i matches options.get(i), which the
            // click handler relies on.
            charSequences[i++] = option.title;
        }

        return charSequences;
    }

    /**
     * @param context         上下文
     * @param optionlist      选项列表
     * @param selectedOption  已经被选中的选项
     * @param selectedListner 选项选择监听
     * @return 构造选项DIalog
     */
    public static AlertDialog.Builder make(Context context,  List<Option> optionlist, Option selectedOption, final OptionListener selectedListner) {
        // A builder is always returned. It has no items when the list is null or empty. When
        // selectedOption (matched by value) is null or not in the list, no item is checked.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (optionlist == null || optionlist.isEmpty()) {
            return builder;
        }

        final List<Option> options = optionlist;
        // Matching uses equals, so with values 10, 20 and 30 a selectedOption of value 20 checks
        // index 1, whatever its title.
        int checkedItem = options.indexOf(selectedOption);

        builder.setSingleChoiceItems(toCharSequences(options), checkedItem, (dialog, selected) -> {
            // The bounds check guards the get call. The dialog is dismissed after any tap, even
            // when there is no listener.
            if (selectedListner != null && selected >= 0 && selected < options.size()) {
                selectedListner.onOptionClicked(options.get(selected));
            }
            dialog.dismiss();
        });

        return builder;
    }
}
