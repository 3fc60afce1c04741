/*
 * Constraint-layout guideline: a zero-thickness widget with one anchor, placed in its parent by a
 * begin margin, an end margin or a percent of the parent's size. Orientation 1 uses the left
 * anchor and spans the parent's height; 0 uses the top anchor and spans its width. addToSolver
 * turns the chosen placement into solver constraints. setValue pins the anchor to a resolved
 * value, which addToSolver applies once before clearing needsUpdate. updatePosition reads the
 * solved anchor offset back into x or y.
 */
package unnamed;

public final class GuidelineWidget
    extends ConstraintWidget {

  /**
   * The one active anchor; setOrientation swaps it between topAnchor and leftAnchor, and every
   * slot of anchorArray points to it.
   */
  public ConstraintAnchor anchor;

  public int orientation;

  /**
   * -1 means unset, as for beginMargin and endMargin; addToSolver checks beginMargin first, then
   * endMargin, then percent.
   */
  public float percent;

  public int beginMargin;

  public int endMargin;

  public boolean needsUpdate;

  public GuidelineWidget() {

    this.anchor = this.topAnchor;
    this.orientation = 0;
    this.percent = -1.0f;
    this.beginMargin = -1;
    this.endMargin = -1;
    // The sole anchorList entry and every anchorArray slot point to the one anchor, so code
    // walking either only ever sees the guideline's anchor.
    this.anchorList.clear();
    this.anchorList.add(this.anchor);
    int index = 0;
    int limit = this.anchorArray.length;
    while (index < limit) {
      this.anchorArray[index] = this.anchor;
      ++index;
    }
  }

  @Override
  public final void updatePosition(
      ConstraintSolver solver, boolean topPriority) {
    if (this.parent == null) {
      return;
    }
    ConstraintAnchor currentAnchor =
        this.anchor;
    int anchorOffset = ConstraintSolver.getAnchorValue(
        currentAnchor);
    if (this.orientation == 1) {
      this.x = anchorOffset;
      this.y = 0;
      this.setHeightValue(this.parent.getHeight());
      this.setWidthValue(0);
    } else {
      this.x = 0;
      this.y = anchorOffset;
      this.setWidthValue(this.parent.getWidth());
      this.setHeightValue(0);
    }
  }

  public final void setValue(int value) {
    this.anchor.setResolvedValue(value);
    this.needsUpdate = true;
  }

  /**
   * Returns early when unchanged, so the anchor list and array are only rebuilt on a real switch.
   */
  public final void setOrientation(int orientation2) {
    boolean sameOrientation =
        this.orientation == orientation2;
    if (sameOrientation) {
      return;
    }
    this.orientation = orientation2;
    boolean verticalOrientation =
        this.orientation == 1;
    this.anchorList.clear();
    if (verticalOrientation) {
      this.anchor = this.leftAnchor;
    } else {
      this.anchor = this.topAnchor;
    }
    this.anchorList.add(this.anchor);
    ConstraintAnchor[] anchorArray =
        this.anchorArray;
    int index = 0;
    int limit = anchorArray.length;
    while (index < limit) {
      anchorArray[index] = this.anchor;
      ++index;
    }
  }

  @Override
  public final void addToSolver(
      ConstraintSolver solver, boolean force) {
    ConstraintWidget reference =
        this.parent;
    if (reference == null) {
      return;
    }
    // Targets default to parent anchors 2 and 4 with dimension behaviour index 0; orientation 0
    // switches to anchors 3 and 5 and index 1.
    ConstraintAnchor startTarget =
        reference.getAnchor(2);
    ConstraintAnchor endTarget =
        reference.getAnchor(4);
    ConstraintWidget referenceWidget =
        this.parent;
    // True only when the parent's behaviour on the relevant axis equals 2; only then are the
    // centering rows added.
    boolean hasFixedSize =
        referenceWidget != null
            && referenceWidget.dimensionBehaviours[
                0] == 2;
    if (this.orientation == 0) {
      startTarget =
          reference.getAnchor(3);
      endTarget =
          reference.getAnchor(5);
      ConstraintWidget referenceWidget0 =
          this.parent;
      hasFixedSize = referenceWidget0 != null
          && referenceWidget0.dimensionBehaviours[
              1] == 2;
    }
    // A value from setValue takes priority: the guideline is fixed to anchor.getValue() and the
    // margin and percent branches are skipped. needsUpdate is cleared only when the anchor has a
    // resolved value.
    if (this.needsUpdate) {
      ConstraintAnchor anchor0 = this.anchor;
      if (anchor0.hasResolvedValue) {
        SolverVariable guidelineVar =
            solver.createVariable(anchor0);
        solver.addEquals(guidelineVar,
            this.anchor.getValue());
        if (this.beginMargin != -1) {
          if (hasFixedSize) {
            solver.addCentering(
                solver.createVariable(endTarget),
                guidelineVar, 0, 5);
          }
        } else if (this.endMargin != -1) {
          if (hasFixedSize) {
            SolverVariable endVariable =
                solver.createVariable(endTarget);
            solver.addCentering(guidelineVar,
                solver.createVariable(startTarget),
                0, 5);
            solver.addCentering(endVariable,
                guidelineVar, 0, 5);
          }
        }
        this.needsUpdate = false;
        return;
      }
    }
    if (this.beginMargin != -1) {
      SolverVariable guidelineVar =
          solver.createVariable(this.anchor);
      solver.addGreaterThan(guidelineVar,
          solver.createVariable(startTarget),
          this.beginMargin, 8);
      if (hasFixedSize) {
        solver.addCentering(
            solver.createVariable(endTarget),
            guidelineVar, 0, 5);
      }
    } else if (this.endMargin != -1) {
      SolverVariable guidelineVar =
          solver.createVariable(this.anchor);
      SolverVariable endVariable =
          solver.createVariable(endTarget);
      // The margin is negated so it is measured back from the parent's end; with endMargin 20 the
      // bound is taken relative to end minus 20.
      solver.addGreaterThan(guidelineVar,
          endVariable, -this.endMargin, 8);
      if (hasFixedSize) {
        solver.addCentering(guidelineVar,
            solver.createVariable(startTarget),
            0, 5);
        solver.addCentering(endVariable,
            guidelineVar, 0, 5);
      }
    } else if (this.percent != -1.0f) {
      SolverVariable guidelineVar =
          solver.createVariable(this.anchor);
      SolverVariable endVariable =
          solver.createVariable(endTarget);
      float ratio = this.percent;
      // The row holds -1 for the guideline and percent for the parent's end, giving guideline =
      // percent × end; e.g. percent 0.25 with end 400 puts it at 100.
      SolverRow constraintRow =
          solver.createRow();
      constraintRow.variables.put(
          guidelineVar, -1.0f);
      constraintRow.variables.put(
          endVariable, ratio);
      solver.addConstraint(constraintRow);
    }
  }

  @Override
  public final boolean isGuideline() {
    return true;
  }

  @Override
  public final ConstraintAnchor getAnchor(
      int targetType) {
    // The index is mapped through ConstraintSide.fromIndex. Results 1 and 3 return the anchor only
    // for orientation 1, 2 and 4 only for orientation 0, and anything else returns null.
    int comparisonValue =
        ConstraintSide.fromIndex(targetType);
    if (comparisonValue == 1) {
      return this.orientation == 1
          ? this.anchor
          : null;
    } else if (comparisonValue != 2) {
      if (comparisonValue == 3) {
        return this.orientation == 1
            ? this.anchor
            : null;
      }
      if (comparisonValue == 4) {
        if (this.orientation == 0) {
          return this.anchor;
        }
      }
      return null;
    } else {
      return this.orientation == 0
          ? this.anchor
          : null;
    }
  }

  /**
   * Both dimensions report pending while a setValue result has not yet been applied by
   * addToSolver.
   */
  @Override
  public final boolean isWidthChangePending() {
    return this.needsUpdate;
  }

  @Override
  public final boolean isHeightChangePending() {
    return this.needsUpdate;
  }
}
