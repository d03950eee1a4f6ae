/*
 * Outcome values; a failed purchase acknowledgement posts ERROR inside a PurchaseEvent.
 */
package app.vpn;

public enum OperationResult {
    DONE,
    CANCELED,
    ERROR
}
