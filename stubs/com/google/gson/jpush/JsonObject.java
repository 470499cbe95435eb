// Stand-in for the Gson copy bundled in the JPush SDK (com.google.gson.jpush): wraps a served Gson
// object.
package com.google.gson.jpush;

public class JsonObject {
    private final com.google.gson.JsonObject object;

    JsonObject(com.google.gson.JsonObject object) {
        this.object = object;
    }

    /** The member with this name, or null when there is none. */
    public JsonElement get(String memberName) {
        com.google.gson.JsonElement member = object.get(memberName);
        return member == null ? null : new JsonElement(member);
    }
}
