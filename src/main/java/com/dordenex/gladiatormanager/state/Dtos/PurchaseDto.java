/*
 * Copies the fields of a Google Play Billing Purchase into a flat record, tagged with a login id
 * and a timestamp supplied by the caller.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.Date;

public class PurchaseDto {
    public String purchaseToken;
    public String orderId;
    public String obfuscatedProfileId;
    public Date updated;
    public Date purchasedAt;
    public String sku;
    public int state;
    public String loginId;
    public PurchaseDto(Purchase p, Date timestamp, String loginId) {
        this.purchaseToken = p.getPurchaseToken();
        this.orderId = p.getOrderId();
        this.obfuscatedProfileId = p.getAccountIdentifiers().getObfuscatedProfileId();
        this.updated = timestamp;
        // The purchase time arrives as epoch milliseconds and is wrapped as a Date.
        this.purchasedAt = new Date(p.getPurchaseTime());
        // Products are joined with ", ", so ["gold", "gems"] becomes "gold, gems".
        this.sku = TextUtils.join(", ", p.getSkus());
        this.state = p.getPurchaseState();
        this.loginId = loginId;
    }
}
