/*
 * Tests the gem shop by handing Google Play purchases straight to
 * PurchasesActivity.onPurchasesUpdated, because no billing store runs under Robolectric.
 * openGemShop goes from the main menu to Upgrades, then to the first grid cell's action button and
 * on to the shop. purchase builds a Purchase from JSON with a chosen product, token and state.
 * deliver passes it in with a response code and runs the main looper, so UI updates, saves and
 * Firestore callbacks finish before the asserts. The checks cover the gem counter, the dialog, the
 * saved profile, the remote profile and the purchases collection.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.follow;
import static com.dordenex.gladiatormanager.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dordenex.gladiatormanager.ProfileScreens;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Dtos.AchievementDto;
import com.dordenex.gladiatormanager.state.FirebaseRepository;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ProfilePurchasesTest {

    @Test
    public void aPurchaseHandedToTheShopCreditsItsGemsOnceAndIsSaved() throws JSONException {
        MainActivity main = Screens.launch();
        PurchasesActivity shop = openGemShop(main);
        // No store on this machine: billing is unavailable and nothing is bought by itself.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.connection_message).getVisibility());
        // The shop starts at 0 gems, so every later count comes from the deliveries alone.
        assertEquals("0", gemsShown(shop));

        String token = "token-" + UUID.randomUUID();
        Purchase pouch = purchase("gems_small", token, 0);
        deliver(shop, BillingResponseCode.OK, pouch);

        // One gems_small pouch credits 500 gems and shows a confirmation dialog.
        assertEquals("500", gemsShown(shop));
        AlertDialog confirmed = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirmed);
        assertTrue(confirmed.isShowing());
        AchievementData profile = ProfileScreens.profile(main);
        assertTrue(ProfileScreens.savedProfile(main).contains(token));
        AchievementDto[] remote = new AchievementDto[1];
        // The repository answers through a callback, so the looper must run before remote[0] is
        // read.
        new FirebaseRepository().getAchievementData(profile.getLoginId(), dto -> remote[0] = dto);
        Screens.idle();
        assertEquals(500, remote[0].boughtGems);
        boolean[] logged = new boolean[1];
        // Each credited purchase is logged in Firestore under its token, in the purchases
        // collection.
        FirebaseFirestore.getInstance().collection("purchases").document(token).get()
                .addOnSuccessListener(snapshot -> logged[0] = snapshot.exists());
        Screens.idle();
        assertTrue(logged[0]);

        // The same purchase delivered again (a restart, a second query) credits nothing.
        deliver(shop, BillingResponseCode.OK, pouch);
        // The token is already recorded, so a second delivery of the same purchase leaves the
        // count at 500.
        assertEquals(500, profile.getCurrentGems());
        // The dialog's positive button closes the shop.
        confirmed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void aPendingPurchaseIsCreditedOnlyWhenItCompletesAndACancelledOneNever() throws JSONException {
        MainActivity main = Screens.launch();
        PurchasesActivity shop = openGemShop(main);
        AchievementData profile = ProfileScreens.profile(main);

        String token = "token-" + UUID.randomUUID();
        // A pending purchase credits nothing yet. Its token is kept in the profile and saved, so
        // it can be matched when it completes.
        deliver(shop, BillingResponseCode.OK, purchase("gems_large", token, 4)); // paid later, in a shop
        assertEquals(0, profile.getCurrentGems());
        assertTrue(profile.getPendingTokens().contains(token));
        assertTrue(ProfileScreens.savedProfile(main).contains(token));

        // A USER_CANCELED result credits nothing, even though its purchase state is completed.
        deliver(shop, BillingResponseCode.USER_CANCELED, purchase("gems_large", "token-" + UUID.randomUUID(), 0));
        deliver(shop, BillingResponseCode.OK, purchase("gems_huge", "token-" + UUID.randomUUID(), 0));
        assertEquals("0", gemsShown(shop));

        deliver(shop, BillingResponseCode.OK, purchase("gems_large", token, 0));
        // The same token delivered again as completed credits the gems_large amount of 1500 and
        // drops the token from the pending set.
        assertEquals("1500", gemsShown(shop));
        assertFalse(profile.getPendingTokens().contains(token));
    }

    /**
     * The first cell of the upgrades grid leads to the gem shop.
     */
    private static PurchasesActivity openGemShop(MainActivity main) {
        press(main, "Upgrades");
        UpgradesActivity upgrades = follow(main, UpgradesActivity.class);
        GridView grid = upgrades.findViewById(R.id.grid_upgrades);
        grid.getChildAt(0).findViewById(R.id.button_action).performClick();
        Screens.idle();
        return follow(upgrades, PurchasesActivity.class);
    }

    private static String gemsShown(PurchasesActivity shop) {
        return ((TextView) shop.findViewById(R.id.gems_amount)).getText().toString();
    }

    /** What Google Play hands the listener: the purchase's JSON and its signature. */
    private static Purchase purchase(String product, String token, int state) throws JSONException {
        // The orderId and purchaseToken come from the token, so each test purchase is distinct.
        // The Purchase constructor parses this JSON and throws JSONException if it is malformed.
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.dordenex.gladiatormanager\","
                + "\"productId\":\"" + product + "\",\"purchaseTime\":1700000000000,\"purchaseState\":" + state
                + ",\"purchaseToken\":\"" + token + "\",\"quantity\":1,\"acknowledged\":false}", "signature");
    }

    private static void deliver(PurchasesActivity shop, int responseCode, Purchase purchase) {
        // One purchase per update, as a mutable list.
        List<Purchase> purchases = new ArrayList<>(Collections.singletonList(purchase));
        shop.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(responseCode).build(), purchases);
        Screens.idle();
    }
}
