/*
 * Gson deserializer for the abstract Choice type that picks the concrete subclass from a
 * "serializeName" string in the JSON itself. It reads that field and compares it with the
 * canonical class name of each known Choice subclass in turn. On a match it hands the whole JSON
 * element to a fresh, plain Gson for that concrete class. A name with no match raises a
 * RuntimeException, so any new Choice subclass must get its own branch here before saved JSON
 * containing it can be read back.
 */
package com.dordenex.gladiatormanager.common;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dordenex.gladiatormanager.world.decisions.AuctionChoice;
import com.dordenex.gladiatormanager.world.decisions.CaptiveSmithChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapBeastChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapGladiatorChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapSlaveChoice;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.ConstructionChoice;
import com.dordenex.gladiatormanager.world.decisions.DangerousChoice;
import com.dordenex.gladiatormanager.world.decisions.DelayedResultChoice;
import com.dordenex.gladiatormanager.world.decisions.EquipmentPurchaseChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorInjuryChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorLossChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorLoyaltyChoice;
import com.dordenex.gladiatormanager.world.decisions.InvestChoice;
import com.dordenex.gladiatormanager.world.decisions.OrganizeTournamentChoice;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.RebelFightChoice;
import com.dordenex.gladiatormanager.world.decisions.RedistributionChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.ReuniteGladiatorChoice;
import com.dordenex.gladiatormanager.world.decisions.SenateVotingChoice;
import com.dordenex.gladiatormanager.world.decisions.SenatorInfluenceChoice;
import com.dordenex.gladiatormanager.world.decisions.SlaveLossAndInfluenceChoice;
import com.dordenex.gladiatormanager.world.decisions.SlaveLossChoice;
import com.dordenex.gladiatormanager.world.decisions.StreetfightChoice;

import java.lang.reflect.Type;

/**
 * Type-dispatching deserializer that only reads; it never writes the "serializeName" field itself.
 */
public class ChoiceSerializer implements JsonDeserializer<Choice> {

    @Override
    public Choice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {


        // Expects json to be an object carrying a string "serializeName"; if the element is not an
        // object, Gson's getAsJsonObject throws, and if the field is absent, get returns null and
        // the getAsString call fails.
        String serializeName = json.getAsJsonObject().get("serializeName").getAsString();

        // Stays null only briefly; every path below either assigns it or throws.
        Choice choice = null;
        // A plain Gson with no custom adapters, so the chosen subclass is filled by Gson's default
        // reflective field mapping and this deserializer is not called again for the same element.
        Gson gson = new Gson();
        // Matching is on the full canonical name, e.g.
        // "com.dordenex.gladiatormanager.world.decisions.CheapGladiatorChoice"; renaming or moving
        // a subclass changes that string, and JSON saved under the old name then reaches the
        // exception below. The order of branches does not matter because the names are distinct.
        if (CheapGladiatorChoice.class.getCanonicalName().equals(serializeName)){
            choice = gson.fromJson(json, CheapGladiatorChoice.class);
        }
        else if(CaptiveSmithChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, CaptiveSmithChoice.class);
        }
        else if(CheapSlaveChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, CheapSlaveChoice.class);
        }
        else if(RejectionChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, RejectionChoice.class);
        }
        else if(PayDenariiChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, PayDenariiChoice.class);
        }
        else if(SenatorInfluenceChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, SenatorInfluenceChoice.class);
        }
        else if(GladiatorInjuryChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, GladiatorInjuryChoice.class);
        }
        else if(SlaveLossChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, SlaveLossChoice.class);
        }
        else if(StreetfightChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, StreetfightChoice.class);
        }
        else if(SlaveLossAndInfluenceChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, SlaveLossAndInfluenceChoice.class);
        }
        else if(ReuniteGladiatorChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, ReuniteGladiatorChoice.class);
        }
        else if(InvestChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, InvestChoice.class);
        }
        else if(GladiatorAdventureChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, GladiatorAdventureChoice.class);
        }
        else if(DangerousChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, DangerousChoice.class);
        }
        else if(GladiatorLossChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, GladiatorLossChoice.class);
        }
        else if(GladiatorLoyaltyChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, GladiatorLoyaltyChoice.class);
        }
        else if(DelayedResultChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, DelayedResultChoice.class);
        }
        else if(EquipmentPurchaseChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, EquipmentPurchaseChoice.class);
        }
        else if(RedistributionChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, RedistributionChoice.class);
        }
        else if(SenateVotingChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, SenateVotingChoice.class);
        }
        else if(OrganizeTournamentChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, OrganizeTournamentChoice.class);
        }
        else if(CheapBeastChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, CheapBeastChoice.class);
        }
        else if(AuctionChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, AuctionChoice.class);
        }
        else if(ConstructionChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, ConstructionChoice.class);
        }
        else if(RebelFightChoice.class.getCanonicalName().equals(serializeName)) {
            choice = gson.fromJson(json, RebelFightChoice.class);
        }
        else throw new RuntimeException("Unregistered choice");

        // Always non-null here, because an unmatched name has already thrown.
        return choice;

    }

}
