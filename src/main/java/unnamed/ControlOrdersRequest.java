/*
 * A ProductionOrdersRequest under its own type, adding no members.
 */
package unnamed;

public final class ControlOrdersRequest extends ProductionOrdersRequest {
}
