/*
 * Page and size are stored as decimal strings, so page 1 and size 10 become "1" and "10".
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradListParams extends CommonParams {

    public BoradListParams(int page, int size) {
        getMap().put("page", String.valueOf(page));
        getMap().put("size", String.valueOf(size));
    }
}
