/*
 * Department reply whose data is a JSON array of untyped maps, one per element.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;
import java.util.Map;

public class BoradDeptResponse extends CommonResponse {

    public List<Map<String, Object>> data;
}
