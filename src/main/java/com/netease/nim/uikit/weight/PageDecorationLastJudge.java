/*
 * Queries for whether a position is last in its row, column or page.
 */
package com.netease.nim.uikit.weight;

public interface PageDecorationLastJudge {

   boolean isLastRow(int parent);
  boolean isLastColumn(int parent);

   boolean isPageLast(int itemPosition);
}
