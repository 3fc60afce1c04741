/*
 * A serializable holder for a product card. It covers names and units, prices, stock levels, codes
 * and addresses, plus NamedItemList groups and two ReportLine summaries.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * The goods card of towary/towarinfo (TOW and its child elements), read by ProductDetailsXmlReader.
 */
public final class ProductDetails implements Serializable {
    public String id;
    public String name;
    public String productId;
    public String symbol;
    public String productName;
    public String fiscalName;
    public String unitSymbol;
    public String unit;
    public String grossUnit;
    /**
     * Prices, weight, margin and stock are boxed Double, so each may be null as well as a number.
     */
    public Double grossPrice;
    public String vatRate;
    public Date createdDate;
    public Date modifiedDate;
    public Double weight;
    public String status;
    public Double price;
    public Double purchasePrice;
    public Double margin;
    public String priceMode;
    public String siUnitSymbol;
    public Double pricePerSiUnit;
    public Double previousPrice;
    public Double currentStock;
    public Double roundedStock;
    public String warehouseId;
    public Double externalStock;
    public String barcode;
    public String barcodeType;
    public String domesticMsAddress;
    public NamedItemList barcodes;
    public NamedItemList costHistory;
    public NamedItemList inTransit;
    /**
     * This is the only list given an element type (LineRecord); the other NamedItemList fields are
     * raw.
     */
    public NamedItemList<LineRecord> priceList;
    public NamedItemList warehouseLocations;
    public NamedItemList defaultLocations;
    public ReportLine lastIssue;
    public ReportLine salesAnalysis;
}
