/*
 * App configuration reply whose data object is kept as an untyped map.
 */
package com.solmelio.gansu.dao.model.response.config;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class AppConfigBean extends CommonResponse {

    public Map<String, Object> data;
}
