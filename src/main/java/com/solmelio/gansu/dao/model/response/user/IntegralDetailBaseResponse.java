/*
 * Points detail reply whose data is a JSON array of untyped maps.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;
import java.util.Map;

public class IntegralDetailBaseResponse extends CommonResponse {

    public List<Map<String, Object>> data;
}
