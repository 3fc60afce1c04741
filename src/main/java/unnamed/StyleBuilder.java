/*
 * Builder contract whose setters each return a StyleModel, plus a customization check.
 */
package unnamed;

public interface StyleBuilder {
   StyleModel withCornerSize(float cornerSize);
   StyleModel withCornerOrder(int[] cornerOrder);

   StyleModel withEdges();
   StyleModel withColorFilter(ColorFilterSpec colorFilter);

   boolean isCustomized();
}
