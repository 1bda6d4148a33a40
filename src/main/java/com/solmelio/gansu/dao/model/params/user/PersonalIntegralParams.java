/*
 * Adds no fields, so its map holds only the cached values.
 */
package com.solmelio.gansu.dao.model.params.user;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class PersonalIntegralParams extends CommonParams {
}
