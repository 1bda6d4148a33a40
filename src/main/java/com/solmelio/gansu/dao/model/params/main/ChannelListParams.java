/*
 * Parameters for channel list calls: code goes into the map, while jsonPath is kept outside it and
 * so is not one of the map's fields.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class ChannelListParams extends CommonParams {

    private final String jsonPath;

    public ChannelListParams(String code, String jsonPath) {
        getMap().put("code", code);
        this.jsonPath = jsonPath;
    }

    public String getJsonPath() {
        return jsonPath;
    }
}
