/*
 * Writes error messages to standard error, one per line.
 */
package com.solmelio.gansu.common.util;

public class Logger {

    public static void error(String message) {
        System.err.println(message);
    }
}
