/*
 * Base of every response; _success comes from the JSON field of that name or is set by a parser.
 */
package com.solmelio.gansu.common.base;

public class CommonResponse {

    public boolean _success;

    public void set_success(boolean success) {
        _success = success;
    }
}
