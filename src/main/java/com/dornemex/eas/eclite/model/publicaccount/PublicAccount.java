/*
 * Wraps one public account's JSON and answers whether an id is among its members.
 */
package com.dornemex.eas.eclite.model.publicaccount;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicAccount {
    private final String publicId;
    private final JSONArray members;

    /** From the server's JSON: "publicId" and the "members" ids. */
    public PublicAccount(JSONObject json) {
        publicId = json.optString("publicId");
        // A missing or non-array "members" becomes an empty array, so isInMember then simply
        // returns false.
        members = json.optJSONArray("members") == null ? new JSONArray() : json.optJSONArray("members");
    }

    public String getPublicId() {
        return publicId;
    }

    /**
     * Linear scan in which each entry is compared as text through optString.
     */
    public boolean isInMember(String id) {
        for (int i = 0; i < members.length(); i++) {
            if (members.optString(i).equals(id)) {
                return true;
            }
        }
        return false;
    }
}
