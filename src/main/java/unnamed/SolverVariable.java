package unnamed;

/** Copy of constraintlayout-core SolverVariable: the goal strength vector k. */
public final class SolverVariable {
    public final float[] k = new float[9];
}
