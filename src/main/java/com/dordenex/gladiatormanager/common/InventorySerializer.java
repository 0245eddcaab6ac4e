/*
 * Rebuilds an inventory item from JSON as either a Weapon or an Equipment, chosen by whether the
 * object has an equipmentType member.
 */
package com.dordenex.gladiatormanager.common;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.lang.reflect.Type;

public class InventorySerializer implements JsonDeserializer<Inventory> {

    @Override
    public Inventory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // A missing equipmentType means Weapon and any present one means Equipment; an explicit
        // JSON null counts as present, since Gson keeps it as JsonNull.
        String gsonSerializationName = (jsonObject.get("equipmentType") == null ? Weapon.class : Equipment.class).getCanonicalName();

        // A plain Gson parses the chosen class, so the call does not come back into this
        // deserializer.
        Gson gson = new Gson();
        if (Weapon.class.getCanonicalName().equals(gsonSerializationName)) {
            return gson.fromJson(json, Weapon.class);
        } else if (Equipment.class.getCanonicalName().equals(gsonSerializationName)) {
            return gson.fromJson(json, Equipment.class);
        }

        throw new RuntimeException("Unregistered inventory");
    }
}
