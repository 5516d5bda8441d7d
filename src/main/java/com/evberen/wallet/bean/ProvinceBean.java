/*
 * A three-level region tree, read only through getters: each province holds its cities, and each
 * city holds its district names.
 */
package com.evberen.wallet.bean;

import java.util.List;

/**
 * 省市区数据，Gson 按 assets/province.json 的结构解析：
 * [{"name":"省","city":[{"name":"市","area":["区",...]},...]},...]
 */

public class ProvinceBean {

    private String name;
    /**
     * A missing key in the JSON leaves this null rather than an empty list.
     */
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
