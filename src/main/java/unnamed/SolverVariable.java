package unnamed;

/** Copy of constraintlayout-core SolverVariable: the goal strength vector. */
public final class SolverVariable {
    public final float[] goalStrengthVector = new float[9];
}
