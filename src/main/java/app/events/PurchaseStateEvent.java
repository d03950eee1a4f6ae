/*
 * Immutable event holding the BillingManager.PurchaseState that was just set, so subscribers learn
 * the new state from the event alone.
 */
package app.events;

import app.vpn.BillingManager;

/**
 * Posted by BillingManager.setPurchaseState each time the purchase state is set (PAID after a
 * purchase or a found subscription, NOT_PAID when none is owned).
 */
public final class PurchaseStateEvent {
    public final BillingManager.PurchaseState state;

    public PurchaseStateEvent(BillingManager.PurchaseState state) {
        this.state = state;
    }
}
