// Stand-in for the Fragmentation library: only the members this app calls.
package me.yokeyword.fragmentation.anim;

/**
 * Asks for no transition animation.
 */
public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
    }
}
