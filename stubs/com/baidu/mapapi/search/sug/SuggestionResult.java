/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** The answer to SuggestionSearch.requestSuggestion: the places whose name or address fits the keyword. */
public class SuggestionResult extends SearchResult {

    /** One suggested place: its name (key), city, district and point. */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    /** The suggestions in the place list's order; empty when nothing fits. */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
