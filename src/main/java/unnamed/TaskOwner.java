package unnamed;

/** Whatever starts a ProdPozycjaTask of mode 1. */
public interface TaskOwner {
}
