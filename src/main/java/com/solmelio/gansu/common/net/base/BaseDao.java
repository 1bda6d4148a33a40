/*
 * Holds the Context and RequestConfig that each DAO subclass shares; the Context may be null when
 * no device is present.
 */
package com.solmelio.gansu.common.net.base;

import android.content.Context;

import com.solmelio.gansu.common.net.http.RequestConfig;

public class BaseDao {

    protected final Context context;
    protected final RequestConfig config;

    public BaseDao(Context context, RequestConfig config) {
        this.context = context;
        this.config = config;
    }
}
