/*
 * Solves the horizontal position and width of one widget in a dependency-graph layout pass.
 * applyConstraints first tries to fix the width node (holder) from a ratio against the vertical
 * run, a percentage of the parent width, or the span between anchor targets, then places start and
 * end using the horizontal bias. resolve copies the solved start into widget.x. reset and
 * invalidate clear the start, end and width nodes so a later pass can solve them again.
 * computeDimensions is the shared helper that fits a ratio into a box and writes into the static
 * scratchSizes array.
 */
package unnamed;

public final class HorizontalRun extends GraphNode {
    /**
     * Two-slot output of computeDimensions, width then height, shared by all instances; callers
     * read it right after each call.
     */
    public static final int[] scratchSizes = new int[2];
    public HorizontalRun(LayoutWidget constraintWidget) {
        super(constraintWidget);
    }

    // Fits width and height to the ratio within the given bounds and writes them to sizes.
    public static void computeDimensions(int[] sizes, int startBound, int endBound, int lower, int upper, float ratio, int ratioSide) {
        int v7;
        int startBound3;
        // startBound2 is the horizontal span and requiredWidth1 the vertical span; upper is later
        // reused as a temporary.
        int startBound2 = endBound - startBound;
        int requiredWidth1 = upper - lower;
        if (ratioSide != -1) {
            // Side 0 keeps the vertical span as height and scales it for width: span 100, ratio
            // 1.5 gives 150 by 100.
            if (ratioSide == 0) {
                requiredWidth1 = (int) (requiredWidth1 * ratio + 0.5f);
                sizes[0] = requiredWidth1;
                sizes[1] = upper - lower;
                return;
            } else if (ratioSide == 1) {
                sizes[0] = endBound - startBound;
                v7 = (int) (startBound2 * ratio + 0.5f);
                sizes[1] = v7;
                return;
            } else {
                // Any other side leaves sizes as the previous call left them.
                return;
            }
        }
        // Side -1 first tries the full height with width = height × ratio; if that is too wide it
        // tries the full width with height = width / ratio. Example: spans 200 by 100, ratio 3:
        // width 300 exceeds 200, so height 200 / 3 rounds to 67 and sizes become 200 by 67. If
        // neither fits, sizes are not written.
        upper = (int) (requiredWidth1 * ratio + 0.5f);
        startBound3 = (int) (startBound2 / ratio + 0.5f);
        if (upper <= startBound2) {
            sizes[0] = upper;
            sizes[1] = requiredWidth1;
        } else if (startBound3 <= requiredWidth1) {
            sizes[0] = startBound2;
            sizes[1] = startBound3;
        }
    }

    @Override
    public final void applyConstraints(DeferredCallback dependency) {
        // For any run type except ordinal 3 the width and position are solved here; ordinal 3 only
        // links the left and right anchors through applyAnchors.
        if (EnumIndex.ordinal(this.runType) != 3) {
            DimensionNode holder = this.holder;
            boolean resolved = holder.resolved;
            ResolutionNode start = this.start;
            ResolutionNode end = this.end;
            // Labelled so the top-and-bottom case can leave the width step early and still go on
            // to the placement step below.
            solveDimension: {
                // Width is computed only while it is unresolved and dimension is 3; otherwise the
                // method goes straight to placement.
                if (!resolved && this.dimension == 3) {
                    LayoutWidget widget = this.widget;
                    int behaviour = widget.dimensionBehaviour;
                    if (behaviour != 2) {
                        if (behaviour == 3) {
                            int otherDefault = widget.matchConstraintDefault;
                            // Defaults other than 0 and 3 derive width from the solved height:
                            // side 0 divides by the ratio, sides -1 and 1 multiply, and any other
                            // side resolves 0. Example: height 200, ratio 0.5, side 1 gives 100.
                            if (otherDefault != 0 && otherDefault != 3) {
                                int ratioSide = widget.dimensionRatioSide;
                                int size;
                                if (ratioSide != -1) {
                                    if (ratioSide == 0) {
                                        size = (int) (widget.verticalRun.holder.resolvedValue / widget.dimensionRatio + 0.5F);
                                    } else if (ratioSide != 1) {
                                        size = 0;
                                    } else {
                                        size = (int) (widget.verticalRun.holder.resolvedValue * widget.dimensionRatio + 0.5F);
                                    }
                                } else {
                                    size = (int) (widget.verticalRun.holder.resolvedValue * widget.dimensionRatio + 0.5F);
                                }
                                holder.resolve(size);
                            } else {
                                GraphNode verticalRun = widget.verticalRun;
                                ResolutionNode verticalStart = verticalRun.start;
                                ResolutionNode verticalEnd = verticalRun.end;
                                boolean hasLeft = widget.left.target != null;
                                boolean hasTop = widget.top.target != null;
                                boolean hasRight = widget.right.target != null;
                                boolean hasBottom = widget.bottom.target != null;
                                int ratioSide = widget.dimensionRatioSide;
                                // With all four anchors connected, an axis whose ends are already
                                // resolved supplies its span from those values, and the other axis
                                // supplies the span between its targets.
                                if (hasLeft && hasTop && hasRight && hasBottom) {
                                    float ratio = widget.dimensionRatio;
                                    int[] sizes = scratchSizes;
                                    if (verticalStart.resolved && verticalEnd.resolved) {
                                        if (start.readyToSolve && end.readyToSolve) {
                                            computeDimensions(sizes,
                                                    ((ResolutionNode) start.dependencies.get(0)).resolvedValue + start.offset,
                                                    ((ResolutionNode) end.dependencies.get(0)).resolvedValue - end.offset,
                                                    verticalStart.resolvedValue + verticalStart.offset,
                                                    verticalEnd.resolvedValue - verticalEnd.offset, ratio, ratioSide);
                                            holder.resolve(sizes[0]);
                                            this.widget.verticalRun.holder.resolve(sizes[1]);
                                            return;
                                        }
                                        // The vertical ends are resolved but the horizontal ones
                                        // are not ready, so the method stops before placement.
                                        return;
                                    }
                                    if (start.resolved && end.resolved) {
                                        if (!verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                            return;
                                        }
                                        computeDimensions(sizes, start.resolvedValue + start.offset,
                                                end.resolvedValue - end.offset,
                                                ((ResolutionNode) verticalStart.dependencies.get(0)).resolvedValue + verticalStart.offset,
                                                ((ResolutionNode) verticalEnd.dependencies.get(0)).resolvedValue - verticalEnd.offset,
                                                ratio, ratioSide);
                                        // No return follows, so when all four ends are also ready
                                        // the all-targets case below runs too and resolves both
                                        // sizes again.
                                        holder.resolve(sizes[0]);
                                        this.widget.verticalRun.holder.resolve(sizes[1]);
                                    }
                                    // Here both spans come from the first dependency of each end,
                                    // the start adding its offset and the end subtracting it; any
                                    // end not ready stops the method.
                                    if (!start.readyToSolve || !end.readyToSolve || !verticalStart.readyToSolve
                                            || !verticalEnd.readyToSolve) {
                                        return;
                                    }
                                    computeDimensions(sizes,
                                            ((ResolutionNode) start.dependencies.get(0)).resolvedValue + start.offset,
                                            ((ResolutionNode) end.dependencies.get(0)).resolvedValue - end.offset,
                                            ((ResolutionNode) verticalStart.dependencies.get(0)).resolvedValue + verticalStart.offset,
                                            ((ResolutionNode) verticalEnd.dependencies.get(0)).resolvedValue - verticalEnd.offset,
                                            ratio, ratioSide);
                                    holder.resolve(sizes[0]);
                                    this.widget.verticalRun.holder.resolve(sizes[1]);
                                } else if (hasLeft && hasRight) {
                                    if (!start.readyToSolve || !end.readyToSolve) {
                                        return;
                                    }
                                    float ratio = widget.dimensionRatio;
                                    int startBound = ((ResolutionNode) start.dependencies.get(0)).resolvedValue + start.offset;
                                    int endBound = ((ResolutionNode) end.dependencies.get(0)).resolvedValue - end.offset;
                                    // Side 1 gives height = width / ratio, sides -1 and 0 give
                                    // height = width × ratio, and other sides resolve nothing.
                                    // When clampDimension returns a different height, the width is
                                    // rederived from it: span 300, ratio 2, side 0 gives height
                                    // 600, and a limited height of 400 makes the width 200.
                                    if (ratioSide != -1 && ratioSide != 0) {
                                        if (ratioSide == 1) {
                                            int width = clampDimension(endBound - startBound, 0);
                                            int height = (int) (width / ratio + 0.5F);
                                            int limitedHeight = clampDimension(height, 1);
                                            holder.resolve(height != limitedHeight ? (int) (limitedHeight * ratio + 0.5F) : width);
                                            this.widget.verticalRun.holder.resolve(limitedHeight);
                                        }
                                    } else {
                                        int width = clampDimension(endBound - startBound, 0);
                                        int height = (int) (width * ratio + 0.5F);
                                        int limitedHeight = clampDimension(height, 1);
                                        holder.resolve(height != limitedHeight ? (int) (limitedHeight / ratio + 0.5F) : width);
                                        this.widget.verticalRun.holder.resolve(limitedHeight);
                                    }
                                } else if (hasTop && hasBottom) {
                                    if (!verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                        return;
                                    }
                                    float ratio = widget.dimensionRatio;
                                    int startBound = ((ResolutionNode) verticalStart.dependencies.get(0)).resolvedValue + verticalStart.offset;
                                    int endBound = ((ResolutionNode) verticalEnd.dependencies.get(0)).resolvedValue - verticalEnd.offset;
                                    // Mirror of the left-right case: side 0 gives width = height ×
                                    // ratio, sides -1 and 1 give width = height / ratio (height
                                    // 120, ratio 0.75 gives 160), and any other side leaves the
                                    // width step.
                                    if (ratioSide != -1) {
                                        if (ratioSide == 0) {
                                            int height = clampDimension(endBound - startBound, 1);
                                            int width = (int) (height * ratio + 0.5F);
                                            int limitedWidth = clampDimension(width, 0);
                                            int limitedHeight = width != limitedWidth ? (int) (limitedWidth / ratio + 0.5F) : height;
                                            holder.resolve(limitedWidth);
                                            this.widget.verticalRun.holder.resolve(limitedHeight);
                                            break solveDimension;
                                        }
                                        if (ratioSide != 1) {
                                            break solveDimension;
                                        }
                                    }
                                    int height = clampDimension(endBound - startBound, 1);
                                    int width = (int) (height / ratio + 0.5F);
                                    int limitedWidth = clampDimension(width, 0);
                                    int limitedHeight = width != limitedWidth ? (int) (limitedWidth * ratio + 0.5F) : height;
                                    holder.resolve(limitedWidth);
                                    this.widget.verticalRun.holder.resolve(limitedHeight);
                                }
                            }
                        }
                    } else {
                        // Behaviour 2 takes a percentage of the parent's width once that is
                        // resolved: parent 400 at 0.25 gives 100. Without a parent or a resolved
                        // parent width, the width stays open.
                        LayoutWidget parent = widget.parentWidget;
                        if (parent != null) {
                            ResolutionNode parentDimension = parent.horizontalRun.holder;
                            if (parentDimension.resolved) {
                                float percent = widget.percentWidth;
                                holder.resolve((int) (parentDimension.resolvedValue * percent + 0.5F));
                            }
                        }
                    }
                }
            }
            if (start.readyToSolve) {
                // Placement runs only when both ends are ready and at least one of start, end or
                // width is still open.
                if (end.readyToSolve && (!start.resolved || !end.resolved || !holder.resolved)) {
                    if (!holder.resolved && this.dimension == 3) {
                        LayoutWidget widget = this.widget;
                        // Outside a chain, behaviour 0 makes each end its target plus its own
                        // offset and the width their difference: targets 10 and 110 with offsets 8
                        // and -8 give start 18, end 102 and width 84.
                        if (widget.dimensionBehaviour == 0 && !widget.isInHorizontalChain()) {
                            ResolutionNode startTarget = (ResolutionNode) start.dependencies.get(0);
                            ResolutionNode endTarget = (ResolutionNode) end.dependencies.get(0);
                            int startPos = startTarget.resolvedValue + start.offset;
                            int endPos = endTarget.resolvedValue + end.offset;
                            start.resolve(startPos);
                            end.resolve(endPos);
                            holder.resolve(endPos - startPos);
                            return;
                        }
                    }
                    // Wrap mode takes the smaller of the available span and the wrap size, raises
                    // it to the minimum, then caps it at the maximum when that is positive: span
                    // 300, wrap 180, min 50, max 150 gives 150.
                    if (!holder.resolved && this.dimension == 3 && this.matchConstraintsType == 1
                            && start.dependencies.size() > 0 && end.dependencies.size() > 0) {
                        ResolutionNode startTarget = (ResolutionNode) start.dependencies.get(0);
                        ResolutionNode endTarget = (ResolutionNode) end.dependencies.get(0);
                        int startPos = startTarget.resolvedValue + start.offset;
                        int available = Math.min(endTarget.resolvedValue + end.offset - startPos, holder.wrapValue);
                        LayoutWidget widget = this.widget;
                        int maxWidth = widget.maxDimension;
                        int size = Math.max(widget.minDimension, available);
                        holder.resolve(maxWidth > 0 ? Math.min(maxWidth, size) : size);
                    }
                    if (holder.resolved) {
                        ResolutionNode startTarget = (ResolutionNode) start.dependencies.get(0);
                        ResolutionNode endTarget = (ResolutionNode) end.dependencies.get(0);
                        int startValue = startTarget.resolvedValue;
                        int startPos = start.offset + startValue;
                        int endValue = endTarget.resolvedValue;
                        int endPos = end.offset + endValue;
                        float bias = this.widget.horizontalBias;
                        // Both sides bound to the same node: center the widget.
                        if (startTarget == endTarget) {
                            bias = 0.5F;
                        } else {
                            startValue = startPos;
                            endValue = endPos;
                        }
                        // Start is startValue plus bias times the free space, rounded: targets 0
                        // and 200, width 100, bias 0.3 give start 30 and end 130. With a shared
                        // target the raw target values are used without offsets.
                        start.resolve((int) ((endValue - startValue - holder.resolvedValue) * bias + (startValue + 0.5F)));
                        end.resolve(start.resolvedValue + holder.resolvedValue);
                    }
                }
            }
            return;
        }
        LayoutWidget constraintWidget3 = this.widget;
        applyAnchors(constraintWidget3.left, constraintWidget3.right, 0);
    }

    @Override
    public final void resolve() {
        // x is written only once start is resolved; otherwise it keeps its last value.
        if (this.start.resolved) {
            this.widget.x = this.start.resolvedValue;
        }
    }

    @Override
    public final void reset() {
        // Also drops the run group, so the run must be regrouped before it is solved again.
        this.runGroup = null;
        this.start.reset();
        this.end.reset();
        this.holder.reset();
        this.resolved = false;
    }

    @Override
    public final boolean canResolve() {
        // False only when dimension is 3 and the widget's behaviour is not 0.
        return this.dimension != 3 || this.widget.dimensionBehaviour == 0;
    }

    /**
     * Unlike reset, it keeps the run group and forces the resolved flags false after each reset;
     * the width node is only flagged, not reset.
     */
    public final void invalidate() {
        this.resolved = false;
        this.start.reset();
        this.start.resolved = false;
        this.end.reset();
        this.end.resolved = false;
        this.holder.resolved = false;
    }

    @Override
    public final String toString() {
        return "HorizontalRun " + this.widget.debugName;
    }
}
