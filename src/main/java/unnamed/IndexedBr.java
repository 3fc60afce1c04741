package unnamed;

public final class IndexedBr extends FullPosition
{
    public final int index;
    
    public IndexedBr(final FullPosition fullPosition, final int index) {
        // Copies every field of the given position, so a field added to FullPosition must also be
        // passed here.
        super(fullPosition.a, fullPosition.d, fullPosition.f, fullPosition.g, fullPosition.h, fullPosition.i, fullPosition.j, fullPosition.k, fullPosition.l, fullPosition.m, fullPosition.n, fullPosition.o, fullPosition.p, fullPosition.q, fullPosition.r, fullPosition.s, fullPosition.t, fullPosition.u, fullPosition.v, fullPosition.w, fullPosition.x, fullPosition.y, fullPosition.z);
        this.index = index;
    }
}
