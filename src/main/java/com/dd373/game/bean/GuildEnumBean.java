/*
 * Nests four levels of plain holders. The outer object has statusCode; StatusDataBean has
 * resultCode and a list of ResultDataBean groups; each group has a list of ItemsBean; and each
 * item has text and value strings. Reading an item means walking
 * getStatusData().getResultData().get(i).getItems().get(j), and any level can be null because
 * nothing is filled by default.
 */
package com.dd373.game.bean;

import java.util.List;

/**
 * The whole reply envelope of an enum list: statusData.resultData is a list of groups, each with
 * its items (text shown, value sent).
 */
public class GuildEnumBean {

    private String statusCode;
    private StatusDataBean statusData;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public StatusDataBean getStatusData() {
        return statusData;
    }

    public void setStatusData(StatusDataBean statusData) {
        this.statusData = statusData;
    }

    public static class StatusDataBean {

        private String resultCode;
        /**
         * resultData is a list of groups here, not one string as in CommonDataBean, so the two
         * types do not share the same reply shape.
         */
        private List<ResultDataBean> resultData;

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public List<ResultDataBean> getResultData() {
            return resultData;
        }

        public void setResultData(List<ResultDataBean> resultData) {
            this.resultData = resultData;
        }

        public static class ResultDataBean {

            /**
             * items is stored and returned as the same list reference and is null until set.
             */
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean {

                private String text;
                private String value;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
