package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Absztrakcyjna klasa bazowa dla rekordów zawierających produkt i ilość
 */
public abstract class RoundedValueRecord implements Serializable
{
    public final ProductRecord product;
    /**
     * Direct writes to this public field skip the three-decimal rounding that the constructor
     * applies.
     */
    public BigDecimal amount;

    public RoundedValueRecord(ProductRecord product, BigDecimal amount)
    {
        this.product = product;
        this.amount = DecimalUtils.round(amount, 3);
    }
}
