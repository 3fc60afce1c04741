package unnamed;

/**
 * Working mode of the program: the central system it works with (stored by its label). Callers
 * ask it under many names; each name below is one of the three questions "is it IHurt / ISklep /
 * IProd", as the older screens ask them with TypSystemuCentalnego.CzyIHurt/CzyISklep/CzyIProd.
 */
public enum AppMode implements ProgramMode {
    IHurt("IHurt"), ISklep("ISklep"), IProd("IProd");

    public final String label;

    AppMode(String label) {
        this.label = label;
    }

    // IHurt: warehouse system (server version check, permission codes, stock lookup, MWS)
    public boolean isWarehouseMode() { return this == IHurt; }
    public boolean isWarehouseProfile() { return this == IHurt; }
    public boolean requiresPermissionCheck() { return this == IHurt; }
    public boolean isEnabled() { return this == IHurt; }
    public boolean isOnline() { return this == IHurt; }
    public boolean isPriceHidden() { return this == IHurt; }
    public boolean isLabelEnabled() { return this == IHurt; }
    public boolean isScanEnabled() { return this == IHurt; }

    // ISklep: shop system (sales points, one warehouse, short goods card, JSON parameters)
    public boolean isSalesProfile() { return this == ISklep; }
    public boolean hasSalesPoints() { return this == ISklep; }
    public boolean isServerMode() { return this == ISklep; }
    public boolean isBatchCodesEnabled() { return this == ISklep; }
    public boolean isSingleWarehouse() { return this == ISklep; }
    public boolean isSimpleMode() { return this == ISklep; }
    public boolean isCompact() { return this == ISklep; }
    public boolean isStockServiceAvailable() { return this == ISklep; }
    public boolean isStocktakeEnabled() { return this == ISklep; }
    public boolean isAdmin() { return this == ISklep; }
    public boolean isStrict() { return this == ISklep; }
    public boolean isFilterEnabled() { return this == ISklep; }

    // IProd: production system (goods by symbol, line parameters)
    public boolean isProductionProfile() { return this == IProd; }
    public boolean isLocalMode() { return this == IProd; }
    public boolean isSymbolMode() { return this == IProd; }
    public boolean scansBySymbol() { return this == IProd; }
}
