/*
 * Reads a JSON object back as either a TransferMessage or a plain Message, chosen by the literal
 * string in its serializeType member rather than by a class name.
 */
package com.dordenex.gladiatormanager.common;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.TransferMessage;

import java.lang.reflect.Type;

public class MessageSerializer implements JsonDeserializer<Message> {
    @Override
    public Message deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        // A missing serializeType gives null and makes getAsString throw; any value other than the
        // two names below ends in the RuntimeException.
        String gsonSerializationName = jsonObject.get("serializeType").getAsString();

        Gson gson = new Gson();
        if ("TransferMessage".equals(gsonSerializationName)) {
            return gson.fromJson(json, TransferMessage.class);
        } else if ("Message".equals(gsonSerializationName)) {
            return gson.fromJson(json, Message.class);
        }

        throw new RuntimeException("Unregistered message");
    }
}
