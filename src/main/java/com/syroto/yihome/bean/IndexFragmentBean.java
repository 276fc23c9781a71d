/*
 * Holds a list response made of a prefix for file URLs, a total count and a list of row entries.
 * Each row describes one item by id, picture, title, type, link, weight, garden id and a custom
 * parameter. Every value is exposed read-only through getters, with no setters.
 */
package com.syroto.yihome.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexFragmentBean extends BaseInfo{

    private String fileURLPrefix;
    private int total;
    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null.
     */
    private List<RowsEntity> rows = new ArrayList<RowsEntity>();

    public int getTotal() {
        return total;
    }

    public String getFileURLPrefix() {
        return fileURLPrefix;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    public static class RowsEntity {
        private String advertisementId;
        private String pic;
        private String title;
        private String type;
        private String url;
        /**
         * Weight is stored as a String, not a number.
         */
        private String weight;
        private String gardenId;
        private String customParam;//自定义参数

        /**
         * Stays 0 unless a value is filled in.
         */
        private int categoId = 0;

        public String getAdvertisementId() {
            return advertisementId;
        }

        public String getWeight() {
            return weight;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getGardenId() {
            return gardenId;
        }

        public int getCategoId() {
            return categoId;
        }

        public String getCustomParam() {
            return customParam;
        }
    }
}
