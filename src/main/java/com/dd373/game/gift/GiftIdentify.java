/*
 * Describes one displayed gift entry: its index, sender, gift, count, stay time, last refresh time
 * and size. Because it extends Comparable, implementers define the order in which entries sort.
 */
package com.dd373.game.gift;

public interface GiftIdentify extends Comparable<GiftIdentify> {
    int getTheCurrentIndex();

    int getTheUserId();

    int getTheGiftId();

    int getTheGiftCount();

    long getTheGiftStay();

    long getTheLatestRefreshTime();

    int getTheSendGiftSize();

    void setTheCurrentIndex(int currentIndex);

    void setTheUserId(int userId);

    void setTheGiftId(int giftId);

    void setTheGiftCount(int giftCount);

    void setTheGiftStay(long giftStay);

    void setTheLatestRefreshTime(long latestRefreshTime);

    void setTheSendGiftSize(int sendGiftSize);
}
