package unnamed;

public final class ApiRequest extends ProductionOrdersRequest {
}
