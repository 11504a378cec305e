package com.netease.nim.uikit.bean;

public class ProductPriceDto {



    public static class ProductPriceBean {

        private String activityId;
        private String priceId;

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setPriceId(String priceId) {
            this.priceId = priceId;
        }

    }
}
