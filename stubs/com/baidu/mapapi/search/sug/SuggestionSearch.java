/*
 * A stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served; written from its
 * callers in the app.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests places for what the user is typing. In place of Baidu's servers it answers from the
 * place list of PlaceBook (com/baidu/places.json): the places of the option's city whose name or
 * address contains the keyword. The answer goes to the listener on the main thread.
 */
public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Asks for the suggestions; an empty keyword gets none. */
    public void requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        String keyword = option.keyword;
        if (!TextUtils.isEmpty(keyword)) {
            for (PlaceBook.Place place : PlaceBook.all()) {
                if (inCity(place, option.city) && (place.name.contains(keyword) || place.address.contains(keyword))) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = place.name;
                    info.city = place.city;
                    info.district = place.district;
                    info.pt = new LatLng(place.lat, place.lng);
                    suggestions.add(info);
                }
            }
        }
        final SuggestionResult result = new SuggestionResult(suggestions);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
    }

    /** Releases the search; answers still on their way are dropped. */
    public void destroy() {
        destroyed = true;
    }

    /**
     * Whether the place lies in city: no city means anywhere; "上海" and "上海市" both name
     * 上海市; a district name such as "黄浦区" names that district.
     */
    private static boolean inCity(PlaceBook.Place place, String city) {
        if (TextUtils.isEmpty(city)) {
            return true;
        }
        return trimCity(place.city).equals(trimCity(city)) || place.district.equals(city);
    }

    private static String trimCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
