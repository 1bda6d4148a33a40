/*
 * Turns fetched JSON text into version or splash models through one shared Gson instance. It sets
 * the success flag itself because this text carries none.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

import java.io.IOException;

/** Static JSON carries no flag: true when the text held a JSON object. */
public class ResponseParser {

    private static final Gson GSON = new Gson();

    public static VersionUpdateResult parseVersionUpdate(String text) {
        return parse(text, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String text) {
        return parse(text, SplashADResult.class);
    }

    private static <T extends CommonResponse> T parse(String text, Class<T> type) {
        try {
            // A type adapter reads strictly, so text such as HTML, or no text at all, throws and
            // falls through to the catch.
            T result = GSON.getAdapter(type).fromJson(text);
            // Runs for any object that parses, even {}, so only text that can't be parsed yields
            // false.
            result.set_success(true);
            return result;
        } catch (IOException | RuntimeException e) {
            // An empty object gives a fresh T whose flag stays false.
            return GSON.fromJson("{}", type);
        }
    }
}
