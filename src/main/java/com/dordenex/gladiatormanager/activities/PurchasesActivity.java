/*
 * Runs the in-app store for gem packs. On every resume it reads the player's login id from the
 * launching intent, shows their gem balance and connects the Play Billing client. It then requests
 * details for the two gem products and builds one tappable card per product. Tapping a card
 * launches the billing flow, whose outcome arrives in onPurchasesUpdated; purchases already owned
 * are also fetched on resume, and both paths go through handlePurchase. handlePurchase records the
 * token, consumes completed purchases, credits gems through the player's AchievementData and saves
 * it remotely, so loginId must be set before any of these run.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.collect.ImmutableList;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.Product;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PurchasesActivity extends BackActivity implements PurchasesUpdatedListener {

    GladiatorApp appState;
    TooltipManager tooltip;
    private BillingClient billingClient;
    /**
     * Set from the intent in onResume; until then, achievement lookups in appState are made with
     * null.
     */
    private String loginId = null;
    private String displayName = null;
    /**
     * Pixels per dp, taken from the display metrics and multiplied into every size in
     * renderProduct; it is read in onResume before any card can be built, so the default of 1 is
     * never used for a card.
     */
    float density = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchases);

        tooltip = new TooltipManager(this);

        // The activity is its own PurchasesUpdatedListener, so results of launchBillingFlow come
        // back to onPurchasesUpdated. Pending one-time purchases are enabled, so a purchase can
        // arrive first in a pending state and later as PURCHASED.
        billingClient = BillingClient.newBuilder(this).setListener(this).
                enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();

        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        density = metrics.density;

        Intent intent = getIntent();
        // Re-read on every resume so the balance and the credited purchases belong to the account
        // that opened the store.
        loginId = intent.getStringExtra("loginId");
        displayName = intent.getStringExtra("displayName");
        LinearLayout lv = (LinearLayout) findViewById(R.id.container);
        // Drops cards from a previous resume; they are rebuilt once product details arrive.
        lv.removeAllViewsInLayout();

        this.appState = (GladiatorApp) getApplicationContext();

        final View connectionMsg = findViewById(R.id.connection_message);
        // Stays hidden unless billing setup fails, the service disconnects or an empty product
        // list comes back.
        connectionMsg.setVisibility(View.GONE);

        updateGems();

        // Product details are requested only when setup reports OK; any other code, or a later
        // disconnect, shows the connection message instead of cards.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    queryProductInfo();
                }
                else {
                    connectionMsg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connectionMsg.setVisibility(View.VISIBLE);
            }
        });

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                .build();

        // Picks up one-time purchases the store still reports as owned, such as ones completed
        // while this screen was closed or not yet consumed, and runs each through the same handler
        // as fresh purchases.
        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                }
            }
        });
    }

    /**
     * Refreshes the gem count and tooltip from the player's AchievementData; does nothing when no
     * state exists for loginId.
     */
    private void updateGems() {
        AchievementData ata = this.appState.getAchievementState(loginId);

        if (ata != null) {
            showTooltips(ata);
            int gems = ata.getCurrentGems();
            TextView gemDisplay = (TextView) findViewById(R.id.gems_amount);
            gemDisplay.setText("" + gems);
        }
    }

    /**
     * Asks for details of exactly the two gem products, identified by the string form of the
     * Product enum values; the answer goes to renderProducts whatever the response code.
     */
    private void queryProductInfo() {
        // create a new queryProductDetailsParams instance
        final QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();

        // create a list of products using QueryProductDetailsParams to be passed in ..  setProductList() method
        final List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        QueryProductDetailsParams.Product smallProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .setProductId(Product.gems_small.toString())
                .build();
        QueryProductDetailsParams.Product largeProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .setProductId(Product.gems_large.toString())
                .build();

        // prepare the product list
        products.add(smallProduct);
        products.add(largeProduct);

        // set the productList
        builder.setProductList(products);

        //build the parameters
        QueryProductDetailsParams queryProductDetailsParams = builder.build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        renderProducts(queryProductDetailsResult.getProductDetailsList());
                    }
                });
        return;
    }

    /**
     * A null list shows a toast and stops; an empty list shows the connection message; otherwise
     * the cards are rebuilt in sorted order.
     */
    private void renderProducts(final List<ProductDetails> productDetails) {
        if (productDetails == null) {
            Toast.makeText(PurchasesActivity.this, "Products could not be fetched, please try again later!", Toast.LENGTH_LONG).show();
            return;
        }
        final LinearLayout container = (LinearLayout) findViewById(R.id.container);

        // Sorts the list in place by comparing the values returned by zza() on each entry, so card
        // order does not depend on the order the query returns.
        Collections.sort(productDetails, new Comparator<ProductDetails>() {
            @Override
            public int compare(ProductDetails lhs, ProductDetails rhs) {
                return lhs.zza().compareTo(rhs.zza());
            }
        });

        // View changes are posted to the UI thread because this runs from the billing details
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View connectionView = findViewById(R.id.connection_message);
                if (productDetails.size() > 0) {
                    connectionView.setVisibility(View.GONE);

                    // Removes earlier cards so a repeated response does not duplicate them.
                    container.removeAllViews();

                    for(ProductDetails product : productDetails) {
                        container.addView(renderProduct(product));
                    }
                } else {
                    // no connection
                    connectionView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds one store card: a large product image with a vertical column over it holding the
     * title, a separator line and a row with the gem amount, a gem icon and the price. Every size
     * is a dp value times density; with density 2.0 the 241 by 160 image becomes 482 by 320
     * pixels, and the int cast drops any fraction.
     */
    private FrameLayout renderProduct(ProductDetails details) {
        FrameLayout upgradeLayout = new FrameLayout(this);
        upgradeLayout.setPadding((int)(32 * density), (int)(0 * density),
                (int)(32 * density), (int)(0 * density));

        PixelImageView iconView = new PixelImageView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int)(241 * density), (int)(160 * density));
        iconView.setLayoutParams(params);

        LinearLayout layout = new LinearLayout(this);
        layout.setPadding((int)(16 * density), (int)(16 * density),
                (int)(16 * density), (int)(16 * density));
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(this);
        titleView.setTextAppearance(R.style.titleLarge);

        TextView descView = new TextView(this);
        descView.setTextAppearance(R.style.caption);

        FlexboxLayout.LayoutParams flexPar = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(flexPar);

        // Built once per card and captured by the click listener, so each tap launches the flow
        // for this card's product only.
        final ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(details)
                                .build()
                );

        final PurchasesActivity self = this;

        upgradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch the billing flow
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

                // Opens the Play purchase screen; the outcome is delivered to onPurchasesUpdated
                // rather than returned here.
                BillingResult billingResult = billingClient.launchBillingFlow(self, billingFlowParams);

                int responseCode = billingResult.getResponseCode();
            }
        });

        View sep = new View(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(209 * density), (int)(2 * density));
        sep.setLayoutParams(lp);
        // lp is the same object already set on sep, so these margins still take effect at layout:
        // 7dp above the line and 25dp below it.
        lp.setMargins((int)(0 * density), (int)(7 * density), (int)(0 * density), (int)(25 * density));

        layout.addView(titleView);
        layout.addView(sep);

        // Replaces the caption appearance given when descView was created.
        descView.setTextAppearance(R.style.detail);
        descView.setPadding(0, 0, (int)(8 * density), 0);

        LinearLayout priceRow = new LinearLayout(this);
        priceRow.setOrientation(LinearLayout.HORIZONTAL);

        priceRow.addView(descView);

        PixelImageView gemIcon = new PixelImageView(this);
        Drawable r1 = getDrawable(R.drawable.upgrades_icon);
        r1.setFilterBitmap(false);
        gemIcon.setImageDrawable(r1);
        gemIcon.setLayoutParams(new FrameLayout.LayoutParams((int)(15 * density), (int)(15 * density)));

        TextView gemPrice = new TextView(this);
        gemPrice.setTextAppearance(R.style.caption);
        // The formatted price is the store's display string, including currency, for the user's
        // locale.
        gemPrice.setText(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
        gemPrice.setPadding((int)(28 * density), 0, 0, 0);

        priceRow.addView(gemIcon);
        priceRow.addView(gemPrice);

        // The product id picks the art, title and colors: the small pack becomes a pouch card
        // labelled 500 Gems, and the large one a chest card with cream text labelled 1500 Gems.
        // Any other id gets only the store title, with no image or gem amount.
        if (details.getProductId() != null && details.getProductId().equals(Product.gems_small.toString())) {
            Drawable r = getDrawable(R.drawable.upgrades_iap_card_pouch);
            r.setFilterBitmap(false);
            iconView.setImageDrawable(r);
            titleView.setText(R.string.pouch_of_gems);
            sep.setBackgroundColor(getColor(R.color.PurchaseGray));
            descView.setText("500 Gems");
            descView.setTextColor(getColor(R.color.accent_green1));
        } else if (details.getProductId() != null && details.getProductId().equals(Product.gems_large.toString())) {
            Drawable r = getDrawable(R.drawable.upgrades_iap_card_chest);
            r.setFilterBitmap(false);
            iconView.setImageDrawable(r);
            titleView.setText(R.string.chest_of_gems);
            titleView.setTextColor(getColor(R.color.Cream));
            gemPrice.setTextColor(getColor(R.color.Cream));
            sep.setBackgroundColor(getColor(R.color.colorBlack));
            descView.setText("1500 Gems");
            descView.setTextColor(getColor(R.color.accent_green2));
        } else {
            titleView.setText(details.getTitle());
        }

        layout.addView(priceRow);

        upgradeLayout.addView(iconView);
        upgradeLayout.addView(layout);

        return upgradeLayout;
    }

    /**
     * Handles every purchase the store reports, pending or complete. The token is first recorded
     * as pending; only a PURCHASED state is consumed, saved remotely and credited.
     */
    private void handlePurchase(Purchase purchase) {
        // Purchase retrieved from BillingClient#queryPurchasesAsync or your PurchasesUpdatedListener.
        AchievementData ata = this.appState.getAchievementState(loginId);
        if (ata != null) {
            ata.pendingPurchase(purchase.getPurchaseToken());
        }

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    }
                }
            };

            // Consuming the purchase lets the same gem pack be bought again later.
            billingClient.consumeAsync(consumeParams, listener);

            // The purchase is saved remotely before the gems are credited, whether or not
            // crediting then succeeds.
            appState.getRemoteRepo().savePurchaseData(purchase, loginId);

            // Gems are added only when gemsPurchased returns true for these skus and this token;
            // the shown balance, the app state and the remote copy are then updated in that order.
            if (ata != null && ata.gemsPurchased(purchase.getSkus(), purchase.getPurchaseToken())) {
                updateGems();

                appState.setAchievementState(loginId);
                appState.getRemoteRepo().saveAchievementData(ata);

                // The confirmation dialog, whose OK button closes the store, appears only while
                // the activity is at least started; otherwise the gems are still credited without
                // it.
                if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.purchase_confirmed);
                    builder.setMessage(R.string.gems_added);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        // Runs for every purchase, pending or not, after the token has been recorded.
        appState.setAchievementState(loginId);
    }

    /**
     * Closes any open tooltip, then shows one again only while the player still has upgrades
     * remaining.
     */
    private void showTooltips(AchievementData ata) {
        ViewTooltip.Position pos = ViewTooltip.Position.TOP;

        tooltip.close();

        if (ata != null && ata.getRemainingUpgrades().size() > 0)
            tooltip.show(null, pos, null, 0);
    }

    /**
     * Receives the results of launchBillingFlow: non-OK codes and null lists are ignored, and each
     * purchase in an OK result goes to handlePurchase.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }
}
