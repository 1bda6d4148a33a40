/*
 * Personal points reply whose data is one JSON object read as a map.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class PersonalIntegralResponse extends CommonResponse {

    public Map<String, Object> data;
}
