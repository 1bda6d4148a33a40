/*
 * Base parameter map in insertion order, seeded with a snapshot of AppCache at construction, so
 * later cache changes don't reach it.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import com.solmelio.gansu.dao.cache.AppCache;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParams {

    private final Map<String, String> map = new LinkedHashMap<>(AppCache.VALUES);

    public Map<String, String> getMap() {
        return map;
    }
}
