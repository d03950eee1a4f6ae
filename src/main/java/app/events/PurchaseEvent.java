/*
 * Immutable event carrying one OperationResult, which is the outcome a purchase flow posts for its
 * subscribers to read.
 */
package app.events;

import app.vpn.OperationResult;

/**
 * Outcome of a purchase flow, posted by BillingManager and its acknowledgement listener: DONE once
 * a purchase is made, CANCELED when the flow ends unpaid, ERROR otherwise.
 */
public final class PurchaseEvent {
    public final OperationResult result;

    public PurchaseEvent(OperationResult result) {
        this.result = result;
    }
}
