/*
 * Abstract factory; subclasses implement newValidatorHandler to return an XmlValidatorHandler.
 */
package unnamed;

public abstract class ValidatorHandlerFactory {

    public abstract XmlValidatorHandler newValidatorHandler();
}
