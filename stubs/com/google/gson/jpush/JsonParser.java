// Stand-in for the Gson copy bundled in the JPush SDK (com.google.gson.jpush): hands on to the
// served Gson.
package com.google.gson.jpush;

public class JsonParser {

    /** Parses JSON text; throws com.google.gson.JsonSyntaxException on bad input, as Gson does. */
    public JsonElement parse(String json) {
        return new JsonElement(com.google.gson.JsonParser.parseString(json));
    }
}
