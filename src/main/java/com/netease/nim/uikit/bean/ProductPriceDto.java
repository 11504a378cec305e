package com.netease.nim.uikit.bean;

/**
 * Holder of ProductPriceBean: one price of a product and the activity it joins, sent to the
 * server as a fastjson array (so each field has a getter).
 */
public class ProductPriceDto {

    public static class ProductPriceBean {

        private String activityId;
        private String priceId;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getPriceId() {
            return priceId;
        }

        public void setPriceId(String priceId) {
            this.priceId = priceId;
        }
    }
}
