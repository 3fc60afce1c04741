/*
 * JSON primitive wrapping a non-null Number, Boolean or String, with conversions between those
 * forms. Numbers are compared and hashed by value rather than by class, so an Integer 5 and a Long
 * 5 are equal and share a hash. Strings become numbers through a LazilyParsedNumber in
 * numberValue, and asString renders any of the three kinds as text.
 */
package unnamed;

import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue
    extends JsonValue {

  /**
   * Always a Number, Boolean or String; each constructor rejects null with requireNonNull.
   */
  public final Serializable value;

  public PrimitiveValue(Number value) {

    Objects.requireNonNull(value);
    this.value = value;
  }

  public PrimitiveValue(Boolean value) {

    Objects.requireNonNull(value);
    this.value = value;
  }

  public PrimitiveValue(String value) {

    Objects.requireNonNull(value);
    this.value = value;
  }

  /**
   * Only BigInteger, Long, Integer, Short and Byte count as integral. BigDecimal, Double, Float,
   * strings and LazilyParsedNumber do not.
   */
  public static boolean isIntegral(
      PrimitiveValue object) {
    boolean integral = false;
    Object delegate = object.value;
    if (!(delegate
           instanceof Number)) {
      return false;
    }
    Number number = (Number) delegate;
    boolean numericInstance = number instanceof BigInteger
        || number instanceof Long
        || number instanceof Integer
        || number instanceof Short
        || number instanceof Byte;
    if (numericInstance) {
      integral = true;
    }
    return integral;
  }

  @Override
  public final boolean asBoolean() {
    // Non-Boolean values go through asString, so the string "TRUE" gives true and the number 1
    // gives false, since Boolean.parseBoolean only accepts "true" ignoring case.
    return this.value
        instanceof Boolean ?
        ((Boolean) this.value).booleanValue() :
        Boolean.parseBoolean(this.asString());
  }

  @Override
  public final int asInt() {
    // Strings are parsed with Integer.parseInt, so "12" gives 12 while "1.5" or a Boolean throws
    // NumberFormatException; numbers are narrowed with intValue.
    return this.value
        instanceof Number ?
        this.numberValue().intValue() :
        Integer.parseInt(this.asString());
  }

  @Override
  public final String asString() {
    String result =
        null;
    Object delegate =
        this.value;
    if (delegate
         instanceof String) {
      result = (String) this.value;
    } else if (delegate
        instanceof Number) {
      result = this.numberValue().toString();
    } else if (delegate
        instanceof Boolean) {
      result = ((Boolean) this.value).toString();
    } else {
      throw new AssertionError("Unexpected value type: ".concat(String.valueOf(
          this.value.getClass())));
    }
    return result;
  }

  @Override
  public final boolean equals(Object comparison) {
    boolean result;
    if (this == comparison) {
      result = true;
    } else {
      result = false;
      if (comparison != null) {
        Class<?> operandType = comparison.getClass();
        if (PrimitiveValue.class == operandType) {
          PrimitiveValue other = (PrimitiveValue) comparison;
          Serializable otherValue =
              other.value;
          if (isIntegral(this)
              && isIntegral(other)) {
            // If either integral side is a BigInteger, both are widened with asBigInteger,
            // avoiding the truncation longValue would cause beyond the long range.
            if (this.value
                instanceof BigInteger
                || otherValue
                    instanceof BigInteger) {
              result = this.asBigInteger().equals(
                  other.asBigInteger());
            } else {
              result = this.numberValue().longValue()
                  == other.numberValue().longValue();
            }
          } else if (this.value
              instanceof Number
              && otherValue
                  instanceof Number) {
            // Two BigDecimals compare with compareTo, so 1.0 and 1.00 are equal despite different
            // scales. Other non-integral number pairs fall back to doubles, where NaN equals NaN.
            if (this.value
                    instanceof BigDecimal
                && otherValue
                    instanceof BigDecimal) {
              BigDecimal left =
                  this.value instanceof BigDecimal
                      ? (BigDecimal) this.value
                      : DataUtils.parseBigDecimal(
                          this.asString());
              BigDecimal right =
                  otherValue instanceof BigDecimal
                      ? (BigDecimal) otherValue
                      : DataUtils.parseBigDecimal(other.asString());
              result = left.compareTo(right) == 0;
            } else {
              double left = this.asDouble();
              double right =
                  other.asDouble();
              result = left == right
                  || Double.isNaN(left)
                      && Double.isNaN(right);
            }
          } else {
            // Pairs that are not both numeric, such as a String against a Number, use plain
            // equals, so "5" does not equal 5.
            result =
                this.value.equals(otherValue);
          }
        }
      }
    }
    return result;
  }

  public final BigInteger asBigInteger() {
    if (this.value
         instanceof BigInteger) {
      return (BigInteger) this.value;
    }
    if (isIntegral(this)) {
      return BigInteger.valueOf(
          this.numberValue().longValue());
    }
    // A non-integral number reaches here as text, so a Double 2.0 is parsed from "2.0", which
    // BigInteger rejects.
    String raw = this.asString();
    DataUtils.checkNotEmpty(raw);
    return new BigInteger(raw);
  }

  public final double asDouble() {
    return this.value
        instanceof Number ?
        this.numberValue().doubleValue() :
        Double.parseDouble(this.asString());
  }

  public final Number numberValue() {
    Number result = null;
    Object delegate =
        this.value;
    if (delegate
         instanceof Number) {
      result = (Number) this.value;
    } else {
      if (this.value instanceof String) {
        // Strings become a LazilyParsedNumber. Booleans reach JsonErrors.fail.
        result =
            new LazilyParsedNumber(
                (String) this.value);
      } else {
        JsonErrors.fail(
            "Primitive is neither a number nor a string");
      }
    }
    return result;
  }

  @Override
  public final int hashCode() {
    // Integral values and whole doubles both hash via Long.hashCode, so values that compare equal,
    // such as Long 3 and Double 3.0, share a hash.
    if (isIntegral(this)) {
      double doubleValue = this.numberValue().doubleValue();
      long longValue = (long) doubleValue;
      return doubleValue == longValue
          ? Long.hashCode(longValue)
          : Double.hashCode(doubleValue);
    } else if (this.value
        instanceof Number) {
      double doubleValue = this.numberValue().doubleValue();
      long longValue = (long) doubleValue;
      return doubleValue == longValue
          ? Long.hashCode(longValue)
          : Double.hashCode(doubleValue);
    } else {
      return this.value.hashCode();
    }
  }
}
