/*
 * Gson calls create for every type. Each type but EncryptEntity gets its normal adapter back;
 * EncryptEntity gets a wrapper that first reads the body as a JsonElement tree, edits that tree,
 * and then lets the normal adapter bind it.
 */
package com.lge.lightingble.data.gateway.command;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lge.lightingble.data.entity.EncryptEntity;

import java.io.IOException;

/**
 * Reads the gateway's response bodies. The entities model their own envelopes, so bodies pass
 * through unchanged; only for EncryptEntity, whose error fields are flat, a nested
 * {"error":{"code","description"}} is lifted to the top level.
 */
public class ResponseDataFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper never ends up calling itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        if (type.getRawType() != EncryptEntity.class) {
            return delegate;
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (element != null && element.isJsonObject()) {
                    JsonObject json = element.getAsJsonObject();
                    if (json.has("error") && json.get("error").isJsonObject()) {
                        JsonObject error = json.getAsJsonObject("error");
                        // Values already at the top level win. Example: {"error":{"code":7}}
                        // becomes {"error":{"code":7},"code":7}, while
                        // {"code":1,"error":{"code":7}} keeps code 1.
                        if (!json.has("code") && error.has("code")) json.add("code", error.get("code"));
                        if (!json.has("description") && error.has("description")) json.add("description", error.get("description"));
                    }
                }
                // A body that is not an object, such as a JSON null, reaches the delegate
                // unchanged.
                return delegate.fromJsonTree(element);
            }
        };
    }
}
