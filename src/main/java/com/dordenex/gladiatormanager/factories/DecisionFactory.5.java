package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Law;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.decisions.AuctionChoice;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.EquipmentPurchaseChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.GladiatorLoyaltyChoice;
import com.dordenex.gladiatormanager.world.decisions.OrganizeTournamentChoice;
import com.dordenex.gladiatormanager.world.decisions.PayDenariiChoice;
import com.dordenex.gladiatormanager.world.decisions.RedistributionChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.SenateVotingChoice;

import java.util.ArrayList;
import java.util.Random;

public class DecisionFactory {
    private transient Random rand;

    //region D
    private DecisionEvent virtuosoTeachings(int week, Player player) {
        int fee;
        // Fee tiers by week: 100 before week 15, 250 before 30, 400 before 50, then 500. The
        // player must afford the full fee below or no event is built.
        if (week < 15) fee = 100;
        else if (week < 30) fee = 250;
        else if (week < 50) fee = 400;
        else fee = 500;

        // 1. Quick early exit
        if (week < 5 || player.GetDenarii() < fee)
            return null;

        // 2. Fetch roster data
        Gladiator fav = player.GetReadyFavoriteGladiator(true);
        Gladiator random = player.GetRandomAvailableGladiator();
        Beast beast = player.GetRandomAvailableBeast();

        // 3. Bail out early if no valid gladiators or beasts
        if (random == null && beast == null && fav == null) return null;

        TraitFactory traitFactory = new TraitFactory();
        ArrayList<Choice> choices = new ArrayList<>();

        // Always add rejection
        choices.add(new RejectionChoice(
                GladiatorApp.getContextString(R.string.secrets_of_trade_reject),
                0,
                GladiatorApp.getContextString(R.string.secrets_of_trade_reject_selected)
        ));


        // 4. Build favorite gladiator choice
        if (fav != null) {
            Trait trait = traitFactory.LearnRandomTrait();
            // A single re-roll only; if the second trait is also owned, the condition below drops
            // this gladiator's choice rather than rolling again.
            if (fav.hasTrait(trait.getType())) trait = traitFactory.LearnRandomTrait(); // re-roll once
            if (!fav.hasTrait(trait.getType())) {
                choices.add(new GladiatorLoyaltyChoice(
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_glad_loyalty), fav.GetName(), fee),
                        fee,
                        0,
                        trait.getType(),
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_glad_loyalty_selected), fav.GetName(), trait.getName()),
                        fav.getId()
                ));
            }
        }

        // 5. Build random gladiator choice
        if (random != null && !random.equals(fav)) {
            Trait trait = traitFactory.LearnRandomTrait();
            if (random.hasTrait(trait.getType())) trait = traitFactory.LearnRandomTrait(); // re-roll
            if (!random.hasTrait(trait.getType())) {
                choices.add(new GladiatorLoyaltyChoice(
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_glad_loyalty), random.GetName(), fee),
                        fee,
                        0,
                        trait.getType(),
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_glad_loyalty_selected), random.GetName(), trait.getName()),
                        random.getId()
                ));
            }
        }

        // 6. Build beast choice
        if (beast != null) {
            Trait trait = traitFactory.LearnRandomBeastTrait();
            // Same single re-roll as for gladiators, but drawn from the beast trait pool.
            if (beast.hasTrait(trait.getType())) trait = traitFactory.LearnRandomBeastTrait();
            if (!beast.hasTrait(trait.getType())) {
                choices.add(new GladiatorLoyaltyChoice(
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_beast_loyalty_choice), beast.GetName(), fee),
                        fee,
                        0,
                        trait.getType(),
                        String.format(GladiatorApp.getContextString(R.string.secrets_of_trade_beast_loyalty_selected), beast.GetName(), trait.getName()),
                        beast.getId()
                ));
            }
        }

        // 7. If user only has the reject option, don't show the event
        if (choices.size() == 1) return null;

        // 8. Create the decision event
        String title = GladiatorApp.getContextString(R.string.secrets_of_trade);
        String description = GladiatorApp.getContextString(R.string.secrets_of_trade_descript);
        String action = GladiatorApp.getContextString(R.string.secrets_of_trade_subtext);

        return new DecisionEvent(title, week, description, action, choices);
    }


    //endregion

    //region P
    private DecisionEvent proposePublicFundingLaw(int week, Player player, Law lastLaw) {
        // Proposes only when no law is given or the last one has lapsed, which keeps an active law
        // from being proposed again. lastLaw may be null and is passed on as is to each choice.
        if(lastLaw == null || !lastLaw.isActive()) {
            boolean isPrincipal = player.isPrincipalSenator();

            ArrayList<Choice> choices = new ArrayList<>();
            String forChoice = String.format(GladiatorApp.getContextString(R.string.public_funding_for),
                    isPrincipal ? " " + GladiatorApp.getContextString(R.string.as_princeps) : "");
            // The principal senator gains a larger bonus (10 rather than 5) for voting in favour,
            // and the choice text gets the princeps suffix.
            int princepsBonus = isPrincipal ? 10 : 5;
            choices.add(new SenateVotingChoice(forChoice, -10, lastLaw, princepsBonus));

            String againstChoice = GladiatorApp.getContextString(R.string.public_funding_against);
            choices.add(new SenateVotingChoice(againstChoice, -5, lastLaw, -4));

            String abstainChoice = GladiatorApp.getContextString(R.string.public_funding_abstain);
            choices.add(new SenateVotingChoice(abstainChoice, 0, lastLaw, -1));

            String proposalTitle = GladiatorApp.getContextString(R.string.public_funding);
            String description = GladiatorApp.getContextString(R.string.public_funding_descript);
            String warning = GladiatorApp.getContextString(R.string.public_funding_subtext);

            return new DecisionEvent(proposalTitle, week, description, warning, choices, true);
        }
        return null;
    }
    private DecisionEvent senateTournamentProposal(int week, Player player) {
        ArrayList<Choice> choices = new ArrayList<>();
        // Strictly more than 250 denarii is required; exactly 250 yields no event.
        if(player.GetDenarii() > 250) {
            // The event is offered only once the Poseidon blessing has not yet been added; the
            // Poseidon variant of the tournament is available only to the principal senator.
            if(!player.isPoseidonsBlessingsAdded()) {
                if (player.isPrincipalSenator()) {
                    choices.add(new OrganizeTournamentChoice(
                            GladiatorApp.getContextString(R.string.bread_games_organize_poseidon),
                            16, true));
                } else {
                    choices.add(new OrganizeTournamentChoice(
                            GladiatorApp.getContextString(R.string.bread_games_organize_normal),
                            16, false));
                }
                choices.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.bread_games_pay),
                        100, GladiatorApp.getContextString(R.string.bread_games_pay_selected), 10));
                choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.bread_games_reject),
                        -10, GladiatorApp.getContextString(R.string.bread_games_reject_selected)));

                return new DecisionEvent(GladiatorApp.getContextString(R.string.bread_games), week, GladiatorApp.getContextString(R.string.bread_games_descript),
                        GladiatorApp.getContextString(R.string.bread_games_subtext), choices, true);
            }
        }
        return null;
    }
    //endregion

    //region S
    private DecisionEvent senateArtifacts(int week, Player player) {
        // Requires more than 450 denarii and an elected senator; otherwise no event.
        if(player.GetDenarii() > 450 && player.isElectedSenator()) {
            ArrayList<Choice> choices = new ArrayList<>();
            choices.add(new AuctionChoice(GladiatorApp.getContextString(R.string.attend_auction), null));
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.state_artifact_reject), 5, GladiatorApp.getContextString(R.string.state_artifact_reject_selected)));

            return new DecisionEvent(GladiatorApp.getContextString(R.string.state_artifact), week, GladiatorApp.getContextString(R.string.auction_of_state_atrifact),
                    GladiatorApp.getContextString(R.string.auction_of_state_atrifact_subtext), choices, true);
        }
        return null;
    }
    private DecisionEvent ludusRedistribution(int week, Player player, OpponentData opponents) {
        for (Opponent opponent : opponents.getVisibleOpponents()) {
            // Any one visible opponent matching a condition cancels the event. Integer division
            // rounds down, so with 5 player influence the limit is 2, and an opponent with 3
            // gladiators counts as 1 against the player's roster.
            if(opponent.GetInfluence() > (player.GetInfluence()/2) || (opponent.GetDenarii() < (player.GetDenarii()/2) && opponent.GetSlaves() > player.GetSlaves())
                    || (opponent.GetGladiators().size() / 2) > player.GetGladiators().size())
                return null;
        }
        boolean isPrincipal = player.isPrincipalSenator();

        ArrayList<Choice> choices = new ArrayList<>();
        // The whip rejection is offered to the principal senator only, so the choice list has two
        // or three entries.
        if(isPrincipal)
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.glad_school_eq_reject_whip), -5));

        choices.add(new RedistributionChoice(GladiatorApp.getContextString(R.string.glad_school_eq_against), -25, 0, 200));
        choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.glad_school_eq_reject), -100,
                GladiatorApp.getContextString(R.string.glad_school_eq_reject_selected)));

        return new DecisionEvent(GladiatorApp.getContextString(R.string.glad_school_eq), week, GladiatorApp.getContextString(R.string.glad_school_eq_descript),
                GladiatorApp.getContextString(R.string.glad_school_subtext), choices, true);
    }
    //endregion

    //region T
    private DecisionEvent travelingMerchant(int week, Player player, boolean addHoplons, boolean addParazoniums, boolean addHelmets) {
        ArrayList<Choice> choices = new ArrayList<>();
        if(player.GetDenarii() >= 100) {
            ArrayList<Choice> carts = new ArrayList<>();
            // Tome of Traits is stocked only when nextInt(100) beats the threshold: above 85 is 14
            // of 100 outcomes, or 24 of 100 with the library upgrade.
            if (rand.nextInt(100) > (player.getConstruction().hasLibraryUpgrade() ? 75 : 85))
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_tot), 300), 300, week, ItemType.TomeOfTraits, null));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_ring), 150), 150, week, ItemType.LuckyRing, null));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_sandals), 100), 100, week, ItemType.Sandals, null));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_centurion), 200), 200, week,
                            EquipmentType.CenturionShield));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_xyphos), 100), 100, week,
                            WeaponType.Xiphos));
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_dory), 100), 100, week,
                            WeaponType.Dory));

            // Only one branch of this chain adds its ware. The second roll runs only when the
            // first fails: Moonstone comes up when nextInt(10) is 8 or 9 (2 in 10), Mandrake when
            // nextInt(11) is 8 to 10 (3 in 11) on what remains.
            if (rand.nextInt(10) > 7)
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_moonstone), 200), 200, week, ItemType.Moonstone, null));
            else if (rand.nextInt(11) > 7)
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_mandrake), 200), 200, week, ItemType.Mandrake, null));
            else if (addHelmets && player.getHeirloomScore() == 0)
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_woven_helmet), 150), 150, week,
                        EquipmentType.GallicHelmet));
            else {
                carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_fuscina), 150), 150, week,
                        WeaponType.Fuscina));
                if (addHoplons && rand.nextBoolean())
                    carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_hoplon), 150), 150, week,
                            EquipmentType.HoplonShield));
                if (addParazoniums && rand.nextBoolean()) {
                    carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_parazonium), 100), 100, week, WeaponType.Parazonium));
                    // When Parazonium is stocked, one random cart is moved to choices at once, so
                    // that roll offers four wares instead of three; the extra pick may be any
                    // cart, not necessarily the Parazonium.
                    choices.add(carts.remove(rand.nextInt(carts.size())));
                }
            }
            carts.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.merchant_khopesh), 150), 150, week,
                    WeaponType.Khopesh));
            // Three picks without a size check: carts holds at least six entries here (five fixed
            // wares, Fuscina or another single ware, Khopesh), so three removals never run out.
            // Each remove takes the entry out, so no ware is offered twice.
            choices.add(carts.remove(rand.nextInt(carts.size())));
            choices.add(carts.remove(rand.nextInt(carts.size())));
            choices.add(carts.remove(rand.nextInt(carts.size())));
            choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.traveling_merchant_reject)));

            String subTitle = GladiatorApp.getContextString(R.string.traveling_merchant_descript);
            String subDescript = GladiatorApp.getContextString(R.string.merchant_subtext);
            return new DecisionEvent(GladiatorApp.getContextString(R.string.traveling_merchant), week, subTitle, subDescript, choices);
        }
        return null;
    }
    //endregion

    //region L
    private DecisionEvent libraryEvent(int week, Player player, boolean highPrice){
        ArrayList<Choice> choices = new ArrayList<>();
        // Needs the library upgrade or week 50 or later, then a coin flip. Without the upgrade it
        // also needs a second flip and an odd week, so in that case the event can only appear on
        // odd weeks.
        if((player.getConstruction().hasLibraryUpgrade() || week >= 50) && !rand.nextBoolean()
                && (player.getConstruction().hasLibraryUpgrade() || !rand.nextBoolean() && week % 2 != 0)){
            int dTotPrice = (highPrice ? 500 : 300);
            int dBookPrice = (highPrice ? 150 : 100);
            choices.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.find_tome_of_traits),
                    dTotPrice), dTotPrice, week, ItemType.TomeOfTraits, null));
            if(player.getConstruction().hasLibraryUpgrade())
                choices.add(new PayDenariiChoice(String.format(GladiatorApp.getContextString(R.string.buy_all_the_books),
                        dBookPrice),dBookPrice, GladiatorApp.getContextString(R.string.buy_books_selected_library), 0, 2, 0));
            choices.add(new PayDenariiChoice(GladiatorApp.getContextString(R.string.resell_books),
                    -100, GladiatorApp.getContextString(R.string.buy_books_selected_resell), 0));
            String dTitle = GladiatorApp.getContextString(R.string.huge_amount_of_books_found_title);
            String dSubtext = GladiatorApp.getContextString(R.string.huge_amount_of_books_found);
            String dSubtitle = GladiatorApp.getContextString(R.string.books_found_subtext);
            return new DecisionEvent(dTitle, week, dSubtext, dSubtitle, choices);
        }
        return null;
    }
    //endregion

    //region S
    private DecisionEvent sponsoredBandages(int week, Player player, boolean isRebellion) {
        ArrayList<Choice> choices = new ArrayList<>();
        // Offered only when the player holds at most three items, is at week 80 or earlier, and
        // owns no bandages yet.
        if(player.getItems().size() > 3 || player.getWeek() > 80)
            return null;
        for (Item item : player.getItems()) {
            if(item.getItemType() == ItemType.Bandages)
                return null;
        }
        // From ascension level 1 up, half of the otherwise eligible events are dropped; from level
        // 3 up, none are offered during a rebellion.
        if(player.getAscensionLevel() > 0 && rand.nextBoolean())
            return null;
        if(player.getAscensionLevel() > 2 && isRebellion)
            return null;
        // The negative price is passed for this sponsored bandage choice, as for the resale choice
        // in the library event.
        choices.add(new EquipmentPurchaseChoice(String.format(GladiatorApp.getContextString(R.string.sponsoring_accept)),-100,
                week,ItemType.Bandages, AugmentType.Sponsored));
        if(player.isElectedSenator())
            choices.add(new PayDenariiChoice(String.format(GladiatorApp.getContextString(R.string.sponsoring_threaten)),
                        -300,GladiatorApp.getContextString(R.string.sponsoring_threaten_result), 0));
        choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.sponsoring_reject)));

        return new DecisionEvent(GladiatorApp.getContextString(R.string.sponsoring_opportunity), week, GladiatorApp.getContextString(R.string.sponsoring_descript),
                GladiatorApp.getContextString(R.string.sponsoring_subtext), choices);
    }
    //endregion

    //region C
    private DecisionEvent caravanSecurity(int week, Player player){
        ArrayList<Gladiator> healthyGlads = player.GetHealthyGladiators();
        // Needs at least one healthy gladiator and week 14 or later.
        if(healthyGlads.size() == 0 || week < 14)
            return null;
        ArrayList<Choice> choices = new ArrayList<>();

        // The favorite, when ready, is always listed first ahead of the other healthy gladiators.
        Gladiator fav = player.GetReadyFavoriteGladiator(true);
        if(fav != null)
            choices.add(new GladiatorAdventureChoice(String.format(GladiatorApp.getContextString(R.string.trap_adventure_choice), fav.GetName()), fav.GetAscendedName(), fav.getId(),
                    3, 2, GladiatorApp.getContextString(R.string.trap_adventure_report), GladiatorApp.getContextString(R.string.trap_Adventure_success),
                    GladiatorApp.getContextString(R.string.trap_adventure_fail), TraitType.OneManArmy, 200, 20));
        for(Gladiator gladiator : healthyGlads) {
            // Skips the favorite so it is not offered twice, since it already got its own choice
            // above.
            if(gladiator == null || gladiator.equals(fav))
                continue;
            choices.add(new GladiatorAdventureChoice(String.format(GladiatorApp.getContextString(R.string.trap_adventure_choice), gladiator.GetName()),
                    gladiator.GetAscendedName(), gladiator.getId(), 3, 2, GladiatorApp.getContextString(R.string.trap_adventure_report),
                    GladiatorApp.getContextString(R.string.trap_Adventure_success), GladiatorApp.getContextString(R.string.trap_adventure_fail),
                    TraitType.OneManArmy, 200, 20));
            // The favorite and the looped gladiators fill at most three adventure slots: after the
            // third adventure choice the loop stops, then the rejection is appended as the fourth
            // choice.
            if(choices.size() > 2)
                break;
        }
        choices.add(new RejectionChoice(GladiatorApp.getContextString(R.string.trap_rejection), 0));
        String title = GladiatorApp.getContextString(R.string.setting_a_trap);
        String subDescript = GladiatorApp.getContextString(R.string.trap_descript);
        String select = GladiatorApp.getContextString(R.string.trap_subtext);

        return new DecisionEvent(title, week, subDescript, select, choices);
    }
    //endregion

}
