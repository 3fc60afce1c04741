/*
 * Serializable data object that Gson maps to and from JSON, with each field bound to the key in
 * its SerializedName annotation. The constructor fills the product, price and group fields, sets
 * template to null and currency to an empty string. Every other field keeps its declared default.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriceLabel implements Serializable {

  @SerializedName("ID_TOWARU")
  public String productId;

  @SerializedName("SYMBOL")
  public String symbol;

  @SerializedName("NAZWA_TOWARU")
  public String productName;

  @SerializedName("JEDN_MIARY")
  public String unit;

  @SerializedName("KOD_KRESKOWY")
  public String barcode;

  @SerializedName("CENA")
  public BigDecimal price;

  @SerializedName("CENA_BRUTTO")
  public BigDecimal grossPrice;

  @SerializedName("CENA_NETTO")
  public BigDecimal netPrice;

  @SerializedName("GRUPA_CEN")
  public String priceGroup;

  @SerializedName("CENA2")
  public BigDecimal price2;

  @SerializedName("CENA_INFO")
  public String priceInfo;

  /**
   * noStretch and printDate are Integer, so they stay null when the key is absent, whereas
   * bmpWidth is an int and stays 0.
   */
  @SerializedName("NO_STRETCH")
  public Integer noStretch;

  /**
   * Defaults to "png" whenever the constructor runs.
   */
  @SerializedName("TYPGRAFIKI")
  public String graphicType = "png";

  @SerializedName("DATA_WYDRUKU")
  public Integer printDate;

  @SerializedName("SZABLON")
  public String template;

  @SerializedName("CENA_POPRZEDNIA")
  public String previousPrice;

  @SerializedName("WALUTA")
  public String currency;

  @SerializedName("SZEROKOSC_BMP")
  public int bmpWidth;

  @SerializedName("INFO_EXTRA1_NAZWA")
  public String extra1Name;

  @SerializedName("INFO_EXTRA1_WARTOSC")
  public String extra1Value;

  @SerializedName("INFO_EXTRA2_NAZWA")
  public String extra2Name;

  @SerializedName("INFO_EXTRA2_WARTOSC")
  public String extra2Value;

  @SerializedName("INFO_EXTRA3_NAZWA")
  public String extra3Name;

  @SerializedName("INFO_EXTRA3_WARTOSC")
  public String extra3Value;

  /**
   * The argument order differs from the field order: price2 comes before grossPrice and netPrice.
   * Callers must pass the values in exactly this sequence.
   */
  public PriceLabel(String productId, String symbol, String productName, String unit, String barcode, BigDecimal price, BigDecimal price2, BigDecimal grossPrice, BigDecimal netPrice, String priceGroup, String priceInfo) {
    this.productId = productId;
    this.symbol = symbol;
    this.productName = productName;
    this.unit = unit;
    this.barcode = barcode;
    this.price = price;
    this.grossPrice = grossPrice;
    this.netPrice = netPrice;
    this.priceGroup = priceGroup;
    this.price2 = price2;
    this.priceInfo = priceInfo;
    this.template = null;
    this.currency = "";
  }
}
