/*
 * Turns a JSON object back into the concrete influence action it was saved from, so a value typed
 * as the base InfluenceAction can be read. The object's serializeName string is compared with the
 * canonical class name of each of seven subclasses, and the first match is parsed as that class. A
 * name that matches none of them ends in a RuntimeException.
 */
package com.dordenex.gladiatormanager.common;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dordenex.gladiatormanager.world.influence.BribeGeneral;
import com.dordenex.gladiatormanager.world.influence.CommonerTourists;
import com.dordenex.gladiatormanager.world.influence.GladiatorCampaigning;
import com.dordenex.gladiatormanager.world.influence.InfluenceAction;
import com.dordenex.gladiatormanager.world.influence.Loan;
import com.dordenex.gladiatormanager.world.influence.LobbySenate;
import com.dordenex.gladiatormanager.world.influence.SenateWhip;
import com.dordenex.gladiatormanager.world.influence.SmearCampaign;

import java.lang.reflect.Type;

public class InfluenceActionSerializer implements JsonDeserializer<InfluenceAction> {
    @Override
    public InfluenceAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Input that is not a JSON object makes this throw IllegalStateException.
        JsonObject jsonObject = json.getAsJsonObject();

        // An object without serializeName gives null here, and getAsString then throws
        // NullPointerException.
        String gsonSerializationName = jsonObject.get("serializeName").getAsString();

        // A plain Gson without this deserializer registered parses the concrete class, so the call
        // does not come back into this method.
        Gson gson = new Gson();
        if (BribeGeneral.class.getCanonicalName().equals(gsonSerializationName)) {
            return gson.fromJson(json, BribeGeneral.class);
        } else if (LobbySenate.class.getCanonicalName().equals(gsonSerializationName)) {
            return gson.fromJson(json, LobbySenate.class);
        } else if (Loan.class.getCanonicalName().equals(gsonSerializationName)) {
            return gson.fromJson(json, Loan.class);
        } else if (CommonerTourists.class.getCanonicalName().equals(gsonSerializationName)) {
            return gson.fromJson(json, CommonerTourists.class);
        } else if (SmearCampaign.class.getCanonicalName().equals(gsonSerializationName)) {
            return gson.fromJson(json, SmearCampaign.class);
        } else if (GladiatorCampaigning.class.getCanonicalName().equals(gsonSerializationName)) {
            return gson.fromJson(json, GladiatorCampaigning.class);
        } else if (SenateWhip.class.getCanonicalName().equals(gsonSerializationName)) {
            return gson.fromJson(json, SenateWhip.class);
        }

        throw new RuntimeException("Unregistered influence action");
    }
}
