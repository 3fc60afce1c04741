/*
 * Groups a contiguous slice of a WidgetContainer's children into one run and wires their
 * constraint anchors. The run is a row when orientation is 0 and a column otherwise. Callers first
 * feed widgets through addWidget. It accumulates the run's extent along its axis and remembers as
 * firstWidget the widget with the largest cross extent. distributeMatchConstraints can then split
 * spare space among the widgets counted in matchCount and rebuild those totals. layoutChain
 * finally links each widget to its neighbours, to the run's four edge anchors and to firstWidget
 * for cross alignment, reading the widgets back from layout.children at startIndex.
 */
package unnamed;

public final class ChainRun {
    /**
     * Edge anchors the run attaches to. For a run after the first, the owner of top (rows) or of
     * left/right (columns) is treated as the preceding run's anchor widget and linked back to this
     * run.
     */
    public ConstraintAnchor bottom;
    /**
     * Widget with the largest cross extent seen so far; layoutChain uses it as the alignment
     * reference for the rest of the run.
     */
    public ConstraintWidget firstWidget;
    /**
     * Cross extent of firstWidget, compared against each new widget to decide whether it takes
     * over.
     */
    public int firstSize;
    public ConstraintAnchor left;
    /**
     * Width total for rows, including one horizontalSpacing per widget not at visibility 8; for
     * columns it holds the widest widget instead.
     */
    public int lengthSum;
    public int measureSpec;
    public int orientation;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public ConstraintAnchor right;
    /**
     * Height total for columns, with one verticalSpacing per widget not at visibility 8; for rows
     * it holds the tallest widget instead.
     */
    public int sizeSum;
    /**
     * Index in layout.children of the run's first widget; the run covers startIndex to startIndex
     * + widgetCount - 1.
     */
    public int startIndex;
    public ConstraintAnchor top;
    public final WidgetContainer layout;
    public int widgetCount;
    /**
     * Number of added widgets whose main-axis behaviour is 3; these get their size later from
     * distributeMatchConstraints.
     */
    public int matchCount;

    /**
     * Starts empty, with padding copied from layout now; later changes to the container's padding
     * reach the run only through configure.
     */
    public ChainRun(final WidgetContainer layout, final int orientation, final ConstraintAnchor left, final ConstraintAnchor top, final ConstraintAnchor right, final ConstraintAnchor bottom, final int measureSpec) {
        this.firstWidget = null;
        this.firstSize = 0;
        this.lengthSum = 0;
        this.sizeSum = 0;
        this.startIndex = 0;
        this.widgetCount = 0;
        this.matchCount = 0;
        this.layout = layout;
        this.orientation = orientation;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.paddingLeft = layout.paddingLeft;
        this.paddingTop = layout.paddingTop;
        this.paddingRight = layout.paddingRight;
        this.paddingBottom = layout.paddingBottom;
        this.measureSpec = measureSpec;
    }

    /**
     * Only totals change here; the widget itself is not stored. layoutChain and
     * distributeMatchConstraints reread children from startIndex, so calls must follow that child
     * order. Example with spacing 8: A (length 40, size 20) then match-constrained B (length 30,
     * size 50) give lengthSum 48 then 56, matchCount 1, and firstWidget B with sizeSum 50.
     */
    public final void addWidget(final ConstraintWidget constraintWidget) {
        final int orientation = this.orientation;
        final int measureSpec = this.measureSpec;
        final WidgetContainer layout = this.layout;
        if (orientation == 0) {
            int length = layout.measureLength(constraintWidget, measureSpec);
            // A widget with horizontal behaviour 3 adds only its spacing now, with length 0, and
            // is counted for later sharing.
            if (constraintWidget.dimensionBehaviors[0] == 3) {
                ++this.matchCount;
                length = 0;
            }
            int spacing;
            // Spacing is added once per widget not at visibility 8, including after the last one;
            // getLengthWithoutMargin removes that trailing gap.
            if (constraintWidget.visibility != 8) {
                spacing = layout.horizontalSpacing;
            }
            else {
                spacing = 0;
            }
            this.lengthSum = spacing + length + this.lengthSum;
            final int measureSize = layout.measureSize(constraintWidget, this.measureSpec);
            // The first widget always becomes firstWidget, and a later one replaces it only with a
            // strictly larger size, so ties keep the earlier widget. In rows, sizeSum is this
            // maximum, not a sum.
            if (this.firstWidget == null || this.firstSize < measureSize) {
                this.firstWidget = constraintWidget;
                this.firstSize = measureSize;
                this.sizeSum = measureSize;
            }
        }
        else {
            // Column case mirrors the row case: heights are summed with verticalSpacing, and the
            // widest widget becomes firstWidget.
            final int measureLength = layout.measureLength(constraintWidget, measureSpec);
            int measureSize = layout.measureSize(constraintWidget, this.measureSpec);
            if (constraintWidget.dimensionBehaviors[1] == 3) {
                ++this.matchCount;
                measureSize = 0;
            }
            int spacing;
            if (constraintWidget.visibility != 8) {
                spacing = layout.verticalSpacing;
            }
            else {
                spacing = 0;
            }
            this.sizeSum = spacing + measureSize + this.sizeSum;
            if (this.firstWidget == null || this.firstSize < measureLength) {
                this.firstWidget = constraintWidget;
                this.firstSize = measureLength;
                this.lengthSum = measureLength;
            }
        }
        // Counts every added widget, gone or not, and this count bounds every later walk over the
        // slice.
        ++this.widgetCount;
    }

    /**
     * chainIndex is this run's position among the runs, reverse flips the walk order, and isLast
     * marks the final run. The edge anchors must already be set through the constructor or
     * configure.
     */
    public final void layoutChain(final int chainIndex, final boolean reverse, final boolean isLast) {
        final int widgetCount = this.widgetCount;
        final WidgetContainer layout = this.layout;
        // Every child in the slice has its solver state reset first, even when the method then
        // returns early. Each walk stops at childCount, so a slice running past the end is cut
        // short.
        for (int j = 0; j < widgetCount; ++j) {
            final int childIndex = this.startIndex + j;
            if (childIndex >= layout.childCount) {
                break;
            }
            final ConstraintWidget constraintWidget = layout.children[childIndex];
            if (constraintWidget != null) {
                constraintWidget.resetSolver();
            }
        }
        if (widgetCount == 0) {
            return;
        }
        if (this.firstWidget == null) {
            return;
        }
        // set when this is the only chain, so its widgets span the container edges
        int singleChain;
        if (isLast && chainIndex == 0) {
            singleChain = 1;
        } else {
            singleChain = 0;
        }
        // firstVisible and lastVisible are walk positions k, not child indices, so with reverse
        // they count from the end of the slice. Both stay -1 when no child has visibility 0.
        int firstVisible = -1;
        int lastVisible = -1;
        for (int k = 0; k < widgetCount; ++k) {
            final int position = reverse ? widgetCount - 1 - k : k;
            final int childIndex = this.startIndex + position;
            if (childIndex >= layout.childCount) {
                break;
            }
            final ConstraintWidget constraintWidget = layout.children[childIndex];
            if (constraintWidget != null && constraintWidget.visibility == 0) {
                if (firstVisible == -1) {
                    firstVisible = k;
                }
                lastVisible = k;
            }
        }
        final ConstraintWidget firstWidget = this.firstWidget;
        // Row layout: firstWidget takes the row's vertical placement, and the other widgets align
        // to it.
        if (this.orientation == 0) {
            firstWidget.horizontalChainStyle = layout.horizontalChainStyle;
            final ConstraintAnchor bottomAnchor = firstWidget.bottomAnchor;
            final ConstraintAnchor topAnchor = firstWidget.topAnchor;
            int paddingTop;
            // Rows after the first add verticalSpacing on top of the padding.
            if (chainIndex > 0) {
                paddingTop = this.paddingTop + layout.verticalSpacing;
            }
            else {
                paddingTop = this.paddingTop;
            }
            topAnchor.connect(this.top, paddingTop);
            // Only the last row is pinned to the bottom edge.
            if (isLast) {
                bottomAnchor.connect(this.bottom, this.paddingBottom);
            }
            // Links the previous row's anchor widget back to this row's top, so rows form a
            // two-way vertical chain.
            if (chainIndex > 0) {
                this.top.owner.bottomAnchor.connect(topAnchor, 0);
            }
            // widget whose center anchor the other match-constrained widgets follow
            ConstraintWidget centerWidget;
            findCenter:
            {
                // With chain type 3 and a firstWidget that is not matchConstrained, the first
                // matchConstrained child in walk order becomes the center. If none is found the
                // loop just ends and the block falls through to firstWidget.
                if (layout.verticalChainType == 3 && !firstWidget.matchConstrained) {
                    for (int k = 0; k < widgetCount; ++k) {
                        final int position = reverse ? widgetCount - 1 - k : k;
                        final int childIndex = this.startIndex + position;
                        if (childIndex >= layout.childCount) {
                            break;
                        }
                        centerWidget = layout.children[childIndex];
                        if (centerWidget.matchConstrained) {
                            break findCenter;
                        }
                    }
                }
                centerWidget = firstWidget;
            }
            ConstraintWidget previous = null;
            for (int k = 0; k < widgetCount; ++k) {
                final int position = reverse ? widgetCount - 1 - k : k;
                final int childIndex = this.startIndex + position;
                if (childIndex >= layout.childCount) {
                    return;
                }
                final ConstraintWidget widget = layout.children[childIndex];
                if (widget != null) {
                    final ConstraintAnchor widgetTop = widget.topAnchor;
                    final ConstraintAnchor widgetBottom = widget.bottomAnchor;
                    final ConstraintAnchor widgetLeft = widget.leftAnchor;
                    // The first widget walked goes to the left edge, and the last one walked goes
                    // to the right edge.
                    if (k == 0) {
                        widget.connect(widgetLeft, this.left, this.paddingLeft);
                    }
                    // position 0 is always the child at startIndex, so with reverse it is the last
                    // one walked. Its bias is mirrored then: 0.3 becomes 0.7.
                    if (position == 0) {
                        int chainStyle = layout.verticalChainStyle;
                        float bias = layout.verticalBias;
                        if (reverse) {
                            bias = 1.0f - bias;
                        }
                        // The first run (startIndex 0) takes the first-run settings, or else the
                        // last run takes the last-run settings, each only when its index field is
                        // not -1. That index field becomes the chain style.
                        if (this.startIndex == 0 && layout.firstVerticalBiasIndex != -1) {
                            chainStyle = layout.firstVerticalBiasIndex;
                            bias = layout.firstVerticalBias;
                            if (reverse) {
                                bias = 1.0f - bias;
                            }
                        }
                        else if (isLast && layout.lastVerticalBiasIndex != -1) {
                            chainStyle = layout.lastVerticalBiasIndex;
                            bias = layout.lastVerticalBias;
                            if (reverse) {
                                bias = 1.0f - bias;
                            }
                        }
                        widget.verticalChainStyle = chainStyle;
                        widget.verticalBias = bias;
                    }
                    if (k == widgetCount - 1) {
                        widget.connect(widget.rightAnchor, this.right, this.paddingRight);
                    }
                    // Neighbours are linked both ways: this widget's left to the previous right
                    // with horizontalSpacing, and the previous right back to it with zero.
                    if (previous != null) {
                        final ConstraintAnchor previousRight = previous.rightAnchor;
                        widgetLeft.connect(previousRight, layout.horizontalSpacing);
                        // The left link of the first visible widget gets paddingLeft as its
                        // goneMargin.
                        if (k == firstVisible) {
                            if (widgetLeft.isConnected()) {
                                widgetLeft.goneMargin = this.paddingLeft;
                            }
                        }
                        previousRight.connect(widgetLeft, 0);
                        // At k equal to lastVisible + 1, previous is the last visible widget, and
                        // its outgoing right link gets paddingRight as goneMargin.
                        if (k == lastVisible + 1) {
                            if (previousRight.isConnected()) {
                                previousRight.goneMargin = this.paddingRight;
                            }
                        }
                    }
                    // Cross alignment to firstWidget. With type 3, matchConstrained widgets are
                    // centred on centerWidget. Type 0 aligns tops and type 1 aligns bottoms. Any
                    // other type, including 3 when the widgets are not both matched, binds both
                    // edges: to the container edges for a single run, or to firstWidget otherwise.
                    if (widget != firstWidget) {
                        final int chainType = layout.verticalChainType;
                        if (chainType == 3 && centerWidget.matchConstrained && widget != centerWidget && widget.matchConstrained) {
                            widget.centerAnchor.connect(centerWidget.centerAnchor, 0);
                        }
                        else if (chainType != 0) {
                            if (chainType != 1) {
                                if (singleChain != 0) {
                                    widgetTop.connect(this.top, this.paddingTop);
                                    widgetBottom.connect(this.bottom, this.paddingBottom);
                                }
                                else {
                                    widgetTop.connect(topAnchor, 0);
                                    widgetBottom.connect(bottomAnchor, 0);
                                }
                            }
                            else {
                                widgetBottom.connect(bottomAnchor, 0);
                            }
                        }
                        else {
                            widgetTop.connect(topAnchor, 0);
                        }
                    }
                    previous = widget;
                }
            }
            return;
        }
        // Column layout mirrors the row case, with firstWidget taking the column's horizontal
        // placement. The walk here always runs forward; reverse changes only the edge the column
        // hangs from and the cross alignment.
        firstWidget.verticalChainStyle = layout.verticalChainStyle;
        final ConstraintAnchor leftAnchor = firstWidget.leftAnchor;
        final ConstraintAnchor rightAnchor = firstWidget.rightAnchor;
        int paddingLeft = this.paddingLeft;
        if (chainIndex > 0) {
            paddingLeft += layout.horizontalSpacing;
        }
        // In reverse the column hangs from the right edge, using the padded offset just computed.
        // The last column reaches the left edge with paddingRight, and a preceding column is
        // linked through the left anchor of this.right's owner.
        if (reverse) {
            rightAnchor.connect(this.right, paddingLeft);
            if (isLast) {
                leftAnchor.connect(this.left, this.paddingRight);
            }
            if (chainIndex > 0) {
                this.right.owner.leftAnchor.connect(rightAnchor, 0);
            }
        }
        else {
            leftAnchor.connect(this.left, paddingLeft);
            if (isLast) {
                rightAnchor.connect(this.right, this.paddingRight);
            }
            if (chainIndex > 0) {
                this.left.owner.rightAnchor.connect(leftAnchor, 0);
            }
        }
        ConstraintWidget previous = null;
        for (int k = 0; k < widgetCount; ++k) {
            final int childIndex = this.startIndex + k;
            if (childIndex >= layout.childCount) {
                return;
            }
            final ConstraintWidget widget = layout.children[childIndex];
            if (widget != null) {
                final ConstraintAnchor widgetLeft = widget.leftAnchor;
                final ConstraintAnchor widgetTop = widget.topAnchor;
                final ConstraintAnchor widgetRight = widget.rightAnchor;
                // Style and bias go on the first widget walked, without mirroring; the first-run
                // settings win over the last-run ones, as in rows.
                if (k == 0) {
                    widget.connect(widgetTop, this.top, this.paddingTop);
                    int chainStyle = layout.horizontalChainStyle;
                    float bias = layout.horizontalBias;
                    if (this.startIndex == 0 && layout.firstHorizontalBiasIndex != -1) {
                        bias = layout.firstHorizontalBias;
                        chainStyle = layout.firstHorizontalBiasIndex;
                    }
                    else if (isLast && layout.lastHorizontalBiasIndex != -1) {
                        bias = layout.lastHorizontalBias;
                        chainStyle = layout.lastHorizontalBiasIndex;
                    }
                    widget.horizontalChainStyle = chainStyle;
                    widget.horizontalBias = bias;
                }
                if (k == widgetCount - 1) {
                    widget.connect(widget.bottomAnchor, this.bottom, this.paddingBottom);
                }
                // Top-to-bottom links are two-way, with verticalSpacing on the forward link.
                // goneMargin takes the top and bottom padding, as in the row case.
                if (previous != null) {
                    final ConstraintAnchor previousBottom = previous.bottomAnchor;
                    widgetTop.connect(previousBottom, layout.verticalSpacing);
                    if (k == firstVisible) {
                        if (widgetTop.isConnected()) {
                            widgetTop.goneMargin = this.paddingTop;
                        }
                    }
                    previousBottom.connect(widgetTop, 0);
                    if (k == lastVisible + 1) {
                        if (previousBottom.isConnected()) {
                            previousBottom.goneMargin = this.paddingBottom;
                        }
                    }
                }
                if (widget != firstWidget) {
                    final int chainType = layout.horizontalChainType;
                    // In reverse, types 0 and 1 swap sides: 0 aligns right edges and 1 aligns left
                    // edges. Type 2 binds both edges to firstWidget even for a single run.
                    if (reverse) {
                        if (chainType != 0) {
                            if (chainType != 1) {
                                if (chainType == 2) {
                                    widgetLeft.connect(leftAnchor, 0);
                                    widgetRight.connect(rightAnchor, 0);
                                }
                            }
                            else {
                                widgetLeft.connect(leftAnchor, 0);
                            }
                        }
                        else {
                            widgetRight.connect(rightAnchor, 0);
                        }
                    }
                    else if (chainType != 0) {
                        if (chainType != 1) {
                            if (chainType == 2) {
                                if (singleChain != 0) {
                                    widgetLeft.connect(this.left, this.paddingLeft);
                                    widgetRight.connect(this.right, this.paddingRight);
                                }
                                else {
                                    widgetLeft.connect(leftAnchor, 0);
                                    widgetRight.connect(rightAnchor, 0);
                                }
                            }
                        }
                        else {
                            widgetRight.connect(rightAnchor, 0);
                        }
                    }
                    else {
                        widgetLeft.connect(leftAnchor, 0);
                    }
                }
                previous = widget;
            }
        }
    }

    /**
     * Only columns subtract one verticalSpacing, the trailing gap that addWidget adds; in rows
     * sizeSum is the tallest widget and is returned as is. Example: visible heights 10, 20 and 30
     * with spacing 5 give sizeSum 75 and a result of 70.
     */
    public final int getSizeWithoutMargin() {
        if (this.orientation == 1) {
            return this.sizeSum - this.layout.verticalSpacing;
        }
        return this.sizeSum;
    }

    /**
     * Row counterpart: lengthSum less one horizontalSpacing, returned unchanged for columns.
     */
    public final int getLengthWithoutMargin() {
        if (this.orientation == 0) {
            return this.lengthSum - this.layout.horizontalSpacing;
        }
        return this.lengthSum;
    }

    /**
     * Splits availableSpace over matchCount by integer division, so 100 over 3 gives 33 each and
     * the remainder goes unused. Returns at once when matchCount is 0, which also avoids dividing
     * by zero.
     */
    public final void distributeMatchConstraints(final int availableSpace) {
        if (this.matchCount == 0) {
            return;
        }
        final int widgetCount = this.widgetCount;
        final int share = availableSpace / this.matchCount;
        for (int j = 0; j < widgetCount; ++j) {
            final int childIndex = this.startIndex + j;
            final WidgetContainer layout = this.layout;
            if (childIndex >= layout.childCount) {
                break;
            }
            final ConstraintWidget constraintWidget = layout.children[childIndex];
            if (this.orientation == 0) {
                if (constraintWidget != null) {
                    final int[] dimensionBehaviors = constraintWidget.dimensionBehaviors;
                    // Only widgets with behaviour 3 and match mode 0 are remeasured. The main
                    // dimension gets behaviour 1 with the share, while the cross dimension keeps
                    // its behaviour and current size.
                    if (dimensionBehaviors[0] == 3 && constraintWidget.horizontalMatchMode == 0) {
                        this.layout.measureChild(1, share, dimensionBehaviors[1], constraintWidget.getWidth(), constraintWidget);
                    }
                }
            }
            else if (constraintWidget != null) {
                final int[] dimensionBehaviors = constraintWidget.dimensionBehaviors;
                if (dimensionBehaviors[1] == 3 && constraintWidget.verticalMatchMode == 0) {
                    this.layout.measureChild(dimensionBehaviors[0], constraintWidget.getHeight(), 1, share, constraintWidget);
                }
            }
        }
        // After remeasuring, the totals are rebuilt from zero as addWidget would. The differences
        // are that rows take each widget's new getWidth, and match widgets are no longer zeroed.
        // widgetCount and matchCount keep their values.
        this.firstSize = (this.sizeSum = (this.firstSize = (this.lengthSum = 0)));
        this.firstWidget = null;
        for (int k = 0, count = this.widgetCount; k < count; ++k) {
            final int childIndex = this.startIndex + k;
            if (childIndex >= this.layout.childCount) {
                break;
            }
            final ConstraintWidget constraintWidget = this.layout.children[childIndex];
            if (this.orientation == 0) {
                final int width = constraintWidget.getWidth();
                final WidgetContainer layout = this.layout;
                int spacing;
                if (constraintWidget.visibility != 8) {
                    spacing = layout.horizontalSpacing;
                }
                else {
                    spacing = 0;
                }
                this.lengthSum = spacing + width + this.lengthSum;
                final int measureSize = this.layout.measureSize(constraintWidget, this.measureSpec);
                if (this.firstWidget == null || this.firstSize < measureSize) {
                    this.firstWidget = constraintWidget;
                    this.firstSize = measureSize;
                    this.sizeSum = measureSize;
                }
            }
            else {
                final int measureLength = this.layout.measureLength(constraintWidget, this.measureSpec);
                final int measureSize = this.layout.measureSize(constraintWidget, this.measureSpec);
                final WidgetContainer layout = this.layout;
                int spacing;
                if (constraintWidget.visibility != 8) {
                    spacing = layout.verticalSpacing;
                }
                else {
                    spacing = 0;
                }
                this.sizeSum = spacing + measureSize + this.sizeSum;
                if (this.firstWidget == null || this.firstSize < measureLength) {
                    this.firstWidget = constraintWidget;
                    this.firstSize = measureLength;
                    this.lengthSum = measureLength;
                }
            }
        }
    }

    /**
     * Retargets edges, padding, orientation and spec without resetting sums, counts or startIndex,
     * so the accumulated totals carry over.
     */
    public final void configure(final int orientation, final ConstraintAnchor left, final ConstraintAnchor top, final ConstraintAnchor right, final ConstraintAnchor bottom, final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom, final int measureSpec) {
        this.orientation = orientation;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.measureSpec = measureSpec;
    }
}
