/*
 * Turns a JSON object into the concrete Technique subclass named by its "techniqueType" member.
 * Gson calls deserialize with the raw element. The method reads the type string and compares it
 * with each TechniqueType constant's toString text in turn. On the first match it hands the whole
 * element to a new, plain Gson for that class. That Gson carries none of the caller's registered
 * adapters, so the subclass fields are filled by Gson's default reflection. A type string with no
 * matching branch ends in an exception, not a null result.
 */
package com.dordenex.gladiatormanager.common;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.world.techniques.Bite;
import com.dordenex.gladiatormanager.world.techniques.Charge;
import com.dordenex.gladiatormanager.world.techniques.CheapShot;
import com.dordenex.gladiatormanager.world.techniques.Cleave;
import com.dordenex.gladiatormanager.world.techniques.Decimate;
import com.dordenex.gladiatormanager.world.techniques.Disarm;
import com.dordenex.gladiatormanager.world.techniques.Execute;
import com.dordenex.gladiatormanager.world.techniques.Feint;
import com.dordenex.gladiatormanager.world.techniques.Fireball;
import com.dordenex.gladiatormanager.world.techniques.Gouge;
import com.dordenex.gladiatormanager.world.techniques.HailOfArrows;
import com.dordenex.gladiatormanager.world.techniques.Headbutt;
import com.dordenex.gladiatormanager.world.techniques.Hurricane;
import com.dordenex.gladiatormanager.world.techniques.Impale;
import com.dordenex.gladiatormanager.world.techniques.Kick;
import com.dordenex.gladiatormanager.world.techniques.Lunge;
import com.dordenex.gladiatormanager.world.techniques.Maul;
import com.dordenex.gladiatormanager.world.techniques.Parry;
import com.dordenex.gladiatormanager.world.techniques.Pounce;
import com.dordenex.gladiatormanager.world.techniques.Rally;
import com.dordenex.gladiatormanager.world.techniques.Rampage;
import com.dordenex.gladiatormanager.world.techniques.ShieldBash;
import com.dordenex.gladiatormanager.world.techniques.Smash;
import com.dordenex.gladiatormanager.world.techniques.SneakAttack;
import com.dordenex.gladiatormanager.world.techniques.StrikeAndRoll;
import com.dordenex.gladiatormanager.world.techniques.Sunder;
import com.dordenex.gladiatormanager.world.techniques.Swipe;
import com.dordenex.gladiatormanager.world.techniques.Technique;
import com.dordenex.gladiatormanager.world.techniques.ThrowSand;
import com.dordenex.gladiatormanager.world.techniques.ThunderStrike;
import com.dordenex.gladiatormanager.world.techniques.Uppercut;
import com.dordenex.gladiatormanager.world.techniques.Warcry;

import java.lang.reflect.Type;

/**
 * A Gson deserializer for the abstract Technique type that chooses the subclass from data inside
 * the JSON rather than from the declared type.
 */
public class TechniqueSerializer implements JsonDeserializer<Technique>
{
    /**
     * Resolves the subclass in two steps: it reads the discriminator string, then re-parses the
     * same element as that class. typeOfT and context are not consulted.
     */
    @Override
    public Technique deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // Gson throws IllegalStateException here if the element is an array, primitive or JSON
        // null rather than an object.
        final JsonObject jsonObject = json.getAsJsonObject();
        // JsonObject.get returns null for an absent member, so JSON without techniqueType fails on
        // this line before any class is chosen.
        final String type = jsonObject.get("techniqueType").getAsString();

        // A fresh Gson is built on every call and shares no configuration with the one that
        // invoked this deserializer.
        Gson gson = new Gson();

        // Matching uses TechniqueType's toString form and String.equals, so the stored text must
        // match exactly, case included. For example, if TechniqueType.Smash prints as Smash, then
        // {"techniqueType":"Smash"} becomes a Smash.
        if (TechniqueType.Smash.toString().equals(type)) {
            // The complete element, discriminator included, is passed on, so every other member of
            // the object maps onto same-named Smash fields.
            return gson.fromJson(json, Smash.class);
        }
        else if (TechniqueType.ThrowSand.toString().equals(type)) {
            return gson.fromJson(json, ThrowSand.class);
        }
        else if (TechniqueType.Sunder.toString().equals(type)) {
            return gson.fromJson(json, Sunder.class);
        }
        else if (TechniqueType.Kick.toString().equals(type)) {
            return gson.fromJson(json, Kick.class);
        }
        else if (TechniqueType.Headbutt.toString().equals(type)) {
            return gson.fromJson(json, Headbutt.class);
        }
        else if (TechniqueType.Parry.toString().equals(type)) {
            return gson.fromJson(json, Parry.class);
        }
        else if (TechniqueType.Execute.toString().equals(type)) {
            return gson.fromJson(json, Execute.class);
        }
        else if (TechniqueType.Feint.toString().equals(type)) {
            return gson.fromJson(json, Feint.class);
        }
        else if (TechniqueType.Warcry.toString().equals(type)) {
            return gson.fromJson(json, Warcry.class);
        }
        else if (TechniqueType.Maul.toString().equals(type)) {
            return gson.fromJson(json, Maul.class);
        }
        else if (TechniqueType.Charge.toString().equals(type)) {
            return gson.fromJson(json, Charge.class);
        }
        else if (TechniqueType.Cleave.toString().equals(type)) {
            return gson.fromJson(json, Cleave.class);
        }
        else if (TechniqueType.CheapShot.toString().equals(type)) {
            return gson.fromJson(json, CheapShot.class);
        }
        else if (TechniqueType.Swipe.toString().equals(type)) {
            return gson.fromJson(json, Swipe.class);
        }
        else if (TechniqueType.StrikeAndRoll.toString().equals(type)) {
            return gson.fromJson(json, StrikeAndRoll.class);
        }
        else if (TechniqueType.Lunge.toString().equals(type)) {
            return gson.fromJson(json, Lunge.class);
        }
        else if (TechniqueType.Bite.toString().equals(type)) {
            return gson.fromJson(json, Bite.class);
        }
        else if (TechniqueType.Decimate.toString().equals(type)) {
            return gson.fromJson(json, Decimate.class);
        }
        else if (TechniqueType.Gouge.toString().equals(type)) {
            return gson.fromJson(json, Gouge.class);
        }
        else if (TechniqueType.Rally.toString().equals(type)) {
            return gson.fromJson(json, Rally.class);
        }
        else if (TechniqueType.Disarm.toString().equals(type)) {
            return gson.fromJson(json, Disarm.class);
        }
        else if (TechniqueType.Rampage.toString().equals(type)) {
            return gson.fromJson(json, Rampage.class);
        }
        else if (TechniqueType.Pounce.toString().equals(type)) {
            return gson.fromJson(json, Pounce.class);
        }
        else if (TechniqueType.SneakAttack.toString().equals(type)) {
            return gson.fromJson(json, SneakAttack.class);
        }
        else if (TechniqueType.HailOfArrows.toString().equals(type)) {
            return gson.fromJson(json, HailOfArrows.class);
        }
        else if (TechniqueType.Uppercut.toString().equals(type)) {
            return gson.fromJson(json, Uppercut.class);
        }
        else if (TechniqueType.Impale.toString().equals(type)) {
            return gson.fromJson(json, Impale.class);
        }
        else if (TechniqueType.Fireball.toString().equals(type)) {
            return gson.fromJson(json, Fireball.class);
        }
        else if (TechniqueType.Hurricane.toString().equals(type)) {
            return gson.fromJson(json, Hurricane.class);
        }
        else if (TechniqueType.ThunderStrike.toString().equals(type)) {
            return gson.fromJson(json, ThunderStrike.class);
        }
        else if (TechniqueType.ShieldBash.toString().equals(type)) {
            return gson.fromJson(json, ShieldBash.class);
        }
        else {
            // This is a plain RuntimeException, not JsonParseException, so callers that catch only
            // JsonParseException will not catch an unknown or unlisted technique type.
            throw new RuntimeException("Unregistered technique");
        }
    }
}
