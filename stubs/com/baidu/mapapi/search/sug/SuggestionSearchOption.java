/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi.search.sug;

/** What SuggestionSearch.requestSuggestion is asked: a keyword, and the city to look in. */
public class SuggestionSearchOption {

    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** The city ("上海" or "上海市"), or a district of it ("黄浦区"). */
    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
