/*
 * Returns a new insertion-ordered map with the entries sorted by their integer values, and leaves
 * the input map unchanged.
 */
package com.raltedor.sdk.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

    //按value排序，descending为true时从大到小
    public static Map<String, Integer> sortMapByIntegerValue(Map<String, Integer> map, final boolean descending) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(map.entrySet());
        // Collections.sort is stable, so entries with equal values keep the input's iteration
        // order. For example, {a=2, b=1, c=2} sorted descending gives a, c, b.
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return descending ? b.getValue().compareTo(a.getValue()) : a.getValue().compareTo(b.getValue());
            }
        });
        Map<String, Integer> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }
}
