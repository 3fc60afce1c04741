package unnamed;

/** A barcode row that can carry a batch price (ProductBarcode), as the line-edit screens show it. */
public interface ProductBatch {
}
