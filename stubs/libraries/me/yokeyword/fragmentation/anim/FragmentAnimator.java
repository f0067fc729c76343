// Stand-in for the Fragmentation library: only the members this app calls.
package me.yokeyword.fragmentation.anim;

/**
 * What a fragment returns from onCreateFragmentAnimator; this stand-in plays no transition animations.
 */
public class FragmentAnimator {
}
