/*
 * Holds one shared array of five integer animation resource identifiers.
 */
package app.anim;

public abstract class AnimResourceIds {

   public static final int[] animIds = new int[]{2130969064, 2130969065, 2130969820, 2130969821, 2130969822};

}
