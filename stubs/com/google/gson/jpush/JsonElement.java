// Stand-in for the Gson copy bundled in the JPush SDK (com.google.gson.jpush): wraps a served Gson
// element.
package com.google.gson.jpush;

public class JsonElement {
    final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    /** Throws IllegalStateException when this is not an object, as Gson does. */
    public JsonObject getAsJsonObject() {
        return new JsonObject(element.getAsJsonObject());
    }

    public String getAsString() {
        return element.getAsString();
    }
}
