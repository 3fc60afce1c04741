/*
 * Links one side of a widget to an anchor on another widget with a margin, and keeps a back-set of
 * incoming anchors on the target. connect and setTarget add this anchor to the target's
 * dependents, and reset removes it again. getMargin picks the margin to use from the visibility of
 * both owners. setResolvedValue stores a computed position, which getValue reads. getAnchor and
 * isValidConnection branch on Strings.ordinalOf(type), while the types they compare stay raw ints.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    /**
     * Set with incoming anchors
     */
    public HashSet dependents = null;
    public boolean hasResolvedValue;
    public final int type;
    public int resolvedValue;

    // The owner of this anchor
    public final ConstraintWidget owner;

    public SolverVariable solverVariable;
    public ConstraintAnchor target;
    public int margin = 0;
    /**
     * Integer.MIN_VALUE means no gone margin is set, and getMargin then falls back to margin.
     */
    public int goneMargin = Integer.MIN_VALUE;

    public ConstraintAnchor(ConstraintWidget owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Validity is checked, and no gone margin is stored.
     */
    public final void connect(ConstraintAnchor toAnchor, int margin) {
        setTarget(toAnchor, margin, Integer.MIN_VALUE, false);
    }

    /**
     * A null target resets the anchor and returns true. An invalid target without forceConnection
     * returns false and changes nothing. Otherwise the target is linked and both margins are
     * stored.
     */
    public final boolean setTarget(ConstraintAnchor target, int margin, int goneMargin, boolean forceConnection) {
        if(target == null) // if anchor is null we reset
        {
            reset();
            return true;
        } else {
            if (!forceConnection && !isValidConnection(target)) {
                return false;
            }

            this.target = target;
            if (this.target.dependents == null) {
                this.target.dependents = new HashSet<ConstraintAnchor>();
            }

            HashSet dependents = this.target.dependents;
            if (dependents != null) {
                dependents.add(this);
            }

            this.margin = margin;
            this.goneMargin = goneMargin;
            return true;
        }
    }


    /**
     * The call sits in the loop's update clause, so it runs after each next() has assigned anchor.
     * Each dependent's owner widget is passed to Platform.findDependents along with i, the list
     * and the group.
     */
    public final void solveDependents(int i, DependencyGroup group, ArrayList arraylist) {
        HashSet set = dependents;
        if (set != null) {
            ConstraintAnchor anchor;
            for (Iterator iterator = set.iterator(); iterator.hasNext(); Platform.findDependents(
                    anchor.owner,
                    i,
                    arraylist,
                    group))
            {
                anchor = (ConstraintAnchor) iterator.next();
            }

        }
    }

    /**
     * Returns 0 when nothing is resolved, so callers cannot tell that apart from a resolved 0.
     */
    public final int getValue() {
        if (hasResolvedValue) {
            return resolvedValue;
        } else {
            return 0;
        }
    }

    /**
     * Checks run in order. Example: margin 16, goneMargin 4. If this owner is gone the result is
     * 0. If only the target's owner is gone it is 4. Otherwise it is 16.
     */
    public final int getMargin() {
        // visibility 8: the widget is gone
        if (owner.visibility == 8) {
            return 0;
        }

        if (goneMargin != Integer.MIN_VALUE && target != null && target.owner.visibility == 8) {
            return goneMargin;
        }

        return margin;
    }


    /**
     * Ordinals 1 to 4 return the owner's right, bottom, left or top anchor. Ordinals 0 and 5 to 8
     * return null. Any other ordinal throws AssertionError carrying Strings.nameOf(type).
     */
    public final ConstraintAnchor getAnchor() {

        switch (Strings.ordinalOf(type)) {
            default:
                throw new AssertionError(Strings.nameOf(type));

            case 1:
                return owner.rightAnchor;

            case 2:
                return owner.bottomAnchor;

            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;

            case 3:
                return owner.leftAnchor;

            case 4:
                return owner.topAnchor;
        }

    }

    /**
     * Returns true at the first dependent whose getAnchor() result is connected.
     */
    public final boolean hasResolvedDependents() {
        HashSet set = dependents;
        if (set != null) {

            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                if (((ConstraintAnchor) iterator.next()).getAnchor().isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return target != null;
    }

    /**
     * Two anchors of the same type match, except type 6, which needs hasBaseline on both owners.
     * Otherwise a GuidelineWidget target widens the accepted types. For ordinals 1 and 3, anchor
     * type 8 is added to 2 and 4. For ordinals 2 and 4, type 9 is added to 3 and 5. Example:
     * ordinal 1 against a plain widget's type-4 anchor gives true.
     */
    public final boolean isValidConnection(ConstraintAnchor anchor) {
        if (anchor == null) {
            return false;
        }
        if (anchor.type == type) {
            if (type == 6) {
                return anchor.owner.hasBaseline && owner.hasBaseline;
            } else {
                return true;
            }
        }
        switch (Strings.ordinalOf(type)) {
            default:
                throw new AssertionError(Strings.nameOf(type));
            case 0:
            case 7:
            case 8:
                return false;

            case 1:
            case 3:
                boolean isCompatible = anchor.type == 2 || anchor.type == 4;

                if (anchor.owner instanceof GuidelineWidget) {
                    return isCompatible || anchor.type == 8;
                } else {
                    return isCompatible;
                }

            case 2:
            case 4:
                boolean isCompatibleV = anchor.type == 3 || anchor.type == 5;
                if (anchor.owner instanceof GuidelineWidget) {
                    return isCompatibleV || anchor.type == 9;
                } else {
                    return isCompatibleV;
                }

            case 5:
                return anchor.type != 2 && anchor.type != 4;

            case 6:
                return anchor.type != 6 && anchor.type != 8 && anchor.type != 9;
        }
    }

    /**
     * Unregisters from the target first, and drops the target's set once it is empty.
     */
    public final void reset() {
        if (target != null && target.dependents != null) {
            target.dependents.remove(this);
            if (target.dependents.size() == 0) {
                target.dependents = null;
            }
        }
        dependents = null;
        target = null;
        margin = 0;
        goneMargin = Integer.MIN_VALUE;
        hasResolvedValue = false;
        resolvedValue = 0;
    }

    /**
     * Creates the variable once with argument 1. Later calls reset and reuse it.
     */
    public final void ensureSolverVariable() {
        if (solverVariable == null) {
            solverVariable = new SolverVariable(1);
        } else {
            solverVariable.reset();
        }
    }

    public final void setResolvedValue(int val) {
        resolvedValue = val;
        hasResolvedValue = true;
    }

    @Override
    public final String toString()
    {
        // Produces the owner's debugName, a colon and Strings.nameOf(type).
        return owner.debugName + ":" + Strings.nameOf(type);
    }

}
