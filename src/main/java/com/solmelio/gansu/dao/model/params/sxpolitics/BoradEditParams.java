/*
 * Adds entries after any cached ones: id only when non-null, then title, content and type, which
 * fixes the order of the form fields.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradEditParams extends CommonParams {

    public BoradEditParams(String id, String title, String content, String type) {
        if (id != null) {
            getMap().put("id", id);
        }
        getMap().put("title", title);
        getMap().put("content", content);
        getMap().put("type", type);
    }
}
