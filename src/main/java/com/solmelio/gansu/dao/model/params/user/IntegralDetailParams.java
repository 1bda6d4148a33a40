/*
 * Paging parameters: page and size go into the map as decimal strings, after the cached values.
 */
package com.solmelio.gansu.dao.model.params.user;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class IntegralDetailParams extends CommonParams {

    public IntegralDetailParams(int page, int size) {
        getMap().put("page", String.valueOf(page));
        getMap().put("size", String.valueOf(size));
    }
}
