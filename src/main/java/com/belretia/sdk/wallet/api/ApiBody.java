package com.belretia.sdk.wallet.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request body. JSON content is parsed on construction, so getContent() gives a JSONObject for
 * JSON and the String itself for STRING.
 */
public class ApiBody {
    private final BodyType type;
    private final Object content;

    /**
     * Throws IllegalArgumentException when a JSON body is not a JSON object.
     */
    public ApiBody(BodyType type, String content) {
        this.type = type;
        if (type == BodyType.JSON) {
            try {
                this.content = new JSONObject(content);
            } catch (JSONException e) {
                throw new IllegalArgumentException("Body is not a JSON object: " + content, e);
            }
        } else {
            this.content = content;
        }
    }

    public BodyType getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }
}
