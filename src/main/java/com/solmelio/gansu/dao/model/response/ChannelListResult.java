/*
 * Channel reply: list is public, while id and children are private with accessors; Gson fills all
 * three straight from JSON keys of the same names, setting fields directly rather than through
 * setters.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;
import java.util.Map;

public class ChannelListResult extends CommonResponse {

    private String id;
    public List<Map<String, Object>> list;
    private List<Map<String, Object>> children;

    public String getId() {
        return id;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }

    public List<Map<String, Object>> getChildren() {
        return children;
    }

    public void setChildren(List<Map<String, Object>> children) {
        this.children = children;
    }
}
